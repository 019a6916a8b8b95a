/*
 * Wraps a default-themed, untitled, non-cancelable Dialog that shows the dialog_with_pic layout
 * centred on screen. Everything is set up in the constructor, and the other methods only forward
 * to the Dialog.
 */
package com.norrotia.base.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.norrotia.ubase.R;

public class PicDialog {
    View contentView;
    Dialog dialog;

    public PicDialog(Context context) {

        this.contentView = View.inflate(context, R.layout.dialog_with_pic, null);

        // Unlike the other dialogs in this package, it uses the default Dialog theme.
        this.dialog = new Dialog(context);
        // It must be requested before setContentView, or the framework throws.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = this.dialog.getWindow();
        // Only the layout's own background is visible.
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.setContentView(this.contentView);
        this.contentView.setFocusable(true);
        // This class attaches no click listeners, so the dialog closes only when a caller calls
        // dismiss().
        this.dialog.setCancelable(false);
        // Gravity applies to the whole window and centres it both horizontally and vertically.
        w.setGravity(Gravity.CENTER);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    public void show() {
        this.dialog.show();
    }
}
