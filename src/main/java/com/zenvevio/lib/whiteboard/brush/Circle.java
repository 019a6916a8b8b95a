/*
 * Draws an outlined circle fitted into the box dragged from the touchDown point. touchDown stores
 * the inherited mStartX/mStartY anchor, touchMove derives the centre and radius from it, and
 * drawShape paints the circle with mAbsPaint. A radius of 0 marks that there is nothing to draw;
 * clearShape and a temp-bitmap draw both set it back to 0. create returns null for this shape.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.whiteboard.base.BaseDoubleDataShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;

public class Circle extends BaseDoubleDataShape{

    /**
     * The centre is set by touchMove and is only meaningful while radius is non-zero.
     */
    private float cx;
    private float cy;
    private float radius;

    public Circle(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
    }

    @Override
    public void clearShape() {
        radius = 0;
    }

    @Override
    public void drawShape(Canvas canvas, boolean isUseTmpBitmap) {
        // A zero radius means there was no drag yet, or the shape was cleared, so nothing is
        // drawn. The check also skips drawing when the paint is null.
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
        // This only stores the anchor. No circle exists until the first touchMove.
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        float differenceX = Math.abs(mStartX - x);
        float differenceY = Math.abs(mStartY - y);
        // The diameter is the shorter side of the dragged box. For example, a start at (100,100)
        // and a finger at (160,80) give sides 60 and 20, so the radius is 10, cx is 110 and cy is
        // 90, and the circle spans x 100..120 and y 80..100.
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
