/*
 * One row of a praise list: user id, name, avatar, class, group and a coin amount. Each field has
 * a getter, and a setter that stores the value as given.
 */
package com.cyvozo.pellemex.mini.bean;

public class PraiseListInfoBean {

    private String userId;
    private String name;
    private String avatar;
    private String clazz;
    /**
     * Starts at 1 rather than 0, so a row never passed to setCoinAmount reports one coin.
     */
    private int coinAmount = 1;
    private String group;

    public String getAvatar() {
        return avatar;
    }

    public String getClazz() {
        return clazz;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
