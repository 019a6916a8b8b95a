/*
 * Describes one account bound to a WeChat login: a flag for whether it is the current account, the
 * last user id, openId, mobile, names, avatar URL and creation time. The class is Serializable and
 * exposes getters only.
 */
package com.norrotia.course.usercenter.bean;

import java.io.Serializable;

/**
 * One account a WeChat login is bound to; isCurr marks the account that is logged in now.
 */
public class WxBindStateBean implements Serializable {

    /**
     * Read through isCurr.
     */
    private boolean isCurr;
    private int lastUserId;
    private String openId;
    private String mobile;
    private String nickname;
    private String userName;
    private String headImgUrl;
    /**
     * A long, so it is 0 when it is not set.
     */
    private long createTime;

    public boolean isCurr() {
        return isCurr;
    }

    public int getLastUserId() {
        return lastUserId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }
}
