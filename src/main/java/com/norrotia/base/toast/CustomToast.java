package com.norrotia.base.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast; ToastUtils gives it the shared rounded text view.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }
}
