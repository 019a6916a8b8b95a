/*
 * Clips the picture to a rounded rectangle while drawing, and can stroke an outline over it.
 * onDraw rebuilds the clip path from the current size on every pass and draws the image inside it.
 * draw, which wraps onDraw, then strokes the border with the same radius once setBorderColor has
 * created the paint. The path and rectangle are reused fields, so drawing allocates nothing.
 */
package com.norrotia.base.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.norrotia.base.utils.ScreenUtils;
import android.graphics.Paint;

/**
 * ImageView whose picture is clipped to rounded corners (6dp).
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = ScreenUtils.dp2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view may change size between frames, so the path is reset first; without the reset,
        // each frame would add another rounded rectangle to the same path.
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }

    private Paint borderPaint;

    /**
     * Draws a 1dp border in this colour around the rounded picture.
     */
    public void setBorderColor(int color) {
        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 1));
        }
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (borderPaint != null) {
            // A stroke is centred on its outline, so insetting the rectangle by half the stroke
            // width keeps the whole line inside the view rather than cutting half of it off at the
            // edges.
            float half = borderPaint.getStrokeWidth() / 2;
            bounds.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        }
    }
}
