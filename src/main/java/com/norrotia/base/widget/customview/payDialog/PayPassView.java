package com.norrotia.base.widget.customview.payDialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Password entry of the withdraw-password screens (see PayPassInputView).
 */
public class PayPassView extends PayPassInputView {

    public PayPassView(Context context) {
        super(context);
    }

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
