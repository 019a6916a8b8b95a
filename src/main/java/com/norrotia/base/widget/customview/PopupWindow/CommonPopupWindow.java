/*
 * A PopupWindow whose settings are collected by a nested Builder and applied through a
 * PopupController. Builder setters store values in a PopupController.PopupParams. create() then
 * builds the window and has P.apply copy those values into the window's controller. It optionally
 * hands the popup view to a ViewInterface callback and finally measures that view. The window
 * reports that measured size as its width and height, and on dismiss it asks the controller to set
 * the background level back to 1.0f.
 */
package com.norrotia.base.widget.customview.PopupWindow;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.norrotia.base.utils.ScreenUtils;

/**
 * CommonPopupWindow
 */

public class CommonPopupWindow extends PopupWindow {
    /**
     * Created in the constructor together with this window, so it exists before the Builder
     * applies parameters; dismiss, getWidth and getHeight all read it.
     */
    final PopupController controller;

    /**
     * popupwindow消失时的回调函数，恢复背景的透明度
     */
    @Override
    public void dismiss() {
        super.dismiss();
        controller.setBackGroundLevel(1.0f);
    }

    /**
     * Returns the size measured in Builder.create(), so it reflects the popup view's own preferred
     * height.
     */
    @Override
    public int getHeight() {
        return controller.mPopupView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return controller.mPopupView.getMeasuredWidth();
    }

    /**
     * 重载showAsDropDown方法，使PopupWindow向上偏移20dp
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Subtracts ScreenUtils.dp2px(context, 20.0f) from whatever yoff the caller passes, so the
        // window always sits higher than requested.
        super.showAsDropDown(anchor, xoff, yoff - ScreenUtils.dp2px(anchor.getContext(), 20.0f));
    }

    public interface ViewInterface {
        /**
         * 此处再getChildView()中，去findViewById();
         */
        void getChildView(View view, int layoutResId);
    }

    /**
     * 私有化，通过Builder进行创建
     */
    private CommonPopupWindow(Context context) {
        super();
        controller = new PopupController(context, this);
    }

    public static class Builder {
        private ViewInterface listener;
        private final PopupController.PopupParams P;

        public Builder(Context context) {
            this.P = new PopupController.PopupParams(context);
        }

        /**
         * 创建
         */
        public CommonPopupWindow create() {
            // The window is built first so its controller exists for P.apply. The callback then
            // sees the view after the parameters are applied, and measuring comes last so any
            // changes the callback makes are counted in the size.
            final CommonPopupWindow popupWindow = new CommonPopupWindow(P.mContext);
            // 将PopupParams中保存的参数应用到controller
            P.apply(popupWindow.controller);
            // 使用布局id时，回调子View
            if (null != listener  && 0 != P.layoutResId) {
                listener.getChildView(popupWindow.controller.mPopupView, P.layoutResId);
            }
            measureWidthAndHeight(popupWindow.controller.mPopupView);
            return popupWindow;
        }

        /**
         * 设置弹窗布局
         * @param layoutResId 布局
         */
        public Builder setView(int layoutResId) {
            // The two setView overloads clear each other's field, so only the most recent call
            // decides whether a resource id or a ready-made view is used.
            P.mView = null;
            P.layoutResId = layoutResId;
            return this;
        }

        /**
         * 设置弹窗布局
         * @param view
         * @return Builder
         */
        public Builder setView(View view) {
            P.mView = view;
            P.layoutResId = 0;
            return this;
        }

        /**
         * 获取子View
         * @param listener 获取子View用来赋值
         * @return Builder
         */
        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置宽高
         * @param width
         * @param height
         * @return Builder
         */
        public Builder setWidthAndHeight(int width, int height) {
            P.mWidth = width;
            P.mHeight = height;
            return this;
        }

        /**
         * 设置背景透明度
         * @param bg_level 透明度0~1之间
         */
        public Builder setBackGroundLevel(float bg_level) {
            P.isShowBg = true;
            P.bg_level = bg_level;
            return this;
        }

        /**
         * 设置动画
         * @param animationStyle 动画style
         * @return Builder
         */
        public Builder setAnimationStyle(int animationStyle) {
            P.isShowAnim = true;
            P.animationStyle = animationStyle;
            return this;
        }

        /**
         * 设置touch事件
         * @param isTouchable   是否相应touch事件
         */
        public Builder setOutsideTouchable(boolean isTouchable) {
            P.isTouchable = isTouchable;
            return this;
        }

        /**
         * 测量view的宽高
         * @param view 要测量的view
         */
        public static void measureWidthAndHeight(View view) {
            // Both specs are UNSPECIFIED, so the size value 0 is ignored and the view measures to
            // its preferred size with no parent limit; getWidth and getHeight then return those
            // measured values.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }
}
