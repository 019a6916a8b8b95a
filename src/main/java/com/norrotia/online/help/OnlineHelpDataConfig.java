/*
 * A process-wide, lazily created holder for the online help session: lesson and class identifiers,
 * user, room and token details, device and network flags, the problem list and the work order
 * patterns. Callers fetch the one instance through getInstance and read or overwrite fields with
 * plain getters and setters; nothing validates or derives values. destroy drops the instance, so
 * the next getInstance starts again from the field defaults.
 */
package com.norrotia.online.help;

import com.norrotia.online.help.bean.LectureHelpBean;
import com.norrotia.online.help.bean.LessonStatusBean;

import java.util.ArrayList;
import java.util.List;

public class OnlineHelpDataConfig {
    /**
     * Human-readable lesson state labels; currentLessonStatus starts at PRE_LESSON_NOT_START, and
     * setCurrentLessonStatus accepts any string.
     */
    public static final String PRE_LESSON_NOT_START = "课前未开始上课";
    public static final String IN_LESSON_NOT_START = "课中未开始上课";
    public static final String AFTER_LESSON_STARTED = "课后";
    public static final String CLOSE_LESSON_STARTED = "结课";
    public static final String PRE_LESSON_STARTED = "课前已开始上课";
    public static final String IN_LESSON_STARTED = "课中已开始上课";
    public static final String LESSON_NOT_KNOW = "未知课程状态";
    private final String PRE_LESSON = "PRE_LESSON";
    private final String IN_LESSON = "IN_LESSON";
    private final String AFTER_LESSON = "AFTER_LESSON";
    private final String CLOSE_LESSON = "CLOSE_LESSON";
    private final String LESSON_NOT_START = "LESSON_NOT_START";
    private final String LESSON_STARTED = "LESSON_STARTED";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile OnlineHelpDataConfig mOnlineHelpDataConfig;

    private String currentLessonStatus = PRE_LESSON_NOT_START;
    private volatile LessonStatusBean checkStatus;
    /**
     * Holds a fixed default channel name until setChannel replaces it.
     */
    private String channel = "AGORA";
    private String classId,
            groupId,
            lessonId,
            lessonTitle,
            role,
            roomId,
            token,
            ticketId,
            userId,
            userName;

    /**
     * Boxed so that unset can be told from false; isDeviceOk reads null as false.
     */
    private Boolean deviceOk;
    private boolean openOnlineHelp = false;
    private int classType = 0;
    private List<LectureHelpBean> problemData;

    /**
     * netDelay, cpuNormal and isInGray start true and openOnlineHelp starts false until their
     * setters change them.
     */
    private boolean netDelay = true;
    private boolean cpuNormal = true;

    private boolean isInGray = true;
    /**
     * Starts as an empty list, but setPattern can replace it with any list, including null.
     */
    private List<WorkOrderPattern> mPattern = new ArrayList<>();

    private OnlineHelpDataConfig(){

    }

    /**
     * Only clears the static reference; instances callers already hold keep their values.
     */
    public static void destroy(){
        mOnlineHelpDataConfig = null;
    }

    /**
     * Checks once without the lock for the common case, then again inside it, so two threads
     * racing on first use create only one instance.
     */
    public static OnlineHelpDataConfig getInstance(){
        if (mOnlineHelpDataConfig == null) {
            synchronized (OnlineHelpDataConfig.class) {
                if (mOnlineHelpDataConfig == null) {
                    mOnlineHelpDataConfig = new OnlineHelpDataConfig();
                }
            }
        }
        return mOnlineHelpDataConfig;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Creates an empty LessonStatusBean on first read, so callers get a non-null object that later
     * reads share.
     */
    public LessonStatusBean getCheckStatus() {
        if (checkStatus == null) {
            checkStatus = new LessonStatusBean();
            return checkStatus;
        }
        return checkStatus;
    }

    public String getClassId() {
        return classId;
    }

    public int getClassType() {
        return classType;
    }

    public String getCurrentLessonStatus() {
        return currentLessonStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    /**
     * Returns the stored list itself, so a caller's changes are seen by every other reader.
     */
    public List<WorkOrderPattern> getPattern() {
        return mPattern;
    }

    public List<LectureHelpBean> getProblemData() {
        return problemData;
    }

    public String getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCpuNormal() {
        return cpuNormal;
    }

    public boolean isDeviceOk() {
        return deviceOk == null? false : deviceOk;
    }

    public boolean isInGray() {
        return isInGray;
    }

    public boolean isNetDelay() {
        return netDelay;
    }

    public boolean isOpenOnlineHelp() {
        return openOnlineHelp;
    }

    /**
     * A plain pair of pattern text and its tip, with public fields and getters only.
     */
    public static class WorkOrderPattern {
        public String pattern;
        public String patternTip;

        public String getPattern() {
            return pattern;
        }

        public String getPatternTip() {
            return patternTip;
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setCpuNormal(boolean cpuNormal) {
        this.cpuNormal = cpuNormal;
    }

    public void setCurrentLessonStatus(String currentLessonStatus) {
        this.currentLessonStatus = currentLessonStatus;
    }

    public void setDeviceOk(Boolean deviceOk) {
        this.deviceOk = deviceOk;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setNetDelay(boolean netDelay) {
        this.netDelay = netDelay;
    }

    public void setOpenOnlineHelp(boolean openOnlineHelp) {
        this.openOnlineHelp = openOnlineHelp;
    }

    public void setPattern(List<WorkOrderPattern> pattern) {
        mPattern = pattern;
    }

    public void setProblemData(List<LectureHelpBean> problemData) {
        this.problemData = problemData;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
