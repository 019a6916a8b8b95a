/*
 * Gson holder for the remote switch that ZMLoganManager fetches; log-retrieval polling starts only
 * when logBackEnable is non-zero and userIds contains the current user ID.
 */
package com.cyvozo.track.event.logan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <pre>
 * desc: ZMApolloConfigBean
 * </pre>
 */
public class ZMApolloConfigBean {

    /**
     * Stays 0 when the key is absent from the JSON, which the manager reads as switched off.
     */
    @SerializedName("log_back_enable")
    private int logBackEnable;

    @SerializedName("user_ids")
    private List<String> userIds;

    public int getLogBackEnable() {
        return logBackEnable;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setLogBackEnable(int logBackEnable) {
        this.logBackEnable = logBackEnable;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    @Override
    public String toString() {
        return "ZMApolloConfigBean{" +
                "logBackEnable=" + logBackEnable +
                ", userIds=" + userIds +
                '}';
    }
}
