/*
 * Holds a single int remaining-time value that setRemainTime stores unchanged, with no unit
 * conversion or lower bound.
 */
package com.cyvozo.pellemex.mini.bean;

public class TimerBean {

    private int remainTime;// 课堂剩余时间

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }
}
