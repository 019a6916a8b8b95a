package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : PointBean </p>
 * <p> Description  : 点bean</p>
 */
public class PointBean {
    //0 按下，1 移动，2 抬起
    public int action;
    public float x;
    public float y;
    //是否是点击事件（在抬起的时候判断）
    public boolean isEnd;

    public PointBean() {
    }

    /**
     * Only the coordinates are set, so action stays 0 (down) and isEnd stays false.
     */
    public PointBean(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public PointBean(int action, float x, float y, boolean isEnd) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.isEnd = isEnd;
    }
}
