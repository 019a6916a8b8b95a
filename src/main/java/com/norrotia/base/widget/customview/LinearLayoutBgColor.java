/*
 * A LinearLayout that passes each touch event and a press colour to WidgetUtil.handleClickColor,
 * then continues with normal LinearLayout touch handling.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.norrotia.ubase.R;

public class LinearLayoutBgColor extends LinearLayout implements IDefaultColor {

    private int clickColor = DEFAULT_COLOR;

    /**
     * Reads no attributes, so clickColor stays DEFAULT_COLOR.
     */
    public LinearLayoutBgColor(Context context) {
        super(context);
    }

    public LinearLayoutBgColor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context, attrs);
    }

    public LinearLayoutBgColor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context, attrs);
    }

    /**
     * Requires API 21 because the four-argument LinearLayout constructor exists only from that
     * level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LinearLayoutBgColor(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getMyAttr(context, attrs);
    }

    private void getMyAttr(Context context, AttributeSet attrs) {
        // Null attrs yield an empty array, which leaves the default; the array is recycled right
        // after the single read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        clickColor = a.getColor(R.styleable.YkClickStyle_clickColor, DEFAULT_COLOR); //默认颜色
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for every action before the superclass; the value returned to the framework is the
        // superclass's alone.
        WidgetUtil.handleClickColor(this, clickColor, event);
        return super.onTouchEvent(event);
    }

}
