/*
 * Fills the rectangle spanned by a start point and the current point to show an area-erase
 * selection. touchMove rebuilds the padded, sorted box and asks the view to repaint it. drawShape
 * fills the box and optionally empties it. create replays an EraserRectangle event as a new type 1
 * instance with a fixed colour and width. It seeds only the start point and registers the shape by
 * client id without drawing it.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.bean.EraserRectangle;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.WhiteBoardToolFactory;

/**
 * 按区域擦除时绘制的实心矩形。
 */
public class RectanglesSincere extends BaseDoubleDataShape {
    private Rect mInvalidRect = new Rect();

    public RectanglesSincere(IWhiteBoardView view, int iType) {
        super(view, iType);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeJoin(Paint.Join.MITER);
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory liveEvent) {
        IShape shape = new RectanglesSincere(whiteBoardView, 1);
        // The cast throws ClassCastException for any other event type.
        EraserRectangle eraserRectangle = (EraserRectangle) liveEvent;
        shape.setPaintColor("#33EF4C4F");
        shape.setPaintWinth(-1f);
        shape.touchDown(eraserRectangle.startX, eraserRectangle.startY);
        WhiteBoardToolFactory.INSTANCE.putShape(eraserRectangle.clientId, shape);
        return shape;
    }

    @Override
    public void drawShape(Canvas canvas, boolean bClearData) {
        // There is no null check here, so the canvas must be non-null.
        canvas.drawRect(mInvalidRect, mPaint);
        if (bClearData) {
            mInvalidRect.setEmpty();
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // Example: start (10,10) and move (40,5) give (9,9,11,11) unioned with (39,4,41,6), which
        // is (9,4,41,11).
        mInvalidRect.set((int) (mStartX - 1), (int) (mStartY - 1),
                (int) (mStartX + 1), (int) (mStartY + 1));
        mInvalidRect.union((int) (x - 1), (int) (y - 1), (int) (x + 1), (int) (y + 1));
        mView.refresh(mInvalidRect);
    }

}
