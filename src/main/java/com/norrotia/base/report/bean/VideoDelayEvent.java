/*
 * Serializable carrier for one audio delay value tied to a user, session, numeric lesson id,
 * passageway, app version, device and user agent. It defines setters only, so values are filled in
 * through them.
 */
package com.norrotia.base.report.bean;

import java.io.Serializable;

/**
 * 直播 音频迟延
 */
public class VideoDelayEvent implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * sessionId
     */
    private String sessionId;
    /**
     * 房间号
     */
    private int lessonId;
    /**
     * 渠道
     */
    private String passageway;
    /**
     * 版本号
     */
    private String version;
    /**
     * 手机型号,硬件参数
     */
    private String device;
    /**
     * 音频迟延事件
     */
    private long lag;
    private String ua;

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * A single long, unlike DelayInfo's time and lag pair, so no timestamp travels with the value.
     */
    public void setLag(long lag) {
        this.lag = lag;
    }

    /**
     * Int lesson id, 0 until set, matching UserAndDeviceEvent rather than the String form used by
     * the other event beans.
     */
    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setPassageway(String passageway) {
        this.passageway = passageway;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
