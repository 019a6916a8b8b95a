/*
 * Draws a straight segment from the touchDown point to the latest touchMove point, either live or
 * replayed from a whiteboard edit bean. touchMove rebuilds the single path each time, so only the
 * newest end point counts, and drawShape draws it with the inherited paint and clears it when
 * isTouchUp is true.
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

public class LineEdit extends BaseEditShape {
    private float mStartX;
    private float mStartY;
    protected Path mPath;


    public LineEdit(IWhiteBoardView shapeContext, int type) {
        super(shapeContext, type);
        mPath = new Path();
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public IShape create(IWhiteBoardView shapeContext, BaseSocketEventFactory bean) {
        LineEdit edit = null;
        // The new shape keeps type 4 when this instance has modelType 4; any other value gives
        // type 1.
        if (modelType == 4) {
            edit = new LineEdit(shapeContext, 4);
        } else {
            edit = new LineEdit(shapeContext, 1);
        }
        WhiteBoardToolEditBean wbtebean = (WhiteBoardToolEditBean) bean;
        edit.setPaintColor(wbtebean.penColor);
        edit.setPaintWinth(wbtebean.penWidth * wbtebean.penScale);
        float[] point = WhiteBoardEditUtil.dealEdit(wbtebean.widthScale, wbtebean.heightScale, bean.changeBean,
                wbtebean.points);
        // Null or fewer than four values returns a shape with its paint set but nothing drawn or
        // marked.
        if (point == null || point.length < 4) {
            return edit;
        }
        // The first two values are the start and the next two the end; any later values are
        // ignored.
        edit.touchDown(point[0], point[1]);
        edit.touchMove(point[2], point[3]);
        edit.drawShape(shapeContext.getCanves(), true);
        drawMark(shapeContext.getCanves(), wbtebean,point);
        return edit;
    }

    @Override
    public void drawShape(Canvas canvas, boolean isTouchUp) {
        if (canvas != null) {
            canvas.drawPath(mPath, mPaint);
        }
        if (isTouchUp) {
            mPath.reset();
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
            mPath.reset();
            mPath.moveTo(mStartX, mStartY);
            mPath.lineTo(x, y);
    }
}
