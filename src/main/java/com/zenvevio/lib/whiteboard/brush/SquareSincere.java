/*
 * Filled variant of the horizontal-drag square. The constructor switches the paint to FILL,
 * touchDown fixes the top-left corner and touchMove records the latest point. drawShape fills the
 * square derived from them.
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
 * <p>
 * 实心正方形
 *
 */
public class SquareSincere extends BaseDoubleDataShape {

    private float mX;
    private float mY;
    private Rect mInvalidRect = new Rect();

    public SquareSincere(IDrawBoardView boardView, int drawingType) {
        super(boardView, drawingType);
        mAbsPaint.setStyle(Paint.Style.FILL);
        mAbsPaint.setStrokeCap(Paint.Cap.SQUARE);// 把线帽设置为"sharp"
        mAbsPaint.setStrokeJoin(Paint.Join.MITER);// 把拐角设置为sharp
    }

    @Override
    public void clearShape() {
        // Clearing touches only mInvalidRect, which this class never fills, so the corner and the
        // current point survive a clear.
        if (mInvalidRect != null) {
            mInvalidRect.setEmpty();
        }
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        // The side length is mX minus mStartX, reused for the height. Dragging from x 30 to x 80
        // gives a 50 by 50 square whatever the vertical position.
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
        // Returns null, so no shape of this type comes out of create.
        return null;
    }
}
