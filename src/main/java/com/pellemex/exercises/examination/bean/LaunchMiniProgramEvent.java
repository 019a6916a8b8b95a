/*
 * Immutable event naming a mini program to open: an account user name, a page path and an int
 * program type, all fixed at construction and only read afterwards.
 */
package com.pellemex.exercises.examination.bean;

/**
 * 拉起微信小程序
 */
public class LaunchMiniProgramEvent {
    private final String userName;
    private final String path;
    private final int miniprogramType;

    public LaunchMiniProgramEvent(String userName, String path, int miniprogramType) {
        this.userName = userName;
        this.path = path;
        this.miniprogramType = miniprogramType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }
}
