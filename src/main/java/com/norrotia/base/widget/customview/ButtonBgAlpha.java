/*
 * Makes a button change its alpha while it is pressed. The pressed alpha comes from the
 * YkClickStyle clickAlpha attribute, with 0.3 by default. On ACTION_DOWN,
 * WidgetUtil.handleClickDownAlpha returns a value kept in origAlpha, which is handed back to
 * WidgetUtil.handleClickUpAlpha on ACTION_UP or ACTION_CANCEL.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.norrotia.ubase.R;

public class ButtonBgAlpha extends AppCompatButton implements IDefaultAlpha {

    /**
     * Stays at 0.3 when the button is built in code, since the one-argument constructor reads no
     * attributes.
     */
    private float clickAlpha = .3f;
    private float origAlpha;

    public ButtonBgAlpha(Context context) {
        super(context);
    }

    public ButtonBgAlpha(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context, attrs);
    }

    public ButtonBgAlpha(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context, attrs);
    }

    private void getMyAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        clickAlpha = typedArray.getFloat(R.styleable.YkClickStyle_clickAlpha, .3f);
        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MOVE and other actions leave the alpha alone; every event then goes to super so
        // normal click handling still runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                origAlpha = WidgetUtil.handleClickDownAlpha(this, clickAlpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                WidgetUtil.handleClickUpAlpha(this, origAlpha);
                break;
        }
        return super.onTouchEvent(event);
    }
}
