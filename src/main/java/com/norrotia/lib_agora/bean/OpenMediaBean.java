/*
 * Instruction to open one media item: what to play, where to show it and from what state to start.
 * Everything is fixed at construction except mediaProgressMillis, which can be filled later
 * through its setter.
 */
package com.norrotia.lib_agora.bean;

/**
 * 媒体打开指令：位置和大小按教室区域的百分比给出
 */
public class OpenMediaBean {
    private String mediaId;
    private String mediaUrl;
    private String mediaName;
    private double left;
    private double top;
    private double width;
    private double height;
    private boolean fullScreen;
    private boolean paused;
    private long mediaProgress;
    /**
     * The constructor does not set this, so it reads 0 until setMediaProgressMillis is called;
     * mediaProgress keeps the constructor's value independently.
     */
    private long mediaProgressMillis;

    /**
     * The four doubles follow the order left, top, width, height, and mediaProgress comes last;
     * positional mix-ups compile silently.
     */
    public OpenMediaBean(String mediaId, String mediaUrl, String mediaName, double left, double top, double width, double height, boolean fullScreen, boolean paused, long mediaProgress) {
        this.mediaId = mediaId;
        this.mediaUrl = mediaUrl;
        this.mediaName = mediaName;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.fullScreen = fullScreen;
        this.paused = paused;
        this.mediaProgress = mediaProgress;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaName() {
        return mediaName;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isPaused() {
        return paused;
    }

    public long getMediaProgress() {
        return mediaProgress;
    }

    public long getMediaProgressMillis() {
        return mediaProgressMillis;
    }

    /**
     * Setting this does not touch mediaProgress; the two values are stored separately.
     */
    public void setMediaProgressMillis(long mediaProgressMillis) {
        this.mediaProgressMillis = mediaProgressMillis;
    }
}
