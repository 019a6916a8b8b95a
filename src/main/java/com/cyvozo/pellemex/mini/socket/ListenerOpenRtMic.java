/*
 * Carries the real-time voice users opened in one group, as a group sequence and an
 * RTVoiceUserInfosBean list. Unlike ListenerCloseRtMic, it has no all-at-once flag.
 */
package com.cyvozo.pellemex.mini.socket;

import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;

import java.util.List;

public class ListenerOpenRtMic {
    private int groupSeq;
    private List<RTVoiceUserInfosBean> openRTVoiceUserInfos;

    public int getGroupSeq() {
        return groupSeq;
    }

    public List<RTVoiceUserInfosBean> getOpenRTVoiceUserInfos() {
        return openRTVoiceUserInfos;
    }

    public void setGroupSeq(int groupSeq) {
        this.groupSeq = groupSeq;
    }

    public void setOpenRTVoiceUserInfos(List<RTVoiceUserInfosBean> openRTVoiceUserInfos) {
        this.openRTVoiceUserInfos = openRTVoiceUserInfos;
    }

}
