/*
 * Builds a closed polygon from one touchDown and the touchMove points after it, which makes a
 * triangle when given three points. touchDown starts a contour in mPath and clears isMoving, and
 * each touchMove adds a line and sets the flag. drawShape closes and paints the path only once
 * isMoving is set. create rebuilds a triangle from a TriangleOptionBean by replaying its three
 * vertices through those calls.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenvevio.lib.signal.bean.board.TriangleOptionBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.signal.factory.DrawBoardEditUtil;
import com.zenvevio.lib.whiteboard.base.AbsShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;

/**
 * Triangle
 *
 * 三角形
 *
 */
public class Triangle extends AbsShape {
    protected Path mPath;
    private float mStartX;
    private float mStartY;
    /**
     * Tells drawShape whether any edge exists since the last touchDown. It is volatile, so a write
     * on one thread is seen by a draw on another.
     */
    private volatile boolean isMoving = false;


    public Triangle(IDrawBoardView boardView, int drawingType) {
        super(boardView, drawingType);

        mPath = new Path();
    }

    @Override
    public void clearShape() {
        if (mPath != null)
            mPath.reset();

    }

    @Override
    public IShape create(IDrawBoardView mBoardView, BaseSocketBoardFactory bean) {
        TriangleOptionBean data = (TriangleOptionBean) bean;
        Triangle triangle = new Triangle(mBoardView, ShapeModelType.MODEL_NORMAL);
        if (data != null) {
            // dealEdit receives the three vertices as x,y pairs, and its result is read back in
            // the same order: [0,1] is the first vertex, [2,3] the second and [4,5] the third.
            float[] dealEdit = DrawBoardEditUtil.dealEdit(data.widthScale, data.heightScale, bean.changeBean, new float[]{data.x0, data.y0, (float) data.getX2(), (float) data.getY2(), (float) data.getX3(), (float) data.getY3()});
            // A getSincere value of 1 gives a filled triangle, and any other value an outline.
            triangle.setPaintStyle(data.getSincere());
            triangle.setPaintColor(data.getColor());
            triangle.setPaintWinth((float) (data.getWidth() * data.penScale));
            triangle.touchDown(dealEdit[0], dealEdit[1]);
            triangle.touchMove(dealEdit[2], dealEdit[3]);
            triangle.touchMove(dealEdit[4], dealEdit[5]);
        }
        if (mBoardView.getCanvas() != null) {
            // The draw uses clear true, so the path is reset and the returned Triangle carries an
            // empty path. With null data nothing is drawn, because isMoving is still false.
            triangle.drawShape(mBoardView.getCanvas(), true);
        }
        return triangle;
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if (isMoving) {
            if (mPath != null)
                mPath.close(); // 使这些点构成封闭的多边形
            if (canvas != null && mAbsPaint != null) {
                canvas.drawPath(mPath, mAbsPaint);
            }
        }

        // The reset happens even when nothing was drawn.
        if (clear && mPath != null) {
            mPath.reset();
        }
    }

    @Override
    public void setPaintColor(int color) {
        if (mAbsPaint != null)
            mAbsPaint.setColor(color);
    }

    public void setPaintStyle(int style) {
        if (mAbsPaint != null) {
            if (style == 1)
                mAbsPaint.setStyle(Paint.Style.FILL);//实心
            else
                mAbsPaint.setStyle(Paint.Style.STROKE);//空心
        }
    }

    @Override
    public void setPaintWinth(float width) {
        if (mAbsPaint != null)
            mAbsPaint.setStrokeWidth(width);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        isMoving = false;
        // moveTo does not reset the path, so without a clear between strokes each new touchDown
        // adds another contour to the same path.
        if (mPath != null)
            mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        isMoving = true;
        if (mPath != null) {
            mPath.lineTo(x, y);
        }
    }
}
