/*
 * Serializable sample pairing a lag value with the time it was taken, plus an optional environment
 * label; LiveDelayEvent collects these in a list and NetShakeEvent holds one.
 */
package com.norrotia.base.report.bean;

import java.io.Serializable;

/**
 * @ClassName: DelayInfo
 * @Description:音视频迟延容量
 */
public class DelayInfo implements Serializable {

    private static final long serialVersionUID = -8672631948665558419L;
    /**
     * 容量
     */
    private long lag;
    /**
     * 时间
     */
    private long time;

    private String environment;

    /**
     * Leaves time and lag at 0 and environment null.
     */
    public DelayInfo() {
    }

    /**
     * Leaves environment null.
     */
    public DelayInfo(long time, long lag) {
        this.time = time;
        this.lag = lag;
    }

    public DelayInfo(long time, long lag, String environment) {
        this.time = time;
        this.lag = lag;
        this.environment = environment;
    }
}
