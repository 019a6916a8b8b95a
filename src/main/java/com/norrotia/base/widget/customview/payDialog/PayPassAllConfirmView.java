package com.norrotia.base.widget.customview.payDialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Password entry of the withdraw-password screens (see PayPassInputView).
 */
public class PayPassAllConfirmView extends PayPassInputView {

    public PayPassAllConfirmView(Context context) {
        super(context);
    }

    public PayPassAllConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
