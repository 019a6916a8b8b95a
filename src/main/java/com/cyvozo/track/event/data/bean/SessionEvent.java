/*
 * Gson bean for a session record. It holds a start value, an int run time and a network type
 * string under the keys ss, st and nt, and passes the track type to BaseCommonEvent.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

public class SessionEvent extends BaseCommonEvent {
    @SerializedName("ss")
    private long sessionStart;
    /**
     * 会话运行时长
     */
    @SerializedName("st")
    private int sessionTime;
    /**
     * 网络类型
     */
    @SerializedName("nt")
    private String networkType;


    public SessionEvent(int trackType) {
        super(trackType);
    }

    public String getNetworkType() {
        return networkType;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    @Override
    public String toString() {
        return "SessionEvent{" +
                "sessionStart=" + sessionStart +
                ", sessionTime=" + sessionTime +
                ", networkType='" + networkType + '\'' +
                '}';
    }
}
