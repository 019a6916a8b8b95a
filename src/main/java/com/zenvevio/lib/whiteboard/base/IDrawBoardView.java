package com.zenvevio.lib.whiteboard.base;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 板书刷新接口
 */
public interface IDrawBoardView {

    /**
     * Called by shapes with the region that needs redrawing.
     */
    void refresh(Rect rect);

    Canvas getCanvas();

    /**
     * 获取板书画笔宽度
     */

    float getPenWidth();

    /**
     * 设置文字字号
     *
     * @param value
     */
    void setTextSize(int value);

    /**
     * 设置笔颜色
     *
     * @param currentPenColor
     */
    void setPenColor(String currentPenColor);

    /**
     * 设置笔宽度
     *
     * @param penWidth
     */
    void setPenWidth(float penWidth);

    /**
     * 设置橡皮擦宽度
     *
     * @param currentPenWidth
     */
    void setEraserWidth(float currentPenWidth);

    /**
     * Paired with setTextSize, which takes an int while this returns a float.
     */
    float getTextSize();
}
