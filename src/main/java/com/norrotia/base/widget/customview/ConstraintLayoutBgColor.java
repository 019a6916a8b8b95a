/*
 * Swaps this ConstraintLayout's background to a press color while it is touched. Every touch event
 * goes to WidgetUtil.handleClickColor before normal ConstraintLayout processing. The press color
 * comes from the YkClickStyle clickColor attribute and defaults to opaque 0xFFFAFAFA.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norrotia.ubase.R;

/**
 * 点击时改变背景色的ConstraintLayout
 */
public class ConstraintLayoutBgColor extends ConstraintLayout implements IDefaultColor {

    private int clickColor = 0xFFFAFAFA;
    private Drawable origDrawable;

    /**
     * No attributes are read here, so clickColor stays at its 0xFFFAFAFA default.
     */
    public ConstraintLayoutBgColor(Context context) {
        super(context);
    }

    private void getMyAttr(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        clickColor = array.getColor(R.styleable.YkClickStyle_clickColor,0xFFFAFAFA);

        array.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs before super for every event, so the color handling sees each action whether
        // or not the layout goes on to consume it.
        WidgetUtil.handleClickColor(this,clickColor,event);
        return super.onTouchEvent(event);
    }

    public ConstraintLayoutBgColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context, attrs);
    }

    public ConstraintLayoutBgColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context, attrs);
    }

}
