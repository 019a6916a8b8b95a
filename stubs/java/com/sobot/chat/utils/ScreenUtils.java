// Stand-in for the Sobot customer-service SDK: dp to px.
package com.sobot.chat.utils;

import android.content.Context;

public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
