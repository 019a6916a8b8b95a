/*
 * Draws a straight segment. touchDown stores the start, touchMove rebuilds the path from the start
 * to the given point, and drawShape strokes the path with mAbsPaint. When isonDraw is true,
 * drawShape clears the path after drawing. create builds a new line that takes its dash mode from
 * the instance it is called on, and sets the pen from the bean's color and scaled width. It then
 * runs the scaled points through touchDown and touchMove, draws on the view's canvas if there is
 * one, and calls drawMark.
 */
package com.zenvevio.lib.whiteboard.edit;

import android.graphics.Canvas;
import android.graphics.Path;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditableBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.signal.factory.DrawBoardEditUtil;
import com.zenvevio.lib.whiteboard.base.BaseEditShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;

public class LineEdit extends BaseEditShape {


    protected Path mPath = new Path();

    private float mStartX,mStartY;

    public LineEdit(IDrawBoardView drawBoardView, int model) {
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
        if (mPath != null) {
            // Resetting the path keeps only the latest segment, so repeated moves during a drag do
            // not leave earlier segments behind.
            mPath.reset();
            mPath.moveTo(mStartX, mStartY);
            mPath.lineTo(x, y);
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void drawShape(Canvas canvas, boolean isonDraw) {
        // With no canvas, path or paint, the method skips drawing but still honours isonDraw
        // below.
        if (canvas != null && mPath != null && mAbsPaint != null) {
            canvas.drawPath(mPath, mAbsPaint);
        }

        // After the reset, drawShape draws nothing until touchMove sets a new segment.
        if (isonDraw && mPath != null) {
            mPath.reset();
        }
    }


    @Override
    public IShape create(IDrawBoardView view, BaseSocketBoardFactory baseBoardFactory) {
        IShape lineEdit = null;
        // 新图形沿用当前的模式类型(MODEL_DASH)，否则用默认的MODEL_NORMAL
        if (mAbsModelType == ShapeModelType.MODEL_DASH) {
            lineEdit = new LineEdit(view, ShapeModelType.MODEL_DASH);
        } else {
            lineEdit = new LineEdit(view, ShapeModelType.MODEL_NORMAL);
        }

        DrawBoardEditableBean edit = (DrawBoardEditableBean) baseBoardFactory;

        lineEdit.setPaintColor(edit.penColor);
        lineEdit.setPaintWinth(edit.penWidth * edit.penScale);

        // dealEdit returns the bean's points scaled to the view. Entries 0 and 1 are the start,
        // and entries 2 and 3 are the end.
        float[] points = DrawBoardEditUtil.dealEdit(edit.widthScale, edit.heightScale, baseBoardFactory.changeBean, edit.points);

        // touchDown must run before touchMove, because touchMove starts the path at the stored
        // start.
        lineEdit.touchDown(points[0], points[1]);
        lineEdit.touchMove(points[2], points[3]);

        if (view.getCanvas() != null) {
            lineEdit.drawShape(view.getCanvas(), true);

            drawMark(view.getCanvas(), edit, points, baseBoardFactory.changeBean);
        }

        return lineEdit;
    }

}
