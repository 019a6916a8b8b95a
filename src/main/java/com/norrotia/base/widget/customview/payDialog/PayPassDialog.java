/*
 * Wraps a new PayPassView in a title-less dialog pinned to the bottom of the screen at full width
 * and shows it at once, so building the dialog displays it. Callers reach the entry through
 * getPayViewPass to set its listener.
 */
package com.norrotia.base.widget.customview.payDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Bottom dialog holding a PayPassView; shown when it is made.
 */
public class PayPassDialog extends Dialog {

    private final PayPassView payPassView;

    public PayPassDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        payPassView = new PayPassView(context);
        setContentView(payPassView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    public PayPassView getPayViewPass() {
        return payPassView;
    }
}
