/*
 * Instruction to resume one media item from a given position; id and mediaProgress are fixed by
 * the constructor, while mediaProgressMillis stays 0 until its setter is called.
 */
package com.norrotia.lib_agora.bean;

/**
 * 媒体恢复播放指令
 */
public class ResumeMediaBean {
    private String mediaId;
    private long mediaProgress;
    private long mediaProgressMillis;

    public ResumeMediaBean(String mediaId, long mediaProgress) {
        this.mediaId = mediaId;
        this.mediaProgress = mediaProgress;
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getMediaProgress() {
        return mediaProgress;
    }

    public long getMediaProgressMillis() {
        return mediaProgressMillis;
    }

    /**
     * The setter leaves mediaProgress unchanged.
     */
    public void setMediaProgressMillis(long mediaProgressMillis) {
        this.mediaProgressMillis = mediaProgressMillis;
    }
}
