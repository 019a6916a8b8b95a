/*
 * Shows a single block of exchange-rule text in a non-cancelable dialog with a close icon. The
 * text arrives in the "rule" argument and is read in onAttach. It is placed into the view in
 * onActivityCreated, after onCreateView has bound that view. The text view scrolls its own content
 * when the rules exceed its height.
 */
package com.norrotia.course.salesservice.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;

public class ChangeCourseRuleCenterDialog extends RootBaseDialogFragment {
    private static final String TAG = ChangeCourseRuleCenterDialog.class.getSimpleName();
    /**
     * Null when there are no arguments or no "rule" key. setText then shows empty text.
     */
    private String rule;
    private TextView contentView;
    private ImageView closeView;

    public void displayIn(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentView.setText(rule);
        // Lets the TextView scroll its own text when the content is taller than the view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Applied after the content is set, once the dialog window exists.
        applyWindowSize();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            rule = getArguments().getString("rule");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.common_style_dialog);
        // Back presses and outside taps are ignored; only the close icon dismisses the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_course_rule_center, container, false);
        contentView = view.findViewById(R.id.tv_change_course_rule_content);
        closeView = view.findViewById(R.id.close_dialog_iv);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void applyWindowSize() {
        // Nothing to size when the fragment is not showing as a dialog.
        if (getDialog() == null)
            return;
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Same sizing as the exchange dialog: 72% of ScreenUtils.getScreenWidth(), truncated, so 1080 gives
            // 777.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.72);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
