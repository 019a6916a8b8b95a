/*
 * Draws a circle from its centre and one point on its edge. touchDown stores the centre, touchMove
 * derives the radius, and drawShape paints only while that radius is non-zero. create maps the
 * bean's two points through dealEdit, replays them, draws at once and adds drawMark over them.
 */
package com.dorlario.whiteboard.edit;

import android.graphics.Canvas;
import android.graphics.Path;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolEditBean;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.brush.BaseEditShape;
import com.dorlario.whiteboard.brush.IShape;

public class CircleEdit extends BaseEditShape {

    /*画笔圆的半径*/
    private float radius;
    private float cx;
    private float cy;
    protected Path mPath = new Path();

    public CircleEdit(IWhiteBoardView view, int mColorId) {
        super(view, mColorId);
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory socketEventFactory) {
        IShape shape = new CircleEdit(whiteBoardView, 1);
        WhiteBoardToolEditBean bean = (WhiteBoardToolEditBean) socketEventFactory;
        float[] points = WhiteBoardEditUtil.dealEdit(bean.widthScale, bean.heightScale, socketEventFactory.changeBean, bean.points);
        shape.setPaintColor(bean.penColor);
        shape.setPaintWinth(bean.penWidth *bean.penScale);
        shape.touchDown(points[0], points[1]);
        shape.touchMove(points[2], points[3]);
        shape.drawShape(whiteBoardView.getCanves(), true);
        drawMark(whiteBoardView.getCanves(), bean, points);
        return shape;
    }

    @Override
    public void drawShape(Canvas canvas, boolean disposePoints) {
        if (radius != 0) {
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        if (disposePoints) {
            // With the radius zeroed, later draws paint nothing until touchMove sets it again.
            radius = 0;
        }
    }

    @Override
    public void touchDown(float x, float y) {
        cx = x;
        cy = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // The distance is truncated to whole pixels. Centre (0, 0) with point (3, 4) gives 5,
        // while (1, 1) gives 1. A point under 1 px away gives 0, which drawShape skips.
        radius = (int) Math.sqrt(Math.pow((x - cx), 2) + Math.pow((y - cy), 2));
    }

}
