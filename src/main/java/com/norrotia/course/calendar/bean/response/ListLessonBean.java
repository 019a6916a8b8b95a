/*
 * Carries one lesson record for a course list as a mutable holder. Each field has a plain getter
 * and setter that read or overwrite it with no validation, conversion or defaulting. No method
 * depends on another, so calls may come in any order.
 */
package com.norrotia.course.calendar.bean.response;

/**
 * 课程列表
 *
 */

public class ListLessonBean {

    /**
     * This and the other fields declared as Object accept any value or null. A reader must check
     * the runtime type before casting, or a ClassCastException follows.
     */
    private Object afterClassState;
    private Object beforeClassState;
    /**
     * classId, eduLessonId and lessonId are ints that read 0 until set, so an id of 0 cannot be
     * told apart from one that was never filled in.
     */
    private int classId;
    private String courseware;
    private int duration;
    private int eduLessonId;
    /**
     * endTime and startTime are longs starting at 0. Nothing here checks that endTime is not
     * before startTime, or ties duration to their difference.
     */
    private long endTime;
    /**
     * Read through isFinishLessonStatus rather than a get-prefixed method, following the JavaBean
     * convention for primitive boolean properties. An unset value reads false, the same as an
     * explicit false.
     */
    private boolean finishLessonStatus;
    private Object homeworkFinishNum;
    private Object homeworkScore;
    /**
     * Uses the same is-prefixed getter as finishLessonStatus, and likewise defaults to false.
     */
    private boolean homeworkStatus;
    private int lessonClassStatus;
    private int lessonId;
    private String lessonName;
    /**
     * lessonNum and totalLessonNum are independent ints. Nothing keeps lessonNum at or below
     * totalLessonNum.
     */
    private int lessonNum;
    private String lessonTitle;
    /**
     * Stored as Object, so a String is not guaranteed here despite the name.
     */
    private Object participateInNumStr;
    private Object playEndTime;
    private String playUrl;
    private String prodId;
    private Object replay;
    private Object replayTotalTime;
    private Object replayWatchTime;
    private long startTime;
    private int status;
    /**
     * Held as long, while classId and the other ids above are int, so values beyond the int range
     * fit only here.
     */
    private long teaUserId;
    private Object teacherName;
    private String timePeriod;
    private int totalLessonNum;

    /**
     * Returns the stored reference unchanged, including null if the setter was never called or was
     * given null.
     */
    public Object getAfterClassState() {
        return afterClassState;
    }

    public Object getBeforeClassState() {
        return beforeClassState;
    }

    public int getClassId() {
        return classId;
    }

    public String getCourseware() {
        return courseware;
    }

    public int getDuration() {
        return duration;
    }

    public int getEduLessonId() {
        return eduLessonId;
    }

    public long getEndTime() {
        return endTime;
    }

    public Object getHomeworkFinishNum() {
        return homeworkFinishNum;
    }

    public Object getHomeworkScore() {
        return homeworkScore;
    }

    public int getLessonClassStatus() {
        return lessonClassStatus;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public Object getParticipateInNumStr() {
        return participateInNumStr;
    }

    public Object getPlayEndTime() {
        return playEndTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getProdId() {
        return prodId;
    }

    public Object getReplay() {
        return replay;
    }

    public Object getReplayTotalTime() {
        return replayTotalTime;
    }

    public Object getReplayWatchTime() {
        return replayWatchTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public long getTeaUserId() {
        return teaUserId;
    }

    public Object getTeacherName() {
        return teacherName;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public int getTotalLessonNum() {
        return totalLessonNum;
    }

    public boolean isFinishLessonStatus() {
        return finishLessonStatus;
    }

    public boolean isHomeworkStatus() {
        return homeworkStatus;
    }

    /**
     * Keeps the passed reference itself, not a copy, so later changes to a mutable argument show
     * through this getter.
     */
    public void setAfterClassState(Object afterClassState) {
        this.afterClassState = afterClassState;
    }

    public void setBeforeClassState(Object beforeClassState) {
        this.beforeClassState = beforeClassState;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCourseware(String courseware) {
        this.courseware = courseware;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEduLessonId(int eduLessonId) {
        this.eduLessonId = eduLessonId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFinishLessonStatus(boolean finishLessonStatus) {
        this.finishLessonStatus = finishLessonStatus;
    }

    public void setHomeworkFinishNum(Object homeworkFinishNum) {
        this.homeworkFinishNum = homeworkFinishNum;
    }

    public void setHomeworkScore(Object homeworkScore) {
        this.homeworkScore = homeworkScore;
    }

    public void setHomeworkStatus(boolean homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public void setLessonClassStatus(int lessonClassStatus) {
        this.lessonClassStatus = lessonClassStatus;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setParticipateInNumStr(Object participateInNumStr) {
        this.participateInNumStr = participateInNumStr;
    }

    public void setPlayEndTime(Object playEndTime) {
        this.playEndTime = playEndTime;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setReplay(Object replay) {
        this.replay = replay;
    }

    public void setReplayTotalTime(Object replayTotalTime) {
        this.replayTotalTime = replayTotalTime;
    }

    public void setReplayWatchTime(Object replayWatchTime) {
        this.replayWatchTime = replayWatchTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeaUserId(long teaUserId) {
        this.teaUserId = teaUserId;
    }

    public void setTeacherName(Object teacherName) {
        this.teacherName = teacherName;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setTotalLessonNum(int totalLessonNum) {
        this.totalLessonNum = totalLessonNum;
    }
}
