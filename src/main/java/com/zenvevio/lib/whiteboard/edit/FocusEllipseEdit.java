/*
 * Draws an ellipse whose foci are the first two points, A and B, and which passes through the
 * third point, F. create solves for the semi-axes and stores the unrotated bounds in mInvalidRect.
 * It calls touchMove to copy those bounds into mDrawRect and refresh them, then refreshes the
 * rotated bounds. It then saves and rotates the canvas about the midpoint of AB, so the ellipse
 * follows the slope of AB, and calls drawShape, whose restore undoes that rotation before drawMark
 * runs. touchDown and clearShape do nothing.
 */
package com.zenvevio.lib.whiteboard.edit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditableBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.signal.factory.DrawBoardEditUtil;
import com.zenvevio.lib.whiteboard.base.BaseEditShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;

public class FocusEllipseEdit extends BaseEditShape {


    /**
     * Both rectangles stay null until create sets them. touchMove and drawShape need them set.
     */
    Rect mInvalidRect;
    RectF mDrawRect;


    public FocusEllipseEdit(IDrawBoardView drawBoardView, int model) {
        super(drawBoardView, model);
    }

    @Override
    public void clearShape() {

    }

    @Override
    public void touchMove(float x, float y) {
        // The touch coordinates are ignored. The integer bounds become the float rectangle used by
        // drawOval.
        mDrawRect.set(mInvalidRect);
        mAbsBoardView.refresh(mInvalidRect);
    }

    @Override
    public void touchDown(float x, float y) {
    }

    @Override
    public void drawShape(Canvas canvas, boolean isonDraw) {
        Paint penCopy = penCopy();
        // canvas and mDrawRect must not be null, because nothing here checks them.
        canvas.drawOval(mDrawRect, penCopy);
        canvas.drawOval(mDrawRect, mAbsPaint);
        try {
            // This undoes the save and rotate done in create just before this call. Any exception
            // from restore is printed and not rethrown.
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IShape create(IDrawBoardView view, BaseSocketBoardFactory baseBoardFactory) {

        FocusEllipseEdit ellipse = new FocusEllipseEdit(view, ShapeModelType.MODEL_NORMAL);

        DrawBoardEditableBean edit = (DrawBoardEditableBean) baseBoardFactory;

        ellipse.setPaintColor(edit.penColor);
        ellipse.setPaintWinth(edit.penWidth * edit.penScale);

        float[] points = DrawBoardEditUtil.dealEdit(edit.widthScale, edit.heightScale, baseBoardFactory.changeBean, edit.points);

        double aX = points[0];
        double aY = points[1];
        double bX = points[2];
        double bY = points[3];
        double fX = points[4];
        double fY = points[5];


        ellipse.mInvalidRect = new Rect();
        ellipse.mDrawRect = new RectF();

        double tanAB = (aY - bY) / (aX - bX);
        // The angle of the line from B to A is converted from radians to degrees for
        // Canvas.rotate.
        double degAB2 = Math.atan2(aY - bY, aX - bX) / Math.PI * 180f;


        // The center is the midpoint of AB, and fc is F relative to that center.
        double cenX = (bX + aX) / 2;
        double cenY = (bY + aY) / 2;
        double fcX = fX - cenX, fcY = fY - cenY;

        // cA is the squared half distance from A to B, which is the squared focal distance.
        // Example: A(0,0) and B(200,0) give a center of (100,0) and cA = 10000.
        double cA = Math.pow(Math.abs(cenX - aX), 2) + Math.pow(Math.abs(cenY - aY), 2);
        double cFx = Math.pow(Math.abs(fcX), 2), cFy = Math.pow(Math.abs(fcY), 2);

        // This is the squared distance of F from the line AB. Example: F(100,50) with a horizontal
        // AB gives 50² = 2500.
        double fc2yTan2AB = Math.pow(fcX * Math.sin(Math.atan(tanAB)) - fcY * Math.cos(Math.atan(tanAB)), 2);

        // a2 is the positive root of a2² + (cA − |fc|²)·a2 − cA·d² = 0, which places F on the
        // ellipse. b2 = a2 + cA keeps the foci at A and B. Example: with the values above, a2 =
        // (−7500 + 12500)/2 = 2500 and b2 = 12500, so A = 50 and B ≈ 111.8.
        double a2 = (-(cA - cFx - cFy) + Math.sqrt(Math.pow(cA - cFx - cFy, 2) + 4 * cA * fc2yTan2AB)) / 2;
        double b2 = a2 + cA;

        double B = Math.sqrt(b2);
        double A = Math.sqrt(a2);

        // The unrotated box is 2B wide along AB and 2A tall, with each bound truncated to an int.
        // Example: l = -11, t = -50, r = 211, b = 50.
        int l = (int) (cenX - B);
        int t = (int) (cenY - A);
        int r = (int) (cenX + B);
        int b = (int) (cenY + A);
        ellipse.mInvalidRect.set(l, t, r, b);
        ellipse.mInvalidRect.union(l, t, r, b);

        // This fills mDrawRect from mInvalidRect and refreshes that unrotated area.
        ellipse.touchMove(0, 0);

        // Refresh the axis-aligned bounds of the ellipse as it appears after rotation.
        double cosAB = Math.cos(Math.toRadians(degAB2)), sinAB = Math.sin(Math.toRadians(degAB2));
        // These are the half extents of the ellipse after rotation. With an angle of 0 they equal
        // B and A. floor and ceil round outward so that the refreshed area covers the edge pixels.
        double halfW = Math.sqrt(b2 * cosAB * cosAB + a2 * sinAB * sinAB);
        double halfH = Math.sqrt(b2 * sinAB * sinAB + a2 * cosAB * cosAB);
        Rect rotatedRect = new Rect((int) Math.floor(cenX - halfW), (int) Math.floor(cenY - halfH),
                (int) Math.ceil(cenX + halfW), (int) Math.ceil(cenY + halfH));
        ellipse.mAbsBoardView.refresh(rotatedRect);

        Canvas canvas = view.getCanvas();
        if (canvas != null) {
            // This save is matched by the restore inside drawShape, so drawMark afterwards draws
            // in unrotated coordinates.
            canvas.save();
            canvas.rotate((float) degAB2, (float) cenX, (float) cenY);
            ellipse.drawShape(canvas, true);

            drawMark(canvas, edit, points, baseBoardFactory.changeBean);
        }

        return ellipse;
    }

}
