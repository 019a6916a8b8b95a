/*
 * Shows whether the current course can be exchanged and lets the user go on to course selection or
 * view the exchange rules. Arguments are read in onAttach, views are bound in onCreateView, and
 * onActivityCreated fills them, so the icon and text rely on that lifecycle order. Tapping the
 * rule link fetches rules through CourseApi and opens a ChangeCourseRuleCenterDialog with them
 * joined into one string. The pending request is held in ruleDisposable and disposed on detach or
 * when a new fetch starts.
 */
package com.norrotia.course.salesservice.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.salesservice.SelectNewCourseActivity;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.salesservice.bean.CheckValidBean;

import io.reactivex.disposables.Disposable;

public class ChangeCourseDialog extends RootBaseDialogFragment {
    private static final String TAG = ChangeCourseDialog.class.getSimpleName();
    /**
     * Never null after onAttach. Missing arguments produce a non-exchangeable default with a fixed
     * reason.
     */
    private CheckValidBean checkValid;
    /**
     * Null when no arguments were given. It is passed on unchanged to SelectNewCourseActivity.
     */
    private String originalPaymentId;
    private ImageView iconView;
    private TextView tipView;
    private TextViewBgAlpha changeButton;
    private TextView ruleView;
    private ImageView closeView;
    /**
     * At most one rule request is live at a time. It is disposed before a new fetch and on detach.
     */
    private Disposable ruleDisposable;

    /**
     * Uses the simple class name as the fragment tag.
     */
    public void displayIn(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are already bound because onCreateView runs first. isExchangeable picks the
        // icon and button label, and the reason text is shown in both cases.
        if (checkValid != null) {
            if (checkValid.isExchangeable()) {
                iconView.setImageResource(R.drawable.icon_change_course_enable);
                tipView.setText(checkValid.getReason());
                changeButton.setText("去换课");
            } else {
                iconView.setImageResource(R.drawable.icon_change_course_disable);
                tipView.setText(checkValid.getReason());
                changeButton.setText("我知道了");
            }
        }
        // Sized after the content is set, once the dialog and its window exist.
        applyWindowSize();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both keys are read only when arguments exist. A Bundle without "data" also leads to the
        // default below.
        if (getArguments() != null) {
            checkValid = (CheckValidBean) getArguments().getSerializable("data");
            originalPaymentId = getArguments().getString("originalPaymentId");
        }
        // Default when no CheckValidBean was passed: not exchangeable, so the button only
        // dismisses.
        if (checkValid == null) {
            checkValid = new CheckValidBean();
            checkValid.setExchangeable(false);
            checkValid.setReason("未匹配到可以调入的课程");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.common_style_dialog);
        // Back presses and outside taps do not close the dialog; only the button or the close icon
        // does.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_course, container, false);
        iconView = view.findViewById(R.id.iv_change_course_icon);
        tipView = view.findViewById(R.id.tv_change_course_tip);
        changeButton = view.findViewById(R.id.tv_change_course);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is checked because a click can arrive after detach. When exchange
                // is not allowed, the tap only dismisses.
                if (checkValid != null && checkValid.isExchangeable() && getContext() != null) {
                    // 去换课
                    Intent intent = new Intent(getContext(), SelectNewCourseActivity.class);
                    intent.putExtra("originalProdId", checkValid.getCurrentProdId());
                    intent.putExtra("originalProdVersion", checkValid.getCurrentProdVersion());
                    intent.putExtra("originalPaymentId", originalPaymentId);
                    startActivity(intent);
                }
                // Runs after startActivity, so the dialog closes whether or not a new screen was
                // opened.
                dismiss();
            }
        });
        ruleView = view.findViewById(R.id.tv_change_course_rule);
        ruleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRule();
            }
        });
        closeView = view.findViewById(R.id.close_dialog_iv);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes any pending rule request so its result is no longer delivered to a detached
        // fragment.
        if (ruleDisposable != null && !ruleDisposable.isDisposed()) {
            ruleDisposable.dispose();
        }
    }

    private void fetchRule() {
        // A repeated tap cancels the earlier request, so only the latest response opens a rule
        // dialog.
        if (ruleDisposable != null && !ruleDisposable.isDisposed()) {
            ruleDisposable.dispose();
        }
        ruleDisposable =
                CourseApi.queryChangeCourseRule(null, new ApiObserver<PelleMexBaseResponseBean<ChangeCourseRule>>() {
                    @Override
                    public void doNext(@io.reactivex.annotations.NonNull PelleMexBaseResponseBean<ChangeCourseRule> pelleMexBaseResponseBean) {
                        ChangeCourseRule rule = pelleMexBaseResponseBean.getData();
                        showRuleDialog(rule);
                    }

                    @Override
                    public void doCompleted() {}

                    @Override
                    public void doError(Throwable e) {}
                });
    }

    private void showRuleDialog(ChangeCourseRule rule) {
        // No dialog opens for a null response body or a null rule list. An empty list still opens
        // a dialog with empty text.
        if (rule == null || rule.getExchang() == null)
            return;
        ChangeCourseRuleCenterDialog dialog = new ChangeCourseRuleCenterDialog();

        StringBuilder sb = new StringBuilder();
        // Each rule is followed by a blank line, including the last. For example, ["A","B"]
        // becomes "A\n\nB\n\n".
        for (String s : rule.getExchang()) {
            sb.append(s);
            sb.append("\n\n");
        }
        Bundle bundle = new Bundle();
        // ChangeCourseRuleCenterDialog.onAttach reads this back under the same key.
        bundle.putString("rule", sb.toString());
        dialog.setArguments(bundle);

        // The child manager ties the rule dialog to this dialog fragment's lifecycle.
        dialog.displayIn(getChildFragmentManager());
    }

    private void applyWindowSize() {
        // Nothing to size when the fragment is not showing as a dialog.
        if (getDialog() == null)
            return;
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 72% of ScreenUtils.getScreenWidth(), truncated; for example, 1080 gives 777.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.72);
            // Height follows the content; only the width is fixed.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
