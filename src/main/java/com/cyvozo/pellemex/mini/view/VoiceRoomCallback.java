/*
 * Callback contract for voice room events: state reset and refresh, voice user list updates with
 * two back-stage flags, per-user leave, mute and video-on events by string id, integer id list
 * updates, media changes, and tagged socket messages.
 */
package com.cyvozo.pellemex.mini.view;

import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.norrotia.lib_agora.bean.CurrMedia;

import java.util.List;

public interface VoiceRoomCallback {
    void onStateReset();

    void onRefresh();

    void onVoiceUsersUpdated(List<RTVoiceUserInfosBean> userInfos, boolean hasAwardedBackStageUser, boolean openBackStageVideo);

    void onUserLeft(String userId);

    void onUserIdsUpdated(List<Integer> userIds);

    void onUserMuted(String userId);

    void onUserVideoOn(String userId);

    void onMediaChanged(CurrMedia currMedia);

    void onSocketMessage(int tag, SocketMsgBean msg);
}
