/*
 * Makes a button show a pressed color while touched. The color comes from the YkClickStyle
 * clickColor attribute, with 0xfffafafa by default, and every touch event is handed to
 * WidgetUtil.handleClickColor before the normal button handling.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;

import com.norrotia.ubase.R;

public class ButtonBgColor extends AppCompatButton implements IDefaultColor {


    /**
     * Opaque ARGB default, kept when the button is built in code, since that constructor reads no
     * attributes.
     */
    private int clickColor = 0xfffafafa;

    public ButtonBgColor(Context context) {
        super(context);
    }

    public ButtonBgColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getMyAttr(context, attrs);
    }

    public ButtonBgColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyAttr(context, attrs);
    }

    private void getMyAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
        clickColor = typedArray.getColor(R.styleable.YkClickStyle_clickColor, 0xfffafafa);
        typedArray.recycle();
    }

    /**
     * The annotation marks this override as needing API 21 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The color and the raw event are passed on each event, so the handler sees down, move, up
        // and cancel alike, and super still gets the event afterward.
        WidgetUtil.handleClickColor(this, clickColor, event);
        return super.onTouchEvent(event);
    }
}
