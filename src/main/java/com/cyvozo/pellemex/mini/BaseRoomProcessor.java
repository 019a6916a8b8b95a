/*
 * Shared base for room media processors. It holds a weak reference to the activity, view listeners
 * supplied by bindViews and setStudentViewList, and the current teacher or tutor id in an
 * AtomicInteger. Role and user updates store that id, refresh the teacher view, and then call the
 * subclass's onUserConnected. The local mic and video setters invert their flag into subclass
 * hooks, update the teacher view, and record closed flags in the online-help check status. release
 * drops the view listeners.
 */
package com.cyvozo.pellemex.mini;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;
import com.cyvozo.pellemex.mini.listener.ResolutionListener;
import com.cyvozo.pellemex.mini.listener.UserVideoListener;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.listener.VideoViewListener;
import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.online.help.OnlineHelpDataConfig;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseRoomProcessor implements VideoViewListener {
    /**
     * -1 means no current user; otherwise it holds the parsed numeric user id of the teacher or
     * tutor.
     */
    protected final AtomicInteger currentUserId = new AtomicInteger(-1);
    protected VideoGridListener primaryViews;
    protected VideoGridListener secondaryViews;
    protected UserVideoListener teacherView;
    protected ResolutionListener statusListener;
    private WeakReference<Activity> activityRef;
    protected VideoGridListener extraViews;
    protected LessonStatusManager roomCallback;

    public BaseRoomProcessor(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void onVideoViewAdded(VideoView view) {

    }

    /**
     * Searches the primary, secondary and extra grids in that order and returns the first slot
     * whose user id matches; an empty id returns null at once. The primary and secondary loops
     * expect every slot to hold a view with data, while the extra loop skips slots where either is
     * null.
     */
    protected VideoView findVideoView(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        if (primaryViews != null) {
            for (int i = 0, count = primaryViews.getViewCount(); i < count; i++) {
                VideoView view = primaryViews.getVideoViewAtSlot(i);
                if (roomId.equals(view.getData().getUserId())) {
                    return view;
                }
            }
        }
        if (secondaryViews != null) {
            for (int i = 0, count = secondaryViews.getViewCount(); i < count; i++) {
                VideoView view = secondaryViews.getVideoViewAtSlot(i);
                if (roomId.equals(view.getData().getUserId())) {
                    return view;
                }
            }
        }
        if (extraViews != null) {
            for (int i = 0, count = extraViews.getViewCount(); i < count; i++) {
                VideoView view = extraViews.getVideoViewAtSlot(i);
                if (view != null) {
                    UserInfo data = view.getData();
                    if (data != null && roomId.equals(data.getUserId())) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    protected abstract void onVideoStateChanged(boolean animated);

    @Override
    public void onUserVideoRequested(UserInfo userInfo) {

    }

    /**
     * Clears only the view listeners; roomCallback and the activity reference are kept.
     */
    public void release() {
        primaryViews = null;
        secondaryViews = null;
        teacherView = null;
        statusListener = null;
        extraViews = null;
    }

    /**
     * During the lesson only a TEACHER entry is taken, and before or after it only a TUTOR entry;
     * other roles and phases change nothing. A non-numeric id such as "abc" stores -1.
     */
    public void updateRoleInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        int streamId = -1;
        try {
            streamId = Integer.parseInt(userInfo.getUserId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (LessonStatusManager.getInstance().isInLessonStarted()) {
            if ("TEACHER".equals(userInfo.getRole())) {
                currentUserId.set(streamId);
                if (teacherView != null) {
                    teacherView.setData(userInfo);
                }
                onUserConnected(userInfo);
            }
        } else if (LessonStatusManager.getInstance().isPreLessonStarted() || LessonStatusManager.getInstance().isAfterLesson()) {
            if ("TUTOR".equals(userInfo.getRole())) {
                currentUserId.set(streamId);
                if (teacherView != null) {
                    teacherView.setData(userInfo);
                }
                onUserConnected(userInfo);
            }
        }
    }

    protected abstract void onUserConnected(UserInfo userInfo);

    /**
     * Unlike updateRoleInfo, no role or phase filter applies. A parse failure keeps the previous
     * id, and userInfo must be non-null.
     */
    public void onUserInfoUpdate(UserInfo userInfo) {
        try {
            int streamId = Integer.parseInt(userInfo.getUserId());
            currentUserId.set(streamId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (teacherView != null) {
            teacherView.setData(userInfo);
        }
        if (statusListener != null) {
            statusListener.onTeacherStatusChanged(userInfo.isOnline());
        }
        onUserConnected(userInfo);
    }

    protected abstract void setUserVideoState(int userId, boolean isOpen);

    /**
     * For example, flag true calls setUserVideoState(id, false), shows video on the teacher view
     * and records videoClose = false.
     */
    public void setLocalVideo(boolean flag) {
        setUserVideoState(currentUserId.get(), !flag);
        if (teacherView != null) {
            teacherView.setVideo(flag);
        }
        OnlineHelpDataConfig.getInstance().getCheckStatus().teacher.videoClose = !flag;
    }

    protected abstract void setUserMic(int userId, boolean isOpen);

    /**
     * micOpen true calls setUserMic(id, false), so the subclass receives the inverse, and records
     * audioClose = false.
     */
    public void setLocalMic(boolean micOpen) {
        setUserMic(currentUserId.get(), !micOpen);
        if (teacherView != null) {
            teacherView.setMic(micOpen);
        }
        OnlineHelpDataConfig.getInstance().getCheckStatus().teacher.audioClose = !micOpen;
    }

    public abstract void setSelfVideoEnabled(boolean micOpen);

    public abstract void setSelfMicEnabled(boolean enable);

    public abstract void onRoomReset();

    public void onResume() {

    }

    public void onStart() {

    }

    public void pauseMedia() {

    }

    public void onUserMicChanged(UserInfo userInfo, boolean isMicroOpen) {
        // The isMicroOpen argument is ignored; the user's own isOnMic value drives setLocalMic.
        setLocalMic(userInfo.isOnMic());
    }

    /**
     * Returns true whatever happens to the runnable.
     */
    public boolean postToMain(Runnable runnable) {
        MainThreadUtils2.runOnMainThread(runnable);
        return true;
    }

    public void bindViews(VideoGridListener primaryViews, VideoGridListener secondaryViews, UserVideoListener teacherView, ResolutionListener statusListener) {
        this.primaryViews = primaryViews;
        this.secondaryViews = secondaryViews;
        this.teacherView = teacherView;
        this.statusListener = statusListener;
    }

    protected Activity getActivity() {
        // Returns null once the activity has been garbage-collected.
        return activityRef != null ? activityRef.get() : null;
    }

    public void setStudentViewList(VideoGridListener studentViewList) {
        this.extraViews = studentViewList;
    }

    public void onMicListChanged(List<RTVoiceUserInfosBean> openMicroIds, boolean isOpen, boolean isReconnect) {

    }

    public void onVisibilityChanged(boolean isForeground) {

    }
}
