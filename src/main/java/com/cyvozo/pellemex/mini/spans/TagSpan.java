/*
 * Draws a span's text as a small tag: a rounded background rectangle sized to the text at 10sp
 * plus 8dp, with the text inset 4dp and drawn in its own colour. getSize and draw use the same
 * width formula, so the reserved space and the drawn box match.
 */
package com.cyvozo.pellemex.mini.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.norrotia.base.utils.ScreenUtils;

/**
 * 标签
 */
public class TagSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;

    public TagSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        paint.setTextSize(ScreenUtils.sp2px(10.0F));
        // Example: if the text measures 30 px and 8dp is 16 px on the device, the span is 46 px
        // wide, leaving 8 px on each side of the text.
        return (int) paint.measureText(text, start, end) + ScreenUtils.dp2px(8.0F);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(backgroundColor);
        paint.setTextSize(ScreenUtils.sp2px(10.0F));
        RectF rect = new RectF(x, top, (int)paint.measureText(text,start,end) + ScreenUtils.dp2px(8.0F) + x, bottom);
        canvas.drawRoundRect(rect, ScreenUtils.dp2px(2.0F), ScreenUtils.dp2px(2.0F), paint);

        paint.setColor(textColor);
        float fontSize = ScreenUtils.sp2px(10.0F);
        paint.setTextSize(fontSize);
        // The 4dp offset is half the added 8dp, centring the text horizontally in the box; y is
        // the baseline supplied by the layout.
        canvas.drawText(text, start, end, x + ScreenUtils.dp2px(4.0F), y, paint);
        paint.setColor(oldColor);
    }
}
