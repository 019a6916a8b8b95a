/*
 * Holds one lesson's record as plain fields read through getters. Only epId, examinationStatus and
 * lessonType have setters, so every other field keeps whatever value it was given without passing
 * through a method of this class. Implementing Serializable lets an instance be written with Java
 * object serialization.
 */
package com.norrotia.course.mycourse.bean;

import java.io.Serializable;

/**
 * @desc 课次
 */

public class CourseLesson implements Serializable {

    private String courseware;//课件
    private Long createTime;//创建时间
    private Boolean deleted;//是否删除 true 删除 false 未删除
    private Integer duration;//课次时长
    private Integer eduCourseContentId;//目录id
    private Integer eduLessonId;//课程id
    private Long endTime;//课次结束时间
    /**
     * epId, lessonType and examinationStatus are primitives, so an unset value reads as 0 rather
     * than null.
     */
    private int epId;
    private int lessonType;//课次类型
    private Integer id;//课次id
    private String lessonName;//课次名称
    private Integer lessonNum;//课次次序
    private Long updateTime;//更新时间
    private String liveStreamId;//直播流id
    private Long playEndTime;//回放结束时间
    private String lessonTitle;//课次标题
    private String playUrl;//回放地址
    private String originPlayUrl;
    private Long startTime;//课次开始时间
    private Long liveStartTime;//最早直播课开始时间
    private String timePeriod;//课程时间段
    private Long startTimeForTeacher;
    private Integer status;//课次状态
    private String prodId;//产品id
    private int examinationStatus;//是否有考试

    public String getCourseware() {
        return courseware;
    }

    /**
     * The Long field is unboxed into a long here, so it must be non-null before this call, or the
     * call throws NullPointerException. getEndTime, getLiveStartTime, getPlayEndTime,
     * getStartTime, getStartTimeForTeacher and getUpdateTime follow the same rule.
     */
    public long getCreateTime() {
        return createTime;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getEduCourseContentId() {
        return eduCourseContentId;
    }

    public Integer getEduLessonId() {
        return eduLessonId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEpId() {
        return epId;
    }

    public int getExaminationStatus() {
        return examinationStatus;
    }

    /**
     * A null id is reported as -1, so callers always get a number: an unset id gives -1, while a
     * stored 7 gives 7.
     */
    public Integer getId() {
        return id == null ? -1 : id;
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

    public int getLessonType() {
        return lessonType;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public String getLiveStreamId() {
        return liveStreamId;
    }

    public String getOriginPlayUrl() {
        return originPlayUrl;
    }

    public long getPlayEndTime() {
        return playEndTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getProdId() {
        return prodId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStartTimeForTeacher() {
        return startTimeForTeacher;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setEpId(int epId) {
        this.epId = epId;
    }

    public void setExaminationStatus(int examinationStatus) {
        this.examinationStatus = examinationStatus;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }
}
