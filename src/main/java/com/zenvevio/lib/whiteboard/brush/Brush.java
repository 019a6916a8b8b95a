/*
 * Draws a freehand stroke. touchDown starts a Path at the touch point, and each touchMove appends
 * a straight segment to the new point, so the stroke is a polyline through the touch samples.
 * drawShape paints the Path with mAbsPaint. When isUseTmpBitmap is true, it empties the Path after
 * drawing, and later moves re-anchor at the last stored point.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Path;

import com.zenvevio.lib.whiteboard.base.AbsShapeImp;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;

public class Brush extends AbsShapeImp {

    /**
     * This is the last touch point. touchMove uses it as the start of the next segment and updates
     * it on every move.
     */
    private float mStartX = 0;
    private float mStartY = 0;

    private Path mPath;

    public Brush(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
        mPath = new Path();
    }

    @Override
    public void clearShape() {
        if (mPath != null) {
            mPath.reset();
        }
    }

    @Override
    public void drawShape(Canvas canvas, boolean isUseTmpBitmap) {
        if ((canvas != null) && (mAbsPaint != null)) {
            canvas.drawPath(mPath, mAbsPaint);
        }
        // After a temp-bitmap draw the path is emptied, so the next draw paints only the segments
        // added since then.
        if (isUseTmpBitmap) mPath.reset();
    }

    @Override
    public void setPaintColor(int color) {
        if (mAbsPaint != null) {
            mAbsPaint.setColor(color);
        }
    }

    @Override
    public void setPaintWinth(float width) {
        if (mAbsPaint != null) {
            mAbsPaint.setStrokeWidth(width);
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        // Resetting here discards the previous stroke, so each touchDown begins a new one.
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
    }

    @Override
    public void touchMove(float x, float y) {
        // If the path was emptied mid-stroke (for example by drawShape with a temp bitmap), this
        // re-anchors at the last touch point.
        if (mPath.isEmpty()) {
            mPath.moveTo(mStartX, mStartY);
        }
        mPath.lineTo(x, y);
        // For example, a touch down at (10,10) and a move to (20,15) add the segment
        // (10,10)-(20,15) and store (20,15) as the next start.
        mStartX = x;
        mStartY = y;
    }

}
