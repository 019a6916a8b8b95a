/*
 * Draws a filled, anti-aliased rounded rectangle as the background of each text line whose
 * character range overlaps the span's start..end range. Size, corner radius and vertical offset
 * are fixed at construction. The rectangle is centred on the canvas width, not on the text.
 */
package com.norrotia.course.calendar.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.LineBackgroundSpan;

public class DayMarkSpan implements LineBackgroundSpan {

    int color;
    /**
     * Paint used for drawing; drawBackground ignores the paint passed in by the text layout and
     * draws with this one instead.
     */
    Paint paint;
    int start;
    int end;

    int width;
    int height;
    int radius ;
    int offsetY;
    public DayMarkSpan(int color, int start, int end, int width, int height,int radius,int offsetY) {
        this.color = color;
        this.start = start;
        this.end = end;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.offsetY = offsetY;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        // Together these checks keep only overlapping lines. The bounds are inclusive, so a span
        // ending exactly at the line's start offset is still drawn.
        if(this.end<start){
            return;
        }
        if(this.start>end){
            return;
        }
        if(this.start>start){
            String str = text.subSequence(start,this.start).toString();
            int offsetX = (int) paint.measureText(str);
        }
        // 圆角矩形水平居中，画在基线下方 offsetY + 3 处
        RectF rectF = new RectF(canvas.getWidth()/2-width/2,baseline+offsetY+3,canvas.getWidth()/2-width/2+width,baseline+offsetY+3+height);
        // Example: canvas width 300 and width 40 give left 130 and right 170; integer division
        // drops the half pixel of odd sizes.
        canvas.drawRoundRect(rectF,radius,radius,this.paint);

    }

    public DayMarkSpan(int color, int start, int end) {
        this.color = color;
        this.start = start;
        this.end = end;
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

}
