package com.norrotia.libprotocol.bean;

/**
 * App id of the RTC service to use for debug lessons.
 */
public class DebugLessonAgoraId {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
