/*
 * Public group names and user lists for the two sides when a PK starts.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

/**
 * 接收
 * PK开始
 */
public class PkStartBean {

    public String leftGroupName;
    public String rightGroupName;
    public List<PkUserInfo> leftUsers;
    public List<PkUserInfo> rightUsers;
}
