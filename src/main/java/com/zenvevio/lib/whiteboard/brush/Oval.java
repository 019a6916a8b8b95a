/*
 * Draws an outlined ellipse inside the box spanned by the touch-down point and the current drag
 * point. touchMove rebuilds that box on each move and asks the board view to refresh only that
 * region. drawShape draws the ellipse into it, and clears it when asked.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.whiteboard.base.BaseDoubleDataShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;

public class Oval extends BaseDoubleDataShape {
    private Rect mInvalidRect;
    private RectF mDrawRect;

    public Oval(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
        mInvalidRect=new Rect();
        mDrawRect=new RectF();
    }

    @Override
    public void clearShape() {
        if (mInvalidRect != null)
            mInvalidRect.setEmpty();
        if (mDrawRect != null)
            mDrawRect.setEmpty();
    }


    @Override
    public void drawShape(Canvas canvas, boolean clearData) {
        if (canvas != null && mAbsPaint != null) {
            canvas.drawOval(mDrawRect, mAbsPaint);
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
        final int borderSize = 1;
        // Each end point is padded by 1 px and cast to int, which truncates. For example, start
        // (10.7, 20) gives (9, 19, 11, 21), and current (50, 5) gives (49, 4, 51, 6). Their union
        // is (9, 4, 51, 21).
        mInvalidRect.set((int) (mStartX - borderSize),
                (int) (mStartY - borderSize), (int) (mStartX + borderSize),
                (int) (mStartY + borderSize));
        mInvalidRect.union((int) (x - borderSize), (int) (y - borderSize),
                (int) (x + borderSize), (int) (y + borderSize));
        // The ellipse is drawn in the padded box itself, so it reaches 1 px beyond both end
        // points.
        mDrawRect.set(mInvalidRect);
        mAbsBoardView.refresh(mInvalidRect);
    }
    @Override
    public IShape create(IDrawBoardView boardView, BaseSocketBoardFactory factory) {
        // No shape is built here; null is returned to any caller.
        return null;
    }
}
