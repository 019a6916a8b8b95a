/*
 * A ScrollView that handles touches itself to report taps to an optional listener instead of
 * scrolling. dispatchTouchEvent consumes events without passing them on to ScrollView's own
 * dispatch. When the finger lifts and the view isn't GONE, it fires onHuaBanClick. A press is
 * refused while the listener reports its error prompt visible. The listener is set through
 * setTouchEventStatusListener and dropped when the view leaves its window.
 */
package com.zenvevio.lib.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class InterceptScrollView extends ScrollView {

    private ScrollTouchEventListener eventListener;

    public InterceptScrollView(Context context) {
        super(context);
    }

    public InterceptScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public InterceptScrollView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    /**
     * 滚动控件自身的Touch事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int act = event.getAction();
        if (act == MotionEvent.ACTION_UP) {
            if (getVisibility() != View.GONE) {
                if (eventListener != null) {
                    eventListener.onHuaBanClick();
                }
            }
        }
        if (act == MotionEvent.ACTION_DOWN) {
            //错误提示可见时不处理按下事件
            if (eventListener != null && eventListener.isZmlErrorVisible()) {
                // Returning false on ACTION_DOWN tells Android this view declines the gesture, so
                // the MOVE and UP events of that press don't arrive and no click is reported.
                return false;
            }
        }
        // Every other event, including a press with no listener, is marked handled.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventListener != null) {
            //清除在划板声明周期中不再需要的资源（置空）
            eventListener = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setTouchEventStatusListener(ScrollTouchEventListener pListener) {
        eventListener = pListener;
    }

    public interface ScrollTouchEventListener {
        void onHuaBanClick();

        /**
         * 错误提示是否可见，可见时按下事件不被处理
         *
         * @return 错误提示是否可见
         */
        boolean isZmlErrorVisible();
    }
}
