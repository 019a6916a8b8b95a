/*
 * Combines CourseListener, MessageListener and UserStateListener and gives every one of their
 * fourteen methods an empty body, so a subclass overrides only the callbacks it needs. It is
 * declared abstract even though it has no abstract methods, so it must be subclassed before it can
 * be instantiated.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.bean.CourseInfo;
import com.norrotia.libprotocol.bean.UserInfo;

public abstract class CourseListenerAdapter implements CourseListener, MessageListener, UserStateListener {

    @Override
    public void onCourseStart() {

    }

    /**
     * The varargs array is empty when the sender passes no strings, so an override should check
     * its length before indexing.
     */
    @Override
    public void onCodeMessage(int code, String... strings) {

    }

    @Override
    public void onCourseLoaded(CourseInfo courseInfo) {

    }

    @Override
    public void onUserJoinCourse(CourseInfo courseInfo, UserInfo userInfo) {

    }

    @Override
    public void onUserMicChanged(UserInfo userInfo, boolean open) {

    }

    @Override
    public void onRecordingChanged(boolean recording) {

    }

    @Override
    public void onTimerTick(boolean countDown, long time) {

    }

    /**
     * Same varargs rule as onCodeMessage: an override must not assume any element exists.
     */
    @Override
    public void onTextMessage(String... strings) {

    }

    @Override
    public void onCourseEnd() {

    }

    @Override
    public void onCourseClosed(CourseInfo courseInfo) {

    }

    @Override
    public void onUserLeaveCourse(CourseInfo courseInfo, UserInfo userInfo) {

    }

    @Override
    public void onUserVideoChanged(UserInfo userInfo, boolean open) {

    }

    @Override
    public void onSpeakerChanged(boolean open) {

    }

    @Override
    public void onUserStateChanged(CourseInfo courseInfo, UserInfo userInfo) {

    }
}
