/*
 * Read-only view of a user's id, role, live video URL and liveProgress; with no setters,
 * liveProgress reads as 0 and the strings as null unless written by reflection.
 */
package com.cyvozo.pellemex.mini.bean;

public class UserAiInfo {

    private String userId;
    private String role;
    private String liveVideoUrl;
    private long liveProgress;

    public long getLiveProgress() {
        return liveProgress;
    }

    public String getLiveVideoUrl() {
        return liveVideoUrl;
    }

    public String getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }
}
