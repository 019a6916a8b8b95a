/*
 * A ViewPager that ignores touch. Both touch hooks return false, so swipes are never intercepted
 * or consumed and pages change only from code.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不响应手指滑动的 ViewPager，只能由代码切页
 */
public class NoFingerViewPager extends ViewPager {

    public NoFingerViewPager(Context context) {
        super(context);
    }

    public NoFingerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Declining interception also leaves every touch to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
