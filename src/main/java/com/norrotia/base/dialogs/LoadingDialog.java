/*
 * Wraps a non-cancelable Dialog that shows a fixed message in the bottom-right corner. It is fully
 * built in the constructor. dismiss(), show() and isShowing() do nothing or return false while the
 * package-visible dialog field is null.
 */
package com.norrotia.base.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.norrotia.ubase.R;

public class LoadingDialog {
    Dialog dialog;

    public LoadingDialog(Context context) {
        this.dialog = new Dialog(context, R.style.dialog);
        // Back presses and outside taps do not close it; only dismiss() does.
        this.dialog.setCancelable(false);
        this.dialog.setContentView(R.layout.slt_cnt_type);
        TextView textView = (TextView) this.dialog.findViewById(R.id.TextView01);
        // Gravity positions the whole window, and BOTTOM | RIGHT places it in the bottom-right
        // corner.
        this.dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // Replaces whatever text the layout defines with a fixed Chinese message saying a
        // screenshot is being taken.
        textView.setText("正在截图，请稍后操作...");
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }

    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }
}
