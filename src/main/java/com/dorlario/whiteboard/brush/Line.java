/*
 * Straight line from the touch-down point to the current finger position, drawn like a rubber
 * band. Each touchMove rebuilds the path as one segment from the start point, so only the latest
 * end point is kept, and drawShape paints it and can reset it.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Path;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.bean.LineSegment;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.WhiteBoardToolFactory;
import com.dorlario.whiteboard.bean.ModelType;

/**
 * <p> ClassName    : Line </p>
 * <p> PackageName  : com.dorlario.whiteboard.brush </p>
 * <p> Description  : 线条</p>
 */
public class Line extends AbsShape {
    private Path mPath = new Path();
    private float mStartX, mStartY;

    public Line(IWhiteBoardView view, @ModelType int modelType) {
        super(view, modelType);
    }

    @Override
    public void drawShape(Canvas canvas, boolean isClearPath) {
        if (canvas != null) {
            canvas.drawPath(mPath, mPaint);
        }
        if (isClearPath) {
            mPath.reset();
        }
    }

    @Override
    public void touchDown(float x, float y) {
        //设置触摸的起始点
        mStartX = x;
        // The path is not reset here; a previous segment stays until the next move or a clear.
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // Example: start (0,0), then moves to (5,5) and (8,2), leave only the segment from (0,0)
        // to (8,2).
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public IShape create(IWhiteBoardView view, BaseSocketEventFactory factory) {
        IShape shape = new Line(view, ModelType.MODEL_NORMAL);
        // The cast throws ClassCastException if the event is not a LineSegment.
        LineSegment factoryMessageBean = (LineSegment) factory;
        shape.setPaintColor(factoryMessageBean.getColor());
        shape.setPaintWinth(factoryMessageBean.getId() * factoryMessageBean.penScale);
        shape.touchDown(factoryMessageBean.startX, factoryMessageBean.startY);
        // The new shape is stored under the sender's clientId.
        WhiteBoardToolFactory.INSTANCE.putShape(factoryMessageBean.clientId, shape);
        return shape;
    }
}
