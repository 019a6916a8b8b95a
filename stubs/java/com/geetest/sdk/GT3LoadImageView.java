// Stand-in for Geetest captcha: the loading image of the captcha dialog.
package com.geetest.sdk;

import android.content.Context;
import android.view.View;

public class GT3LoadImageView extends View {
    public GT3LoadImageView(Context context) {
        super(context);
    }
}
