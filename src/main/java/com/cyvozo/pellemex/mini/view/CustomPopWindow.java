/*
 * Builds and shows an Android PopupWindow from settings collected by the nested PopupBuilder. The
 * builder writes straight into a private CustomPopWindow instance, and create() runs
 * buildPopupWindow. That method inflates or reuses the content view, optionally dims the host
 * activity window, creates the PopupWindow, applies the optional settings and measures the size.
 * The show methods then display that window. Every dismissal passes through onDismiss, which
 * restores the activity window alpha before notifying the DismissCallback. Most settings only take
 * effect when create() builds the window; the dismiss callback is read at dismissal time.
 */
package com.cyvozo.pellemex.mini.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;

import com.norrotia.libprotocol.R;

/**
 * 自定义PopupWindow
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private static final String TAG = "CustomPopWindow";
    private Context context;
    private PopupWindow popupWindow;//popup弹出窗口
    private int width;//宽
    private int height;//高
    /**
     * Color resource id, not a color value; 0 selects lib_p_white in the non-modal branch of
     * buildPopupWindow.
     */
    private int bgColor = 0;//背景颜色
    private boolean focusable = true;//是否获取焦点，默认为true
    private boolean outsideTouchable = true;//设置popup外部是够可点击
    /**
     * -1 means no layout; only read when no content view was supplied before create().
     */
    private int layoutResId = -1;//布局文件
    /**
     * -1 keeps the PopupWindow's default animation.
     */
    private int animationStyle = -1;//动画
    private View contentView;//布局视图View
    private DismissCallback dismissListener;//popup消失的回调
    private boolean clippingEnabled = true;//是否裁剪到屏幕内，默认为true
    private boolean ignoreCheekPress = false;
    /**
     * ={@link PopupWindow#INPUT_METHOD_FROM_FOCUSABLE},
     * ={@link PopupWindow#INPUT_METHOD_NEEDED},
     */
    private int inputMethodMode = -1;
    /**
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_STATE_UNSPECIFIED},
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_STATE_UNCHANGED},
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_STATE_HIDDEN},
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_STATE_ALWAYS_HIDDEN},
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_STATE_VISIBLE},
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_STATE_ALWAYS_VISIBLE},
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_ADJUST_RESIZE},
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_ADJUST_PAN},
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_ADJUST_NOTHING},
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_MASK_STATE},
     * ={@link android.view.WindowManager.LayoutParams#SOFT_INPUT_MASK_ADJUST}
     */
    private int softInputMode = -1;
    private View.OnTouchListener touchListener;//触摸监听器
    private boolean touchable = true;//popup是否可触摸
    private boolean dimBackground = false;//是否变暗
    //背景变暗时窗口的透明度
    private float dimAmount = DEFAULT_DIM_AMOUNT;
    /**
     * Dim amount used instead when dimAmount is outside 0..1.
     */
    private static final float DEFAULT_DIM_AMOUNT = 0.7F;
    /**
     * Set only when dimming was applied; dismiss resets this window's alpha to 1.
     */
    private Window window;//当前窗口
    /**
     * false selects the modal branch in buildPopupWindow, where focusable, outsideTouchable and
     * bgColor are ignored.
     */
    private boolean focusableInTouchMode = true;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Builder width, or after create the measured width when either requested dimension was 0.
     */
    public int getPopupWidth() {
        return width;
    }

    public int getPopupHeight() {
        return height;
    }

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    /**
     * 显示在指定父布局的位置
     *
     * @param parent  父布局
     * @param gravity 位置
     * @param x       x轴坐标
     * @param y       y轴坐标
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // A view that already has a parent cannot be added to another, so the content view is
        // detached first; this clears every child of its current parent, not only the content
        // view.
        if (contentView != null && contentView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) (contentView.getParent());
            viewGroup.removeAllViews();
        }
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * 显示为指定锚点的下拉位置
     *
     * @param anchor 锚点
     * @param xOff   x轴坐标偏移
     * @param yOff   y轴坐标偏移
     */
    public CustomPopWindow showAsDropDownWithOffset(View anchor, int xOff, int yOff) {
        // Unlike the other show methods, this one shows without detaching the content view from a
        // previous parent.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    /**
     * 显示在指定锚点的下方的位置
     *
     * @param anchor 锚点
     */
    public CustomPopWindow showAsDropDown(View anchor) {
        if (contentView != null && contentView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) (contentView.getParent());
            viewGroup.removeAllViews();
        }
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    /**
     * 显示在指定的位置，需要API 19
     *
     * @param anchor      锚点
     * @param xOff        x轴坐标偏移
     * @param yOff        y轴坐标偏移
     * @param gravity     位置
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public CustomPopWindow showAsDropDownWithGravity(View anchor, int xOff, int yOff, int gravity) {
        if (contentView != null && contentView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) (contentView.getParent());
            viewGroup.removeAllViews();
        }
        if (popupWindow != null) {
            // The gravity-aware showAsDropDown overload exists from API 19, hence the RequiresApi
            // annotation.
            popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        }
        return this;
    }

    //应用设置的参数
    private void applyOptions(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        // -1 is the unset marker for both modes, so PopupWindow keeps its own defaults unless the
        // builder supplied a value.
        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }

        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(this);
        }
        if (touchListener != null) {
            // An interceptor set here is replaced later in buildPopupWindow when
            // focusableInTouchMode is false, because that branch installs its own.
            popupWindow.setTouchInterceptor(touchListener);
        }
        popupWindow.setTouchable(touchable);
    }

    /**
     * Restores the activity window alpha to 1 only if buildPopupWindow dimmed it, then closes the
     * popup; onDismiss also calls this method, so both paths restore the alpha.
     */
    public void dismiss() {
        if (window != null) {
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            windowAttributes.alpha = 1f;
            window.setAttributes(windowAttributes);
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // The dismiss listener runs for dismissals from the back key or outside touches too, so
        // dismiss() runs here to undo the dimming; the DismissCallback is told only afterwards.
        try {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismissed(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Order matters: the content view must exist before dimming reads its context and before the
     * PopupWindow wraps it, and options are applied before measuring so the measured size reflects
     * the final window.
     */
    private PopupWindow buildPopupWindow() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        }
        // The content view's context has to be an Activity, whether it came from setContentView or
        // was inflated from the builder's context; any other context makes this cast throw.
        Activity activity = (Activity) contentView.getContext();
        // Dimming lowers the whole activity window's alpha and adds FLAG_DIM_BEHIND; a dimAmount
        // outside 0..1 falls back to 0.7, so setDimAmount(1.5f) dims with 0.7. The window is kept
        // so dismiss can restore alpha 1.
        if (activity != null && dimBackground) {
            //背景不透明度
            float alpha = (dimAmount >= 0.0f && dimAmount <= 1.0f) ? dimAmount : DEFAULT_DIM_AMOUNT;
            window = activity.getWindow();
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            //加入此标志使背景变暗
            windowAttributes.alpha = alpha;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(windowAttributes);
        }
        // Both dimensions are needed for a fixed size: setSize(300, 0) falls back to WRAP_CONTENT
        // in both directions.
        if (width != 0 && height != 0) {
            popupWindow = new PopupWindow(contentView, width, height);
        } else {
            popupWindow = new PopupWindow(contentView,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }

        applyOptions(popupWindow);
        // When either dimension was 0 the content is measured without constraints and the measured
        // size replaces width and height, so setSize(300, 0) ends with the measured width and
        // height reported by the getters.
        if (width == 0 || height == 0) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        // Registered unconditionally so onDismiss always restores the window alpha, even without a
        // DismissCallback.
        popupWindow.setOnDismissListener(this);

        //focusableInTouchMode：可否获取焦点
        if (!focusableInTouchMode) {
            // Modal branch: the popup takes focus, ignores outside touches and has no background.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);

            //当PopupWindow中有各种Widget时，使Widget可以获得焦点
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            //点击返回键使其消失
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The content view was made focusable in touch mode so it receives key events;
                    // BACK dismisses and is consumed, any other key passes on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Replaces any builder interceptor. A DOWN outside the content bounds is consumed, as
            // is ACTION_OUTSIDE, so such touches never reach the PopupWindow's own handling; a
            // DOWN at x = -5 or at y equal to the content height returns true, while x equal to
            // the width is not consumed because that test uses >.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    if ((event.getAction() == MotionEvent.ACTION_DOWN)
                            && ((x < 0) || (y < 0)
                            || (popupWindow != null && popupWindow.getContentView() != null
                            && ((x > popupWindow.getContentView().getWidth())
                            || (y >= popupWindow.getContentView().getHeight()))))) {
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        Log.e(TAG, "out side ...");
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // Normal branch: builder values for focus and outside touch apply, and the background
            // is the bgColor resource or lib_p_white when bgColor is 0.
            popupWindow.setFocusable(focusable);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(bgColor == 0? R.color.lib_p_white : bgColor));
            popupWindow.setOutsideTouchable(outsideTouchable);
        }
        popupWindow.update();
        return popupWindow;
    }

    /**
     * popup创建的构造器
     */
    public static class PopupBuilder {
        /**
         * The instance being configured; each setter writes its field directly and returns the
         * builder for chaining.
         */
        private CustomPopWindow popup;

        public PopupBuilder(Context context) {
            popup = new CustomPopWindow(context);
        }

        public PopupBuilder setSize(int width, int height) {
            popup.width = width;
            popup.height = height;
            return this;
        }

        public PopupBuilder setBgColorRes(int bgColor) {
            popup.bgColor = bgColor;
            return this;
        }

        public PopupBuilder setClippingEnabled(boolean enable) {
            popup.clippingEnabled = enable;
            return this;
        }

        public PopupBuilder setFocusable2(boolean focusable) {
            popup.focusable = focusable;
            return this;
        }

        /**
         * Clears any view from setContentView so buildPopupWindow inflates this layout;
         * setContentView likewise resets the layout id, so the later of the two calls wins.
         */
        public PopupBuilder setLayoutRes(int layoutResId) {
            popup.layoutResId = layoutResId;
            popup.contentView = null;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            popup.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder setTouchable(boolean touchable) {
            popup.touchable = touchable;
            return this;
        }

        public PopupBuilder setFocusableInTouchMode2(boolean focusableInTouchMode) {
            popup.focusableInTouchMode = focusableInTouchMode;
            return this;
        }

        public PopupBuilder setInputMethodMode(int mode) {
            popup.inputMethodMode = mode;
            return this;
        }

        public PopupBuilder setSoftInputMode(int softInputMode) {
            popup.softInputMode = softInputMode;
            return this;
        }

        public PopupBuilder setContentView(View contentView) {
            popup.contentView = contentView;
            popup.layoutResId = -1;
            return this;
        }

        public PopupBuilder setIgnoreCheekPress(boolean ignoreCheekPress) {
            popup.ignoreCheekPress = ignoreCheekPress;
            return this;
        }

        public PopupBuilder setAnimationStyle(int animationStyle) {
            popup.animationStyle = animationStyle;
            return this;
        }

        public PopupBuilder setDismissListener(DismissCallback dismissListener) {
            popup.dismissListener = dismissListener;
            return this;
        }

        public PopupBuilder setTouchInterceptor(View.OnTouchListener touchInterceptor) {
            popup.touchListener = touchInterceptor;
            return this;
        }

        public PopupBuilder setDimBackground(boolean dimBackground) {
            popup.dimBackground = dimBackground;
            return this;
        }

        public PopupBuilder setDimAmount(float dimAmount) {
            popup.dimAmount = dimAmount;
            return this;
        }

        /**
         * Each call runs buildPopupWindow, creating a new PopupWindow inside the same
         * CustomPopWindow that the builder keeps configuring.
         */
        public CustomPopWindow create() {
            popup.buildPopupWindow();
            return popup;
        }
    }

    /**
     * popup消失的回调
     */
    public interface DismissCallback {
        /**
         * Receives the popup after the window alpha has been restored.
         */
        void onDismissed(CustomPopWindow popup);
    }
}
