/*
 * Draws a filled square from the press point, sized by the horizontal drag distance. touchDown and
 * touchMove only store the points. drawShape computes the square's side from them and fills it.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.whiteboard.IWhiteBoardView;

/**
 * 实心正方形
 */
public class SquareSincere extends BaseDoubleDataShape {
    private Rect mInvalidRect = new Rect();
    private float mX, mY;

    public SquareSincere(IWhiteBoardView view, int iType) {
        super(view, iType);
        // FILL makes drawRect paint a solid square; the cap and join only affect stroked drawing.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeJoin(Paint.Join.MITER);
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean bClearData) {
        // Example: start (20,50) and current (5,10) give side 15. Since mY < mStartY, the edge
        // becomes 35, and the square spans x 5 to 20 and y 35 to 50.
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
