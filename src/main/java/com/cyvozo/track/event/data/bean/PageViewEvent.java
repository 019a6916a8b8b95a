/*
 * Adds page-view fields to the common event: the page name, the previous page's name and id, a
 * page parameter string and a duration, which Gson writes under pn, rpn, rpid, p_param and dur.
 * The constructor only forwards the track type, so every one of these stays null or 0 until its
 * setter is called.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 存放PageViewEvent的公共字段定义
 */

public class PageViewEvent extends BaseCommonEvent {
    //页面名称
    @SerializedName("pn")
    private String pageName;
    //上一次访问页面的名称
    @SerializedName("rpn")
    private String referPageName;
    //上一次访问页面的id
    @SerializedName("rpid")
    private String referPageId;
    //页面参数
    @SerializedName("p_param")
    private String pageParam;
    //页面驻留时长
    @SerializedName("dur")
    private long pageTime;


    /**
     * Only forwards the track type to the base constructor.
     */
    public PageViewEvent(int tt) {
        super(tt);
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageParam() {
        return pageParam;
    }

    public long getPageTime() {
        return pageTime;
    }

    public String getReferPageId() {
        return referPageId;
    }

    public String getReferPageName() {
        return referPageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageParam(String pageParam) {
        this.pageParam = pageParam;
    }

    /**
     * The duration is stored as a long exactly as given and is written under the dur key.
     */
    public void setPageTime(long pageTime) {
        this.pageTime = pageTime;
    }

    public void setReferPageId(String referPageId) {
        this.referPageId = referPageId;
    }

    public void setReferPageName(String referPageName) {
        this.referPageName = referPageName;
    }

    /**
     * Prints only the page-view fields. The output starts with a comma after the brace because
     * pageName is prefixed with ", ".
     */
    @Override
    public String toString() {
        return "PageViewEvent{" +
                ", pageName='" + pageName + '\'' +
                ", referPageId='" + referPageId + '\'' +
                ", referPageName='" + referPageName + '\'' +
                ", pageParam='" + pageParam + '\'' +
                ", pageTime=" + pageTime +
                '}';
    }
}
