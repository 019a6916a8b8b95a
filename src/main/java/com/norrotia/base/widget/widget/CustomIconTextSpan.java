/*
 * Resolves the colour resource ids and the display density once, in the constructor. getSize and
 * draw both work on a copy of the line's paint at 80% text size, so the tag text is smaller than
 * its surroundings and the line's own paint is left unchanged.
 */
package com.norrotia.base.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * A text tag drawn in place of a character: filled background, border and text colours are
 * colour resources.
 */
public class CustomIconTextSpan extends ReplacementSpan {

    private final int background;
    private final int border;
    private final int textColor;
    private final String text;
    private final float density;
    private int radius = 2;

    public CustomIconTextSpan(Context context, int backgroundColorRes, int borderColorRes, int textColorRes, String text) {
        this.background = ContextCompat.getColor(context, backgroundColorRes);
        this.border = ContextCompat.getColor(context, borderColorRes);
        this.textColor = ContextCompat.getColor(context, textColorRes);
        this.text = text;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the tag text at the reduced size plus 10dp; fm is not touched.
        return (int) (tagPaint(paint).measureText(text) + 10 * density);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence source, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Paint tag = tagPaint(paint);
        float width = tag.measureText(text) + 8 * density;
        Paint.FontMetrics fm = tag.getFontMetrics();
        // ascent is negative, so the box runs from 2dp above the text's ascent to 2dp below its
        // descent around baseline y; the width is text plus 8dp, leaving 4dp on each side of the
        // text drawn at x plus 4dp.
        RectF rect = new RectF(x, y + fm.ascent - 2 * density, x + width, y + fm.descent + 2 * density);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(background);
        canvas.drawRoundRect(rect, radius * density, radius * density, fill);
        // The same paint outlines the box after filling it; its stroke width stays 0, which
        // Android draws as a hairline.
        fill.setStyle(Paint.Style.STROKE);
        fill.setColor(border);
        canvas.drawRoundRect(rect, radius * density, radius * density, fill);
        tag.setColor(textColor);
        canvas.drawText(text, x + 4 * density, y, tag);
    }

    /**
     * Corner radius of the tag in dp (2 by default).
     */
    public void setRadiusValue(int radius) {
        this.radius = radius;
    }

    private Paint tagPaint(Paint paint) {

        Paint tag = new Paint(paint);
        tag.setTextSize(paint.getTextSize() * 0.8f);
        return tag;
    }
}
