/*
 * An AppCompatImageView that dims to a configured alpha while pressed and goes back to its earlier
 * alpha on release or cancel. At both points it also sets its own alpha directly after the
 * WidgetUtil call, so after release the alpha is origAlpha whatever the helper did.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.norrotia.ubase.R;

public class ImageViewBgAlpha extends AppCompatImageView implements IDefaultAlpha {

    private float clickAlpha = DEFAULT_ALPHA;
    private float origAlpha;
    private boolean isInitComplete = false;

    public ImageViewBgAlpha(Context context) {
        super(context);
    }

    public ImageViewBgAlpha(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context, attrs);
    }

    public ImageViewBgAlpha(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context, attrs);
    }

    private void getMyAttr(Context context, AttributeSet attrs) {
        // Gives the view a transparent background drawable only when it has none; an existing
        // background is kept.
        if (getBackground() == null) {
            this.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        clickAlpha = a.getFloat(R.styleable.YkClickStyle_clickAlpha, DEFAULT_ALPHA); //默认透明度
        a.recycle();
        // Set only on the XML constructors' path; the one-argument constructor leaves it false.
        isInitComplete = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                origAlpha = WidgetUtil.handleClickDownAlpha(this,clickAlpha);
                setAlpha(clickAlpha);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                WidgetUtil.handleClickUpAlpha(this,origAlpha);
                setAlpha(origAlpha);
                break;
        }
        // Always passes the event on, so normal click and long-click handling still run.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

}
