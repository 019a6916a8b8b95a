/*
 * Carries one user's new coin total as a userId and coinCount pair, both set and read through
 * plain accessors with no validation.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * @Description: 单独更新彩虹币数量bean
 */

public class UpdateCoin {

    private int coinCount;
    private String userId;

    public int getCoinCount() {
        return coinCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
