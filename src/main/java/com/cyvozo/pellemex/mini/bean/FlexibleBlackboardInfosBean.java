/*
 * Holds a blackboard's page number, sequence and opened state; only opened has a setter, so it can
 * be flipped while pageNum and seq keep their values.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * @description: 柔性黑板对象
 */
public class FlexibleBlackboardInfosBean {

    private int pageNum;
    private int seq;
    private boolean opened;

    public int getPageNum() {
        return pageNum;
    }

    public int getSeq() {
        return seq;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }
}
