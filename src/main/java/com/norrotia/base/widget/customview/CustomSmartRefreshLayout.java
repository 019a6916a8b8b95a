/*
 * Wraps SmartRefreshLayout's touch dispatch so that an exception thrown inside it is reported
 * instead of propagating. The exception message is sent as a smart_refresh_error event through
 * EventTracker. The touch is then reported as not handled by returning false.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.constants.EventTracker;

import java.util.HashMap;

/**
 * 自定义smartlayout
 */

public class CustomSmartRefreshLayout extends SmartRefreshLayout {
    public CustomSmartRefreshLayout(Context context) {
        this(context,null);
    }

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            HashMap Map = new HashMap();
            Map.put("err", e.getMessage());
            EventTracker.sendEventWithParams("smart_refresh_error", Map);
        }
        return false;
    }
}
