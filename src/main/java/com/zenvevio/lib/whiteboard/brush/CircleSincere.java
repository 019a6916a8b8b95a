/*
 * Draws a filled disc fitted into the box dragged from the touchDown point. touchDown stores the
 * inherited anchor mStartX/mStartY, touchMove computes the centre and radius, and drawShape paints
 * the disc with mAbsPaint. A radius of 0 means there is nothing to draw; clearShape and a
 * temp-bitmap draw reset it to 0. create returns null.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.whiteboard.base.BaseDoubleDataShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;

public class CircleSincere extends BaseDoubleDataShape {

    private float cx;
    private float cy;
    private float radius;

    public CircleSincere(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
        // With FILL, drawCircle paints a solid disc, so the stroke width set by setPaintWinth does
        // not change the disc's size.
        mAbsPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void clearShape() {
        radius = 0;
    }

    @Override
    public void drawShape(Canvas canvas, boolean isUseTmpBitmap) {
        // A zero radius means there was no drag yet, or the shape was cleared, so nothing is
        // drawn.
        if ((radius != 0) && (mAbsPaint != null)) {
            canvas.drawCircle(cx,cy,radius,mAbsPaint);
        }
        if(isUseTmpBitmap) radius = 0;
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
    }

    @Override
    public void touchMove(float x, float y) {
        // For example, a start at (0,0) and a finger at (-40,30) give sides 40 and 30, so the
        // radius is 15. Leftward x gives cx -15 and downward y gives cy 15, so the disc spans x
        // -30..0 and y 0..30.
        radius = Math.min(Math.abs(x - mStartX), Math.abs(y - mStartY)) / 2;

        // The x direction picks the side of cx and the y direction that of cy, so the circle
        // stays inside the dragged box.
        if ((x - mStartX) >= 0 ) {
            cx = mStartX + radius;
        }else {
            cx = mStartX - radius;
        }
        // When y equals mStartY the radius is 0, so either branch gives the same cy.
        cy = y > mStartY ? mStartY + radius : mStartY - radius;
    }

    @Override
    public IShape create(IDrawBoardView drawBoardView, BaseSocketBoardFactory factory) {
        return null;
    }
}
