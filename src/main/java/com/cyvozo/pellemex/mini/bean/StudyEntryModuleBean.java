/*
 * Carries a single opId string, readable but with no setter.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * @Description 学习中心准入模块响应
 */
public class StudyEntryModuleBean {
    private String opId;

    public String getOpId() {
        return opId;
    }
}
