/*
 * Static helpers that show, hide or toggle the soft keyboard through InputMethodManager and move
 * focus onto a view; most return early when the activity is null or destroyed or the view is null.
 * The delayed variants post the focus step, and where named the show step, to the view 400 ms
 * later or after a delay the caller gives. watchKeyboard creates a private instance whose
 * lastWindowHeight tracks the visible window height across layout passes. A large rise in that
 * height is treated as the keyboard closing, and the given view is then refocused through
 * focusViewDelayed.
 */
package com.norrotia.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;

/**
 * 键盘管理
 */
public class KeyboardUtils {

    /**
     * Visible window height seen at the last layout pass; 0 means no baseline yet. Each
     * watchKeyboard call creates its own instance, so this value belongs to one listener.
     */
    private int lastWindowHeight;

    /**
     * 切换键盘的显示或隐藏状态
     *
     * @param view
     */
    public static void toggleKeyboard(View view) {
        if (view == null ||
                view.getContext() == null) return;
        WeakReference<View> viewRef = new WeakReference<>(view);
        View v = viewRef.get();
        if (v == null) return;

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;

        // toggleSoftInput flips the current state: it shows with no show flags, or hides with
        // HIDE_NOT_ALWAYS.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 在页面的 DecorView 上增加一个布局监听器，
     * 当键盘收起时，尝试让指定视图获取焦点。
     *
     * @param activity
     * @param view     键盘收起后获取焦点的视图
     */
    public static void watchKeyboard(Activity activity, View view) {
        new KeyboardUtils().addKeyboardListener(activity, view);
    }

    /**
     * 给指定的视图写获取焦点，并在 0.4s 以后生效
     *
     * @param activity
     * @param view
     */
    public static void focusViewDelayed(Activity activity, View view) {
        if (activity == null || activity.isDestroyed() || view == null) {
            return;
        }
        final WeakReference<View> viewRef = new WeakReference<>(view);
        final View v = viewRef.get();
        if (v == null) return;
        // Runs on the view's thread after 400 ms; the runnable keeps v reachable until then.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both focusable flags are set first because requestFocus refuses a view that is
                // not focusable, or in touch mode one that is not focusable in touch mode.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                v.findFocus();

            }
        }, 400);
    }

    /**
     * Activity.isDestroyed exists only from API 17, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void focusAndShowKeyboardDelayed(Activity activity, View view) {
        if (activity == null || activity.isDestroyed() || view == null) {
            return;
        }
        WeakReference<Activity> aRef = new WeakReference<>(activity);
        final WeakReference<View> viewRef = new WeakReference<>(view);

        final Activity a = aRef.get();
        final View v = viewRef.get();

        if (a == null) return;
        if (v == null) return;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                v.findFocus();
                // 显示软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager == null) return;

                // Flag 0 asks for a normal, non-forced show after focus has moved to v.
                inputMethodManager.showSoftInput(v, 0);
            }
        }, 400);
    }

    /**
     * delayed is in milliseconds, as postDelayed takes it; no activity is needed because the
     * service comes from the view's context.
     */
    public static void showKeyboardDelayed(View view, long delayed) {
        if (view == null) return;
        final WeakReference<View> viewRef = new WeakReference<>(view);
        final View v = viewRef.get();
        if (v == null || v.getContext() == null) return;

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                v.findFocus();

                // 显示软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager == null) return;

                inputMethodManager.showSoftInput(v, 0);
            }
        }, delayed);
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     * @see {@link KeyboardUtils#hideKeyboard(Activity)}
     */
    public static void hideKeyboard(Activity activity, View view) {

        if (activity == null || activity.isDestroyed()) {
            return;
        }

        WeakReference<Activity> aRef = new WeakReference<>(activity);
        Activity a = aRef.get();
        if (a == null) return;

        View v = view;
        // Falls back to the activity's focused view and then to a new unattached View, so v is
        // never null when its window token is read.
        if (v == null) {
            v = a.getCurrentFocus();
        }

        if (v == null) {
            v = new View(a);
        }

        InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;

        // Uses HIDE_NOT_ALWAYS; the one-argument overload passes 0 instead.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 给当前View显示键盘。
     *
     * @param activity 上下文
     * @param view     视图
     * @param focused  未使用
     */
    public static void showKeyboard(Activity activity, View view, boolean focused) {
        if (activity == null || activity.isDestroyed() || view == null) {
            return;
        }
        WeakReference<Activity> aRef = new WeakReference<>(activity);
        final WeakReference<View> viewRef = new WeakReference<>(view);

        final Activity a = aRef.get();
        final View v = viewRef.get();

        if (a == null) return;
        if (v == null) return;

        // The same steps as focusAndShowKeyboardDelayed, but run at once instead of after 400 ms.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.findFocus();
        // 显示软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;

        inputMethodManager.showSoftInput(v, 0);
    }

    /**
     * 让当前View失去焦点
     */
    public static void disableFocus(View view) {
        // view must be non-null, since it is used without a check.
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        view.clearFocus();
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        WeakReference<Activity> aRef = new WeakReference<>(activity);
        Activity a = aRef.get();
        if (a == null) return;

        // Only a window token is needed, so any view in the activity's window will do.
        View view = a.getCurrentFocus();

        // 当前Activity没有处于焦点
        if (view == null) {
            view = new View(a);
        }

        InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * 增加一个键盘变化监听，当键盘收起时，尝试让视图获取焦点
     *
     * @param activity
     * @param view
     */
    private void addKeyboardListener(final Activity activity, final View view) {
        if (activity == null || activity.isDestroyed() || view == null) {
            return;
        }

        WeakReference<Activity> aRef = new WeakReference<>(activity);
        Activity a = aRef.get();
        if (a == null) return;

        Window w = a.getWindow();
        if (w == null) return;

        final View decorView = w.getDecorView();
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // A new listener is added on every call; it keeps activity and view for the later
        // focusViewDelayed call.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (decorView == null) return;

                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                int wh = r.height();

                // The first layout pass only records the baseline; nothing is decided from it.
                if (lastWindowHeight == 0) {
                    lastWindowHeight = wh;
                    return;
                }

                // 高度没有变化，不需要处理
                if (lastWindowHeight == wh) return;

                // A drop of more than 200 px, e.g. 1800 → 1000, is taken as the keyboard opening;
                // the new height becomes the baseline and nothing is focused.
                if (lastWindowHeight - wh > 200) {
                    // 键盘显示
                    lastWindowHeight = wh;
                    return;
                }

                // A rise of more than 200 px, e.g. 1000 → 1800, is taken as the keyboard closing
                // and schedules focus on view; smaller changes only update the baseline below.
                if (wh - lastWindowHeight > 200) {
                    // 键盘没有显示
                    focusViewDelayed(activity, view);
                }
                lastWindowHeight = wh;
            }
        });
    }
}
