/*
 * Declares callbacks for a user's video slot: mic messages, video requests, attach and detach of a
 * VideoView to a slot, status changes and a user's video stopping.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.libprotocol.bean.UserInfo;

public interface VideoViewListener {
    void onMicMessage(boolean isOnMic, String userId);

    void onUserVideoRequested(UserInfo userInfo);

    /**
     * The user-specific attach variant; onVideoAttached below passes only slot and view.
     */
    void onUserVideoAttached(int slotIndex, VideoView videoView, UserInfo userInfo);

    void onVideoStatusChanged(boolean open, String status);

    void onVideoAttached(int slotIndex, VideoView videoView);

    void onVideoDetached(VideoView videoView);

    void onUserVideoStopped(UserInfo userInfo);
}
