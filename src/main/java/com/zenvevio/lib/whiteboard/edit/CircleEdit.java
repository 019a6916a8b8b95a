/*
 * Draws a circle from a center and an edge point. touchDown stores the center, and touchMove turns
 * the edge point into a whole-pixel radius. drawShape paints the circle twice, first with
 * penCopy() and then with mAbsPaint. create builds a fresh instance from a DrawBoardEditableBean,
 * scales its points with DrawBoardEditUtil.dealEdit, draws the circle at once on the view's canvas
 * and then calls drawMark with the same points.
 */
package com.zenvevio.lib.whiteboard.edit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditableBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.signal.factory.DrawBoardEditUtil;
import com.zenvevio.lib.whiteboard.base.BaseEditShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;

public class CircleEdit extends BaseEditShape {

    private float cx, cy, radius;
    protected Path mPath = new Path();

    public CircleEdit(IDrawBoardView drawBoardView, int model) {
        super(drawBoardView, model);
    }

    @Override
    public void clearShape() {
        if (mPath != null) {
            mPath.reset();
        }
    }


    @Override
    public void touchMove(float x, float y) {
        // The distance is truncated to an int. For example, center (0,0) and point (3,4) give 5,
        // and point (1,1) gives 1.41, which becomes 1. A point less than one pixel away gives 0,
        // which drawShape skips.
        radius = (int) Math.sqrt(Math.pow(x-cx,2)+Math.pow(y-cy,2));
    }

    @Override
    public void touchDown(float x, float y) {
        this.cx = x;
        this.cy = y;
    }

    @Override
    public void drawShape(Canvas canvas, boolean isonDraw) {
        // A zero radius means no edge point has been set since the last reset, so nothing is
        // drawn.
        if (radius != 0 && canvas != null) {
            Paint penCopy = penCopy();
            canvas.drawCircle(cx, cy, radius, penCopy);
            canvas.drawCircle(cx, cy, radius, mAbsPaint);
        }

        // Zeroing the radius makes any later drawShape call draw nothing until touchMove sets a
        // new radius.
        if (isonDraw) {
            radius = 0;
        }
    }

    @Override
    public IShape create(IDrawBoardView view, BaseSocketBoardFactory baseBoardFactory) {
        IShape circleEdit = null;

        circleEdit = new CircleEdit(view, ShapeModelType.MODEL_NORMAL);

        // The factory must be a DrawBoardEditableBean, or the cast throws ClassCastException.
        DrawBoardEditableBean edit = (DrawBoardEditableBean) baseBoardFactory;

        float[] points = DrawBoardEditUtil.dealEdit(edit.widthScale, edit.heightScale, baseBoardFactory.changeBean, edit.points);

        circleEdit.setPaintColor(edit.penColor);
        circleEdit.setPaintWinth(edit.penWidth * edit.penScale);
        // touchDown must run before touchMove, because the radius is measured from cx and cy.
        circleEdit.touchDown(points[0], points[1]);
        circleEdit.touchMove(points[2], points[3]);
        if (view.getCanvas() != null) {
            circleEdit.drawShape(view.getCanvas(), true);
            drawMark(view.getCanvas(), edit, points, baseBoardFactory.changeBean);

        }

        return circleEdit;
    }

}
