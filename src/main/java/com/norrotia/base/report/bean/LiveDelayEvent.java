/*
 * Serializable report of audio and video delay for one user in a lesson and channel, gathering
 * DelayInfo samples in a list that starts empty and grows through addLag.
 */
package com.norrotia.base.report.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LiveDelayEvent
 * @Description:直播 音视频迟延
 */
public class LiveDelayEvent implements Serializable {

    private static final long serialVersionUID = 4728431103435583841L;
    private String lessonId;
    private String channel;
    private String userId;
    /**
     * Created up front so addLag works without a prior setLag.
     */
    private List<DelayInfo> lagInfo = new ArrayList<>();
    private String os;

    /**
     * Appends to whatever list is currently held: after setLag(null) this throws
     * NullPointerException, and after setLag with an unmodifiable list it throws
     * UnsupportedOperationException.
     */
    public void addLag(DelayInfo info) {
        lagInfo.add(info);
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Returns the internal list itself, so changes made through the result alter this event.
     */
    public List<DelayInfo> getLag() {
        return lagInfo;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLag(List<DelayInfo> lagInfo) {
        this.lagInfo = lagInfo;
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
