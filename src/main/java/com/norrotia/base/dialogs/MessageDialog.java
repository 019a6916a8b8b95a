/*
 * Builds a fixed-size, non-cancelable dialog from a DialogConfig, entirely in the constructor, and
 * then exposes show, dismiss and text setters. Each option maps onto a view in dialog_without_fox:
 * title visibility and boldness, line color, content text, gravity and color, and the two buttons'
 * text, color and boldness. Button clicks call the ButtonListener with the Dialog and then dismiss
 * it, so the listener still sees the dialog showing. Color options are resource ids, and 0 keeps
 * the layout's color.
 */
package com.norrotia.base.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.ubase.R;

public class MessageDialog {
    DialogConfig config;
    Dialog dialog;
    View contentView;
    ButtonListener listener;

    public MessageDialog(Context context, DialogConfig config, ButtonListener listener) {
        this.listener = listener;
        this.config = config;
        this.contentView = View.inflate(context, R.layout.dialog_without_fox, null);
        this.dialog = new Dialog(context, R.style.alert_dialog);
        Window w = this.dialog.getWindow();
        // Requested before setContentView, as the framework requires.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(this.contentView);
        this.contentView.setFocusable(true);
        // Only a button click or dismiss() can close it.
        this.dialog.setCancelable(false);
        // The window size is fixed at 285 by 158 dp, converted to pixels by ScreenUtils.dp2px;
        // content does not resize it.
        w.setLayout(ScreenUtils.dp2px(this.dialog.getContext(), 285.0f), ScreenUtils.dp2px(this.dialog.getContext(), 158.0f));
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        if (!config.isTitleVisible()) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(config.getTitle());
            TextPaint tp = tvTitle.getPaint();
            // Both branches set the flag explicitly, so the result does not depend on the paint's
            // earlier state.
            if (config.isTitleBold()) {
                tp.setFakeBoldText(true);
            } else {
                tp.setFakeBoldText(false);
            }
        }
        View redLine = contentView.findViewById(R.id.red_line);
        // With a line color of 0, the layout's color is kept and the line is made visible.
        if (config.getLineColor() != 0) {
            redLine.setBackgroundColor(context.getResources().getColor(config.getLineColor()));
        } else {
            redLine.setVisibility(View.VISIBLE);
        }
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setGravity(config.getGravity());
        // When StringUtils.isEmpty reports the content empty, the view is hidden instead of
        // showing blank text; gravity was already applied either way.
        if (!StringUtils.isEmpty(config.getContent())) {
            tvContent.setText(config.getContent());
        } else {
            tvContent.setVisibility(View.GONE);
        }

        if (config.getContentColor() != 0) {
            tvContent.setTextColor(context.getResources().getColor(config.getContentColor()));
        }
        TextView tvleft = contentView.findViewById(R.id.tv_left);
        // This unboxes the Boolean. When it is false, the left button is hidden and the divider
        // turns INVISIBLE, so the divider keeps its space while the button does not.
        if (config.getLeftVisible()) {
            tvleft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.this.listener.onLeftClick(dialog);
                    dismiss();
                }
            });
            if (config.getLeftTextColor() != 0) {
                tvleft.setTextColor(context.getResources().getColor(config.getLeftTextColor()));
            }
            // A null left text keeps the layout's text. The right text is always set, so null
            // clears it.
            if (config.getLeftText() != null) {
                tvleft.setText(config.getLeftText());
            }
        } else {
            contentView.findViewById(R.id.divider_line).setVisibility(View.INVISIBLE);
            tvleft.setVisibility(View.GONE);

        }
        TextView tvRight = contentView.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the dialog is dismissed.
                MessageDialog.this.listener.onRightClick(dialog);
                dismiss();
            }
        });
        tvRight.setText(config.getRightText());

        if (config.getRightTextColor() != 0) {
            tvRight.setTextColor(context.getResources().getColor(config.getRightTextColor()));
        }

        // The left paint is updated even when that button is hidden.
        TextPaint tpCancel = tvleft.getPaint();
        TextPaint tpSubmit = tvRight.getPaint();

        if (config.isButtonBold()) {
            tpCancel.setFakeBoldText(true);
            tpSubmit.setFakeBoldText(true);
        } else {
            tpCancel.setFakeBoldText(false);
            tpSubmit.setFakeBoldText(false);
        }




    }

    /**
     * Can be called after construction, even while the dialog is showing. It does nothing if the
     * layout has no such view.
     */
    public void setContent(String content) {
        if (contentView.findViewById(R.id.tv_content) != null) {
            ((TextView)contentView.findViewById(R.id.tv_content)).setText(content);
        }
    }

    public void setTitle(String content) {
        if (contentView.findViewById(R.id.tv_title) != null) {
            ((TextView) contentView.findViewById(R.id.tv_title)).setText(content);
        }
    }

    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    /**
     * Both callbacks receive the underlying Dialog, not this wrapper.
     */
    public static interface ButtonListener {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }
}
