package com.norrotia.base.widget.customview.payDialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Password entry of the withdraw-password screens (see PayPassInputView).
 */
public class PayPassAllView extends PayPassInputView {

    public PayPassAllView(Context context) {
        super(context);
    }

    public PayPassAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
