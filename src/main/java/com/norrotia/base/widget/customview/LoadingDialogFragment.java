/*
 * A loading dialog that plays an SVGA animation from the app's assets, with an optional message
 * line and a mask for eye-protection mode. instance stores the message, onCreateView fills the
 * layout and starts decoding, and the decode callback draws only while imageView is still set.
 * Both dismiss paths clear imageView and parser, and show adds the fragment with a commit that
 * tolerates state loss.
 */
package com.norrotia.base.widget.customview;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.ubase.R;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

public class LoadingDialogFragment extends DialogFragment {

    private static final String TV_MSG = "tv_msg";
    private SVGAImageView imageView;
    private SVGAParser parser = null;

    public static LoadingDialogFragment instance(String msg) {
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        // Empty or null messages are left out, so the message view keeps its layout state; the
        // arguments bundle is set either way.
        if (!TextUtils.isEmpty(msg)) {
            bundle.putString(TV_MSG, msg);
        }
        loadingDialogFragment.setArguments(bundle);
        return loadingDialogFragment;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the view makes a decode that finishes after dismissal skip setImageDrawable and
        // startAnimation.
        imageView = null;
        parser = null;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        imageView = null;
        parser = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Below API 21, showsDialog is turned off around super.onActivityCreated so the superclass
        // skips its dialog setup. The same steps are then done here: set the content view, owner
        // activity and cancelable flag, and restore saved dialog state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            boolean mShowsDialog = getShowsDialog();
            setShowsDialog(false);
            super.onActivityCreated(savedInstanceState);
            setShowsDialog(mShowsDialog);

            View view = getView();
            if (view != null) {
                // A view that already has a parent cannot become the dialog's content, so this
                // throws instead.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                getDialog().setContentView(view);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                getDialog().setOwnerActivity(activity);
            }
            getDialog().setCancelable(isCancelable());
            if (savedInstanceState != null) {
                Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
                if (dialogState != null) {
                    getDialog().onRestoreInstanceState(dialogState);
                }
            }
        } else {
            super.onActivityCreated(savedInstanceState);
        }

    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener is optional; with none set, cancelling runs only the superclass behaviour.
        if (dismissListener != null) {
            dismissListener.onCancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // Only the layout's own drawing shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.fragment_loading_dialog, container);
        if (getArguments() != null) {
            String tvMsg = getArguments().getString(TV_MSG);
            if (!TextUtils.isEmpty(tvMsg)) {
                TextView tvMsgHint = view.findViewById(R.id.tv_msg);
                tvMsgHint.setVisibility(View.VISIBLE);
                tvMsgHint.setText(tvMsg);
            }
        }
        imageView = view.findViewById(R.id.loading_data_icon);
        try {
            if (parser != null) {
                parser = null;
            }
            // The result arrives through the callback, which may run after dismiss. Errors from
            // starting the decode are caught below and only logged.
            parser = new SVGAParser(getContext());
            parser.decodeFromAssets("loadingdata.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                    // Null once the dialog is dismissed, so a late result is dropped.
                    if (imageView != null) {
                        imageView.setImageDrawable(svgaDrawable);
                        imageView.startAnimation();
                    }
                }

                @Override
                public void onError() {
                    YKLogger.e("laodingData", "onError", new Object[0]);
                }
            });
        } catch (Exception ex) {
            YKLogger.e("laodingData", "Exception ex=" + ex.toString(), new Object[0]);
        }

        View maskView = view.findViewById(R.id.view_mask);
        // The mask is set to VISIBLE or GONE from the current eye-protection setting each time the
        // view is created, not only on the first show.
        boolean openIntelligentEyeProtect = CoreApplication.isProtectEyesMode();
        if (openIntelligentEyeProtect) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private DismissListener dismissListener;

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onCancel();

        void onDismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Sets the superclass's private mDismissed and mShownByMe fields to false by
            // reflection before adding. If they cannot be reached, the stack trace is printed and
            // the fragment is still added.
            Class<?> clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Field mDismissed = clazz.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            Field mShownByMe = clazz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction mTransaction = manager.beginTransaction();
        mTransaction.add(this, tag);
        // commitAllowingStateLoss lets show run after the host has saved its state without
        // throwing, but the add can be lost if that saved state is restored.
        mTransaction.commitAllowingStateLoss();

    }
}
