/*
 * Draws a pressure-sensitive stroke as a chain of short straight segments, each drawn with its own
 * width. touchDown starts a new stroke and discards the previous one. Each three-argument
 * touchMove appends one segment from the last point, plus its radius, to two parallel lists that
 * share indexes. drawShape walks both lists together and sets the stroke width for each segment to
 * its radius times penWidth before drawing it.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenvevio.lib.whiteboard.base.AbsShapeImp;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;

import java.util.LinkedList;

/**
 * 压感笔
 */
public class PressurePen extends AbsShapeImp {
    private float mStartX = 0;
    private float mStartY = 0;
    /**
     * This is a multiplier for each recorded radius, set by setPaintWinth.
     */
    private float penWidth = 1;
    private LinkedList<Path> pathList = new LinkedList<>();
    /**
     * This list runs parallel to pathList: entry i is the radius for segment i.
     */
    private LinkedList<Double> penRadiuList = new LinkedList<>();

    public PressurePen(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);

        if (!pathList.isEmpty())
            pathList.clear();
        if (!penRadiuList.isEmpty())
            penRadiuList.clear();
    }

    /**
     * 清理对象中的数据
     */
    @Override
    public void clearShape() {
        for (Path path : pathList) {
            path.reset();
        }
        pathList.clear();
        penRadiuList.clear();
    }

    /**
     * @param canvas 绘制布
     * @param clear  是否释放数据
     */
    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if (canvas != null && basePaint != null) {
            try {
                int size = pathList.size();
                for (int i = 0; i < size; i++) {
                    Path path = pathList.get(i);
                    // initPaint returns basePaint itself, whose width is changed on each pass.
                    // After drawing, basePaint keeps the last segment's width.
                    Paint paint = initPaint(penRadiuList.get(i));
                    if (path != null && paint != null) {
                        canvas.drawPath(path, paint);
                    }
                }
            } catch (Exception e) {
                // Any failure in the loop, for example from lists of unequal length, is printed
                // and stops drawing the rest.
                e.printStackTrace();
            }
        }
        if (clear) {
            clearShape();
        }
    }

    public Paint initPaint(double pressurePenRadiu) {
        Paint paint = null;
        if (basePaint != null) {
            // For example, a radius of 0.5 with penWidth 8 gives a 4 px stroke.
            basePaint.setStrokeWidth((float) (pressurePenRadiu * penWidth));
            return basePaint;
        }
        // This fresh paint is only built when basePaint is null. drawShape never reaches it,
        // because its guard already requires basePaint.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) (pressurePenRadiu * penWidth));//宽度
        paint.setDither(true);//防抖动
        paint.setStrokeJoin(Paint.Join.ROUND);//圆角连接
        paint.setStrokeCap(Paint.Cap.ROUND);//圆形线帽
        return paint;
    }

    /**
     * @param color 设置颜色
     */
    @Override
    public void setPaintColor(int color) {
        if (basePaint != null) {
            basePaint.setColor(color);
        }
    }

    /**
     * 设置笔的宽度
     *
     * @param w
     */
    @Override
    public void setPaintWinth(float w) {
        penWidth=w;
        if (basePaint != null) {
            basePaint.setStrokeWidth(w);
        }
    }

    /**
     * 重要方法
     * 设置坐标方法
     *
     * @param x           坐标x的值
     * @param y           坐标y的值
     * @param penRadiuis: 要绘制点处的笔的半径
     */
    public void touchDown(float x, float y, double penRadiuis) {
        mStartX = x;
        mStartY = y;

        if (!pathList.isEmpty()) {
            pathList.clear();
        }
        if (!penRadiuList.isEmpty()) {
            penRadiuList.clear();
        }

        Path path = new Path();
        path.moveTo(mStartX, mStartY);
        // The first entry holds only a moveTo, together with the touch-down radius.
        pathList.addLast(path);
        penRadiuList.addLast(penRadiuis);
    }

    /**
     * 重要方法
     * 操作移动轨迹
     *
     * @param x
     * @param y
     * @param penRadiuis: 要绘制点处的笔的半径
     */
    public void touchMove(float x, float y, double penRadiuis) {
        // A new Path per move lets each segment keep its own width, instead of one path sharing a
        // single width.
        Path path = new Path();
        if (mStartX != 0 || mStartY != 0) {
            path.moveTo(mStartX, mStartY);
        }
        path.lineTo(x, y);
        pathList.addLast(path);
        penRadiuList.addLast(penRadiuis);
        // The end point becomes the next segment's start, so the segments join into one line.
        mStartX = x;
        mStartY = y;
    }

    // 压感笔使用带半径参数的重载方法
    @Override
    public void touchDown(float x, float y) {
    }

    // 压感笔使用带半径参数的重载方法
    @Override
    public void touchMove(float x, float y) {
    }


}
