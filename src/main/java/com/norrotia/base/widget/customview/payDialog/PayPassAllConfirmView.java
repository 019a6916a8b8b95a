/*
 * Adds a full-width confirm button below PayPassInputView's content. Clicks go to the
 * onCheckPassword callback of this class's listener type. One listener object serves both the
 * parent's callbacks and the confirm check.
 */
package com.norrotia.base.widget.customview.payDialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Password entry of the withdraw-password screens (see PayPassInputView), with a confirm button
 * that asks the listener to check the two entries.
 */
public class PayPassAllConfirmView extends PayPassInputView {

    /**
     * Extends the parent's listener, so one object can take both kinds of callback.
     */
    public interface OnPayClickListener extends PayPassInputView.OnPayClickListener {
        void onCheckPassword();
    }

    private OnPayClickListener checkListener;

    public PayPassAllConfirmView(Context context) {
        this(context, null);
    }

    public PayPassAllConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView confirm = new TextView(context);
        confirm.setText("确认");
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#FFFF5457"));
        confirm.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels for the current screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(v -> {
            if (checkListener != null) {
                checkListener.onCheckPassword();
            }
        });
        // Added after the views the parent constructor creates, so the button comes last.
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only this overload records the check listener. A listener passed through the parent's setter
     * never receives onCheckPassword.
     */
    public void setPayClickListener(OnPayClickListener listener) {
        // Registering with the parent first keeps the inherited callbacks working.
        super.setPayClickListener(listener);
        checkListener = listener;
    }
}
