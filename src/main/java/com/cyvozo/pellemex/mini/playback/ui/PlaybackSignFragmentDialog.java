/*
 * Shows a centered dialog fragment with a transparent window background that displays one tips
 * string. SignDialogBuilder collects the text and a cancelable flag, and its show() passes them
 * through newInstance into the fragment arguments, then adds the fragment through a transaction
 * that tolerates state loss. onCreateView reads the tips back into the text view. onStart applies
 * the cancelable flag, the centering and the transparent background once the dialog window exists.
 */
package com.cyvozo.pellemex.mini.playback.ui;

import android.app.Dialog;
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

import com.cyvozo.pellemex.mini.R;

public class PlaybackSignFragmentDialog extends DialogFragment {
    private TextView tipsView;

    public interface LeftClickListener {
        void dialogLeftBtnClick();
    }

    public interface RightClickListener {
        void dialogRightBtnClick();
    }

    /**
     * Arguments go into a Bundle rather than fields so the fragment manager can restore them when
     * it re-creates the fragment; onCreateView and initDialog read them back under the keys tips
     * and isCancel.
     */
    private static PlaybackSignFragmentDialog newInstance(String tips, boolean isCancel) {
        PlaybackSignFragmentDialog reviewDialog = new PlaybackSignFragmentDialog();
        Bundle args = new Bundle();
        args.putString("tips", tips);
        args.putBoolean("isCancel", isCancel);
        reviewDialog.setArguments(args);
        return reviewDialog;
    }


    /**
     * Called from onStart after the base class has started the dialog, so getDialog() and its
     * window are available here.
     */
    private void initDialog() {
        getArguments();
        Window dialogWindow = null;
        Dialog dialog = getDialog();
        if (dialog != null) {
            // isCancel comes from the builder's cancelable flag, which stays false unless
            // setCancelable(true) is called, so by default neither the back key nor an outside tap
            // cancels the dialog.
            dialog.setCancelable(getArguments().getBoolean("isCancel"));
            dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去掉对话框边部的阴影。
            }
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        if (dialogWindow != null)
            dialogWindow.setLayout(dialogWindow.getAttributes().width, dialogWindow.getAttributes().height);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When no dialog was created, dialog mode is switched off so the fragment's view is
        // handled as an ordinary fragment view.
        if (this.getDialog() == null) {
            this.setShowsDialog(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content view is set, and the
        // base class sets it later from the view returned here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.layout_playback_dialog_no_sign, container, false);
        tipsView = rootView.findViewById(R.id.tv_tips);
        Bundle arguments = getArguments();
        // Without arguments the text view keeps whatever text the layout gives it.
        if (arguments != null) {
            String tips = arguments.getString("tips");
            tipsView.setText(tips);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets this run after the activity has saved its state without
        // throwing, with the risk that the added fragment is lost if that state is later restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Collects display options for the dialog; of these, show() passes only tips and cancelable on
     * to the dialog.
     */
    public static class SignDialogBuilder {
        private FragmentActivity activity;
        private String leftText;
        private String rightText;
        private String tips;
        private RightClickListener rightListener;
        private boolean outsideCancelable;
        private boolean cancelable;

        public SignDialogBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public SignDialogBuilder setRightListener(RightClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public SignDialogBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public SignDialogBuilder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public SignDialogBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public SignDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PlaybackSignFragmentDialog show() {
            PlaybackSignFragmentDialog instance = newInstance(tips, cancelable);
            // Each call builds and adds a new instance under an empty tag, and returns it so the
            // caller can dismiss it.
            instance.show(activity.getSupportFragmentManager(), "");
            return instance;
        }
    }
}
