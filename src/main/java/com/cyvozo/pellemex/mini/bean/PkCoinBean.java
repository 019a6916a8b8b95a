/*
 * Public fields for one user's coin update: the amount added and the new total.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * 接收 PK加币
 */
public class PkCoinBean {

    public int totalCoinCount;
    public int incrCoinCount;
    public String userId;
}
