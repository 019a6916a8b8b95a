/*
 * Wraps a list of UserAiInfo entries, read through a single getter.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class AiLiveInfo {
    private List<UserAiInfo> liveMediaInfos;

    public List<UserAiInfo> getLiveMediaInfos() {
        return liveMediaInfos;
    }
}
