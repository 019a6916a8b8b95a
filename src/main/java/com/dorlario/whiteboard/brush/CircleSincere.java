/*
 * Filled circle with the same drag geometry as the hollow one: each move fits a circle of half the
 * shorter drag side into the start point's corner. The constructor switches the paint to FILL
 * after the base setup, and drawShape skips painting while the radius is zero.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.bean.ModelType;

/**
 * <p> ClassName    : CircleSincere </p>
 * <p> PackageName  : com.dorlario.whiteboard.brush </p>
 * <p> Description  : 实心圆形</p>
 */
public class CircleSincere extends BaseDoubleDataShape {
    private float cx;   //原x
    private float cy;  //圆y
    private float radius;//半径

    public CircleSincere(IWhiteBoardView view, @ModelType int modelType) {
        super(view, modelType);
        // Must follow super, whose setup sets the STROKE style.
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawShape(Canvas canvas, boolean isClearPath) {
        if (this.radius != 0) {
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        if (isClearPath) {
            // Zeroing the radius hides the circle from later draws until the next move.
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
        // Example: start (40,40) and finger (10,20) give radius min(30,20)/2 = 10 and centre
        // (30,30), since both coordinates moved toward smaller values.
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
