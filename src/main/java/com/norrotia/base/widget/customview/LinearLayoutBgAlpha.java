/*
 * A LinearLayout that dims to a configured alpha while pressed and restores the stored alpha on
 * release or cancel, but only while the skin library reports an empty skin name. The press alpha
 * comes from the clickAlpha XML attribute or DEFAULT_ALPHA. The value WidgetUtil returns at press
 * time is kept for the release call.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.norrotia.ubase.R;

import skin.support.utils.SkinPreference;

public class LinearLayoutBgAlpha extends LinearLayout implements IDefaultAlpha {

    private float clickAlpha = DEFAULT_ALPHA;
    /**
     * Written on ACTION_DOWN and read on UP or CANCEL of the same gesture; it stays 0 until the
     * first press.
     */
    private float origAlpha;

    public LinearLayoutBgAlpha(Context context) {
        super(context);
    }

    public LinearLayoutBgAlpha(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context, attrs);
    }

    public LinearLayoutBgAlpha(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LinearLayoutBgAlpha(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getMyAttr(context, attrs);
    }

    private Drawable origDrawable;

    private void getMyAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        clickAlpha = a.getFloat(R.styleable.YkClickStyle_clickAlpha, DEFAULT_ALPHA); //默认透明度
        a.recycle();
    }

    /**
     * 仅在默认皮肤（当前皮肤名为空）时有点击效果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The skin name is read on every event, so the press and the release are each checked
        // against the skin in effect at that moment.
        if(SkinPreference.getInstance().getSkinName().length()==0){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    origAlpha = WidgetUtil.handleClickDownAlpha(this,clickAlpha);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    WidgetUtil.handleClickUpAlpha(this,origAlpha);
                    break;
            }
        }

        // The superclass still receives every event, whatever the skin.
        return super.onTouchEvent(event);
    }

}
