/*
 * Carries what is needed to open an ad target: a link, an optional title, a pop-up image, a type
 * and an activity site, plus flags for asynchronous display, for login and for whether the opened
 * H5 page allows going back. Six constructors fill different subsets of these fields. Any field a
 * constructor skips keeps its default: null, false, or true for enableH5Back.
 */
package com.norrotia.base.event;

import com.norrotia.base.mvpbase.UserSourceType;

import java.io.Serializable;

public class AdJumpBean implements Serializable {
    String linkUrl;
    String title;
    private String popImage;

    public boolean isAsyncShow() {
        return asyncShow;
    }

    /**
     * Set only through constructors because it has no setter; the constructors that take popImage
     * and type leave it false.
     */
    boolean asyncShow;

    private String activitySite;

    public String getActivitySite() {
        return activitySite;
    }

    public void setActivitySite(String activitySite) {
        this.activitySite = activitySite;
    }

    public String getPopImage() {
        return popImage;
    }

    /**
     * Boxed, so it stays null when built with the two- or three-argument constructors;
     * getNeedLogin turns that null into false.
     */
    private Boolean needLogin;//是否需要登录
    private Integer type;

    public Integer getType() {
        return type;
    }

    //判斷要跳转到h5 页面是否允許可以返回
    private boolean enableH5Back = true;

    public boolean isEnableH5Back() {
        return enableH5Back;
    }

    public void setEnableH5Back(boolean enableH5Back) {
        this.enableH5Back = enableH5Back;
    }

    public String getTokeType() {
        return tokeType;
    }

    /**
     * Set only by the four-argument constructor that takes it and has no setter, so it stays null
     * on beans built any other way.
     */
    private String tokeType;

    public UserSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(UserSourceType sourceType) {
        this.sourceType = sourceType;
    }

    private UserSourceType sourceType;

    public AdJumpBean(String linkUrl, boolean asyncShow, boolean needLogin, String tokeType) {
        this.linkUrl = linkUrl;
        this.asyncShow = asyncShow;
        this.needLogin = needLogin;
        this.tokeType = tokeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //是否需要登录: true 需要登录 false 不需要登录
    public Boolean getNeedLogin() {
        // Maps a null needLogin to false; for example, new AdJumpBean(url, true).getNeedLogin()
        // returns false rather than null.
        return null == needLogin ? false : needLogin;
    }

    public void setNeedLogin(Boolean needLogin) {
        this.needLogin = needLogin;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public AdJumpBean(String linkUrl, boolean asyncShow) {
        this.linkUrl = linkUrl;
        this.asyncShow = asyncShow;
    }

    public AdJumpBean(String linkUrl, String title, boolean asyncShow) {
        // Delegates the link and the async flag to the two-argument constructor, so needLogin
        // stays null here too.
        this(linkUrl, asyncShow);
        this.title = title;
    }
    public AdJumpBean(String linkUrl, String title, boolean asyncShow,boolean needLogin) {
        this.linkUrl = linkUrl;
        this.needLogin = needLogin;
        this.asyncShow = asyncShow;
        this.title = title;
    }

    /**
     * Leaves asyncShow false and activitySite null; the next constructor is the same but also sets
     * activitySite.
     */
    public AdJumpBean(String linkUrl, String title, Boolean needLogin, String popImage, Integer type) {
        this.linkUrl = linkUrl;
        this.title = title;
        this.popImage = popImage;
        this.needLogin = needLogin;
        this.type = type;
    }
    public AdJumpBean(String linkUrl, String title, Boolean needLogin, String popImage, Integer type,String activitySite) {
        this.linkUrl = linkUrl;
        this.title = title;
        this.popImage = popImage;
        this.needLogin = needLogin;
        this.type = type;
        this.activitySite = activitySite;
    }

    /**
     * Prints only linkUrl and asyncShow; the other fields do not appear in the text.
     */
    @Override
    public String toString() {
        return "AdJumpBean{" +
                "linkUrl='" + linkUrl + '\'' +
                ", asyncShow=" + asyncShow +
                '}';
    }
}
