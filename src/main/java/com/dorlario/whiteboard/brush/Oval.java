/*
 * Draws an ellipse inscribed in the box between the press point and the current point. touchDown
 * stores the start point. touchMove rebuilds the box and asks the view to repaint only that area.
 * drawShape draws the oval and optionally empties the box afterwards.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.whiteboard.IWhiteBoardView;

/**
 * 空心椭圆类
 */
public class Oval extends BaseDoubleDataShape {
    private Rect mInvalidRect = new Rect();
    private RectF mDrawRect = new RectF();

    public Oval(IWhiteBoardView view, int iType) {
        super(view, iType);
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
        mDrawRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean bClearData) {
        // When the canvas is null nothing is drawn, and the box is not cleared either.
        if (canvas != null && mDrawRect != null && mPaint != null) {
            canvas.drawOval(mDrawRect, mPaint);
            if (bClearData) {
                mInvalidRect.setEmpty();
                mDrawRect.setEmpty();
            }
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // Each point is padded by 1 px and the two small boxes are unioned, which sorts the edges
        // for any drag direction. For example, start (10,20) and move (5,50) give (4,19,11,51).
        mInvalidRect.set((int) (mStartX - 1), (int) (mStartY - 1),
                (int) (mStartX + 1), (int) (mStartY + 1));
        mInvalidRect.union((int) (x - 1), (int) (y - 1), (int) (x + 1), (int) (y + 1));
        mDrawRect.set(mInvalidRect);
        mView.refresh(mInvalidRect);
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory liveEvent) {
        // Returns null instead of building a shape from the event.
        return null;
    }
}
