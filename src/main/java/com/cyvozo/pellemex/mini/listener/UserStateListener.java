/*
 * Declares five per-user media and timer callbacks; CourseListenerAdapter gives all of them empty
 * bodies.
 */
package com.cyvozo.pellemex.mini.listener;

import com.norrotia.libprotocol.bean.UserInfo;

public interface UserStateListener {
    void onUserMicChanged(UserInfo userInfo, boolean service);

    void onRecordingChanged(boolean has);

    void onTimerTick(boolean how, long time);

    void onUserVideoChanged(UserInfo userInfo, boolean has);

    void onSpeakerChanged(boolean service);
}
