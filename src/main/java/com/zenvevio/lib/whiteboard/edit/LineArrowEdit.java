/*
 * Draws a straight line with a filled triangular arrowhead past its end. touchDown stores the
 * start, and touchMove rebuilds both the line path and the arrow path. drawShape strokes the line,
 * fills the arrow, and clears both paths when isonDraw is true. create calls setArrowHeight before
 * touchDown and touchMove, because touchMove reads the arrow size. It also shares the scaled
 * points array, so the arrow tip replaces points[2] and points[3] before drawMark uses them.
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

public class LineArrowEdit extends BaseEditShape {


    public static final String TAG = "LineArrowEdit";

    /**
     * This is the arrow length before it is multiplied by penScale and widthScale.
     */
    static float defaultHeight = 15;

    private float mStartX, mStartY;
    private final Path mPathArrow;
    private final Path mPath;
    /**
     * The default of 5 stays in use only when setArrowHeight is never called. In that case
     * arrowHeight is 0 and the tip falls on the end point.
     */
    private float arrowHalfSideLength = 5;
    private float arrowHeight;
    /**
     * This array belongs to the caller. touchMove writes the tip into its entries 2 and 3.
     */
    private float[] points;

    public LineArrowEdit(IDrawBoardView drawBoardView, int model) {
        super(drawBoardView, model);
        // Butt caps end the stroke exactly at the end point instead of half a stroke width past
        // it.
        mAbsPaint.setStrokeCap(Paint.Cap.BUTT);
        mAbsPaint.setStrokeJoin(Paint.Join.MITER);
        mPath = new Path();
        mPathArrow = new Path();
    }

    @Override
    public void clearShape() {
        mPath.reset();
        mPathArrow.reset();
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.reset();
        mPathArrow.reset();
        final float dx = (x - mStartX);
        final float dy = (y - mStartY);
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);
        // A zero-length line has no direction. It gets no arrow and points is left unchanged.
        if (dx != 0 || dy != 0) {
            float atan2 = (float) Math.atan2(dy, dx);
            //坐标切换到指向点，往垂直于该线段的左侧移 xArrowHeight高度，往角度转向线段另一侧移动xArrowHeight高度
            float xAfterLeftMoveArrowH = (float) (x + (arrowHalfSideLength) * Math.sin(atan2));
            float yAfterLeftMoveArrowH = (float) (y - (arrowHalfSideLength) * Math.cos(atan2));
            mPathArrow.moveTo(xAfterLeftMoveArrowH, yAfterLeftMoveArrowH);

            //坐标切换到指向点，往垂直于该线段的右侧移 xArrowHeight高度，往角度转向线段另一侧移动xArrowHeight高度 (绘制点顺序左为右，右为左)
            float xAfterRightMoveArrowH = (float) (x - arrowHalfSideLength * Math.sin(atan2));
            float yAfterRightMoveArrowH = (float) (y + arrowHalfSideLength * Math.cos(atan2));
            mPathArrow.lineTo(xAfterRightMoveArrowH, yAfterRightMoveArrowH);

            // The tip lies arrowHeight beyond the end along the line. It is written into the array
            // given to setArrowHeight, which create shares with drawMark, when such an array was
            // given.
            float tipX = (float) (x + arrowHeight * Math.cos(atan2));
            float tipY = (float) (y + arrowHeight * Math.sin(atan2));
            if (points != null) {
                points[2] = tipX;
                points[3] = tipY;
            }

            mPathArrow.lineTo(tipX, tipY);
            mPathArrow.close();
        }

    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    public void setLineScale(float scale) {
    }

    @Override
    public void drawShape(Canvas canvas, boolean isonDraw) {
        if (canvas != null) {
            // The style is set on every draw: STROKE for the line, then FILL for the arrow. The
            // paint is left as FILL afterwards.
            mAbsPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mAbsPaint);
            mAbsPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mPathArrow, mAbsPaint);
        }

        // Once the paths are cleared, drawShape draws nothing until touchMove rebuilds them.
        if (isonDraw) {
            mPath.reset();
            mPathArrow.reset();
        }
    }


    @Override
    public IShape create(IDrawBoardView view, BaseSocketBoardFactory baseBoardFactory) {
        LineArrowEdit lineArrowEdit = null;

        lineArrowEdit = new LineArrowEdit(view, ShapeModelType.MODEL_NORMAL);

        DrawBoardEditableBean edit = (DrawBoardEditableBean) baseBoardFactory;

        lineArrowEdit.setPaintColor(edit.penColor);
        lineArrowEdit.setPaintWinth(edit.penWidth * edit.penScale);

        float[] points = DrawBoardEditUtil.dealEdit(edit.widthScale, edit.heightScale, baseBoardFactory.changeBean, edit.points);

        // With a widthScale of 0 the arrow is not sized, so the tip sits on the end point and
        // points stays as returned by dealEdit.
        if (edit.widthScale != 0) {
            // Example: a penScale of 1 and a widthScale of 2 give an arrow length of 30.
            lineArrowEdit.setArrowHeight(defaultHeight * edit.penScale * edit.widthScale, points);
        }
        lineArrowEdit.touchDown(points[0], points[1]);
        lineArrowEdit.touchMove(points[2], points[3]);

        if (view.getCanvas() != null) {

            lineArrowEdit.drawShape(view.getCanvas(), true);

            drawMark(view.getCanvas(), edit, points, baseBoardFactory.changeBean);

        }

        return lineArrowEdit;
    }

    public void setArrowHeight(float height, float[] points) {
        arrowHeight = height;
        this.points = points;
        // Math.tan works in radians, so tan(6.0) is about -0.291. For a height of 15 that gives
        // about -4.37. The negative sign only swaps which base corner touchMove places on which
        // side.
        float halfSideLength = (float) (Math.tan(6.0) * height);
        arrowHalfSideLength = halfSideLength;
    }

}
