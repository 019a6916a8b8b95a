/*
 * Describes one praise given to a user: who they are, their avatar, class and group with its
 * sequence, and the praise type. Only userId and praiseType have setters, and currentCount is a
 * public int that starts at 0.
 */
package com.cyvozo.pellemex.mini.bean;

public class PraiseBean {

    private String userId;
    private String name;
    private String avatar;
    private String clazz;
    private String group;
    private Integer groupSeq;
    private String praiseType;

    public String getAvatar() {
        return avatar;
    }

    public String getClazz() {
        return clazz;
    }

    public String getGroup() {
        return group;
    }

    public Integer getGroupSeq() {
        return groupSeq;
    }

    public String getName() {
        return name;
    }

    public String getPraiseType() {
        return praiseType;
    }

    public String getUserId() {
        return userId;
    }
    public int currentCount;

    public void setPraiseType(String praiseType) {
        this.praiseType = praiseType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
