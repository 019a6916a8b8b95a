/*
 * Draws a filled rectangle between the touch-down point and the latest touch point. touchDown
 * records the start, and touchMove rebuilds mInvalidRect from both points, padded by the stroke
 * width, and asks the board view to refresh that area. drawShape fills the same rect and can empty
 * it afterward. create builds a fresh instance from an EraserRectangle message.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenvevio.lib.signal.bean.whiteboard.drawtools.EraserRectangle;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.whiteboard.base.BaseDoubleDataShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;

/**
 * Rectangles sincere
 * <p>
 * 实心长方形
 *
 */
public class RectanglesSincere extends BaseDoubleDataShape {

    /**
     * Filled by touchMove, painted by drawShape and emptied by clearShape.
     */
    private Rect mInvalidRect = new Rect();

    public RectanglesSincere(IDrawBoardView boardView, int drawingType) {
        super(boardView, drawingType);
        // set paint to fill mode
        mAbsPaint.setStyle(Paint.Style.FILL);
        mAbsPaint.setStrokeCap(Paint.Cap.SQUARE);// 把线帽设置为"sharp"
        mAbsPaint.setStrokeJoin(Paint.Join.MITER);// 把拐角设置为sharp
    }

    @Override
    public void clearShape() {
        // when need to reset the shape
        if (mInvalidRect != null) {
            mInvalidRect.setEmpty();
        }
    }

    @Override
    public IShape create(IDrawBoardView mBoardView, BaseSocketBoardFactory bean) {
        RectanglesSincere rectanglesSincere = new RectanglesSincere(mBoardView, ShapeModelType.MODEL_NORMAL);
        // The bean must be an EraserRectangle or the cast throws ClassCastException. Only color
        // and start point are applied, so the new shape's rect stays empty until touchMove runs on
        // it.
        EraserRectangle bean1 = (EraserRectangle) bean;
        rectanglesSincere.setPaintColor("#33EF4C4F");
        rectanglesSincere.setPaintWinth(-1);
        rectanglesSincere.touchDown(bean1.startX, bean1.startY);
        return rectanglesSincere;
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if (mAbsPaint != null && canvas != null)
            canvas.drawRect(mInvalidRect, mAbsPaint);
        if (clear) {
            clearShape();
        }
    }

    @Override
    public void setPaintColor(int color) {
        if (mAbsPaint != null)
            mAbsPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float width) {

    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // The stroke width is truncated to int. Below 1 the padding is 0, both corner rects have
        // no area, union ignores an empty argument, and the rect keeps zero size.
        int paddingWidth = (int) mAbsPaint.getStrokeWidth();
        mInvalidRect.set((int) (mStartX - paddingWidth), (int) (mStartY - paddingWidth),
                (int) (mStartX + paddingWidth), (int) (mStartY + paddingWidth));
        // With padding 2, start (10,10) and touch (30,5), set gives (8,8,12,12) and union widens
        // it to (8,3,32,12).
        mInvalidRect.union((int) (x - paddingWidth), (int) (y - paddingWidth),
                (int) (x + paddingWidth), (int) (y + paddingWidth));
        mAbsBoardView.refresh(mInvalidRect);
    }
}
