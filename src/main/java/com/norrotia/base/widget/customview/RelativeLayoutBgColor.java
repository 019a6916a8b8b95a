/*
 * RelativeLayout that gives every touch event, together with a press color, to
 * WidgetUtil.handleClickColor before RelativeLayout's own touch handling. The color comes from the
 * clickColor attribute of YkClickStyle and falls back to 0xfffafafa when absent or when the
 * one-argument constructor skips attribute parsing.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.norrotia.ubase.R;

/**
 * Desc: 容器类型的组件，不能设整体背景颜色，因为子view颜色也会变深。
 */
public class RelativeLayoutBgColor extends RelativeLayout implements IDefaultColor {

    private int clickColor = 0xfffafafa;
    private Drawable origDrawable;


    public RelativeLayoutBgColor(Context context) {
        super(context);
    }

    public RelativeLayoutBgColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context, attrs);
    }

    public RelativeLayoutBgColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RelativeLayoutBgColor(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getMyAttr(context, attrs);
    }

    private void getMyAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        clickColor = typedArray.getColor(R.styleable.YkClickStyle_clickColor, 0xfffafafa);
        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called for every action, not only down and up, so the helper receives the whole gesture;
        // the event is then passed on unchanged to RelativeLayout.
        WidgetUtil.handleClickColor(this, clickColor, event);

        return super.onTouchEvent(event);
    }

}
