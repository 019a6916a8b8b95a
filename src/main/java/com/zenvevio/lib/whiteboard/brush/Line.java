/*
 * Records a straight-segment stroke. touchDown resets the path and starts at a point, and each
 * touchMove appends a segment and invalidates the area around the start point and the latest
 * point. drawShape paints the path with the inherited basePaint.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenvevio.lib.whiteboard.base.AbsShapeImp;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;

public class Line extends AbsShapeImp {
    private float mStartX;
    private float mStartY;

    protected SerializablePath mPath = new SerializablePath();   //用于暂存画板真实数据
    private Rect mInvalidRect = new Rect();
    public Line(final IDrawBoardView boardView, final int drawType) {
        super(boardView, drawType);
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public void drawShape(final Canvas mainCanvas, final boolean needClear) {
        if (mainCanvas != null && basePaint != null) {
            mainCanvas.drawPath(mPath, basePaint);
        }
        if (needClear) {
            mPath.reset();
        }
    }

    @Override
    public void setPaintColor(final int paintColor) {
        if (basePaint != null) {
            basePaint.setColor(paintColor);
        }
    }

    @Override
    public void setPaintWinth(final float paintWidth) {
        if (basePaint != null) {
            basePaint.setStrokeWidth(paintWidth);
        }
    }

    @Override
    public void touchDown(final float x, final float y) {
        mStartX = x;
        mStartY = y;
        // Resetting here keeps only one stroke in the path at a time.
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
    }

    @Override
    public void touchMove(final float x1, final float y1) {
        // If the path was emptied between moves by clearShape or drawShape with needClear, the
        // next move starts again from the saved start point.
        if (mPath.isEmpty()) {
            mPath.moveTo(mStartX, mStartY);
        }
        mPath.lineTo(x1, y1);

        // The cast binds before the multiplication, so the width is truncated first. For example,
        // width 3.7 gives 3 × 2 = 6, and the rectangle extends 6 pixels around the start point and
        // around the latest point.
        final int offset = (int) basePaint.getStrokeWidth() * 2;
        mInvalidRect.set((int) mStartX - offset, (int) mStartY - offset, (int) mStartX + offset, (int) mStartY + offset);
        // The union widens the rectangle to the bounding box of both squares, so one invalidate
        // covers the span from the start point to the latest point.
        mInvalidRect.union((int) x1 - offset, (int) y1 - offset, (int) x1 + offset, (int) y1 + offset);
        invalidate(mInvalidRect);
    }

}
