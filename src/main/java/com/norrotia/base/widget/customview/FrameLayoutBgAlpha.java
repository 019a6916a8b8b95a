/*
 * A FrameLayout that dims itself while pressed and restores its alpha on release or cancel. The
 * press alpha comes from the clickAlpha XML attribute, or DEFAULT_ALPHA when it is absent. The
 * value WidgetUtil returns at press time is stored and handed back at release, so the press and
 * the release must arrive as a pair.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.norrotia.ubase.R;

public class FrameLayoutBgAlpha extends FrameLayout implements IDefaultAlpha {

    private float clickAlpha = DEFAULT_ALPHA;
    /**
     * Filled only on ACTION_DOWN and read back on UP or CANCEL, so it belongs to the gesture in
     * progress.
     */
    private float origAlpha;

    /**
     * Skips getMyAttr, so instances built in code keep DEFAULT_ALPHA and are not made clickable.
     */
    public FrameLayoutBgAlpha(Context context) {
        super(context);
    }

    public FrameLayoutBgAlpha(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context, attrs);
    }

    public FrameLayoutBgAlpha(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FrameLayoutBgAlpha(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getMyAttr(context, attrs);
    }
    private void getMyAttr(Context context, AttributeSet attrs) {
        // A non-clickable layout would decline ACTION_DOWN and then never receive the UP or CANCEL
        // that restores the alpha.
        this.setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        clickAlpha = a.getFloat(R.styleable.YkClickStyle_clickAlpha, DEFAULT_ALPHA); //默认透明度
        a.recycle();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                origAlpha = WidgetUtil.handleClickDownAlpha(this,clickAlpha);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                WidgetUtil.handleClickUpAlpha(this,origAlpha);
                break;
        }
        return super.onTouchEvent(event);
    }
}
