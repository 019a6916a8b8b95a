/*
 * Draws a vertical dashed line down the view's left edge (x = 0), in a color read from the XML
 * attribute v_lineColor, which defaults to opaque black. The constructor reads the color once.
 * onMeasure stores the measured size in mWidth and mHeight. onDraw strokes a path from the top to
 * mHeight, so it depends on a measure pass having run first. An unconstrained dimension measures
 * to its padding alone, so the view needs an exact height for the line to have length.
 */
package com.norrotia.base.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.norrotia.ubase.R;

/**
 * 自定义view 实现绘制虚线
 */

public class VerticalDashLine extends View {
    /**
     * Kept so that onDraw can pass it to dip2px for the stroke width and dash lengths.
     */
    public Context context;
    //绘制虚线颜色
    private int lineColor;

    /**
     * Set only in onMeasure; mHeight is the length of the line drawn in onDraw.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Used when inflating from XML; passes defStyleAttr 0, so only attributes given directly or
     * through a style apply.
     */
    public VerticalDashLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDashLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //初始化自定义属性(颜色)
        //关键！获得你所定义的自定义样式属性。
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalDashLine, defStyleAttr, 0);
        //从自定义属性中获取虚线颜色,默认黑色
        lineColor = mTypedArray.getColor(R.styleable.VerticalDashLine_v_lineColor, 0xFF000000);
        // Now don't forget these lines, or you will get problems!
        mTypedArray.recycle();
    }

    /**
     * Builds a new Paint on every draw: a 2dp stroke with 5dp dashes and 3dp gaps at phase 0. At
     * density 2.0 this gives a 4px stroke, 10px dashes and 6px gaps.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置画笔属性
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(dip2px(context, 2));
        //绘制虚线
        Path path = new Path();
        //画笔移动至起始位置
        path.moveTo(0, 0);
        //画笔绘制竖直线到(0, mHeight)
        path.lineTo(0, mHeight);

        // The interval array alternates on and off lengths and needs an even count; here it has
        // one dash and one gap.
        paint.setPathEffect(new DashPathEffect(new float[]{dip2px(context, 5), dip2px(context, 3)},0));
        //将path路径绘制到画布上
        canvas.drawPath(path, paint);
    }

    /**
     * An EXACTLY spec (a fixed size, or match_parent under an exact parent) is used as given.
     * AT_MOST and UNSPECIFIED fall back to padding only. For example, a wrap_content height with
     * 4px top and bottom padding measures 8px, so the line is 8px long.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            mWidth = widthSpecSize;
        } else {
            mWidth = getPaddingLeft() + 0 + getPaddingRight();
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            mHeight = heightSpecSize;
        } else {
            mHeight = getPaddingTop() + 0 + getPaddingBottom();
        }
        // Required before onMeasure returns, otherwise View throws an IllegalStateException.
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 根据手机分辨率从dip转成px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 5dp at density 1.5 gives 7.5 + 0.5 = 8, and 3dp gives 4.5 + 0.5 = 5.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
