/*
 * Static press-feedback helpers for custom views: one tints the background with a colour, the
 * other changes the view alpha. Every helper does nothing for a disabled view. handleClickColor
 * carries the static mNoBackground flag from press to release, so the pairing is correct only when
 * one press is in progress at a time across all views.
 */
package com.norrotia.base.widget.customview;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.ubase.R;

public class WidgetUtil {
    /**
     * One static flag for all views. It records that the press gave a background-less view a
     * colour background, so release removes it again instead of clearing a filter.
     */
    private static boolean mNoBackground;

    /**
     * On press, an existing background is tinted with SRC_ATOP, which paints the colour only over
     * its drawn pixels; a view with no background instead gets a plain colour background and the
     * flag is set. On release or cancel, the added background is removed or the filter is cleared.
     */
    public static void handleClickColor(View view, int clickColor, MotionEvent event) {
        if (view.isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (view.getBackground() != null) {
                        view.getBackground().setColorFilter(clickColor, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        mNoBackground = true;
                        view.setBackgroundColor(clickColor);
                    }
                    view.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: // Up or cancel, do the same thing
                    if (view.getBackground() != null) {
                        if (mNoBackground) {
                            view.setBackground(null);
                        } else {
                            view.getBackground().clearColorFilter();
                        }
                    }
                    // Reset on every release or cancel so the next press starts from a clear flag.
                    mNoBackground = false;
                    view.invalidate();
                    break;
            }
        }
    }

    /**
     * Returns the alpha from before the change. A view without a background gets a white default
     * drawable, and handleClickUpAlpha does not remove it later. setAlpha dims the whole view,
     * text included.
     */
    public static float handleClickDownAlpha(View view, float clickAlpha) {
        float origAlpha = view.getAlpha();
        if (view.isEnabled()) {
            //处理圖層透明度
            if (view.getBackground() == null) {
                // ContextCompat.getDrawable here needs ActivityTracker.getContext() to supply a
                // context.
                view.setBackground(ContextCompat.getDrawable(ActivityTracker.getContext(), R.drawable.bg_default_white));
            }
            view.setAlpha(clickAlpha);
            view.invalidate();
        }
        return origAlpha;
    }

    /**
     * Skipped for disabled views, so a view disabled mid-press keeps whatever alpha it has.
     */
    public static void handleClickUpAlpha(View view, float origAlpha) {
        if (view.isEnabled()) {
            //處理圖層透明度
            view.setAlpha(origAlpha);
            view.invalidate();
        }
    }
}
