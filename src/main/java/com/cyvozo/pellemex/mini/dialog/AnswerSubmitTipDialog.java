/*
 * Asks the user to confirm an answer submission. showDialog stores the optional submit listener
 * and the arguments and then shows the dialog; initView wires the cancel and submit buttons;
 * initData builds the prompt from KEY_COUNT. Submit runs the listener before dismissing, and
 * onDestroyView drops the listener and the button references.
 */
package com.cyvozo.pellemex.mini.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.widget.customview.TextViewBgAlpha;

import java.util.Locale;

public class AnswerSubmitTipDialog extends BaseDialogFragment {

    private static final String TAG = AnswerSubmitTipDialog.class.getSimpleName();

    public static final String KEY_COUNT = "key_count";

    private TextView messageView;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_answer_submit_tip;
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    protected void initData() {
        setCancelable(true);
        Bundle data = getArguments();
        if (null != data) {
            int count = data.getInt(KEY_COUNT, 0);
            // A positive count is inserted at %d with Locale.CHINA; for example, 3 fills the
            // unanswered-questions prompt. A count of 0 or a missing key gives the plain
            // confirmation text.
            String message = count > 0 ? String.format(Locale.CHINA, "你还有%d道题未作答 确认提交吗？", count) : "确认提交答案吗？";
            // messageView is assigned in initView, so the text is applied only once the view
            // exists.
            if (null != messageView) {
                messageView.setText(message);
            }
        }
    }

    private TextViewBgAlpha cancelButton;

    private TextViewBgAlpha submitButton;

    private View.OnClickListener submitListener;

    @Override
    protected void initView(View view) {
        cancelButton = (TextViewBgAlpha) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerSubmitTipDialog.this.hide();
            }
        });
        submitButton = (TextViewBgAlpha) view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional and always runs before the dialog hides.
                if (null != submitListener) {
                    submitListener.onClick(v);
                }
                AnswerSubmitTipDialog.this.hide();
            }
        });
        messageView = (TextView) view.findViewById(R.id.tv_message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listener and button references so none of them is held after the view is
        // gone.
        if (null != submitListener) {
            submitListener = null;
        }
        if (null != cancelButton) {
            cancelButton = null;
        }
        if (null != submitButton) {
            submitButton = null;
        }
    }

    /**
     * Returns null when the activity is null, destroyed or finishing; the listener is attached
     * before show, so it is in place by the time the buttons can be clicked.
     */
    public static AnswerSubmitTipDialog showDialog(FragmentActivity activity, Bundle data, View.OnClickListener submitListener) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        AnswerSubmitTipDialog fragment = new AnswerSubmitTipDialog();
        fragment.setSubmitListener(submitListener);
        fragment.setArguments(data);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    private void setSubmitListener(View.OnClickListener submitListener) {
        this.submitListener = submitListener;
    }
}
