/*
 * Says which real-time voice users in a group are closed, using the group sequence, an
 * RTVoiceUserInfosBean list and an allClose flag, each with a getter and setter.
 */
package com.cyvozo.pellemex.mini.socket;

import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;

import java.util.List;

public class ListenerCloseRtMic {
    /**
     * groupSeq : 2
     * closeRTVoiceUserInfos : [{"userName":"","profilePhotoUrl":"","displayName":"","nickName":""}]
     * allClose : false
     */

    private int groupSeq;
    /**
     * Stored apart from the list, so setting one changes nothing in the other and a caller must
     * read both.
     */
    private boolean allClose;
    private List<RTVoiceUserInfosBean> closeRTVoiceUserInfos;

    public List<RTVoiceUserInfosBean> getCloseRTVoiceUserInfos() {
        return closeRTVoiceUserInfos;
    }

    public int getGroupSeq() {
        return groupSeq;
    }

    public boolean isAllClose() {
        return allClose;
    }

    public void setAllClose(boolean allClose) {
        this.allClose = allClose;
    }

    public void setCloseRTVoiceUserInfos(List<RTVoiceUserInfosBean> closeRTVoiceUserInfos) {
        this.closeRTVoiceUserInfos = closeRTVoiceUserInfos;
    }

    public void setGroupSeq(int groupSeq) {
        this.groupSeq = groupSeq;
    }

}
