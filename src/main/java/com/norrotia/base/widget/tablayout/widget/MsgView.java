/*
 * Builds an oval badge in code with centred white text; UnreadMsgUtils sets its text, empty for a
 * plain dot or a count.
 */
package com.norrotia.base.widget.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The red dot or count shown on a tab.
 */
public class MsgView extends AppCompatTextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // setTextSize without a unit is in sp, so the count scales with the user's font setting.
        setTextSize(10);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FFEF4C4F"));
        setBackground(dot);
    }
}
