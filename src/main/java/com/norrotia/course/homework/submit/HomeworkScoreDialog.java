/*
 * Shows a dialog with a whole-number score read from the argument Bundle, and lets the user close
 * it or open the score detail screen with the same Bundle. onCreateDialog builds the themed,
 * cancelable dialog and onCreateView inflates and binds the layout on a transparent window.
 * onActivityCreated then sizes the root layout and fills in the score. onStart centers the window
 * before it is shown, and onDestroyView releases the bindings.
 */
package com.norrotia.course.homework.submit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;

public class HomeworkScoreDialog extends DialogFragment {
    private Unbinder unbinder;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Cached by initData so the detail click can forward every extra the caller supplied; it stays
     * null if initData dismissed early.
     */
    private Bundle arguments;

    /**
     * Arguments set here survive fragment recreation; initData reads a double under "score".
     */
    public static HomeworkScoreDialog newInstance(Bundle bundle) {
        HomeworkScoreDialog dialog = new HomeworkScoreDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the root layout's parent to be a FrameLayout, otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // A fixed 315 by 380 dp card, converted to pixels so it keeps the same size across screen
        // densities.
        layoutParams.width = ScreenUtils.dp2px(315.0F);
        layoutParams.height = ScreenUtils.dp2px(380.0F);
        // Runs after onCreateView has bound tvScore, so the text view is available.
        initData();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.style_dialog_rank);
        dialog.setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.homework_score_dialog, container, false);
        // Must come before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window;
        if ((window = getDialog().getWindow()) != null) {
            // A transparent background hides the default dialog frame, so only the layout's own
            // shape shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Kept so onDestroyView can clear the bound views and listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @SuppressLint("SetTextI18n")
    private void initData() {
        arguments = getArguments();
        if (arguments == null) {
            // With no Bundle there is no score to show. The state-loss variant avoids an exception
            // if state was already saved.
            dismissAllowingStateLoss();
            return;
        }
        arguments.getDouble("score");
        // The int cast truncates toward zero, so 87.9 shows "87". A missing key shows "0".
        tvScore.setText((int) arguments.getDouble("score", 0) + "");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close_window, R.id.tv_score_detail})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_close_window:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_score_detail:
                Intent intent = new Intent(getContext(), HomeworkScoreDetailActivity.class);
                // The whole Bundle is passed on, so the detail screen receives the score and any
                // other extras.
                intent.putExtras(arguments);
                startActivity(intent);
                // Dismissed after the activity starts, so the dialog is gone when the user
                // returns.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onStart() {
        // Runs before super.onStart, which shows the dialog, so the wrap-content size and center
        // gravity are already in place.
        Window window = getDialog().getWindow();
        if (window != null) {
            //设置宽高
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER; //设置位置
            window.setAttributes(params);
        }
        super.onStart();
    }
}
