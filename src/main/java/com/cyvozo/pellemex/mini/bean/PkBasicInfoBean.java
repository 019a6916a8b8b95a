/*
 * Holds the basic state of a PK: its id, round count, begin and end times as nullable Long, a
 * state string, a UI state string, and both sides' group names and user lists. The group names and
 * lists are public fields, while the rest are private with getters. getLeftGroupName and
 * getRightGroupName read those public fields.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

/**
 * pk 基础信息Bean
 */
public class PkBasicInfoBean {

    private int pkId;
    private int vsCount;
    private Long beginTime;
    private Long endTime;
    private String state;
    public String leftGroupName;
    public String rightGroupName;
    public List<PkUserInfo> leftUsers;
    public List<PkUserInfo> rightUsers;
    private String uiState;  //UI层展示页面状态，主要应用于学生视角

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getLeftGroupName() {
        return leftGroupName;
    }

    public int getPkId() {
        return pkId;
    }

    public String getRightGroupName() {
        return rightGroupName;
    }

    public String getState() {
        return state;
    }

    public String getUiState() {
        return uiState;
    }

    public int getVsCount() {
        return vsCount;
    }
}
