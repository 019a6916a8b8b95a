/*
 * Extends the AppBarLayout behavior so that each new touch-down first halts any fling the parent
 * behavior is still animating. It reaches the parent's private scroller by reflection, and all
 * touch handling then continues in the parent implementation.
 */
package com.norrotia.course.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public CustomAppBarLayoutBehavior() {
        super();
    }

    public CustomAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Only ACTION_DOWN is handled here, and every other action goes straight to the
                // parent. If the field lookup fails, the result is null and the abort is skipped.
                Object objScroller = getPrivateField(this, "mScroller");
                if (objScroller != null && objScroller instanceof OverScroller) {
                    OverScroller scroller = (OverScroller) objScroller;
                    scroller.abortAnimation(); //停止快速滚动
                }
                break;
            }
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    private Object getPrivateField(Object object, String fieldName) {
        Object result = null;
        try {
            // getDeclaredField does not search superclasses, so the lookup starts two levels above
            // the runtime class, where the field is expected. Any failure is printed and null is
            // returned.
            final Class cls = object.getClass().getSuperclass().getSuperclass();
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            result = field.get(object);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
