/*
 * Custom view that draws a stroked arc near its bottom edge in a fixed colour resource and can
 * animate the arc growing to a 120-degree sweep. animateArc runs a ValueAnimator whose updates
 * call setAngle. setAngle stores the sweep and invalidates the view, so onDraw repaints with the
 * new sweep.
 */
package com.norrotia.course.customview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.norrotia.course.R;

/**
 * 自定义ViewPager的指示器（圆圈）
 */
public class ZmPagerIndicator extends View {

    private final Context context;
    private final float strokeWidth;
    private final Paint paint;
    /**
     * Sweep in degrees passed to drawArc. Negative values sweep counter-clockwise from the
     * 150-degree start, so the initial -120 shows the full arc before any animation runs.
     */
    private int angle = -120;
    private ValueAnimator animator = null;
    private final Interpolator interpolator;

    public ZmPagerIndicator(Context context){
        this(context,null);
    }

    public ZmPagerIndicator(Context context, @Nullable AttributeSet attrs){
        this(context,attrs,0);
    }

    public ZmPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);

        strokeWidth = 5;
        interpolator = new LinearInterpolator();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void setAngle(int angle) {
        this.angle = angle;
        invalidate();
    }

    public void animateArc() {
        // A running animation is cancelled first so that two animators never write the angle at
        // once; the new one always restarts from zero.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(0, 120);
        animator.setDuration(150);
        animator.setInterpolator(interpolator);
        // Each frame truncates and negates the animated value; for example, 60.7 becomes a sweep
        // of -60.
        animator.addUpdateListener(animation -> setAngle((int)(float)animation.getAnimatedValue() * -1));

        animator.start();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(context.getResources().getColor(R.color.color_FF5154));
        // The oval runs from -height down to strokeWidth*2 above the bottom, so only its lower
        // part is visible. With height 40 its centre is at y -5 and its lowest point at y 30.
        canvas.drawArc(new RectF(1, -getHeight(), getWidth(), getHeight() - strokeWidth * 2), 150, angle, false, paint);
    }
}
