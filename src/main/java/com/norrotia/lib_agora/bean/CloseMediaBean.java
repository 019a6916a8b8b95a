/*
 * Immutable: mediaId is set only by the constructor and has no setter.
 */
package com.norrotia.lib_agora.bean;

/**
 * 媒体关闭指令；mediaId 为空表示关闭当前播放
 */
public class CloseMediaBean {
    private String mediaId;

    public CloseMediaBean(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
