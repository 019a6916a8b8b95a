/*
 * Converts between dp, sp and pixels and reads screen facts from resources and configuration.
 * Conversions and sizes go through metrics, which falls back from the given context to the tracked
 * current context and then to system resources, so a missing context does not stop them. Several
 * methods are plain aliases of others. Two window helpers make a dialog window fill the screen and
 * find a toolbar's height.
 */
package com.norrotia.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen sizes and dp/px conversion. Methods without a Context use the app's display metrics.
 */
public class ScreenUtils {

    /**
     * Width and height in pixels, as sent to the server.
     */
    public static class ScreenSize {
        private int width;
        private int height;

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Resources.getSystem() is the last resort; it carries the device's metrics but not the app's
     * own resource configuration.
     */
    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = ActivityTracker.getContext();
        }
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, and adding
        // 0.5 gives 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(float px) {
        return (int) (px / metrics(null).density + 0.5f);
    }

    public static int sp2px(float sp) {
        // scaledDensity includes the user's font size setting, so sp sizes follow it while dp
        // sizes do not.
        return (int) (sp * metrics(null).scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics(null).heightPixels;
    }

    public static int getDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        // Looks up the framework's status bar dimension by name; when it is not found, the id is 0
        // and the height is reported as 0.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    public static boolean isPortrait(Context context) {
        // Anything that is not landscape, including an undefined orientation, counts as portrait.
        return (context != null ? context.getResources() : Resources.getSystem())
                .getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Large or extra-large screen layout.
     */
    public static boolean isTablet(Context context) {
        // The masked size class is compared numerically, so both LARGE and XLARGE screens count as
        // tablets.
        return ((context != null ? context.getResources() : Resources.getSystem()).getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }

    /**
     * Lays a dialog window over the whole screen, status bar included, without a title.
     */
    public static void initWindow(Window window) {
        if (window == null) {
            return;
        }
        try {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        } catch (android.util.AndroidRuntimeException ignored) {
            // Content has already been added; the title feature can no longer change.
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Zero padding on the decor view lets the match-parent layout below reach the screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * The toolbar's laid-out height, or the theme's action bar size before it has been laid out.
     */
    public static int getToolbarHeight(Context context, androidx.appcompat.widget.Toolbar toolbar) {
        // A toolbar reports height 0 until it has been laid out, so the method falls back to the
        // theme's action bar size.
        if (toolbar != null && toolbar.getHeight() > 0) {
            return toolbar.getHeight();
        }
        android.util.TypedValue value = new android.util.TypedValue();
        if (context != null && context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return android.util.TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
