/*
 * Subclass of the six-digit password entry that adds no behaviour of its own; both constructors
 * pass straight through to PayPassInputView.
 */
package com.norrotia.base.widget.customview.payDialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Password entry of the withdraw-password screens (see PayPassInputView).
 */
public class PayPassAllForgetView extends PayPassInputView {

    public PayPassAllForgetView(Context context) {
        super(context);
    }

    public PayPassAllForgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
