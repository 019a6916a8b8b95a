/*
 * Bottom-anchored sheet that joins a list of rule strings into one scrollable text. It reports one
 * AgentConstant event on attach and another on detach. Unlike the centered rule dialog, it takes
 * the raw list under "rules" and formats the text itself. onStart sizes its window to the full
 * screen width and to the larger of the content or screen height, minus the status bar and 48dp.
 */
package com.norrotia.course.salesservice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;

public class ChangeCourseRuleDialog extends RootBaseDialogFragment {
    private static final String TAG = ChangeCourseRuleDialog.class.getSimpleName();
    /**
     * Never null after onAttach, so the loop in onCreateView needs no check.
     */
    private ArrayList<String> rules;

    private TextView contentView;

    private ImageView closeView;

    public void displayIn(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Stays null if the key is absent; the fallback below then supplies an empty list.
            rules = getArguments().getStringArrayList("rules");
        }
        if (rules == null) {
            rules = new ArrayList<>();
        }

        // Sent on every attach, so a re-attached fragment reports the open event again.
        AgentConstant.onEventNormal("exchange_course_in_open_tips");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_course_rule, container, false);
        contentView = view.findViewById(R.id.tv_rules);
        StringBuilder sb = new StringBuilder();
        // Uses the same formatting as the exchange dialog: each rule is followed by a blank line,
        // so ["A"] gives "A\n\n". An empty list gives empty text.
        for (String s : rules) {
            sb.append(s);
            sb.append("\n\n");
        }
        contentView.setText(sb.toString());
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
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
        // Paired with the open event in onAttach. It fires whenever the fragment detaches,
        // including after dismiss.
        super.onDetach();
        // 关闭
        AgentConstant.onEventNormal("exchange_course_in_hide_tips");
    }

    @Override
    public void onStart() {
        // Runs each time the dialog starts, so the window is re-sized with the current screen and
        // content heights.
        super.onStart();

        // getActivity() is required because the status bar height and the content view both come
        // from it.
        if (getDialog() != null && getDialog().getWindow() != null && getActivity() != null) {
            // Anchors the window to the bottom with a transparent background, so only the layout's
            // own drawing shows.
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setWindowAnimations(R.style.BottomDialog);
            int deviceHeight = ScreenUtils.getScreenHeight();
            // Stays 0 if the activity's window or content view is missing or not yet laid out; max
            // then falls back to ScreenUtils.getScreenHeight().
            int contentHeight = 0;
            Window window = getActivity().getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    View contentView = decorView.findViewById(android.R.id.content);
                    if (contentView != null) {
                        contentHeight = contentView.getHeight();
                    }
                }
            }
            // For example, with screen height 1920, content height 1800, status bar 60 and 48dp = 144:
            // max(1800, 1920) - 60 - 144 = 1716.
            int height = Math.max(contentHeight, deviceHeight) - ScreenUtils.getStatusBarHeight(getActivity()) - ScreenUtils.dp2px(48.0F);
            // Uses the full screen width and the height computed above.
            getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(), height);
        }
    }
}
