package com.norrotia.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.content.Context;
import android.graphics.Rect;

/**
 * Display cut-out (notch) facts of the screen.
 */
public class DisplayUtils {

    public static boolean hasNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    /**
     * Width of the notch on the long side in landscape, 0 without one (or before Android P).
     */
    public static int getNotchWidth(Context context) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        return Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
    }

    /**
     * Horizontal room to leave on each side: the notch width.
     */
    public static int getHorizontalPadding(Context context) {
        return getNotchWidth(context);
    }

    /**
     * True when the view is shown and at least part of it is on screen.
     */
    public static boolean isViewVisible(View view) {
        return view != null && view.isShown() && view.getLocalVisibleRect(new Rect());
    }
}
