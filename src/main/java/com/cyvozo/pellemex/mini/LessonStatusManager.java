/*
 * Tracks the lesson phase as one of the STATUS_ labels and reports changes to a single
 * CourseListenerAdapter. updateStatus is the main entry: it stores the teacher id and the first
 * tutor id in ClassroomSession, then maps the server's progress and realmStage pair to a status
 * through the private on* handlers, each of which sets status before calling the listener.
 * onClassStateChanged and closeLesson move the status later from live events. currentUser, set by
 * some handlers, is what setLecturerUid and onUserStateChanged compare against.
 */
package com.cyvozo.pellemex.mini;

import android.text.TextUtils;

import com.cyvozo.pellemex.mini.bean.CourseInfo;
import com.cyvozo.pellemex.mini.bean.InitClassGroupBean;
import com.cyvozo.pellemex.mini.listener.CourseListenerAdapter;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

/**
 * 课程状态管理
 */
public class LessonStatusManager {
    /**
     * 课前未开始上课
     */
    public static final String STATUS_PRE_NOT_STARTED = "课前未开始上课";
    /**
     * 课前已开始上课
     */
    public static final String STATUS_PRE_STARTED = "课前已开始上课";
    /**
     * 课中未开始上课
     */
    public static final String STATUS_IN_NOT_STARTED = "课中未开始上课";
    /**
     * 课中已开始上课
     */
    public static final String STATUS_IN_STARTED = "课中已开始上课";
    /**
     * 课后
     */
    public static final String STATUS_AFTER_LESSON = "课后";
    /**
     * 结课
     */
    public static final String STATUS_CLOSED = "结课";
    /**
     * 未知课程状态
     */
    public static final String STATUS_UNKNOWN = "未知课程状态";

    // progress字段 课程阶段，PRE_LESSON-课前, IN_LESSON-课中, AFTER_LESSON-课后, CLOSE_LESSON-结课
    private static final String PROGRESS_PRE_LESSON = "PRE_LESSON";
    public static final String PROGRESS_IN_LESSON = "IN_LESSON";
    private static final String PROGRESS_AFTER_LESSON = "AFTER_LESSON";
    private static final String PROGRESS_CLOSE_LESSON = "CLOSE_LESSON";

    // realmStage字段 上课状态，LESSON_NOT_START-未上课, LESSON_STARTED-已上课
    private static final String REALM_NOT_STARTED = "LESSON_NOT_START";
    private static final String REALM_STARTED = "LESSON_STARTED";
    /**
     * Starts as pre-lesson not started, so the query methods answer before the first updateStatus;
     * after release it is null and every is* check returns false, since equals on a constant with
     * null is false.
     */
    private String status = STATUS_PRE_NOT_STARTED;
    private CourseListenerAdapter listener;
    /**
     * Replaced only by the pre-started, in-lesson-started and after-lesson handlers, so other
     * transitions keep whatever user was stored before, possibly null.
     */
    private UserInfo currentUser;
    // 课程类型
    private int lessonType;

    public static LessonStatusManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //  静态内部类持有单例
    private static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the JVM creates the
         * single instance lazily and once without explicit locking.
         */
        private static final LessonStatusManager INSTANCE = new LessonStatusManager();
    }

    public void setListener(CourseListenerAdapter listener) {
        this.listener = listener;
    }

    public String getStatus() {
        return status;
    }

    /**
     * 获取课程类型
     */
    public int getLessonType() {
        return lessonType;
    }

    public boolean isInLessonStarted() {
        return STATUS_IN_STARTED.equals(status);
    }

    public boolean isInLesson() {
        return STATUS_IN_NOT_STARTED.equals(status) || STATUS_IN_STARTED.equals(status);
    }

    public boolean isPreLessonNotStarted() {
        return STATUS_PRE_NOT_STARTED.equals(status);
    }

    /**
     * 课前未开始上课和课中未开始上课
     */
    public boolean isLessonNotStarted() {
        return STATUS_PRE_NOT_STARTED.equals(status) || STATUS_IN_NOT_STARTED.equals(status);
    }

    public boolean isPreLessonStarted() {
        return STATUS_PRE_STARTED.equals(status);
    }

    /**
     * onUserStateChanged forwards video changes only in these three states.
     */
    public boolean isLessonActive() {
        return STATUS_PRE_STARTED.equals(status) || STATUS_IN_STARTED.equals(status) ||
                STATUS_AFTER_LESSON.equals(status);
    }

    public void updateStatus(InitClassGroupBean groupBean) {
        CourseInfo courseInfo = groupBean.getCourseInfo();
        String progress = courseInfo.getProgress();
        String realmStage = courseInfo.getRealmStage();
        UserInfo teacherInfo = groupBean.getTeacher();
        try {
            // A missing teacher records 0; a null or non-numeric user id makes parseLong throw
            // NumberFormatException, which is printed, and setTeacherUserId is then not called.
            ClassroomSession.setTeacherUserId(teacherInfo == null ? 0 : Long.parseLong(teacherInfo.getUserId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        List<UserInfo> list = groupBean.getTutors();
        // Only the first tutor counts; with no tutors the channel name is not set and the
        // pre-started and after-lesson handlers receive a null tutor.
        if (list != null && !list.isEmpty()) {
            ClassroomSession.setChannelName(list.get(0).getUserId());
        }

        // Empty progress, or an empty or unrecognised realmStage, ends in reportError with
        // STATUS_UNKNOWN; a non-empty progress matching none of the four constants falls through
        // every branch and leaves status and listener untouched. For example IN_LESSON with
        // LESSON_STARTED gives STATUS_IN_STARTED and passes the teacher, not the tutor.
        if (TextUtils.isEmpty(progress)) {
            reportError("error : progress is empty");
        } else if (PROGRESS_PRE_LESSON.equals(progress)) {
            if (TextUtils.isEmpty(realmStage)) {
                reportError("progress is PRE_LESSON realmStage is empty");
            } else if (REALM_NOT_STARTED.equals(realmStage)) {
                onPreLessonNotStarted(courseInfo);
            } else if (REALM_STARTED.equals(realmStage)) {
                onPreLessonStarted(courseInfo, list == null || list.isEmpty() ? null : list.get(0));
            } else {
                reportError("progress is PRE_LESSON realmStage is " + realmStage);
            }
        } else if (PROGRESS_IN_LESSON.equals(progress)) {
            if (TextUtils.isEmpty(realmStage)) {
                reportError("progress is IN_LESSON realmStage is empty");
            } else if (REALM_NOT_STARTED.equals(realmStage)) {
                onInLessonNotStarted(courseInfo);
            } else if (REALM_STARTED.equals(realmStage)) {
                onInLessonStarted(courseInfo, teacherInfo);
            } else {
                reportError("progress is IN_LESSON realmStage is " + realmStage);
            }
        } else if (PROGRESS_AFTER_LESSON.equals(progress)) {
            onAfterLesson(courseInfo, list == null || list.isEmpty() ? null : list.get(0));
        } else if (PROGRESS_CLOSE_LESSON.equals(progress)) {
            closeLesson();
        }
    }

    /**
     * 课前未开始上课
     */
    private void onPreLessonNotStarted(CourseInfo course) {
        status = STATUS_PRE_NOT_STARTED;
        if (listener != null) {
            listener.onCourseClosed(course);
        }
    }

    /**
     * 课前已开始上课
     */
    private void onPreLessonStarted(CourseInfo course, UserInfo tutorInfo) {
        status = STATUS_PRE_STARTED;
        currentUser = tutorInfo;
        if (listener != null) {
            listener.onUserLeaveCourse(course, tutorInfo);
        }
    }

    /**
     * 课中未开始上课
     */
    private void onInLessonNotStarted(CourseInfo courseInfo) {
        status = STATUS_IN_NOT_STARTED;
        if (listener != null) {
            listener.onCourseLoaded(courseInfo);
        }
    }

    /**
     * 课中已开始上课
     */
    private void onInLessonStarted(CourseInfo course, UserInfo teacherInfo) {
        status = STATUS_IN_STARTED;
        currentUser = teacherInfo;
        if (listener != null) {
            listener.onUserStateChanged(course, teacherInfo);
        }
    }

    /**
     * 课后
     */
    private void onAfterLesson(CourseInfo course, UserInfo tutorInfo) {
        status = STATUS_AFTER_LESSON;
        currentUser = tutorInfo;
        if (listener != null) {
            listener.onUserJoinCourse(course, tutorInfo);
        }
    }

    /**
     * 结课
     */
    public void closeLesson() {
        status = STATUS_CLOSED;
        if (listener != null) {
            listener.onCourseEnd();
        }
    }

    /**
     * 上报错误
     *
     * @param content 错误信息
     */
    private void reportError(String content) {
        status = STATUS_UNKNOWN;
        if (listener != null) {
            listener.onTextMessage(new String[]{content});
        }
    }

    public void release() {
        if (listener != null) {
            listener = null;
        }
        status = null;
    }

    /**
     * 讲师uid改变时更新当前用户的讲师uid
     */
    public void setLecturerUid(String uid) {
        // isLecturerChanged returns false when currentUser is null, so this dereference only runs
        // with a current user, a valid session and a non-empty uid that differs from the stored
        // one.
        if (isLecturerChanged(uid)) {
            currentUser.setRtcLecturerUid(uid);
        }
    }

    /**
     * 是否为课后状态
     */
    public boolean isAfterLesson() {
        return STATUS_AFTER_LESSON.equals(status);
    }

    /**
     * 老师视频状态改变回调通知
     */
    public void onUserStateChanged(UserInfo user, boolean videoEnabled) {
        // Matching is by user id alone; the incoming user's id must be non-null or equals throws.
        if (user != null && currentUser != null && user.getUserId().equals(this.currentUser.getUserId())) {
            if (listener != null && isLessonActive()) {
                listener.onUserVideoChanged(user, videoEnabled);
            }
        }
    }

    /**
     * 上课状态切换：开始时由课前转为课中未开始上课，结束时转为课后
     */
    public void onClassStateChanged(boolean classIsOpen) {
        // Opening acts only from either pre-lesson state and passes a null CourseInfo to
        // onCourseLoaded, so listeners must accept null. Closing sets after-lesson from any state,
        // even STATUS_CLOSED or STATUS_UNKNOWN, and notifies onCourseStart.
        if (classIsOpen) {
            if (STATUS_PRE_NOT_STARTED.equals(status) || STATUS_PRE_STARTED.equals(status)) {
                status = STATUS_IN_NOT_STARTED;
                onInLessonNotStarted((CourseInfo) null);
            }
        } else {
            status = STATUS_AFTER_LESSON;
            if (listener != null) {
                listener.onCourseStart();
            }
        }
    }

    /**
     * 直播讲师uid是否改变
     */
    public boolean isLecturerChanged(String lecturerUid) {
        if (currentUser == null || !ClassroomSession.isSessionValid()) {
            return false;
        }

        if (TextUtils.isEmpty(lecturerUid)) {
            return false;
        }

        // A null stored RTC uid compares unequal, so any non-empty uid then counts as a change.
        return !lecturerUid.equals(currentUser.getRtcLecturerUid());
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }
}
