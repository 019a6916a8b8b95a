/*
 * Erases a rectangular area by filling it with basePaint. The box comes from the touch-down point
 * and the latest drag point, each padded by the paint's stroke width. touchMove rebuilds the box
 * and invalidates it, and drawShape fills it, emptying it afterwards when asked.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenvevio.lib.whiteboard.base.AbsShapeImp;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;

public class RectangleEraser extends AbsShapeImp {
    /**
     * Created with the field, so the box exists before any touch.
     */
    private   Rect mInvalidRect = new Rect();
    private  float mX, mY;
    private  float mStartX, mStartY;

    public RectangleEraser(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
        // FILL makes drawRect cover the whole box rather than only its outline.
        basePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 清理对象中的数据
     */
    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    /**
     * @param canvas 绘制布
     * @param clear  是否释放数据
     */
    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if (mInvalidRect != null) {
            if (basePaint != null && canvas != null)
                canvas.drawRect(mInvalidRect, basePaint);
            if (clear)
                mInvalidRect.setEmpty();
        }
    }

    @Override
    public void setPaintColor(int color) {
        if (basePaint != null)
            basePaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float w) {
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }


    @Override
    public void touchMove(float x, float y) {
        mX = x;
        mY = y;
        // For example, with a stroke width of 5, start (100, 100) and current (120, 90), the two
        // boxes are (95, 95, 105, 105) and (115, 85, 125, 95). Their union is (95, 85, 125, 105).
        int strLen = (int) basePaint.getStrokeWidth();
        mInvalidRect.set((int) (mStartX - strLen),
                (int) (mStartY - strLen), (int) (mStartX + strLen),
                (int) (mStartY + strLen));
        mInvalidRect.union((int) (mX - strLen), (int) (mY - strLen),
                (int) (mX + strLen), (int) (mY + strLen));
        invalidate(mInvalidRect);
    }

}
