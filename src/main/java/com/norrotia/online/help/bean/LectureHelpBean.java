/*
 * Serializable holder for one help item: Gson's SerializedName maps the JSON keys id, title,
 * content, count, img, type, resolvedNum and unresolvedNum onto the m-prefixed fields, and plain
 * getters and setters expose them.
 */
package com.norrotia.online.help.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LectureHelpBean implements Serializable {

    /**
     * The numeric values are boxed Longs, so a key missing from the JSON leaves them null and
     * callers that unbox them must check first.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("content")
    private String mContent;
    @SerializedName("count")
    private Long mCount;
    @SerializedName("img")
    private String mImg;
    @SerializedName("type")
    private Long mType;
    @SerializedName("resolvedNum")
    private Long mResolvedNum;
    @SerializedName("unresolvedNum")
    private Long mUnresolvedNum;
    /**
     * These two fields carry no SerializedName, so under Gson's default naming they bind to keys
     * named exactly isOpenStatus and feedBackStatus, and they default to false and 0.
     */
    private boolean isOpenStatus;
    private int feedBackStatus;

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public Long getCount() {
        return mCount;
    }

    public void setCount(Long mCount) {
        this.mCount = mCount;
    }

    public int getFeedBackStatus() {
        return feedBackStatus;
    }

    public void setFeedBackStatus(int feedBackStatus) {
        this.feedBackStatus = feedBackStatus;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long mId) {
        this.mId = mId;
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String mImg) {
        this.mImg = mImg;
    }

    public boolean isOpenStatus() {
        return isOpenStatus;
    }

    /**
     * Assigns the isOpenStatus field directly; the parameter name differs, so no this qualifier is
     * needed.
     */
    public void setOpenStatus(boolean openStatus) {
        isOpenStatus = openStatus;
    }

    public Long getResolvedNum() {
        return mResolvedNum;
    }

    public void setResolvedNum(Long mResolvedNum) {
        this.mResolvedNum = mResolvedNum;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public Long getType() {
        return mType;
    }

    public void setType(Long mType) {
        this.mType = mType;
    }

    public Long getUnresolvedNum() {
        return mUnresolvedNum;
    }

    public void setUnresolvedNum(Long mUnresolvedNum) {
        this.mUnresolvedNum = mUnresolvedNum;
    }
}
