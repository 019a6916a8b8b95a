/*
 * Shows a success dialog built from the layout that getLayoutResId returns. initView wires the
 * confirm button to this class, and each click hides the dialog and then notifies the page.
 */
package com.norrotia.course.dialog;

import android.view.View;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.course.R;

/**
 * 反馈提交成功的弹窗，点击确定后通知页面
 */
public class FeedBackTypeSuccessDialog extends BaseDialogFragment implements View.OnClickListener {

    private OnSuccessConfirmListener listener;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_feedback_success;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public void setOnSuccessConfirmListener(OnSuccessConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Hiding comes first, so the dialog closes even when no listener has been set.
        hide();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface OnSuccessConfirmListener {
        void onConfirm();
    }
}
