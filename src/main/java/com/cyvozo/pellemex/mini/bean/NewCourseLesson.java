/*
 * Describes one lesson of a course: its times, class and group, homework and review states, replay
 * data, purchase flags and teacher. Most fields are boxed types (Long, Integer, Boolean, Double),
 * so any of them can be null when not supplied and must be checked before unboxing. The primitives
 * groupId and refunding default to 0 and false. The only setter is for stuCheckStatus, and
 * toString builds a one-line summary that formats the start and end times through TimeFormatUtils.
 */
package com.cyvozo.pellemex.mini.bean;

import com.norrotia.base.utils.TimeFormatUtils;

import java.util.List;

public class NewCourseLesson {
    private String timePeriod;
    private Long startTime;//实际开课时间戳
    private Long endTime;//实际下课时间戳
    private Long playEndTime;//回放结束时间
    private Boolean inClass;//上课期间状态
    private String courseware;//课件地址
    private String homeworkScore;//访问作业分数地址
    private String courseLevel;
    private Integer classId;//班级id
    private Integer lessonId;
    private Integer duration;
    /**
     * A primitive int, so an absent value reads as 0 rather than null, unlike classId.
     */
    private int groupId;
    private String groupName;
    /**
     * Nullable Integer, and the only field that setStuCheckStatus can change after the object is
     * built.
     */
    private Integer stuCheckStatus;
    private Integer status;
    private String lessonTitle;
    private Integer courseLevelId;
    private Integer subjectiveStatus;//课后作业状态
    private Boolean courseworkStatus;//课后作业批改状态
    private Boolean finishLessonStatus;//课后作业完成情况
    private Long teaUserId;
    private Boolean bought;
    private Integer workTotalNum;
    private Integer totalLessonNum;
    private Integer totalUploadNum;
    /**
     * getSubjectiveUrl returns this same list reference, so a caller that changes the list changes
     * this object.
     */
    private List<String> subjectiveUrl;
    private String prodId;
    private String lessonName;
    private Integer eduLessonId;
    private Boolean offlineHomework;//课后作业
    private Boolean homeworkStatus;//课后作业是否提交和批改完成
    private String playUrl;//回放地址
    private Integer lessonNum;

    private Long liveStartTime;//计划直播间的开课时间
    private Double score;//分数
    private String teacherName;//老师名称
    private Boolean replay;//是否可以回放
    private Long replayTotalTime;//回放总时长
    private Long replayWatchTime;//当前回放观看时间
    /**
     * Integer codes whose meanings are not defined in this class, which maps none of them to a
     * named state.
     */
    private Integer afterClassState;
    private Integer beforeClassState;
    private Integer version;
    /**
     * Primitive boolean, so it defaults to false, and isRefunding returns it without boxing.
     */
    private boolean refunding;
    private Long correctTime;//批改时间
    private String remark;//课后作业批级结果描述
    private Integer lessonClassStatus;
    private String ukeClassName;
    private Boolean onlineHomework;//课后作业
    private Integer stuPopupStatus;//课后作业弹窗显示状态



    public Integer getAfterClassState() {
        return afterClassState;
    }

    public Integer getBeforeClassState() {
        return beforeClassState;
    }

    /**
     * getBought and isBought both return the same Boolean field, and either can return null.
     */
    public Boolean getBought() {
        return bought;
    }

    public Integer getClassId() {
        return classId;
    }

    public Long getCorrectTime() {
        return correctTime;
    }

    public String getCourseLevel() {
        return courseLevel;
    }

    public Integer getCourseLevelId() {
        return courseLevelId;
    }

    public String getCourseware() {
        return courseware;
    }

    public Boolean getCourseworkStatus() {
        return courseworkStatus;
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

    public Boolean getFinishLessonStatus() {
        return finishLessonStatus;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHomeworkScore() {
        return homeworkScore;
    }

    public Boolean getHomeworkStatus() {
        return homeworkStatus;
    }

    public Boolean getInClass() {
        return inClass;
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

    public Long getLiveStartTime() {
        return liveStartTime;
    }

    public Boolean getOfflineHomework() {
        return offlineHomework;
    }

    public Boolean getOnlineHomework() {
        return onlineHomework;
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

    public String getRemark() {
        return remark;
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

    public Double getScore() {
        return score;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getStuCheckStatus() {
        return stuCheckStatus;
    }

    public Integer getStuPopupStatus() {
        return stuPopupStatus;
    }

    public Integer getSubjectiveStatus() {
        return subjectiveStatus;
    }

    public List<String> getSubjectiveUrl() {
        return subjectiveUrl;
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

    public Integer getTotalUploadNum() {
        return totalUploadNum;
    }

    public String getUkeClassName() {
        return ukeClassName;
    }

    public Integer getVersion() {
        return version;
    }

    public Integer getWorkTotalNum() {
        return workTotalNum;
    }

    /**
     * Returns the boxed field, so using it directly in an if unboxes it and throws
     * NullPointerException when it is null.
     */
    public Boolean isBought() {
        return bought;
    }

    public boolean isRefunding() {
        return refunding;
    }

    /**
     * Stores the value as given, null included.
     */
    public void setStuCheckStatus(Integer stuCheckStatus) {
        this.stuCheckStatus = stuCheckStatus;
    }


    @Override
    public String toString() {
        // isBought() and the other boxed fields are joined into the string, so a null prints as
        // the text null instead of throwing. startTime and endTime, which may be null, go straight
        // to TimeFormatUtils.formatTimeRange, and how that call handles null is decided there.
        return "isBought:" + isBought()
                + " courseworkStatus:" + courseworkStatus
                + " 上课时间:" + TimeFormatUtils.formatTimeRange(startTime, endTime)
                + " classId:" + classId
                + " lessonId:" + lessonId
                + " lessonName:" + lessonName
                + " prodId:" + prodId
                + " lessonTitle:" + lessonTitle
                + " refunding:" + refunding;

    }
}
