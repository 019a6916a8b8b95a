/*
 * Draws a closed outline through a list of points taken from a whiteboard edit bean rather than
 * from touch input. create stores the processed point array with setPointsList, then drawShape
 * turns it into a path and draws it on the view's canvas, followed by drawMark with the same
 * array. touchDown and touchMove do nothing, so the outline comes only from a stored point list.
 */
package com.dorlario.whiteboard.edit;

import android.graphics.Canvas;
import android.graphics.Path;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolEditBean;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.bean.PointBean;
import com.dorlario.whiteboard.brush.BaseEditShape;
import com.dorlario.whiteboard.brush.IShape;

import java.util.ArrayList;
import java.util.List;

public class PolygonEdit extends BaseEditShape {
    protected Path mPath;

    private float[] mPointsList;

    private float mWidthScale;

    private float mHeightScale;

    public PolygonEdit(IWhiteBoardView shapeContext, int type) {
        super(shapeContext, type);
        mPath = new Path();
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public IShape create(IWhiteBoardView shapeContext, BaseSocketEventFactory bean) {
        PolygonEdit shape = new PolygonEdit(shapeContext, 1);
        WhiteBoardToolEditBean wbtebean = (WhiteBoardToolEditBean) bean;
        shape.setPaintColor(wbtebean.penColor);
        shape.setPaintWinth(wbtebean.penWidth * wbtebean.penScale);
        float[] point = WhiteBoardEditUtil.dealEdit(wbtebean.widthScale, wbtebean.heightScale, bean.changeBean, wbtebean.points);
        shape.setPointsList(point, wbtebean.widthScale, wbtebean.heightScale);
        shape.drawShape(shapeContext.getCanves(), true);
        drawMark(shapeContext.getCanves(), wbtebean,point);
        return shape;
    }

    @Override
    public void drawShape(Canvas canvas, boolean isTouchUp) {
        // Nothing is drawn until setPointsList has supplied a non-null array; create passes on a
        // null result from dealEdit as it is.
        if (null == mPointsList) {
            return;
        }
        List<PointBean> pointsResult = new ArrayList<>();
        // Values are read as x,y pairs and an odd trailing value is skipped, so [0,0, 10,0, 10,10,
        // 5] gives three points and a triangle.
        for (int i = 0; i + 1 < mPointsList.length; ) {
            PointBean pointBean = new PointBean(mPointsList[i], mPointsList[i + 1]);
            pointsResult.add(pointBean);
            i += 2;
        }
        // The path is rebuilt on every call, so isTouchUp is not needed to clear it; close() then
        // joins the last point back to the first.
        mPath.reset();
        for (int i = 0; i < pointsResult.size(); ++i) {
            PointBean pxy = pointsResult.get(i);
            if (i == 0) {
                mPath.moveTo(pxy.x, pxy.y);
            } else {
                mPath.lineTo(pxy.x, pxy.y);
            }
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    public void setPointsList(float[] pointsList, float widthScale, float heightScale) {
        this.mPointsList = pointsList;
        this.mWidthScale = widthScale;
        this.mHeightScale = heightScale;
    }

    @Override
    public void touchDown(float x, float y) {

    }

    @Override
    public void touchMove(float x, float y) {

    }

}
