/*
 * Draws a triangle as a closed Path. touchDown starts it at one corner; touchMove then adds one
 * edge per call, while touchMoveApp instead rebuilds a right or isosceles triangle from the start
 * point and the current finger. drawShape closes the path and paints it only after a move. create
 * replays three corners from a TriangleOptionBean, draws them at once and registers the shape
 * under the bean's clientId.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil;
import com.dorlario.analyes.whiteboard.bean.TriangleOptionBean;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.WhiteBoardToolFactory;

public class Triangle extends AbsShape {
    /*当前点的存储*/
    protected Path mPath = new Path();
    private float mStartX;
    private float mStartY;
    private boolean isMove = false;

    public Triangle(IWhiteBoardView whiteBoardView, int mColorId) {
        super(whiteBoardView, mColorId);
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory socketEventFactory) {
        Triangle triangle = new Triangle(whiteBoardView, 1);
        TriangleOptionBean bean = (TriangleOptionBean) socketEventFactory;
        // The three corners pass through dealEdit as six coordinates in order. points[0..5] then
        // feed one touchDown and two touchMove calls.
        float points[] = WhiteBoardEditUtil.dealEdit(bean.widthScale, bean.heightScale, socketEventFactory.changeBean, new float[]{bean.x0, bean.y0, (float) bean.getX2(), (float) bean.getY2(), (float) bean.getX3(), (float) bean.getY3()});
        if (bean != null) {
            triangle.setPaintWinth((float) (bean.getWidth() * bean.penScale));
            triangle.setPaintColor(bean.getColor());
            triangle.touchDown(points[0], points[1]);
            triangle.setPaintStyle(bean.getSincere());
            triangle.touchMove(points[2], points[3]);
            triangle.touchMove(points[4], points[5]);
        }
        triangle.drawShape(whiteBoardView.getCanves(), true);
        WhiteBoardToolFactory.INSTANCE.putShape(bean.clientId, triangle);
        return triangle;
    }

    @Override
    public void drawShape(Canvas canvas, boolean disposePoints) {
        if (isMove) {
            // close adds the edge back to the first corner, so two touchMove calls give all three
            // sides.
            mPath.close();
            if (canvas!=null) {
                canvas.drawPath(mPath, mPaint);
            }
        }
        if (disposePoints) {
            mPath.reset();
        }
    }


    public void setPaintStyle(int style) {
        if (style == 1) {
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        isMove = false;
        // The path is not reset here, so calling touchDown again on a used path starts an extra
        // sub-path.
        mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        isMove = true;
        mPath.lineTo(x, y);
    }

    /***
     *
     * @param x 移动坐标点X
     * @param y 移动坐标点Y
     * @param isRight true 时画直角三角形，否则画等腰三角形
     */
    public void touchMoveApp(float x, float y, boolean isRight) {
        isMove = true;
        // Each call starts over, so only the latest finger position shapes the triangle. With
        // start (100, 50) and finger (130, 90), the third corner is (100, 90) for a right triangle
        // and (70, 90) for an isosceles one, which is the finger mirrored about mStartX.
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);
        if (isRight) {
            /*直角*/
            mPath.lineTo(mStartX, y);
        } else {
            if (x > mStartX) {
                mPath.lineTo(mStartX - (x - mStartX), y);
            } else {
                mPath.lineTo(mStartX + (mStartX - x), y);
            }

        }
    }
}
