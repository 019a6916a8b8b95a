/*
 * Dims this ConstraintLayout while it is pressed. On ACTION_DOWN it applies the press alpha
 * through WidgetUtil and stores the value that call returns. On ACTION_UP or ACTION_CANCEL it
 * passes that stored value back. The press alpha comes from the YkClickStyle clickAlpha attribute
 * and defaults to 0.3.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norrotia.ubase.R;

/**
 * 点击时改变透明度的ConstraintLayout
 */
public class ConstraintLayoutBgAlpha extends ConstraintLayout implements IDefaultAlpha {

    private float clickAlpha = 0.3f;

    /**
     * Holds whatever handleClickDownAlpha returned on the last ACTION_DOWN; until a press happens
     * it is still 0.
     */
    private float origAlpha;


    /**
     * Built without attributes, so clickAlpha keeps its 0.3 default.
     */
    public ConstraintLayoutBgAlpha(Context context) {
        super(context);
    }

    private void getMyAttr(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        clickAlpha = array.getFloat(R.styleable.YkClickStyle_clickAlpha,0.3f);

        array.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                origAlpha = WidgetUtil.handleClickDownAlpha(this, clickAlpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                WidgetUtil.handleClickUpAlpha(this, origAlpha);
                break;
            default:
                break;
        }

        // The event still reaches ConstraintLayout, so the alpha change does not alter normal
        // touch handling.
        return super.onTouchEvent(event);
    }

    public ConstraintLayoutBgAlpha(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context,attrs);
    }

    public ConstraintLayoutBgAlpha(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context,attrs);
    }

}
