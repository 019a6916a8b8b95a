/*
 * Draws a light grey ring with a blue arc over it that grows clockwise from the top. update clamps
 * the angle and asks for a redraw, and onDraw paints the track first and the arc second.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top; update() takes the swept angle in degrees (0..360).
 */
public class CircleProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float degrees;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 3 dp stroke is converted to pixels with the screen density.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{track, progress}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        track.setColor(Color.parseColor("#FFE8E8E8"));
        progress.setColor(Color.parseColor("#FF339AFF"));
    }

    public void update(float degrees) {
        // Out-of-range angles are clamped, so 400 becomes 360 and -10 becomes 0.
        this.degrees = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring inside the view's bounds. The oval follows
        // width and height, so a non-square view draws an ellipse.
        float inset = track.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, track);
        // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, degrees, false, progress);
    }
}
