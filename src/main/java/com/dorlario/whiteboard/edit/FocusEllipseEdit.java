/*
 * Draws an ellipse whose foci are the first two mapped points and which passes through the third.
 * create does all the geometry: it finds the centre, the tilt of the focal line and both
 * semi-axes, and stores an unrotated box in mInvalidRect. touchMove copies that box into
 * mDrawRect, and the kept angle and centre let drawShape rotate the canvas before drawing the
 * oval. touchMove needs mInvalidRect and mDrawRect already set, as create does.
 */
package com.dorlario.whiteboard.edit;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolEditBean;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.brush.BaseEditShape;
import com.dorlario.whiteboard.brush.IShape;

/**
 * 聚焦椭圆，根据三个点绘制出椭圆。
 */

public class FocusEllipseEdit extends BaseEditShape {

    Rect mInvalidRect;
    RectF mDrawRect;
    private float mAngle;
    private float mCx;
    private float mCy;

    public FocusEllipseEdit(IWhiteBoardView whiteBoardView, int mColorId) {
        super(whiteBoardView, mColorId);
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory socketEventFactory) {
        FocusEllipseEdit oneShape = new FocusEllipseEdit(whiteBoardView, 1);
        WhiteBoardToolEditBean editBean = (WhiteBoardToolEditBean) socketEventFactory;
        oneShape.setPaintColor(editBean.penColor);
        oneShape.setPaintWinth(editBean.penWidth *editBean.penScale);

        float points[] = WhiteBoardEditUtil.dealEdit(editBean.widthScale, editBean.heightScale, socketEventFactory.changeBean, editBean.points);
        double x0 = points[0];
        double y0 = points[1];
        double x1 = points[2];
        double y1 = points[3];
        double x2 = points[4];
        double y2 = points[5];
        oneShape.mInvalidRect = new Rect();
        oneShape.mDrawRect = new RectF();
        double w0 = Math.atan((y0 - y1) / (x0 - x1));
        double angle = Math.atan2(y0 - y1, x0 - x1) * 180 / Math.PI;
        double cx = (x1 + x0) / 2;
        double cy = (y1 + y0) / 2;
        double b0 = x2 - cx;
        double b1 = y2 - cy;
        double E = Math.pow((cx - x0), 2) + Math.pow((cy - y0), 2);
        double c = Math.pow(b0, 2);
        double k = Math.pow(b1, 2);
        double q = b0 * Math.sin(w0) - b1 * Math.cos(w0);
        double d = Math.pow(q, 2);
        // q is the signed distance of the third point from the focal line, and E is the squared
        // half focal distance. yb2 solves B² + (E − c − k)B − E·q² = 0, which holds when that
        // point lies on the ellipse with semi-minor² B and semi-major² B + E. Example: foci (13,
        // 10) and (7, 10) with third point (10, 14) give E = 9, q² = 16 and yb2 = (7 + 25)/2 = 16,
        // so the semi-axes are 5 and 4.
        double yb2 = (-(E - c - k) + Math.sqrt(Math.pow((E - c - k), 2) + 4 * E * d)) / 2;
        double xa2 = (E + yb2);
        double xa = Math.sqrt(xa2);
        double yb = Math.sqrt(yb2);
        // Truncated to ints, giving (5, 6, 15, 14) for the example above; the box is not rotated.
        oneShape.mInvalidRect.set((int) (cx - xa), (int) (cy - yb), (int) (cx + xa), (int) (cy + yb));
        oneShape.mInvalidRect.union((int) (cx - xa), (int) (cy - yb), (int) (cx + xa), (int) (cy + yb));
        oneShape.touchMove(0, 0);
        // Also refreshes the bounds of the ellipse as drawn, turned by angle.
        double cos = Math.cos(Math.toRadians(angle)), sin = Math.sin(Math.toRadians(angle));
        // At angle 0 these reduce to xa and yb, and at 90° they swap.
        double halfW = Math.sqrt(xa2 * cos * cos + yb2 * sin * sin);
        double halfH = Math.sqrt(xa2 * sin * sin + yb2 * cos * cos);
        whiteBoardView.refresh(new Rect((int) Math.floor(cx - halfW), (int) Math.floor(cy - halfH),
                (int) Math.ceil(cx + halfW), (int) Math.ceil(cy + halfH)));
        // Kept so drawShape can rotate the axis-aligned oval onto the line through the foci.
        oneShape.mAngle = (float) angle;
        oneShape.mCx = (float) cx;
        oneShape.mCy = (float) cy;
        oneShape.drawShape(whiteBoardView.getCanves(), true);
        drawMark(whiteBoardView.getCanves(), editBean, points);
        return oneShape;
    }


    @Override
    public void clearShape() {
    }

    @Override
    public void drawShape(Canvas mCanvas, boolean disposePoints) {
        mCanvas.save();
        // mAngle is in degrees from atan2, within (−180, 180]; disposePoints has no effect here.
        mCanvas.rotate(mAngle, mCx, mCy);
        mCanvas.drawOval(mDrawRect, mPaint);
        // Pairs with the save above.
        mCanvas.restore();
    }

    @Override
    public void touchDown(float x, float y) {

    }

    @Override
    public void touchMove(float x, float y) {
        mDrawRect.set(mInvalidRect);
        mView.refresh(mInvalidRect);
    }


}
