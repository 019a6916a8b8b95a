/*
 * Draws a square anchored at the touch-down point whose side is set only by the horizontal drag.
 * touchDown stores the corner and touchMove stores the latest point. drawShape computes the square
 * from those two values on every call.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.whiteboard.base.BaseDoubleDataShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;

/**
 * Square
 *
 * 正方形
 * 不会有实心正方形
 *
 */
public class Square extends BaseDoubleDataShape {

    private float mX;
    private float mY;
    private Rect mInvalidRect = new Rect();

    public Square(IDrawBoardView boardView, int drawingType) {
        super(boardView, drawingType);
        mAbsPaint.setStrokeCap(Paint.Cap.SQUARE);// 把线帽设置为"sharp"
        mAbsPaint.setStrokeJoin(Paint.Join.MITER);// 把拐角设置为sharp
    }

    @Override
    public void clearShape() {
        // Only mInvalidRect is emptied. The stored points stay, so drawing again repeats the same
        // square.
        if (mInvalidRect != null) {
            mInvalidRect.setEmpty();
        }
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        // The bottom edge is mStartY plus the horizontal span, so the vertical drag does not
        // count. Start (10,20) and touch (50,90) give the rect (10,20,50,60), a 40 by 40 square.
        if (canvas != null && mAbsPaint != null) {
            //没有实现抗锯齿
            canvas.drawRect(mStartX, mStartY, mX, mStartY + mX - mStartX,
                    mAbsPaint);
        }
        if (clear) clearShape();
    }

    @Override
    public void setPaintColor(int color) {
        if (mAbsPaint != null)
            mAbsPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float width) {
        if (mAbsPaint != null)
            mAbsPaint.setStrokeWidth(width);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        mX = x;
        mY = y;
    }

    @Override
    public IShape create(IDrawBoardView mBoardView, BaseSocketBoardFactory mBoardFig) {
        return null;
    }
}
