/*
 * Draws a straight line with a filled triangular arrowhead at its end, either live from touch
 * input or replayed from a whiteboard edit bean. touchDown records the start, touchMove rebuilds
 * two paths (one for the shaft, one for the head), and drawShape strokes the first and fills the
 * second, resetting both when isTouchUp is true. create is called on an existing instance and
 * returns a new shape built from the bean, sizing the head first when the bean has a widthScale.
 */
package com.dorlario.whiteboard.edit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolEditBean;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.brush.BaseEditShape;
import com.dorlario.whiteboard.brush.IShape;

/***
 * 箭头
 */

public class LineArrowEdit extends BaseEditShape {
    public static final String TAG = "LineArrowEdit";
    private final Path mPath;
    private final Path mPathArrow;
    private float mStartX;
    private float mStartY;

    /**
     * Base arrowhead height, multiplied in create by the bean's penScale and widthScale.
     */
    static float defaultHeight = 15;//箭头高
    /**
     * Array handed in by setArrowHeight; touchMove writes the arrow tip into its slots 2 and 3.
     */
    private float[] points;
    /**
     * Stays 0 until setArrowHeight runs; at 0 the tip lands on the line's end point.
     */
    private float arrowHeight;
    //底边的一半
    private float arrowHalfSideLength = 5;//箭头底边一半

    public LineArrowEdit(IWhiteBoardView shapeContext, int type) {
        super(shapeContext,type);
        // Flat line ends stop the shaft at the arrowhead's base, and miter joins keep the head's
        // corners pointed.
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeJoin(Paint.Join.MITER);
        mPath = new Path();
        mPathArrow = new Path();
    }

    @Override
    public void clearShape() {
        mPath.reset();
        mPathArrow.reset();
    }

    @Override
    public IShape create(IWhiteBoardView shapeContext, BaseSocketEventFactory bean) {
        LineArrowEdit shapeArrowEdit = new LineArrowEdit(shapeContext, 1);
        WhiteBoardToolEditBean wbtebean = (WhiteBoardToolEditBean) bean;
        shapeArrowEdit.setPaintColor(wbtebean.penColor);
        shapeArrowEdit.setPaintWinth(wbtebean.penWidth * wbtebean.penScale);
        float[] point = WhiteBoardEditUtil.dealEdit(wbtebean.widthScale, wbtebean.heightScale, bean.changeBean,
                wbtebean.points);
        if (point == null || point.length < 4) {
            return shapeArrowEdit;
        }

        // When widthScale is 0 the new shape keeps arrowHeight 0 and the default half base of 5.
        if (wbtebean.widthScale != 0) {
            shapeArrowEdit.setArrowHeight(wbtebean.penScale * defaultHeight * wbtebean.widthScale, point);
        }
        shapeArrowEdit.touchDown(point[0], point[1]);
        shapeArrowEdit.touchMove(point[2], point[3]);
        shapeArrowEdit.drawShape(shapeContext.getCanves(), true);
        // setArrowHeight shared point with the shape, so touchMove has already replaced point[2]
        // and point[3] with the tip, and the mark uses the tip position.
        drawMark(shapeContext.getCanves(), wbtebean,point);
        return shapeArrowEdit;
    }

    @Override
    public void drawShape(Canvas canvas, boolean isTouchUp) {
        if (canvas != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
            // The style is switched per path: the shaft is stroked and the head filled, and the
            // paint is left in FILL afterwards.
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mPathArrow, mPaint);
        }
        if (isTouchUp) {
            mPath.reset();
            mPathArrow.reset();
        }
    }

    public void setLineScale(float lineScale) { }

    public void setArrowHeight(float height, float[] points) {
        arrowHeight = height;
        this.points = points;
        arrowHalfSideLength = (float) (arrowHeight * Math.tan(6));
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    /**
     * Example: start (0,0), move to (10,0) gives angle 0, so the base corners are (10, -h) and
     * (10, h) with h the half base, and the tip is (10 + arrowHeight, 0); the head sits past the
     * end point, its base perpendicular to the line.
     */
    @Override
    public void touchMove(float x, float y) {
        mPath.reset();
        mPathArrow.reset();

        float downToMoveX = x - mStartX;
        float downToMoveY = y - mStartY;

        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);

        float angle = 0;

        // A zero-length drag has no direction, so only the shaft path is built and no head is
        // drawn.
        if (downToMoveX != 0 || downToMoveY != 0) {
            angle = (float) Math.atan2(downToMoveY, downToMoveX);
            float sideOneArrowX = (float) (x + arrowHalfSideLength * Math.sin(angle));
            float sideOneArrowY = (float) (y - arrowHalfSideLength * Math.cos(angle));

            mPathArrow.moveTo(sideOneArrowX, sideOneArrowY);

            float sideTwoArrowX = (float) (x - arrowHalfSideLength * Math.sin(angle));
            float sideTwoArrowY = (float) (y + arrowHalfSideLength * Math.cos(angle));

            mPathArrow.lineTo(sideTwoArrowX, sideTwoArrowY);

            float tipX = (float)(x + arrowHeight * Math.cos(angle));
            float tipY = (float)(y + arrowHeight * Math.sin(angle));
            if (points != null && points.length > 3) {
                points[2] = tipX;
                points[3] = tipY;
            }
            mPathArrow.lineTo(tipX, tipY);
            mPathArrow.close();
        }
    }

}
