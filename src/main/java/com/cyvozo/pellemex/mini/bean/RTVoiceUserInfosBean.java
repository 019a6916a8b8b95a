/*
 * One user in the voice session; StudentMicroAdapter uses userId to keep rows unique and to match
 * volume updates, and it shows name only when that is not empty.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * 即时语音（连麦）中的一位用户
 */
public class RTVoiceUserInfosBean {

    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }
}
