/*
 * Public fields for a PK ready signal: the PK id and its round count.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * 接收
 * PK准备
 */
public class PkReadyBean {


    public int pkId;
    public int vsCount;
}
