/*
 * Draws a pair of axes with filled arrowheads and "x"/"y" labels. touchDown sets the origin and
 * touchMove sets the end point. Each axis spans the same distance on both sides of the origin.
 * create configures a new instance from a DrawBoardEditableBean and derives offsets from its
 * changeBean, which it stores through setMovePoint before drawShape runs. It then draws the axes,
 * then each label as a white outline with the text on top, and finally the points. The arrow
 * half-width is computed in drawArrowX and reused by drawArrowY, so drawArrowX must run first.
 */
package com.zenvevio.lib.whiteboard.edit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditToolBean;
import com.zenvevio.lib.signal.bean.board.DrawBoardEditableBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.signal.factory.DrawBoardEditUtil;
import com.zenvevio.lib.whiteboard.base.BaseEditShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;

public class CoordSysEdit extends BaseEditShape {


    /**
     * This base arrow length is multiplied by penScale in create, and also by scaleX when a scale
     * is present.
     */
    static float defaultHeight = 11;    //箭头的高(像箭头曲线高的垂直距离)

    private float mCenterX, mCenterY;    //原点x,y
    private float mTopX, mTopY;    //X,Y轴的终点x,y
    private Path mPath;        //绘制路径
    private float arrowHalfSideLength = 5;    //箭头的底边长度的一半
    private float arrowHeight;

    private float xMoveDx, yMoveDy;        //x轴y轴沿该轴方向移动的距离
    private float arrowMoveDx, arrowMoveDy;    //箭头沿该轴方向移动的距离

    public CoordSysEdit(IDrawBoardView drawBoardView, int model) {
        super(drawBoardView, model);
        mPath = new Path();
    }

    /**
     * The x label sits at the arrow base of the x axis, which is the right end plus arrowMoveDx.
     * It is level with the x axis line, which is shifted by yMoveDy. The label reads the fields of
     * prop, not this.
     */
    private float[] getTextXPoint(CoordSysEdit prop) {
        float x = prop.mCenterX + Math.abs(prop.mCenterX - prop.mTopX) + prop.arrowMoveDx;
        float y = prop.mCenterY + prop.yMoveDy;
        return new float[]{x, y};
    }

    /**
     * The y label sits above the y axis at the arrow base, which is the top end minus arrowMoveDy.
     * It is shifted sideways by xMoveDx.
     */
    private float[] getTextYPoint(CoordSysEdit prop) {
        float x = prop.mCenterX + prop.xMoveDx;
        float y = prop.mCenterY - Math.abs(prop.mCenterY - prop.mTopY) - prop.arrowMoveDy;
        return new float[]{x, y};
    }

    /**
     * Only the height is set here. arrowHalfSideLength is derived from it later, inside
     * drawArrowX.
     */
    private void setArrowHeight(float height) {
        arrowHeight = (height);
    }

    /**
     * xMoveDx and yMoveDy move the y axis and the x axis sideways. arrowMoveDx and arrowMoveDy
     * lengthen the positive ends of the axes and push their arrows outward.
     */
    private void setMovePoint(float xMoveDx, float yMoveDy, float arrowMoveDx, float arrowMoveDy) {
        this.xMoveDx = xMoveDx;
        this.yMoveDy = yMoveDy;
        this.arrowMoveDx = arrowMoveDx;
        this.arrowMoveDy = arrowMoveDy;
    }


    @Override
    public void clearShape() {
        mPath.reset();
    }


    @Override
    public void touchMove(float x, float y) {
        mTopX = x;
        mTopY = y;
    }

    @Override
    public void touchDown(float x, float y) {
        //startPoint
        mCenterX = x;
        mCenterY = y;
    }


    protected void drawArrowX(float xArrowEndX, float yArrowEndY, Canvas canvas, Paint mPaint2) {
        // 0.577 is roughly tan 30°, so the triangle is equilateral. For example, an arrowHeight of
        // 11 gives a half base of about 6.35. This overwrites the default of 5, and drawArrowY
        // reuses the new value.
        arrowHalfSideLength = arrowHeight * 0.577F;
        Path pathArrow = new Path();
        pathArrow.moveTo(xArrowEndX, yArrowEndY+arrowHalfSideLength);
        pathArrow.lineTo(xArrowEndX, yArrowEndY-arrowHalfSideLength);
        pathArrow.lineTo(xArrowEndX + arrowHeight, yArrowEndY);
        pathArrow.close();
        canvas.drawPath(pathArrow, mPaint2);
    }

    /**
     * The half base comes from the last drawArrowX call. Before any such call it is still 5.
     */
    protected void drawArrowY(float xArrowEndX, float yArrowEndY, Canvas canvas, Paint mPaint2) {
        Path pathArrow = new Path();
        pathArrow.moveTo(xArrowEndX - arrowHalfSideLength, yArrowEndY);
        pathArrow.lineTo(xArrowEndX + arrowHalfSideLength, yArrowEndY);
        pathArrow.lineTo(xArrowEndX, yArrowEndY - arrowHeight);
        pathArrow.close();
        canvas.drawPath(pathArrow, mPaint2);
    }

    @Override
    public void drawShape(Canvas canvas, boolean isonDraw) {
        if (canvas != null) {
            // Math.abs makes a drag up-right and a drag down-left give the same axes. Example:
            // origin (100,100) and end (160,40) give 60 for each half, so the x axis runs from 40
            // to 160+arrowMoveDx at y 100+yMoveDy.
            float halfWidth = Math.abs(mCenterX - mTopX);
            float halfHeight = Math.abs(mCenterY - mTopY);

            // The path is rebuilt on every draw, so resetting it first keeps old segments from
            // piling up.
            mPath.reset();
            mPath.moveTo(mCenterX - halfWidth, mCenterY + yMoveDy);
            mPath.lineTo(mCenterX + halfWidth + arrowMoveDx, mCenterY + yMoveDy);
            mPath.moveTo(mCenterX + xMoveDx, mCenterY + halfHeight);
            // Screen y grows downward, so subtracting makes the y axis point up.
            mPath.lineTo(mCenterX + xMoveDx, mCenterY - halfHeight - arrowMoveDy);
            canvas.drawPath(mPath, mAbsPaint);
            // Arrowheads are filled triangles. The previous style is restored on mAbsPaint after
            // them.
            Paint.Style lineStyle = mAbsPaint.getStyle();
            mAbsPaint.setStyle(Paint.Style.FILL);
            drawArrowX(mCenterX + halfWidth + arrowMoveDx, mCenterY + yMoveDy, canvas, mAbsPaint);
            drawArrowY(mCenterX + xMoveDx, mCenterY - halfHeight - arrowMoveDy, canvas, mAbsPaint);
            mAbsPaint.setStyle(lineStyle);
        }
    }

    @Override
    public IShape create(IDrawBoardView view, BaseSocketBoardFactory baseBoardFactory) {
        CoordSysEdit coord = new CoordSysEdit(view, ShapeModelType.MODEL_NORMAL);

        DrawBoardEditableBean edit = (DrawBoardEditableBean) baseBoardFactory;

        coord.setPaintColor(edit.penColor);
        coord.setPaintWinth(edit.penWidth * edit.penScale);
        // scaleX may override this below. Here the value is 11 × penScale.
        coord.setArrowHeight(defaultHeight * edit.penScale);

        float[] points = DrawBoardEditUtil.dealEdit(edit.widthScale, edit.heightScale, baseBoardFactory.changeBean, edit.points);

        coord.touchDown(points[0], points[1]);
        coord.touchMove(points[2], points[3]);

        DrawBoardEditToolBean changeBean = edit.changeBean;
        if (changeBean != null) {

            // The move from changeBean is converted to screen units by the bean's width and height
            // scales.
            float xFirstMoveDx = changeBean.moveX * edit.widthScale;
            float yFirstMoveDy = changeBean.moveY * edit.heightScale;

            float xMoveDx = 0;
            // A zero x0 means no extension. The code uses raw edit.points, not the scaled points.
            // Example: points[0]=100 and points[2]=160 give a length of 60. With x0=180 that
            // leaves 180-100-60=20, and a widthScale of 2 turns it into 40.
            if (changeBean.x0 != 0) {//x0是原点，点x0，则从坐标原点到x0在移动后的距离
                float firstX0Length = Math.abs(edit.points[2] - edit.points[0]);    //x0距离F1的距离(原数据)
                float XDx = changeBean.x0 - edit.points[0] - firstX0Length;    //x0的移动距离
                xMoveDx = XDx * edit.widthScale;
            }

            float yMoveDy = 0;
            if (changeBean.y0 != 0) {//y0是原点往上y0个单位，点y0，则从坐标原点到y0在移动后的距离
                float firstY0Length = Math.abs(edit.points[3] - edit.points[1]);    //y0距离F2的距离(原数据)
                // The subtraction is reversed because screen y grows downward. Example:
                // points[1]=100 and points[3]=40 give a length of 60. With y0=30 the offset is
                // 100-60-30=10 before heightScale.
                float YDy = edit.points[1] - firstY0Length - changeBean.y0;    //y0的移动距离
                yMoveDy = YDy * edit.heightScale;
            }

            if (changeBean.scaleX != 0 || changeBean.scaleY != 0) {
                xFirstMoveDx *= changeBean.scaleX;
                yFirstMoveDy *= changeBean.scaleY;
                xMoveDx = xMoveDx * changeBean.scaleX;
                yMoveDy = yMoveDy * changeBean.scaleY;
                // The arrow size follows scaleX only.
                coord.setArrowHeight(defaultHeight * changeBean.scaleX * edit.penScale);
            }

            // The moves become the axis shifts and the x0/y0 offsets become the arrow extensions,
            // matching the parameter order of setMovePoint.
            coord.setMovePoint(xFirstMoveDx, yFirstMoveDy, xMoveDx, yMoveDy);

            // The origin moves only in points, which drawPoints receives below. The axes already
            // carry this shift through setMovePoint, and points[2] and points[3] stay as they are.
            points[0] += xFirstMoveDx;   //坐标原点位置变化
            points[1] += yFirstMoveDy;
        }

        if (view.getCanvas() != null) {
            // drawShape here ignores isonDraw, so coord keeps its axes.
            coord.drawShape(view.getCanvas(), true);
        }


        //通常x,y都是相同的缩放比，scaleX=0&&scaleY=0表示不缩放
        float textScale = 1;
        if (changeBean != null) {
            // The text scale comes from scaleX, then from scaleY, and otherwise stays 1. Example:
            // scaleX 0 and scaleY 1.5 give 1.5.
            textScale = changeBean.scaleX != 0 ? changeBean.scaleX : changeBean.scaleY != 0 ? changeBean.scaleY : 1;
        }
        Paint textPaint = getTextPaint(edit, textScale);
        // The copy is a white stroke 2 wide, drawn under the normal text so that the label stands
        // out against the lines.
        Paint p2 = new Paint(textPaint);
        p2.setStyle(Paint.Style.STROKE);
        p2.setStrokeWidth(2);
        p2.setColor(Color.WHITE);
        if (view.getCanvas() != null) {
            // The position comes from coord, the new instance that holds the geometry, and not
            // from the prototype running create.
            drawMarkText(view.getCanvas(), p2, "x", getTextXPoint(coord)[0], getTextXPoint(coord)[1], edit.widthScale * textScale, edit.heightScale * textScale);
            drawMarkText(view.getCanvas(), textPaint, "x", getTextXPoint(coord)[0], getTextXPoint(coord)[1], edit.widthScale * textScale, edit.heightScale * textScale);
        }


        Paint textPaint1 = getTextPaint(edit, textScale);
        Paint p1 = new Paint(textPaint1);
        p1.setStyle(Paint.Style.STROKE);
        p1.setStrokeWidth(2);
        p1.setColor(Color.WHITE);
        if (view.getCanvas() != null) {
            drawMarkText(view.getCanvas(), p1, "y", getTextYPoint(coord)[0], getTextYPoint(coord)[1], edit.widthScale * textScale, edit.heightScale * textScale);
            drawMarkText(view.getCanvas(), textPaint1, "y", getTextYPoint(coord)[0], getTextYPoint(coord)[1], edit.widthScale * textScale, edit.heightScale * textScale);
        }
        if (view.getCanvas() != null) {
            // The points include the shifted origin in points[0] and points[1].
            drawPoints(view.getCanvas(), getPointPaint(edit), edit, 0, points, textScale);
        }
        return coord;
    }

}
