/*
 * Shows a full-screen, untitled dialog with a transparent background that closes from either of
 * its two buttons and reports its dismissal to an optional listener. onCreateDialog sizes the
 * window to the display, onCreateView inflates the layout and routes both button clicks to
 * onClick, and onDismiss passes the event on after the base class handles it.
 */
package com.norrotia.course.integralCenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.course.R;

public final class RainBowCoinTransformSuccessFragment extends RootBaseDialogFragment implements View.OnClickListener {

    public static RainBowCoinTransformSuccessFragment newInstance() {
        RainBowCoinTransformSuccessFragment fragment = new RainBowCoinTransformSuccessFragment();
        return fragment;
    }

    /**
     * Optional; null means dismissal is not reported. It is read only when the dialog is
     * dismissed, so it must be set before then.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rain_bow_coin_transform_success_close:
            case R.id.rain_bow_coin_transform_success_know:
                // Allowing state loss lets the dialog close even after the host has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            default:
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature only takes effect before content is set, so it belongs here rather
            // than after the view exists.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // A fully transparent background lets the layout draw its own edges instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            // Size comes from the display metrics in pixels, e.g. a 1080x2340 screen gives a
            // 1080x2340 window.
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = getResources().getDisplayMetrics().heightPixels;
            window.setAttributes(params);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rain_bow_coin_transform_success, container, false);
        view.findViewById(R.id.rain_bow_coin_transform_success_close).setOnClickListener(this);
        view.findViewById(R.id.rain_bow_coin_transform_success_know).setOnClickListener(this);
        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null listener is skipped, so dismissal works without one.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
