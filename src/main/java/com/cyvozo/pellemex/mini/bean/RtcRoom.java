/*
 * Read-only holder of an app id, an int room id, a token and a uid; no setter or constructor
 * assigns them.
 */
package com.cyvozo.pellemex.mini.bean;

public class RtcRoom {

    private String appId;
    private int roomId;
    private String token;
    private String uid;

    public String getAppId() {
        return appId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
