/*
 * Mutable holder for the app and user details that the host passes to SparkProvider and that
 * SparkEnvImpl later reads field by field. Each add method sets one field and returns this, so
 * calls can be chained. Unset fields stay null or 0.
 */
package com.zenvevio.lib.whiteboard.spark;

public class SparkParams {

    public String versionName;
    public int versionCode;
    public String trackChannel;
    public String appId;
    public String userId;  // 用户信息
    /**
     * token has no add method, so it can only be set by assigning the public field directly.
     */
    public String token;    // 用户token

    public String role; // 用户角色
    public String userName;
    public String grade; //年级
    public String userAvatar; // 用户头像  用于展示



    public SparkParams addVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public SparkParams addVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public SparkParams addTrackChannel(String trackChannel) {
        this.trackChannel = trackChannel;
        return this;
    }

    public SparkParams addAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SparkParams addUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public SparkParams addRole(String role) {
        this.role = role;
        return this;
    }

    public SparkParams addUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public SparkParams addGrade(String grade) {
        this.grade = grade;
        return this;
    }

    public SparkParams addUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        return this;
    }
}
