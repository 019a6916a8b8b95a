/*
 * Serializable report of one network jitter observation for a user in a lesson and channel on a
 * given operating system, carrying a single DelayInfo sample rather than the list LiveDelayEvent
 * keeps.
 */
package com.norrotia.base.report.bean;

import java.io.Serializable;

/**
 * @ClassName: NetShakeEvent
 * @Description:直播 网络抖动
 */
public class NetShakeEvent implements Serializable {

    private static final long serialVersionUID = -1383183143307328719L;
    /**
     * 房间号
     */
    private String lessonId;
    /**
     * 渠道号
     */
    private String channel;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 操作系统
     */
    private String os;

    /**
     * 网络容量和事件
     */
    private DelayInfo lag;


    public String getChannel() {
        return channel;
    }

    /**
     * Returns the stored DelayInfo object itself, or null until setLag is called.
     */
    public DelayInfo getLag() {
        return lag;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getOs() {
        return os;
    }


    public String getUserId() {
        return userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Replaces any earlier sample; only the most recent one is kept.
     */
    public void setLag(DelayInfo lag) {
        this.lag = lag;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
