/*
 * Immutable pair of an int zegoTag and a long currentTime, both fixed by the constructor because
 * no setters exist.
 */
package com.zenvevio.lib.signal.bean;

public class ZegoMsgBean {
    int zegoTag;
    long currentTime;

    public ZegoMsgBean(int zegoTag, long currentTime) {
        this.zegoTag = zegoTag;
        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public int getZegoTag() {
        return zegoTag;
    }
}
