/*
 * Declares the twelve callbacks a class-group listener receives: RTC room join, group
 * initialisation, users joining, leaving or kicked, audio, errors, reset, dismissal and class end.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.bean.InitClassGroupBean;
import com.cyvozo.pellemex.mini.bean.RtcRoom;
import com.norrotia.libprotocol.bean.UserInfo;

public interface ClassGroupListener {
    void onRtcRoomJoined(RtcRoom rtcRoom);

    void onClassGroupInit(InitClassGroupBean initClassGroupBean);

    void onUserJoined(UserInfo user);

    void onRoomReady();

    void onErrorOccurred(boolean success, String message);

    void onRoomLeft();

    void onAudioToggled(boolean on);

    void onRoomReset();

    void onUserKicked(UserInfo kicked);

    void onUserLeft(UserInfo leftUser);

    void onClassDismissed();

    void onClassEnd();
}
