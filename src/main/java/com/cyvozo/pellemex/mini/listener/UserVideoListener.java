package com.cyvozo.pellemex.mini.listener;

import android.view.View;

import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.libprotocol.bean.UserInfo;

/**
 * The interaction and controls methods come in enable/disable and show/hide pairs.
 */
public interface UserVideoListener {
    void hideControls();

    /**
     * Takes a plain View, while getVideoView returns the VideoView type.
     */
    void attachView(View videoTextureView);

    VideoView getVideoView();

    void setData(UserInfo userInfo);

    void setMic(boolean onMic);

    void setVideo(boolean onCam);

    void showControls();

    void disableInteraction();

    void enableInteraction();
}
