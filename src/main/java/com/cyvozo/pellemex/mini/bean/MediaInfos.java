/*
 * Holds the state of one media item on screen: its url, id and name, whether it is full screen or
 * paused, its playback progress, and a layout box given by width, height, top and left. Each
 * getter returns the stored value, and each setter stores the value as passed with no checks, so
 * nulls and odd sizes are kept as given.
 */
package com.cyvozo.pellemex.mini.bean;

public class MediaInfos {
    private String mediaUrl;
    private String mediaId;
    private String mediaName;

    private boolean fullScreen;
    private boolean paused;
    private long mediaProgress;
    private long mediaProgressMillis;
    /**
     * The box is four doubles, and this class fixes no unit for them; the setters accept any
     * value, including negative numbers or NaN.
     */
    private double width;
    private double height;
    private double top;
    private double left;

    public double getHeight() {
        return height;
    }

    public double getLeft() {
        return left;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public long getMediaProgress() {
        return mediaProgress;
    }

    public long getMediaProgressMillis() {
        return mediaProgressMillis;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public double getTop() {
        return top;
    }

    public double getWidth() {
        return width;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaProgress(long mediaProgress) {
        this.mediaProgress = mediaProgress;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
