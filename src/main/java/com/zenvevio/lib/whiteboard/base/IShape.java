/*
 * Contract that AbsShape and its subclasses implement: touch input through touchDown and
 * touchMove, canvas drawing through drawShape, and paint color and width setters.
 */
package com.zenvevio.lib.whiteboard.base;

import android.graphics.Canvas;

/**
 * 用来编辑画笔、形状、橡皮擦
 */
public interface IShape {
    void touchDown(float x, float y);

    void touchMove(float x, float y);

    void clearShape();

    void setPaintColor(int current);
    /**
     * 设置画笔颜色
     */
    void setPaintColor(String curRGB);
    /**
     * 设置画笔宽度
     */
    void setPaintWinth(float penWidth);

    void drawShape(Canvas canvas, boolean isEdit);
}
