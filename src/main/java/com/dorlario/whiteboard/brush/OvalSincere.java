/*
 * Draws a filled ellipse inscribed in the box spanned by the press point and the current point.
 * The constructor switches the paint to FILL once. touchMove rebuilds the padded box and repaints
 * that area, and drawShape fills the oval, optionally emptying the box afterwards.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.whiteboard.IWhiteBoardView;

/**
 * 实心椭圆
 */
public class OvalSincere extends BaseDoubleDataShape {
    private Rect mInvalidRect;
    private RectF mDrawRect;

    public OvalSincere(IWhiteBoardView view, int iType) {
        super(view, iType);
        mPaint.setStyle(Paint.Style.FILL);
        mInvalidRect = new Rect();
        mDrawRect = new RectF();
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
        mDrawRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean bClearData) {
        // There is no null check here, so the canvas must be non-null.
        canvas.drawOval(mDrawRect, mPaint);
        if(bClearData) {
            mInvalidRect.setEmpty();
            mDrawRect.setEmpty();
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // Padding each point by 1 px keeps a drag that has not moved from the start point at a 2×2
        // box rather than an empty one.
        mInvalidRect.set((int) (mStartX - 1), (int) (mStartY - 1),
                (int) (mStartX + 1), (int) (mStartY + 1));
        mInvalidRect.union((int) (x - 1), (int) (y - 1), (int) (x + 1), (int) (y + 1));
        mDrawRect.set(mInvalidRect);
        mView.refresh(mInvalidRect);
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory liveEvent) {
        // No shape is built from the event; null is returned.
        return null;
    }

}
