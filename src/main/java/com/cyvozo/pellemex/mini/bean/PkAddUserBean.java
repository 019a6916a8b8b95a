/*
 * Public-field record of a PK's id, its begin time, and each side's group name and user list.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class PkAddUserBean {
    public int pkId;
    public String leftGroupName;
    public String rightGroupName;
    public long beginTime;
    public List<PkUserInfo> leftUsers;
    public List<PkUserInfo> rightUsers;
}
