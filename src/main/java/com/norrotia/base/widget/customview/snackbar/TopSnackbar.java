/*
 * make picks a container and builds a rounded label once; show attaches that label near the top
 * and schedules its own removal after the given number of milliseconds. Nothing appears until show
 * is called.
 */
package com.norrotia.base.widget.customview.snackbar;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short banner at the top of the screen, e.g. "分享成功 +10" after a reward.
 */
public class TopSnackbar {

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;

    private TopSnackbar(ViewGroup parent, String title, String value, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new TextView(parent.getContext());
        // With value null only the title shows; otherwise title and value are joined by one space.
        view.setText(value == null ? title : title + " " + value);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC333333"));
        bg.setCornerRadius(pad);
        view.setBackground(bg);
    }

    /**
     * {@code anchor} is any view of the screen, usually the window's decor view.
     */
    public static TopSnackbar make(View anchor, String title, String value, int durationMillis) {
        View root = anchor.getRootView();
        ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) anchor.getParent();
        return new TopSnackbar(parent, title, value, durationMillis);
    }

    public void show() {
        // The top-centre gravity and 64dp top margin act through FrameLayout params, which suit a
        // frame-based root such as the decor view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (64 * parent.getResources().getDisplayMetrics().density);
        parent.addView(view, lp);
        // The removal targets this same label, so each instance serves one show; adding the label
        // again while it is attached would fail, since a view has only one parent.
        view.postDelayed(() -> parent.removeView(view), duration);
    }
}
