/*
 * Carries a lesson's homework summary as boxed fields and Strings with getters only: class states,
 * scores, replay progress and teacher details. There is no value-taking constructor and no setter,
 * so no method here fills a field, and any field never filled reads as null.
 */
package com.norrotia.course.mycourse.bean;

/**
 * @desc 作业描述
 */

public class HomeworkDescBean {

    /**
     * Every field is a boxed type or a String, so an unset field reads as null rather than 0 or
     * false.
     */
    private Integer afterClassState;
    private Integer beforeClassState;
    private String courseware;
    private Integer duration;
    private Integer eduLessonId;
    private Long endTime;
    private Boolean finishLessonStatus;
    private Integer homeworkFinishNum;
    /**
     * homeworkScore is a String, not a number, so it is returned exactly as stored, with no
     * parsing.
     */
    private String homeworkScore;
    private Boolean homeworkStatus;
    private Integer lessonClassStatus;
    private Integer lessonId;
    private String lessonName;
    private Integer lessonNum;
    private String lessonTitle;
    private Boolean replay;
    private Long startTime;
    private Integer status;
    private String teacherName;
    private String timePeriod;
    private Integer totalLessonNum;
    private Integer classId;
    private Long playEndTime;
    /**
     * replayTotalTime and replayWatchTime are kept as two separate Longs and returned as stored,
     * with no computation here.
     */
    private Long replayTotalTime;
    private Long replayWatchTime;
    private String playUrl;
    private String prodId;
    private Long teaUserId;

    public Integer getAfterClassState() {
        return afterClassState;
    }

    public Integer getBeforeClassState() {
        return beforeClassState;
    }

    public Integer getClassId() {
        return classId;
    }

    public String getCourseware() {
        return courseware;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getEduLessonId() {
        return eduLessonId;
    }

    public Long getEndTime() {
        return endTime;
    }

    /**
     * Returns the Boolean as stored, so a caller that unboxes a never-set value into a boolean
     * gets NullPointerException. getHomeworkStatus and getReplay behave the same way.
     */
    public Boolean getFinishLessonStatus() {
        return finishLessonStatus;
    }

    public Integer getHomeworkFinishNum() {
        return homeworkFinishNum;
    }

    public String getHomeworkScore() {
        return homeworkScore;
    }

    public Boolean getHomeworkStatus() {
        return homeworkStatus;
    }

    public Integer getLessonClassStatus() {
        return lessonClassStatus;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public Integer getLessonNum() {
        return lessonNum;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public Long getPlayEndTime() {
        return playEndTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getProdId() {
        return prodId;
    }

    public Boolean getReplay() {
        return replay;
    }

    public Long getReplayTotalTime() {
        return replayTotalTime;
    }

    public Long getReplayWatchTime() {
        return replayWatchTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTeaUserId() {
        return teaUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public Integer getTotalLessonNum() {
        return totalLessonNum;
    }
}
