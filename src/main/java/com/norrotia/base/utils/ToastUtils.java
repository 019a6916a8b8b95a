/*
 * Shows short and long messages through one shared CustomToast, inflated from a layout, centred on
 * screen, with a rounded, translucent dark background on its text view. Every public entry point
 * goes through showToastWithStyle. That method builds a new toast when none exists or the layout
 * changed, and rebuilds it and re-shows it 100 ms later when the same text repeats. Otherwise it
 * only swaps the text on the existing toast. The toast, its text view, the last text and the last
 * layout are static and shared by all callers. ToastHandler, installed by hookToastHandler through
 * reflection, routes a Toast's internal show and hide messages to its private handleShow and
 * handleHide methods.
 */
package com.norrotia.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.norrotia.base.InitBaseApplication;
import com.norrotia.base.R;
import com.norrotia.base.toast.CustomToast;
import toast.compat.show.helper.ToastHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ToastUtils {

    private static int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Bound to the main looper, so the delayed re-show runs on the UI thread whichever thread made
     * the call.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The single toast reused across calls. initToastView replaces it each time it runs.
     */
    private static CustomToast customToast;
    /**
     * The text view inside customToast. New text is set on it directly instead of building a new
     * toast.
     */
    private static TextView messageView;
    private static long lastShowStartTime = 0l;
    private static long lastShowTime = 0l;

    /**
     * Not set when a toast is first built. So after "A" is built, a second "A" takes the update
     * branch and records it, and only a third "A" triggers the rebuild.
     */
    private static String lastText;

    /**
     * Set by initToastView. A call with a different layout forces a rebuild.
     */
    private static int lastLayoutRes;

    public static void showShortToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            showToast(text, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Resolves the text through the application context. An unknown id throws
     * Resources.NotFoundException from getString.
     */
    public static void showShortToastRes(@StringRes int resId) {
        Context context = InitBaseApplication.getAppContext();
        String text = context.getString(resId);
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Unlike showShortToast, there is no check here, and an empty text is dropped later in
     * showToastWithStyle.
     */
    public static void showLongToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * Joins the lines with newlines and then trims, which removes the trailing newline and any
     * outer whitespace. For example, ("a", "b") shows "a\nb". A null entry is appended as the text
     * "null".
     */
    public static void showShortLines(String... lines) {
        if (lines != null && lines.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String line : lines) {
                sb.append(line);
                sb.append("\n");
            }
            sb.substring(0, sb.length() - 1);
            String trim = sb.toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                showToast(trim, Toast.LENGTH_SHORT);
            }
        }
    }

    public static void showLongToastRes(@StringRes int resId) {
        Context context = InitBaseApplication.getAppContext();
        String text = context.getString(resId);
        showToast(text, Toast.LENGTH_LONG);
    }

    private static void showToast(String text, int duration) {
        // 0x66 alpha is about 40 percent opacity over black.
        showToastWithStyle(text, duration, R.layout.ukbase_toast_view, R.id.tv, Color.parseColor("#66000000"));
    }

    private static void showToastWithStyle(String text, int duration, @LayoutRes int layoutRes, @IdRes int textViewId, @ColorInt int backgroundColor) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = InitBaseApplication.getAppContext();
        // The weak reference is read back while the strong local reference still holds the
        // context, so cxt is null only when getAppContext returned null.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        Context cxt = weakReference.get();
        if (cxt != null) {
            if (customToast == null || lastLayoutRes != layoutRes) {
                initToastView(layoutRes, textViewId, text, duration, backgroundColor);
                ToastHelper.show(customToast);
                lastShowTime = System.currentTimeMillis();
            } else {
                lastShowStartTime = System.currentTimeMillis();
                if (text.equals(lastText)) {
                    // 相同内容：取消后重新创建并延迟显示
                    customToast.cancel();
                    initToastView(layoutRes, textViewId, text, duration, backgroundColor);
                    lastText = text;
                    // The show is posted, so if another call in the next 100 ms replaces
                    // customToast, this runnable shows the newer toast instead.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (customToast != null) {
                                ToastHelper.show(customToast);
                            }
                        }
                    }, 100);

                } else {
                    // 不同内容：复用当前Toast，只更新文字
                    lastText = text;
                    TextView textView = messageView;
                    if (textView != null) {
                        textView.setText(text);
                    }
                    // The same toast object is shown again with its new text, keeping its original
                    // duration.
                    ToastHelper.show(customToast);
                }
            }
            lastShowTime = lastShowStartTime;
        }
    }

    private static void initToastView(@LayoutRes int layoutRes, @IdRes int textViewId, String text, int duration, @ColorInt int backgroundColor) {
        Context context = InitBaseApplication.getAppContext();
        WeakReference<Context> weakReference = new WeakReference<>(context);
        Context cxt = weakReference.get();
        // A new toast is created even when inflation fails below. That leaves a toast with no view
        // while lastLayoutRes keeps its old value.
        customToast = new CustomToast(cxt);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // textViewId must name a TextView in this layout. Otherwise the cast or the
            // setBackground call below throws.
            View view = inflater.inflate(layoutRes, null);
            lastLayoutRes = layoutRes;
            messageView = (TextView) view.findViewById(textViewId);
            messageView.setBackground(createBackground(backgroundColor));
            customToast.setView(view);
            customToast.setGravity(Gravity.CENTER, 0, 0);
            messageView.setText(text);
            customToast.setDuration(duration);
        }
    }

    private static Drawable createBackground(@ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 5 dp is converted to pixels so the corner radius looks the same on every screen density.
        drawable.setCornerRadius(ScreenUtils.dp2px(5.0f));
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Replaces the private mHandler of the Toast's private mTN object with a ToastHandler wrapping
     * that object. If the fields are absent on this platform, the exception is printed and the
     * toast keeps its own handler.
     */
    private static void hookToastHandler(Toast toast) {
        try {
            Field tNField = toast.getClass().getDeclaredField("mTN");
            if (tNField == null)
                return;
            tNField.setAccessible(true);
            Object tn = tNField.get(toast);
            if (tn == null)
                return;
            Field handler = tn.getClass().getDeclaredField("mHandler");
            if (handler == null)
                return;

            handler.setAccessible(true);
            handler.set(tn, new ToastHandler(tn));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches message 0 to handleShow with the IBinder carried in message.obj, and messages 1
     * and 2 to handleHide. Errors from the reflected calls are printed and not rethrown.
     */
    private static class ToastHandler extends Handler {
        private Object target;
        private Method showMethod;
        private Method hideMethod;

        ToastHandler(Object target) {
            this.target = target;
            try {
                // Both lookups share one try. If handleShow is missing, hideMethod is never looked
                // up either, so both show and hide become no-ops.
                showMethod = this.target.getClass().getDeclaredMethod(
                        "handleShow", IBinder.class);
                showMethod.setAccessible(true);
                hideMethod = this.target.getClass().getDeclaredMethod(
                        "handleHide");
                hideMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                case 0:
                    IBinder binder = (IBinder) message.obj;
                    if (showMethod != null) {
                        try {
                            showMethod.invoke(target, binder);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                case 1:
                    if (hideMethod != null) {
                        try {
                            hideMethod.invoke(target);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            super.handleMessage(message);
        }
    }
}
