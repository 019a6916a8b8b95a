/*
 * Immutable instruction to move or resize one media item: the constructor fixes every field and
 * there are no setters.
 */
package com.norrotia.lib_agora.bean;

/**
 * 媒体位置/大小调整指令
 */
public class AdjustMediaBean {
    private String mediaId;
    private double left;
    private double top;
    private double width;
    private double height;
    private boolean fullScreen;

    /**
     * Arguments are positional, and left, top, width and height are all double, so passing them in
     * the wrong order compiles but misplaces the media.
     */
    public AdjustMediaBean(String mediaId, double left, double top, double width, double height, boolean fullScreen) {
        this.mediaId = mediaId;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.fullScreen = fullScreen;
    }

    public String getMediaId() {
        return mediaId;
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
}
