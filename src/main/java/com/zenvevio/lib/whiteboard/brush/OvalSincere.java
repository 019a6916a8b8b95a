/*
 * Draws a filled ellipse inside the box spanned by the touch-down point and the current drag
 * point. The constructor switches the inherited paint to FILL. Apart from that, touchMove,
 * drawShape and clearShape work in the same sequence as the outlined oval: build a padded integer
 * box, refresh that region, then draw and optionally clear.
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

public class OvalSincere extends BaseDoubleDataShape {
    private  Rect mInvalidRect ;
    private  RectF mDrawRect ;

    public OvalSincere(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
        // FILL makes the stroke width set through setPaintWinth have no visible effect on the
        // oval's outline.
        mAbsPaint.setStyle(Paint.Style.FILL);
        mInvalidRect = new Rect();
        mDrawRect = new RectF();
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
        // The start and current points are each padded by 1 px and truncated to int. The union of
        // the two small boxes is the oval's bounding box, whichever way the user drags.
        mInvalidRect.set((int) (mStartX - borderSize),
                (int) (mStartY - borderSize), (int) (mStartX + borderSize),
                (int) (mStartY + borderSize));
        mInvalidRect.union((int) (x - borderSize), (int) (y - borderSize),
                (int) (x + borderSize), (int) (y + borderSize));
        mDrawRect.set(mInvalidRect);
        // Only the box is refreshed, not the whole board.
        mAbsBoardView.refresh(mInvalidRect);
    }


    @Override
    public IShape create(IDrawBoardView boardView, BaseSocketBoardFactory factory) {
        // This class builds no shape from options; it always returns null.
        return null;
    }
}
