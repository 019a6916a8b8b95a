/*
 * Builds an eraser trail of filled circles. Every touch point adds a circle of radius radio to a
 * SerializablePath, and drawShape fills them with basePaint, so the erased area is the union of
 * the dots. Unlike Brush, touchDown does not reset the path, so dots pile up until clearShape runs
 * or a temp-bitmap draw empties the path. setPaintWinth and setRadio both set the radius of later
 * dots.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.zenvevio.lib.whiteboard.base.AbsShapeImp;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;

public class CircleErasePaint extends AbsShapeImp {

    private float mStartX = 0;
    private float mStartY = 0;
    /**
     * This is the radius of each dot, 5 until changed. A change affects only dots added after it.
     */
    private float radio = 5;
    protected SerializablePath mPath;
    private Rect mInvalidRect = new Rect();

    public CircleErasePaint(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
        mPath = new SerializablePath();
        // FILL makes each added circle a solid disc rather than a ring.
        basePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public void drawShape(Canvas canvas, boolean isUseTmpBitmap) {
        canvas.drawPath(mPath, basePaint);
        if(isUseTmpBitmap) mPath.reset();
    }


    public void pathReset() {
        // This resets basePaint to its default settings, which also drops the FILL style set in
        // the constructor. mPath is not touched.
        basePaint.reset();
    }

    @Override
    public void setPaintColor(int color) {
        if (basePaint != null) {
            basePaint.setColor(color);
        }
    }

    @Override
    public void setPaintWinth(float width) {
        radio = width;
    }
    public void setRadio(int width){
        radio = width;
    }

    @Override
    public void touchDown(float x, float y) {
        // For example, with radio 5, a touch down at (50,50) adds a disc spanning 45..55 on both
        // axes.
        mPath.addCircle(x,y,radio, Path.Direction.CCW);
        mPath.moveTo(x,y);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.addCircle(x,y,radio, Path.Direction.CW);
        mPath.lineTo(x, y);
    }
}
