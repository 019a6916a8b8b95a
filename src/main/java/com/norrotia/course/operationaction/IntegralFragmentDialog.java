/*
 * Shows a centred dialog at 80% of screen width with a close icon and an optional confirm button;
 * its Builder builds and shows it in one step. newInstance puts the Builder options into the
 * arguments. onCreateView inflates the layout and applies the button text, and onStart sizes the
 * window and sets cancelability. The close icon only dismisses, while the confirm button first
 * calls the optional right-button listener.
 */
package com.norrotia.course.operationaction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrotia.course.R;

public class IntegralFragmentDialog extends DialogFragment {

    /**
     * Tag that Builder.build() uses when adding the fragment.
     */
    public static String fragmentTag = "IntegralFragmentDialog";

    TextView confirmButton;

    /**
     * Private, so Builder is the entry point; a null button text is stored as is and later hides
     * the button.
     */
    private static IntegralFragmentDialog newInstance(String rightButtonText, boolean isCancel) {
        IntegralFragmentDialog fragment = new IntegralFragmentDialog();
        Bundle args = new Bundle();
        args.putString("rightBtnText", rightButtonText);
        args.putBoolean("isCancel", isCancel);
        fragment.setArguments(args);
        return fragment;
    }

    private void initDialog() {
        getDialog().setCancelable(getArguments().getBoolean("isCancel"));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A 1080 px wide screen gives an 864 px wide dialog; the height stays at the window's
        // current attribute value.
        getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.8), getDialog().getWindow().getAttributes().height);
    }

    private void setData() {
        // A null text, which is the Builder default, hides the confirm button; an empty string
        // keeps it visible with no text.
        if (getArguments().getString("rightBtnText") == null) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setText(getArguments().getString("rightBtnText"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no dialog, showing as a dialog is switched off, so the fragment does not try to
        // display a window that does not exist.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so it happens
        // before anything else in view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_intrgral_layout, container, false);
        confirmButton = view.findViewById(R.id.tv_accomplish);
        setData();
        // Closing skips the listener, unlike the confirm button.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightBtnListener != null) {
                    rightBtnListener.dialogRightBtnClick();
                }
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog show even after the activity has saved its
        // state, where commit() would throw.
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

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder withRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
            return this;
        }

        public Builder withRightBtnListener(RightBtnClickListener rightBtnListener) {
            this.rightBtnListener = rightBtnListener;
            return this;
        }

        public Builder withCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Shows the dialog at once, so callers need not call show(). cancelable defaults to false
         * and the button text to null, which hides the confirm button.
         */
        public IntegralFragmentDialog build() {
            IntegralFragmentDialog dialog =
                    IntegralFragmentDialog.newInstance(rightBtnText, cancelable);
            dialog.setRightBtnListener(rightBtnListener);
            dialog.show(activity.getSupportFragmentManager(), IntegralFragmentDialog.fragmentTag);
            return dialog;
        }
    }
}
