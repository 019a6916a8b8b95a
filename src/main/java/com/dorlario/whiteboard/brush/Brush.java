/*
 * Freehand pen stroke kept as one Path of straight segments between successive touch points.
 * touchDown starts a new path at the finger, each touchMove appends a segment and advances the
 * remembered point, and drawShape paints the path and can empty it afterwards. That lets a caller
 * flush drawn segments to the canvas and keep extending the stroke from its last point.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Path;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.bean.BrushOptionsBean;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.WhiteBoardToolFactory;
import com.dorlario.whiteboard.bean.ModelType;

/**
 * <p> ClassName    : Brush </p>
 * <p> PackageName  : com.dorlario.whiteboard.brush </p>
 * <p> Description  : 画笔</p>
 */
public class Brush extends AbsShape {
    /**
     * Last touch point; each touchMove moves it to the new finger position.
     */
    private float mStartX = 0, mStartY = 0;
    protected Path mPath = new Path();

    private int i = 0;

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public Brush(IWhiteBoardView view, @ModelType int modelType) {
        super(view, modelType);
    }

    @Override
    public void drawShape(Canvas canvas, boolean isClearPath) {
        if (canvas != null) {
            canvas.drawPath(mPath, mPaint);
        }
        if (isClearPath) {
            // Emptying after a draw keeps already painted segments from being drawn again on the
            // next call.
            mPath.reset();
        }
    }

    @Override
    public void touchDown(float x, float y) {
        //设置触摸的起始点
        mStartX = x;
        mStartY = y;
        //重置路径
        mPath.reset();
        //将路径起点移动到该点
        mPath.moveTo(mStartX, mStartY);
    }

    @Override
    public void touchMove(float x, float y) {
        // When a clearing draw emptied the path, the stroke restarts at the last touch point.
        if (mPath.isEmpty()) {
            mPath.moveTo(mStartX, mStartY);
        }
        //移动式画线，本质就是画出两点间的曲线过程
        mPath.lineTo(x, y);
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public IShape create(IWhiteBoardView view, BaseSocketEventFactory factory) {
        IShape shape = new Brush(view, ModelType.MODEL_NORMAL);
        // The cast throws ClassCastException if the event is not a BrushOptionsBean.
        BrushOptionsBean optionsBean = (BrushOptionsBean) factory;
        shape.setPaintColor(optionsBean.getBrushColor());
        // Example: radius 2 at penScale 1.5 gives width 3; a product of 0 or less keeps the view's
        // pen width.
        shape.setPaintWinth(optionsBean.getBrushRadius() * optionsBean.penScale);
        shape.touchDown(optionsBean.startX, optionsBean.startY);
        // The new shape is stored under the sender's clientId.
        WhiteBoardToolFactory.INSTANCE.putShape(optionsBean.clientId, shape);
        return shape;
    }
}
