/*
 * Configures a PopupWindow from a PopupParams. PopupParams.apply sets the content view, sets the
 * size and touch behaviour, and then optionally dims the host activity and sets an animation. It
 * calls the controller's private setters in that order. The controller holds the window's content
 * view and the activity Window it dimmed.
 */
package com.norrotia.base.widget.customview.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Applies CommonPopupWindow.Builder's parameters to the window and dims the activity behind it.
 */
class PopupController {

    private final Context context;
    private final PopupWindow popupWindow;
    /**
     * The popup's content view, set by either setView overload.
     */
    View mPopupView;
    /**
     * Assigned only when dimming is applied to an Activity context.
     */
    private Window window;

    PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    private void setView(int layoutResId) {
        mPopupView = LayoutInflater.from(context).inflate(layoutResId, null);
        popupWindow.setContentView(mPopupView);
    }

    private void setView(View view) {
        mPopupView = view;
        popupWindow.setContentView(mPopupView);
    }

    private void setWidthAndHeight(int width, int height) {
        // A size of 0 means wrap content, so unset PopupParams dimensions give a popup sized to
        // its content.
        popupWindow.setWidth(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width);
        popupWindow.setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
    }

    /**
     * Alpha of the activity window behind the popup, 0..1; 1 removes the dimming.
     */
    void setBackGroundLevel(float level) {
        // A non-Activity context has no window to dim, so nothing happens.
        if (!(context instanceof Activity)) {
            return;
        }
        window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The alpha applies to the whole activity window, for example 0.5 for half dimming.
        // Nothing in this class resets it, so the caller passes 1 to undo it.
        params.alpha = level;
        window.setAttributes(params);
    }

    private void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    private void setOutsideTouchable(boolean touchable) {
        // A transparent background drawable goes with outside touchability, because PopupWindow
        // needs a background to react to outside touches on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(touchable);
        // Focusability follows the same flag, so a non-touchable popup also leaves focus and key
        // events with the activity.
        popupWindow.setFocusable(touchable);
    }

    static class PopupParams {
        public int layoutResId;
        public Context mContext;
        public int mWidth;
        public int mHeight;
        public boolean isShowBg;
        public boolean isShowAnim;
        public float bg_level;
        public int animationStyle;
        public View mView;
        /**
         * Outside touches dismiss the popup unless this flag is cleared.
         */
        public boolean isTouchable = true;

        PopupParams(Context context) {
            this.mContext = context;
        }

        void apply(PopupController controller) {
            // A supplied view wins over a layout id. With neither set, apply throws.
            if (null != mView) {
                controller.setView(mView);
            } else if (layoutResId != 0) {
                controller.setView(layoutResId);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            controller.setWidthAndHeight(mWidth, mHeight);
            controller.setOutsideTouchable(isTouchable);
            // bg_level is applied only when isShowBg is set, and the animation only when
            // isShowAnim is set.
            if (isShowBg) {
                controller.setBackGroundLevel(bg_level);
            }
            if (isShowAnim) {
                controller.setAnimationStyle(animationStyle);
            }
        }
    }
}
