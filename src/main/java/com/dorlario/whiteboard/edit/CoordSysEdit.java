/*
 * Draws a pair of coordinate axes with filled arrowheads and x/y labels. touchDown sets the
 * crossing point and touchMove sets a corner that fixes each axis's half-length. drawShape builds
 * both lines from these plus four shift values, strokes them, then fills the arrows. create runs
 * on one instance but fills a new one: it maps the points through dealEdit, derives the shifts
 * from changeBean, draws immediately and then adds labels and point marks.
 */
package com.dorlario.whiteboard.edit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolEditBean;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.brush.BaseEditShape;
import com.dorlario.whiteboard.brush.IShape;

/**
 * 坐标系
 */

public class CoordSysEdit extends BaseEditShape {
    private float mTopX, mTopY, mCenterX, mCenterY;
    /**
     * This is the arrow height before scaling; create multiplies it by penScale, and also by
     * scaleX when the change carries a scale.
     */
    static float defaultHeight = 11f;
    private float arrowHeight;
    private float arrowHalfSideLength = 5f;
    private Path mPath = new Path();
    private float xMoveDx, yMoveDy, arrowMoveDx, arrowMoveDy;

    /**
     * 求X轴文字的点坐标（X轴箭头端）
     */
    private float[] getTextXPoint(CoordSysEdit bean) {
        // Reads the instance passed in rather than this, because create computes on the new shape.
        // The label sits at the end of the x axis line, at the base of its arrow.
        float xy[] = new float[2];
        xy[0] = bean.mCenterX + Math.abs(bean.mCenterX - bean.mTopX) + bean.arrowMoveDx;
        xy[1] = bean.mCenterY + bean.yMoveDy;
        return xy;
    }

    /**
     * 求Y轴文字的点坐标（Y轴箭头端）
     */
    private float[] getTextYPoint(CoordSysEdit bean) {
        float xy[] = new float[2];
        xy[0] = bean.mCenterX + bean.xMoveDx;
        xy[1] = bean.mCenterY - Math.abs(bean.mCenterY - bean.mTopY) - bean.arrowMoveDy;
        return xy;
    }

    private void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
    }

    private void setMovePoint(float xMoveDx, float yMoveDy, float arrowMoveDx, float arrowMoveDy) {
        this.xMoveDx = xMoveDx;
        this.yMoveDy = yMoveDy;
        this.arrowMoveDx = arrowMoveDx;
        this.arrowMoveDy = arrowMoveDy;
    }

    public CoordSysEdit(IWhiteBoardView whiteBoardView, int mColorId) {
        super(whiteBoardView, mColorId);
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory socketEventFactory) {
        CoordSysEdit edit = new CoordSysEdit(whiteBoardView, 1);
        WhiteBoardToolEditBean bean = (WhiteBoardToolEditBean) socketEventFactory;
        edit.setPaintColor(bean.penColor);
        edit.setPaintWinth(bean.penWidth * bean.penScale) ;
        edit.setArrowHeight(defaultHeight * bean.penScale);

        float points[] = WhiteBoardEditUtil.dealEdit(bean.widthScale, bean.heightScale, socketEventFactory.changeBean, bean.points);

        edit.touchDown(points[0], points[1]);
        edit.touchMove(points[2], points[3]);


        WhiteBoardToolChangeBean changeBean = bean.changeBean;
        if (changeBean != null) {
            // moveX shifts the y axis sideways and moveY shifts the x axis up or down, both
            // converted to pixels.
            float widthX = changeBean.moveX * bean.widthScale;
            float heightY = changeBean.moveY * bean.heightScale;

            float dx = 0f;
            float dy = 0f;
            if (changeBean.x0 != 0) {
                // dx extends the x axis past its original right end, p0 + |p2 − p0|. With
                // points[0] = 100, points[2] = 160, changeBean.x0 = 180 and widthScale 1, dx = 180
                // − 100 − 60 = 20.
                dx = (changeBean.x0 - bean.points[0] - Math.abs(bean.points[2] - bean.points[0])) * bean.widthScale;
            }

            if (changeBean.y0 != 0) {
                // Same idea upward from the original top end; a positive dy raises the y arrow.
                dy = (bean.points[1] - Math.abs(bean.points[3] - bean.points[1]) - changeBean.y0) * bean.heightScale;
            }
            // Either non-zero factor enters this branch and both are applied, so scaleX = 2 with
            // scaleY = 0 zeroes heightY and dy.
            if (changeBean.scaleX != 0 || changeBean.scaleY != 0) {
                widthX = widthX * changeBean.scaleX;
                heightY = heightY * changeBean.scaleY;
                dy = dy * changeBean.scaleY;
                dx = dx * changeBean.scaleX;
                edit.setArrowHeight(defaultHeight * changeBean.scaleX * bean.penScale);
            }

            edit.setMovePoint(widthX, heightY, dx, dy);
            // points[0..1] become the real crossing (cx + xMoveDx, cy + yMoveDy) before drawPoints
            // uses them.
            points[0] = points[0] + widthX;
            points[1] = points[1] + heightY;
        }

        edit.drawShape(whiteBoardView.getCanves(), true);
        drawMarkText(whiteBoardView.getCanves(), getTextPaint(bean), "x", getTextXPoint(edit)[0], getTextXPoint(edit)[1], bean.widthScale, bean.heightScale);
        drawMarkText(whiteBoardView.getCanves(), getTextPaint(bean), "y", getTextYPoint(edit)[0], getTextYPoint(edit)[1], bean.widthScale, bean.heightScale);
        drawPoints(whiteBoardView.getCanves(), getPointPaint(bean), bean, 0, points);
        return edit;
    }


    /**
     * 绘制X轴箭头
     *
     * @param x      顶点坐标X
     * @param y      顶点坐标Y
     */
    protected void drawArrowX(float x, float y, Canvas canvas, Paint paint) {
        // 0.577 ≈ 1/√3 makes an equilateral arrow, so a height of 11 gives a half base of about
        // 6.35. drawArrowY reuses this value without setting it, so drawArrowX must run first, as
        // drawShape does.
        arrowHalfSideLength = arrowHeight * 0.577f;
        Path path = new Path();
        path.moveTo(x, y + arrowHalfSideLength);
        path.lineTo(x, y - arrowHalfSideLength);
        path.lineTo(x + arrowHeight, y);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制Y轴箭头
     *
     * @param x      顶点坐标X
     * @param y      顶点坐标Y
     */
    protected void drawArrowY(float x, float y, Canvas canvas, Paint paint) {
        Path path = new Path();
        path.moveTo(x - arrowHalfSideLength, y);
        path.lineTo(x + arrowHalfSideLength, y);
        path.lineTo(x, y - arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawShape(Canvas canvas, boolean disposePoints) {
        // Each axis is symmetric about the centre, and only the arrow ends move by arrowMoveDx/Dy.
        // The path is rebuilt on every call, so disposePoints has no effect here.
        float tx = Math.abs(mCenterX - mTopX);
        float ty = Math.abs(mCenterY - mTopY);
        mPath.reset();
        mPath.moveTo(mCenterX - tx, mCenterY + yMoveDy);
        mPath.lineTo(mCenterX + tx + arrowMoveDx, mCenterY + yMoveDy);

        mPath.moveTo(mCenterX + xMoveDx, mCenterY + ty);
        mPath.lineTo(mCenterX + xMoveDx, mCenterY - ty - arrowMoveDy);

        // The lines are stroked and the arrows filled, and the paint stays in FILL afterwards.
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        drawArrowX(mCenterX + tx + arrowMoveDx, mCenterY + yMoveDy, canvas, mPaint);
        drawArrowY(mCenterX + xMoveDx, mCenterY - ty - arrowMoveDy, canvas, mPaint);
    }

    @Override
    public void touchDown(float x, float y) {
        mCenterX = x;
        mCenterY = y;

    }

    @Override
    public void touchMove(float x, float y) {
        mTopX = x;
        mTopY = y;
    }


}
