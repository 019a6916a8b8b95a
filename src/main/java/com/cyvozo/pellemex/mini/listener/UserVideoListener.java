package com.cyvozo.pellemex.mini.listener;

import android.view.View;

import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.libprotocol.bean.UserInfo;

/**
 * The touch-listener and name-group-flag methods come in set/cancel and show/hide pairs.
 */
public interface UserVideoListener {
    void hideSetNameGroupFlag();

    /**
     * Takes a plain View, while getVideoView returns the VideoView type.
     */
    void attachVideoView(View videoTextureView);

    VideoView getVideoView();

    void setData(UserInfo userInfo);

    void setMic(boolean onMic);

    void setVideo(boolean onCam);

    void showSetNameGroupFlag();

    void cancelTouchListener();

    void setTouchListener();
}
