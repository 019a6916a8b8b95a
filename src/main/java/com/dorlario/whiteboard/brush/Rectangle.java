/*
 * Draws a rectangle outline between the press point and the current point. touchMove turns both
 * points into a sorted integer box and asks the view to repaint it. drawShape draws that box and
 * optionally empties it.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.whiteboard.IWhiteBoardView;

/**
 * 空心矩形
 */
public class Rectangle extends BaseDoubleDataShape {
    private Rect mInvalidRect = new Rect();

    public Rectangle(IWhiteBoardView view, int iType) {
        super(view, iType);
        // The SQUARE cap and MITER join keep the outline's corners sharp.
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeJoin(Paint.Join.MITER);
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean bClearData) {
        canvas.drawRect(mInvalidRect, mPaint);
        if (bClearData) {
            mInvalidRect.setEmpty();
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // A move landing exactly on the start point is ignored, so the box keeps its previous
        // value.
        if (x == mStartX && y == mStartY) {
            return;
        }
        // Float coordinates are truncated to int while each point is padded by 1 px, and the union
        // sorts the edges.
        mInvalidRect.set((int) (mStartX - 1), (int) (mStartY - 1), (int) (mStartX + 1), (int) (mStartY + 1));
        mInvalidRect.union((int) (x - 1), (int) (y - 1), (int) (x + 1), (int) (y + 1));
        mView.refresh(mInvalidRect);
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory liveEvent) {
        return null;
    }
}
