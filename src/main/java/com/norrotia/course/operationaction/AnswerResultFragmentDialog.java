/*
 * Shows a small centred answer-result dialog that marks an answer right or wrong, shows a message
 * and a tip, and closes itself after a three-second countdown. The Builder collects the options,
 * and build() packs them into the fragment's arguments through newInstance and adds the fragment
 * at once. onCreateView binds the views and fills them from those arguments, and onStart sizes the
 * window and starts the timer. The confirm button calls the optional right-button listener before
 * dismissing, and onDestroyView stops the timer once the view is gone.
 */
package com.norrotia.course.operationaction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrotia.course.R;

public class AnswerResultFragmentDialog extends DialogFragment {

    /**
     * Tag under which build() adds the fragment; because it is a mutable static, a change here
     * affects every later build().
     */
    public static String fragmentTag = "IntegralFragmentDialog";

    TextView confirmButton;
    private TextView timeText;
    private TextView contentText;
    private TextView tipsText;
    private ImageView falseIcon;
    private ImageView trueIcon;

    /**
     * Private, so dialogs are made only through Builder; every option travels in the arguments
     * Bundle, which initDialog and setData read back.
     */
    private static AnswerResultFragmentDialog newInstance(boolean isCorrect, String rightButtonText, String contentText, String tips, boolean isCancel) {
        AnswerResultFragmentDialog fragment = new AnswerResultFragmentDialog();
        Bundle args = new Bundle();
        args.putString("rightBtnText", rightButtonText);
        args.putString("content", contentText);
        args.putString("tips", tips);
        args.putBoolean("isCancel", isCancel);
        args.putBoolean("correct", isCorrect);
        fragment.setArguments(args);
        return fragment;
    }

    private void initDialog() {
        // Runs from onStart, after the dialog exists; cancelability comes from the arguments and
        // is false unless the Builder set it.
        getDialog().setCancelable(getArguments().getBoolean("isCancel"));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is 30% of the screen width, truncated to int, so a 1080 px screen gives 324 px;
        // the height keeps whatever the window attributes already hold.
        getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.3), getDialog().getWindow().getAttributes().height);
        // Counts down 3000 ms in 1000 ms ticks and then dismisses. dismissAllowingStateLoss avoids
        // an exception if the countdown ends after the activity has saved its state.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, so a remaining 2990 ms shows as 2s.
                timeText.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                dismissAllowingStateLoss();
            }
        };
        countDownTimer.start();
    }

    private void setData() {
        // Exactly one icon stays visible; a missing correct argument reads as false and shows the
        // wrong-answer icon.
        if (getArguments().getBoolean("correct")) {
            trueIcon.setVisibility(View.VISIBLE);
            falseIcon.setVisibility(View.GONE);
        } else {
            trueIcon.setVisibility(View.GONE);
            falseIcon.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string turns a null content or tip into the text null
        // instead of throwing.
        contentText.setText(getArguments().getString("content") + "");
        tipsText.setText(getArguments().getString("tips") + "");
    }

    private CountDownTimer countDownTimer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no dialog, the fragment falls back to behaving as a plain fragment instead of
        // showing a dialog window.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so it is done
        // first in view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_playback_answer_layout, container, false);
        confirmButton = view.findViewById(R.id.tv_accomplish);
        contentText = view.findViewById(R.id.tv_content);
        tipsText = view.findViewById(R.id.tv_tips);
        timeText = view.findViewById(R.id.tv_time);
        falseIcon = view.findViewById(R.id.iv_answer_false);
        trueIcon = view.findViewById(R.id.iv_answer_true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional and runs before the dialog is dismissed.
                if (rightBtnListener != null) {
                    rightBtnListener.dialogRightBtnClick();
                }
                dismiss();
            }
        });
        // Called only after every view is looked up, since it writes to them.
        setData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending ticks and the finish call once the view is gone.
        countDownTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with commitAllowingStateLoss, so showing after the activity has saved
        // its state does not throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void setRightBtnListener(RightBtnClickListener rightBtnListener) {
        this.rightBtnListener = rightBtnListener;
    }

    public interface LeftBtnClickListener {
        void dialogLeftBtnClick();
    }

    public interface RightBtnClickListener {
        void dialogRightBtnClick();
    }

    private RightBtnClickListener rightBtnListener;

    public static class Builder {
        private FragmentActivity activity;
        private RightBtnClickListener rightBtnListener;
        private String rightBtnText;
        private boolean cancelable;
        private String tips;
        private String content;
        private boolean correct;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder withRightBtnListener(RightBtnClickListener rightBtnListener) {
            this.rightBtnListener = rightBtnListener;
            return this;
        }

        public Builder withRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
            return this;
        }

        public Builder withTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withCorrect(boolean correct) {
            this.correct = correct;
            return this;
        }


        public Builder withCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Creates the dialog, attaches the listener and shows it in one call through the
         * activity's support fragment manager, then returns the fragment it has already shown.
         * Unset options default to null text and false flags.
         */
        public AnswerResultFragmentDialog build() {
            AnswerResultFragmentDialog dialog =
                    AnswerResultFragmentDialog.newInstance(correct, rightBtnText, content, tips, cancelable);
            dialog.setRightBtnListener(rightBtnListener);
            dialog.show(activity.getSupportFragmentManager(), AnswerResultFragmentDialog.fragmentTag);
            return dialog;
        }
    }
}
