package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;

/**
 * <p> ClassName    : IShape </p>
 * <p> PackageName  : com.dorlario.whiteboard.brush </p>
 * <p> Description  : 图形接口</p>
 */
public interface IShape {
    /**
     * Call touchDown before touchMove, because shapes use the down point as the drag origin.
     */
    void touchDown(float x, float y);

    void touchMove(float x, float y);
    void drawShape(Canvas canvas, boolean isClearPath);
    void clearShape();
    /**
     * 设置画笔大小
     *
     * @param scaleWinth 小白板实际画笔大小
     */
    void setPaintWinth(float scaleWinth);


    /**
     * 设置画笔颜色
     *
     * @param color 颜色字符串
     */
    void setPaintColor(String color);
}
