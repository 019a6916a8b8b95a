/*
 * Records an eraser stroke as a polyline. touchDown starts a subpath at the given point and each
 * touchMove adds a straight segment to it. drawShape paints the path with the inherited basePaint
 * and resets it when asked.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenvevio.lib.whiteboard.base.AbsShapeImp;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;

public class Eraser extends AbsShapeImp {
    private float mStartX;
    private float mStartY;

    protected Path mPath = new Path();   //用于暂存画板真实数据

    public Eraser(final IDrawBoardView boardView, final int drawType) {
        super(boardView, drawType);
    }

    @Override
    public void clearShape() {
        // mPath can only be null if a subclass replaces it; every method checks for that and then
        // does nothing.
        if (mPath != null) {
            mPath.reset();
        }
    }

    @Override
    public void drawShape(final Canvas mainCanvas, final boolean needClear) {
        if (mPath == null) {
            return;
        }
        if (mainCanvas != null && basePaint != null) {
            mainCanvas.drawPath(mPath, basePaint);
        }
        // With needClear true, the next draw starts from an empty path. With false, the same path
        // is drawn again next time.
        if (needClear) {
            mPath.reset();
        }
    }

    public float getStartX() {
        return mStartX;
    }

    public float getStartY() {
        return mStartY;
    }

    @Override
    public void setPaintColor(final int paintColor) {
        // The colour and width changes are ignored when basePaint is null.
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
        // Unlike Line, this does not reset the path. A second touchDown adds a new subpath, and
        // all subpaths are drawn until a reset.
        if (mPath == null) {
            return;
        }
        mStartX = x;
        mStartY = y;
        mPath.moveTo(mStartX, mStartY);
    }

    @Override
    public void touchMove(final float x1, final float y1) {
        if (mPath == null) {
            return;
        }
        mPath.lineTo(x1, y1);
    }


}
