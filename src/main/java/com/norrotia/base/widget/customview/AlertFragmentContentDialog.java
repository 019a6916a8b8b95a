/*
 * Shows a titled, scrollable text in a dialog fragment with a single dismiss button. The Builder
 * collects title, content and cancelability, stores the texts in the fragment arguments, and shows
 * the dialog as soon as build is called. onCreateView reads those arguments back when it lays out
 * the view.
 */
package com.norrotia.base.widget.customview;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.ubase.R;

/**
 * A rules text in a dialog: title, scrollable content and one "知道了" button.
 */
public class AlertFragmentContentDialog extends RootBaseDialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the system title bar and applies the shared dialog style.
        setStyle(STYLE_NO_TITLE, R.style.common_style_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert_new, container, false);
        // Missing arguments fall back to an empty Bundle, so the title and content come out null
        // and show as empty text.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString(KEY_TITLE));
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(args.getString(KEY_CONTENT));
        // At most 15 lines are shown, and the movement method lets longer text scroll inside the
        // TextView.
        content.setMaxLines(15);
        content.setMovementMethod(new ScrollingMovementMethod());
        // Hides the second button, so the dialog has one action.
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView ok = view.findViewById(R.id.tv_accomplish);
        ok.setText("知道了");
        // Dismissing while allowing state loss avoids an exception when the tap lands after the
        // activity saved its state.
        ok.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    public static class Builder {
        private final FragmentActivity activity;
        private String title;
        private String content;
        /**
         * The dialog can be cancelled by back or an outside tap unless setCancel(false) is called.
         */
        private boolean cancel = true;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        /**
         * Builds and shows the dialog.
         */
        public AlertFragmentContentDialog build() {
            // build both creates and shows the dialog. show commits a fragment transaction, so
            // call it only while the activity has not yet saved its state.
            AlertFragmentContentDialog dialog = new AlertFragmentContentDialog();
            Bundle args = new Bundle();
            args.putString(KEY_TITLE, title);
            args.putString(KEY_CONTENT, content);
            // Passing the texts as arguments keeps them when the fragment is recreated.
            dialog.setArguments(args);
            dialog.setCancelable(cancel);
            dialog.show(activity.getSupportFragmentManager(), "AlertFragmentContentDialog");
            return dialog;
        }
    }
}
