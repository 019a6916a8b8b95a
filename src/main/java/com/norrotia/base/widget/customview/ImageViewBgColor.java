/*
 * An AppCompatImageView that passes every touch event and a press colour to
 * WidgetUtil.handleClickColor before normal image view handling. The colour comes from the
 * clickColor attribute, or DEFAULT_COLOR when the attribute is absent or the view is built in
 * code.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.norrotia.ubase.R;

/**
 * 功能: 背景颜色
 */
public class ImageViewBgColor extends AppCompatImageView implements IDefaultColor {

    private int clickColor = DEFAULT_COLOR;

    public ImageViewBgColor(Context context) {
        super(context);
    }

    public ImageViewBgColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context, attrs);
    }

    public ImageViewBgColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context, attrs);
    }

    private Drawable origDrawable;

    private void getMyAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        // getColor accepts either a literal colour or a colour resource reference in the
        // attribute.
        clickColor = a.getColor(R.styleable.YkClickStyle_clickColor, DEFAULT_COLOR); //默认颜色
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WidgetUtil.handleClickColor(this,clickColor,event);
        // The return value comes only from the superclass, so the colour helper cannot consume the
        // gesture.
        return super.onTouchEvent(event);
    }

}
