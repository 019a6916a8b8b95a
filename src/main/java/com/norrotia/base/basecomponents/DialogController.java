/*
 * Fills an already inflated dialog window. setParams looks up the title, message and two button
 * views in the window's decor view and applies a DialogParams; setButtonListeners then attaches
 * click handlers to the buttons it found. The order matters because only setParams sets the button
 * fields: called first, setButtonListeners does nothing.
 */
package com.norrotia.base.basecomponents;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norrotia.ubase.R;

import java.io.Serializable;

/**
 * Fills the plain dialog layout (R.layout.app_dialog_layout) from the Builder's parameters.
 */
public class DialogController {

    private final Activity activity;
    private final Window window;
    private TextView leftButton;
    private TextView rightButton;

    public DialogController(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    public void setParams(DialogParams params) {
        // With no window nothing is bound and both buttons stay null, so listeners set later are
        // dropped.
        if (window == null) {
            return;
        }
        View root = window.getDecorView();
        TextView title = root.findViewById(R.id.dialog_title);
        TextView message = root.findViewById(R.id.dialog_message);
        leftButton = root.findViewById(R.id.dialog_left_button);
        rightButton = root.findViewById(R.id.dialog_right_button);
        bindText(title, params.title);
        bindText(message, params.message);
        bindText(leftButton, params.leftButtonText);
        bindText(rightButton, params.rightButtonText);
        // A value of 0 means unset and keeps the layout's own colour or gravity.
        if (message != null && params.messageColor != 0) {
            message.setTextColor(params.messageColor);
        }
        if (message != null && params.gravity != 0) {
            message.setGravity(params.gravity);
        }
        if (rightButton != null && params.rightButtonTextColor != 0) {
            rightButton.setTextColor(params.rightButtonTextColor);
        }
    }

    private static void bindText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        // Null or empty text hides the view with GONE, so an absent title or button takes no
        // space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    public void setButtonListeners(View.OnClickListener left, View.OnClickListener right) {
        if (leftButton != null) {
            leftButton.setOnClickListener(left);
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(right);
        }
    }

    /**
     * What the Builder collects; travels to the fragment in its arguments.
     */
    public static class DialogParams implements Serializable {
        /**
         * Dialogs are cancelable unless this is set to false.
         */
        public boolean cancelable = true;
        public boolean landscape;
        public int messageColor;
        public int rightButtonTextColor;
        public int gravity;
        public CharSequence title;
        public CharSequence message;
        public CharSequence leftButtonText;
        public CharSequence rightButtonText;
    }
}
