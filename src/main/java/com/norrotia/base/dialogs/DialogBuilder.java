/*
 * Builds and controls a dialog from the notification_intro_dialog layout, which has a picture, a
 * close icon and an open text. The constructor only records the screen metrics. build() inflates
 * the layout, creates the Dialog and stores its views. It must run before any setter, show() or
 * dismiss(), since those use the fields directly and throw NullPointerException while they are
 * null. The setters return this for chaining.
 */
package com.norrotia.base.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrotia.ubase.R;

public class DialogBuilder {
    /**
     * These view and dialog fields are null until build() runs.
     */
    private ImageView closeButton;
    private Context context;
    private Dialog dialog;
    private DisplayMetrics metrics;
    private ImageView pictureView;
    private TextView openText;
    private boolean shown = false;

    /**
     * Both callbacks registered by this class pass an empty string.
     */
    public interface ResultCallback {
        void onResult(String str);
    }

    public DialogBuilder(Context context) {
        this.context = context;
        // Metrics are captured once here, so widthPixels is the display width at construction
        // time.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(this.metrics);
    }

    /**
     * setCloseCallback and enableCloseButton set the same click listener, so whichever is called
     * last wins.
     */
    private void attachCloseClick() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBuilder.this.dismiss();
            }
        });
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder build() {
        // The layout is inflated with a null parent, so its root's layout params are not applied;
        // the background's width is set below instead.
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.notification_intro_dialog, null);
        LinearLayout liLayout_bg = contentView.findViewById(R.id.lLayout_bg);
        this.pictureView = contentView.findViewById(R.id.dialog_iv);
        this.closeButton = contentView.findViewById(R.id.cancel_dialog_iv);
        this.openText = contentView.findViewById(R.id.tv_open);
        // A new Dialog and new views are created on every call, so calling build() again discards
        // listeners and settings made on the earlier ones.
        this.dialog = new Dialog(this.context, R.style.TAlertDialogStyle);
        this.dialog.setContentView(contentView);
        // Full screen width, wrap content height
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.metrics.widthPixels, FrameLayout.LayoutParams.WRAP_CONTENT);
        liLayout_bg.setLayoutParams(params);
        return this;
    }

    public void dismiss() {
        // show() and dismiss() check the current state, so repeated calls do nothing.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public boolean isShowing() {
        // This is the only method that can be called safely before build().
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }

    public void show() {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.dialog.setOnCancelListener(onCancelListener);
        return this;
    }

    public DialogBuilder setCloseCallback(final ResultCallback callback) {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog showing.
                callback.onResult("");
                DialogBuilder.this.dismiss();
            }
        });
        return this;
    }

    public DialogBuilder enableCloseButton() {
        attachCloseClick();
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DialogBuilder setOpenCallback(final ResultCallback callback) {
        this.openText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the close icon, the open text has no listener unless this setter is
                // called.
                callback.onResult("");
                DialogBuilder.this.dismiss();
            }
        });
        return this;
    }
}
