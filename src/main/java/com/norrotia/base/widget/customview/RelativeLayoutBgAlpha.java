/*
 * RelativeLayout that reacts to presses through WidgetUtil's alpha helpers. On a down event it
 * passes the clickAlpha read from XML (0.3f by default) and keeps the value returned; on up or
 * cancel it hands that value back. Touch handling then continues in RelativeLayout, which decides
 * whether the event is consumed.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.norrotia.ubase.R;

/**
 * Desc: 实现设置透明度后，不会导致子view全部设置了透明度
 */
public class RelativeLayoutBgAlpha extends RelativeLayout implements IDefaultAlpha {

    /**
     * Also the value used by the one-argument constructor, which reads no attributes.
     */
    private float clickAlpha = 0.3f;
    private float origAlpha;


    public RelativeLayoutBgAlpha(Context context) {
        super(context);
    }

    public RelativeLayoutBgAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context, attrs);
    }

    public RelativeLayoutBgAlpha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RelativeLayoutBgAlpha(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getMyAttr(context, attrs);
    }

    private void getMyAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        clickAlpha = typedArray.getFloat(R.styleable.YkClickStyle_clickAlpha, 0.3f);
        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The returned value is stored so the matching up or cancel can pass it back; an
                // up with no earlier down passes the default 0f or the value left from a previous
                // press.
                origAlpha = WidgetUtil.handleClickDownAlpha(this, clickAlpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                WidgetUtil.handleClickUpAlpha(this, origAlpha);
                break;
            }
        }

        return super.onTouchEvent(event);
    }

}
