/*
 * A photo-source menu built as a layout inside the view hierarchy rather than a window. It
 * inflates its children into itself, and showMenu reveals it, shows a dismiss area and slides the
 * content panel up by its own height. Tapping the dismiss area, the cancel view or either option
 * runs the hide path. That path slides the panel back down and sets the whole view GONE when the
 * animation ends or is cancelled. The two option views call the ClickItemListener given to
 * setListener before hiding.
 */
package com.norrotia.base.widget.customview.PopupWindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import com.norrotia.ubase.R;

/**
 * SelectPicPopup  拍照/相册选择菜单
 */

public class SelectPicPopup extends RelativeLayout implements View.OnClickListener {

    private FrameLayout frameDismiss;
    private LinearLayout contentLayout;
    private ClickItemListener listener;

    public SelectPicPopup(Context context) {
        this(context, null);
    }

    public SelectPicPopup(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The shorter constructors chain here, so every construction path inflates the layout.
     */
    public SelectPicPopup(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * 初始化入口
     * @param context
     */
    private void init(Context context) {
        //初始化UI
        initWidget(context);
    }

    /**
    * 初始化UI
     * @param context
    */
    private void initWidget(Context context) {
        // Passing this with true attaches the inflated layout as this view's children, so the
        // lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.layout_select_pic_popup, this, true);
        contentLayout = (LinearLayout) this.findViewById(R.id.ll_content);
        frameDismiss = (FrameLayout) this.findViewById(R.id.view_dismiss);
        frameDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideViewAnimator();
            }
        });
        //绑定事件
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_pick_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * ClickItemListener  多种模式选择的点击监听器
     */
    public interface ClickItemListener {
        void takePhoto();
        void pickFromAlbum();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_take_photo) {
            // The listener is optional; without one the menu still closes.
            if (listener != null) {
                listener.takePhoto();
            }
            hideViewAnimator();
        }else if (view.getId() == R.id.tv_pick_album){
            if (listener != null) {
                listener.pickFromAlbum();
            }
            hideViewAnimator();
        }else if (view.getId() == R.id.tv_cancel) {
            hideViewAnimator();
        }
    }

    @UiThread
    public void showMenu() {
        // The view is made VISIBLE before showViewAnimator posts its animation, so the panel has
        // been laid out when the posted code reads its height.
        setVisibility(VISIBLE);
        visibilityFrameDismiss(View.VISIBLE);
        showViewAnimator();
    }

    //显示动画
    private void showViewAnimator() {
        if (contentLayout != null) {
            contentLayout.setVisibility(VISIBLE);
        }
        // Posting defers the animation until after the current layout pass, so getMeasuredHeight
        // returns the panel's real height; a panel 120 px tall moves from translationY 0 to -120.
        post(new Runnable() {
            @Override
            public void run() {
                if (contentLayout != null) {
                    ObjectAnimator.ofFloat(contentLayout, "translationY",0,
                            - contentLayout.getMeasuredHeight()).start();
                }
            }
        });
    }

    //隐藏动画
    private void hideViewAnimator() {
        // The dismiss area is set GONE at once, so it stops receiving taps while the panel slides
        // out.
        visibilityFrameDismiss(GONE);
        post(new Runnable() {
            @Override
            public void run() {
                if (contentLayout != null) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY",
                            - contentLayout.getMeasuredHeight(), 0);
                    // Setting the view GONE on both cancel and end keeps it from staying visible
                    // when the animation is interrupted.
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            goneLayout();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            goneLayout();
                        }
                    });
                    animator.start();
                }

            }
        });
    }

    private void goneLayout() {
        setVisibility(GONE);
    }

    private void visibilityFrameDismiss(int visibility) {
        // Skips setVisibility when the frame already has the requested state.
        if (frameDismiss != null && visibility != frameDismiss.getVisibility()) {
            frameDismiss.setVisibility(visibility);
        }
    }

    public void setListener(ClickItemListener listener) {
        this.listener = listener;
    }
}
