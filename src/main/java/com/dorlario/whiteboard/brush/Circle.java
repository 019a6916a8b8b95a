/*
 * Hollow circle dragged out from a touch-down point: each move fits the largest circle that lies
 * inside the rectangle between the start point and the finger, placed in the start point's corner.
 * drawShape paints it only while the radius is non-zero and can zero it afterwards.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.bean.ModelType;

/**
 * <p> ClassName    : Circle </p>
 * <p> PackageName  : com.dorlario.whiteboard.brush </p>
 * <p> Description  : 圆形</p>
 */
public class Circle extends BaseDoubleDataShape {
    private float cx;//原x
    private float cy;//圆y
    private float radius;//半径


    public Circle(IWhiteBoardView view, @ModelType int modelType) {
        super(view, modelType);
    }

    @Override
    public void drawShape(Canvas canvas, boolean isClearPath) {
        if (this.radius != 0) {
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        if (isClearPath) {
            // A zero radius marks the shape as empty, which the draw check above relies on.
            radius = 0;
        }
    }

    @Override
    public void touchDown(float x, float y) {
        //设置触摸的起始点
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        //获取最短的直径
        radius = Math.min(Math.abs(mStartX - x), Math.abs(mStartY - y)) / 2;
        //获取圆的原点
        if (x > mStartX) {
            cx = mStartX + radius;
        } else {
            cx = mStartX - radius;
        }
        // Example: start (10,10) and finger (50,30) give radius min(40,20)/2 = 10 and centre
        // (20,20), touching both sides through the start corner.
        cy = y > mStartY ? mStartY + radius : mStartY - radius;
    }

    @Override
    public void clearShape() {
        radius = 0;
    }

    @Override
    public IShape create(IWhiteBoardView view, BaseSocketEventFactory factory) {
        return null;
    }
}
