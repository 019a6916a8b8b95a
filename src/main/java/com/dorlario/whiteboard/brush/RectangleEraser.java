/*
 * Holds a filled rectangle that marks an erase area between a start point and the latest point.
 * touchDown records the start point. touchMove only recomputes the box and does not ask the view
 * to repaint. drawShape fills the box and optionally empties it for the next use. create builds a
 * type 2 instance from a socket event, seeds its start point and registers it under the event's
 * client id without drawing it.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.WhiteBoardToolFactory;

/**
 * 矩形橡皮擦。（绘制实心方框）
 */
public class RectangleEraser extends AbsShape {
    private Rect mInvalidRect;
    private float mStartX;
    private float mStartY;

    public RectangleEraser(IWhiteBoardView view, int iType) {
        super(view, iType);
        mPaint.setStyle(Paint.Style.FILL);
        mInvalidRect = new Rect();
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    /**
     * This is an inner, non-static class, so each instance is bound to one eraser and empties that
     * eraser's box.
     */
    public class CommandProcessor {
        public void doInBackground() {
            clearShape();
        }
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory liveEvent) {
        IShape shape = new RectangleEraser(whiteBoardView, 2);
        shape.touchDown(liveEvent.startX, liveEvent.startY);
        WhiteBoardToolFactory.INSTANCE.putShape(liveEvent.clientId, shape);
        return shape;
    }

    @Override
    public void drawShape(Canvas canvas, boolean bClearData) {
        if (mInvalidRect != null) {
            if (mPaint != null && canvas != null) {
                canvas.drawRect(mInvalidRect, mPaint);
            }
            if (bClearData) { // 清空区域，为下一次作准备。
                mInvalidRect.setEmpty();
            }
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // Padding both points by 1 px and unioning them sorts the edges for any drag direction.
        mInvalidRect.set(
                (int) (mStartX - 1),
                (int) (mStartY - 1),
                (int) (mStartX + 1),
                (int) (mStartY + 1));
        mInvalidRect.union((int) (x - 1),
                (int) (y - 1),
                (int) (x + 1),
                (int) (y + 1));
    }
}
