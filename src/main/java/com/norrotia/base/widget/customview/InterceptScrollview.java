/*
 * A ScrollView that does not take over a gesture from its children when the finger has moved
 * farther sideways than up or down. The DOWN position is remembered, and each later MOVE is
 * measured against it, not against the previous MOVE.
 */
package com.norrotia.base.widget.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InterceptScrollview extends ScrollView {

    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public InterceptScrollview(Context context) {
        super(context);
    }

    public InterceptScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptScrollview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // For a DOWN at (100, 200) and a MOVE to (160, 230), deltaX is 60 and deltaY is
                // 30, so the method returns false and the child keeps the gesture. Equal deltas go
                // to the superclass.
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // 左右滑动时不拦截
                if (deltaX > deltaY) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
