/*
 * Read-only sign-on result: a late flag and two int coin amounts, defaulting to false and 0.
 */
package com.cyvozo.pellemex.mini.bean;

public class SignOnResponse {

    private boolean late;
    private int awardCoin;
    private int onTimeCoin;

    public int getAwardCoin() {
        return awardCoin;
    }

    public int getOnTimeCoin() {
        return onTimeCoin;
    }

    public boolean isLate() {
        return late;
    }
}
