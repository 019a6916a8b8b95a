/*
 * Draws a square outline from the press point, with a side equal to the horizontal drag distance.
 * touchDown and touchMove only store the start point and the latest point. drawShape derives the
 * square from them and draws it.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.whiteboard.IWhiteBoardView;

/**
 * 空心正方形
 */
public class Square extends BaseDoubleDataShape {
    private Rect mInvalidRect = new Rect();
    private float mX, mY;

    public Square(IWhiteBoardView view, int iType) {
        super(view, iType);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeJoin(Paint.Join.MITER);
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean bClearData) {
        // The height is forced to equal the width while keeping the drag's vertical direction. For
        // example, start (10,10) and current (40,25) give side 30 and bottom 40. A purely
        // horizontal drag takes the else branch and draws upward. mY is overwritten here and keeps
        // the squared value until the next touchMove.
        float px2 = Math.abs(mX - mStartX);
        if (mY > mStartY) {
            mY = mStartY + px2;
        } else {
            mY = mStartY - px2;
        }
        canvas.drawRect(mStartX, mStartY, mX, mY, mPaint);
        if (bClearData) {
            mInvalidRect.setEmpty();
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        // The current point starts at the press point, so a draw before any move gives a zero-size
        // square.
        mX = x;
        mY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        mX = x;
        mY = y;
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory liveEvent) {
        return null;
    }
}
