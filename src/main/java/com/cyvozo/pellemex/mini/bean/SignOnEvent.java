/*
 * Read-only sign-on status: a flag, sign-on and student counts, and a sequence number.
 */
package com.cyvozo.pellemex.mini.bean;

public class SignOnEvent {

    public static final String SIGN_ON_END = "sign on end";

    private boolean hasSignOn;

    /**
     * Defaults to -1 rather than 0 and is exposed through getSerialNumber.
     */
    private long seq = -1;

    private int signOnCount;

    private int stuCount;

    public long getSerialNumber() {
        return seq;
    }

    public int getSignOnCount() {
        return signOnCount;
    }

    public int getStuCount() {
        return stuCount;
    }

    public boolean hasSignOn() {
        return hasSignOn;
    }
}
