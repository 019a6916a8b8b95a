/*
 * Holds one participant in a quick-answer round: identity, version, a success flag, a status
 * string and three int durations whose unit the code does not fix.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * 抢答参与人信息
 */
public class ResponderBean {

    private String name;
    private String userId;
    private String version;
    private boolean competeSuccess; // 是否成功
    private int totalTime; //总抢答时长
    private int remainTime; //剩余时长
    private int readyTime;  //抢答准备时长
    private String status;//状态信息

    public String getName() {
        return name;
    }

    public int getReadyTime() {
        return readyTime;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The only setter, so totalTime is the one field a caller can overwrite through this class.
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
