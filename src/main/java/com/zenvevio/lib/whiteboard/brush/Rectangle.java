/*
 * Draws an outlined rectangle between the touch-down point and the current drag point. touchMove
 * recomputes a padded integer box and refreshes that region. drawShape draws that same box with a
 * square cap and a mitre join, so the corners stay sharp.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.whiteboard.base.BaseDoubleDataShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;

public class Rectangle extends BaseDoubleDataShape {
    private  Rect mInvalidRect ;

    public Rectangle(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
        this.mInvalidRect = new Rect();
        mAbsPaint.setStrokeCap(Paint.Cap.SQUARE);
        mAbsPaint.setStrokeJoin(Paint.Join.MITER);
    }

    @Override
    public void clearShape() {
        if (mInvalidRect != null)
            mInvalidRect.setEmpty();
    }


    @Override
    public void drawShape(Canvas canvas, boolean clearData) {
        if (canvas != null && mAbsPaint != null) {
            canvas.drawRect(mInvalidRect, mAbsPaint);
        }
        if (clearData) clearShape();
    }

    @Override
    public void setPaintColor(int color) {
        if (mAbsPaint != null)
            mAbsPaint.setColor(color);

    }

    @Override
    public void setPaintWinth(float w) {
        if (mAbsPaint != null)
            mAbsPaint.setStrokeWidth(w);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;

    }

    @Override
    public void touchMove(float x, float y) {
        // A move to the exact start point is ignored, so the previous box and the screen stay as
        // they were.
        if (x != mStartX || y != mStartY) {
            final int borderSize = 1;
            // Each corner point is padded by 1 px and truncated to int, so the drawn rectangle is
            // 1 px larger than the drag on every side. For example, start (10, 10) and current
            // (30, 40) give (9, 9, 31, 41).
            mInvalidRect.set((int) (mStartX - borderSize),
                    (int) (mStartY - borderSize), (int) (mStartX + borderSize),
                    (int) (mStartY + borderSize));
            mInvalidRect.union((int) (x - borderSize), (int) (y - borderSize),
                    (int) (x + borderSize), (int) (y + borderSize));
            mAbsBoardView.refresh(mInvalidRect);

        }
    }

    @Override
    public IShape create(IDrawBoardView boardView, BaseSocketBoardFactory factory) {
        // No shape is built here; null is returned.
        return null;
    }
}
