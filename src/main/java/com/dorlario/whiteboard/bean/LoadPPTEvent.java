package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : LoadPPTEvent </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 加载缓存课件</p>
 */
public class LoadPPTEvent {
    private String slideUid;

    /**
     * The slide uid is stored as given. Null is not rejected.
     */
    public LoadPPTEvent(String slideUid) {
        this.slideUid = slideUid;
    }

    public String getSlideUid() {
        return slideUid;
    }

    public void setSlideUid(String slideUid) {
        this.slideUid = slideUid;
    }
}
