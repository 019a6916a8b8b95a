/*
 * Carries one lesson of a course schedule: who teaches it, when it starts and ends, its live,
 * replay and recorded-play data, homework and exam results, attendance, and purchase and refund
 * flags. Almost all fields are read through getters only. A handful of setters let callers adjust
 * attendance, markUp, proxyLesson, edition, courseMark and grindingScenario after the object
 * exists. Many Boolean and Integer getters pass null through, while getSubjectiveStatus and
 * isBought replace null with -1 and false. The ExamReport inner class describes each exam paper
 * tied to the lesson, and toString joins the key identifiers into one line of text.
 */
package com.norrotia.course.mycourse.bean;

import com.norrotia.base.utils.TimeFormatUtils;

import java.util.List;

/**
 * Description:课表接口，课程详情
 */

public class NewCourseLesson {
    private Long teaUserId;         /*老师ID*/
    private String teacherName;     /*老师姓名*/
    private int classType;          /*课程类型*/
    private String courseMark;      /*课程标签*/
    private String courseLevel; /*课程等级*/
    private Integer courseLevelId; 
    private Integer duration;       /*课时长*/
    private String edition;         /*教材版本*/
    /**
     * Primitive, so it reads 0 until setEditionId stores a value; the edition label is set
     * separately and is not kept in step with it.
     */
    private int editionId;  
    private Integer eduLessonId;
    private String homeworkScore;   /*作业分数*/
    private Boolean homeworkStatus; /*是否提交作业。true:已提交。false：未提交*/
    private String courseware;
    /**
     * groupId is a primitive int, so it reads 0 when not filled, while groupName stays null.
     */
    private int groupId;
    private String groupName;
    /*试卷报告*/
    private List<ExamReport> examReportList;
    /*主观题批阅状态，为空时按-1处理*/
    private Integer subjectiveStatus;

    /** 是否任务标记 */
    private boolean markUp;

    private List<UkeHworkUploadUrl> hworkUploadUrlList;
    private String remark;              /*备注*/
    private List<String> subjectiveUrl;
    private Integer lessonClassStatus;  /*课程上课状态*/
    private String lessonName;          /*课程名称*/
    private String lessonTitle;            /*课程标题*/
    private int liveRoomType;           /*直播间类型*/
    private Long liveStartTime;          /*直播开始时间*/
    private Integer lessonId;           /*课程id*/
    private Integer lessonNum;          /*第n次课*/
    private Long startTime;             /*开始时间*/
    private Long endTime;               /*结束时间*/
    private String timePeriod;          /*时间段*/
    private Integer classId;            /*批次课，课堂id*/
    private Integer version;
    private Integer stuCheckStatus;     /*考勤状态*/
    private Integer beforeClassState;   /*课前状态*/
    private Integer afterClassState;    /*课后状态*/
    /**
     * The is prefix is part of the field name. Its accessors are isAttended() and setAttended(),
     * and the primitive type means it reads false until set.
     */
    private boolean isAttended;     /*是否签到*/
    private Boolean onlineHomework;     /*是否线上批改作业*/
    private Boolean offlineHomework;    /*是否线下批改作业*/
    private Boolean replay;             /*是否回放*/
    private Long replayTotalTime;       /*课时的回放总时长*/
    private Long replayWatchTime;       /*课时的观看记录时长*/
    private String courseReportURL;     /*课程报告/报告URL*/
    private Integer status;             /*课节/课程/考试状态*/
    private String playUrl;             /*直播回放地址*/
    private Integer totalLessonNum;     /*批次课，总课程数*/
    private String grindingScenario;
    private boolean refunding;

    /**
     * These four are Boolean wrappers, so each can be true, false or null. Their getters return
     * null as is, except that isBought turns a null bought into false.
     */
    private Boolean inClass; /*标识学生网站上课状态; false, 未上课; true 上课*/
    private Boolean finishLessonStatus; /*课程完成状态；false, 未完成; true 完成*/
    private Boolean courseworkStatus; /*true, 作业已提交; false, 未提交*/
    private Boolean bought;              /*是否购买课程*/

    private Long playEndTime;           /*录播课程，可播放的结束时间*/
    private int playType;               /*播放类型*/
    private Double score;               /*作业得分*/
    private String ukeClassName;        /*班级名称*/
    private String prodId;              /*格式化系列讲义prodID*/

    private Long correctTime;
    private boolean existSelfStudyAttendance;
    private boolean proxyLesson;
    private Integer stuPopupStatus;
    private Integer totalUploadNum;
    private Integer workTotalNum;
    /**
     * Each entry pairs a name with content as a LessonZmlBean. The getter returns the list itself,
     * which may be null.
     */
    private List<LessonZmlBean> zmlList;

    public Integer getAfterClassState() {
        return afterClassState;
    }

    public Integer getBeforeClassState() {
        return beforeClassState;
    }

    /**
     * Returns the raw wrapper, which is null when bought was never filled; isBought is the variant
     * that never yields null.
     */
    public Boolean getBought() {
        return bought;
    }

    public Integer getClassId() {
        return classId;
    }

    public int getClassType() {
        return classType;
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

    public String getCourseMark() {
        return courseMark;
    }

    public String getCourseReportURL() {
        return courseReportURL;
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

    public String getEdition() {
        return edition;
    }

    public int getEditionId() {
        return editionId;
    }

    public Integer getEduLessonId() {
        return eduLessonId;
    }

    public Long getEndTime() {
        return endTime;
    }

    public List<ExamReport> getExamReportList() {
        return examReportList;
    }

    public Boolean getFinishLessonStatus() {
        return finishLessonStatus;
    }

    public String getGrindingScenario() {
        return grindingScenario;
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

    public List<UkeHworkUploadUrl> getHworkUploadUrlList() {
        return hworkUploadUrlList;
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
    public int getLiveRoomType() {
        return liveRoomType;
    }

    public Long getLiveStartTime() {
        return liveStartTime;
    }

    public boolean getMarkUp() {
        return markUp;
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

    public int getPlayType() {
        return playType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getProdId() {
        return prodId;
    }

    public boolean getProxyLesson() {
        return proxyLesson;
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

    /**
     * Turns a missing subjectiveStatus into -1, so null reads -1 while a stored 0 stays 0. Callers
     * can compare against -1 instead of checking for null.
     */
    public Integer getSubjectiveStatus() {
        return null == subjectiveStatus ? -1 : subjectiveStatus;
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
    public List<LessonZmlBean> getZmlList() {
        return zmlList;
    }
    public boolean isAttended() {
        return isAttended;
    }

    /**
     * Returns false for a null bought, so an absent value and an explicit false cannot be told
     * apart here. The return type is still the wrapper, but it is never null.
     */
    public Boolean isBought() {
        return null == bought ? false : bought;
    }

    public boolean isExistSelfStudyAttendance() {
        return existSelfStudyAttendance;
    }

    public boolean isRefunding() {
        return refunding;
    }

    /**
     * True only for courseMark "4" together with grindingScenario "5". The literal comes first in
     * equals, so null fields simply give false.
     */
    public boolean isSelfCourse() {
        return "4".equals(courseMark) && "5".equals(grindingScenario);
    }

    /**
     * Tests courseMark alone, so every lesson that passes isSelfCourse also passes this. For
     * example, courseMark "4" with a null grindingScenario is temp but not self.
     */
    public boolean isTempCourse() {
        return "4".equals(courseMark);
    }
    /**
     * Writes the isAttended field; the primitive parameter means attendance can only be set to
     * true or false, never cleared to null.
     */
    public void setAttended(boolean attended) {
        isAttended = attended;
    }
    public void setCourseMark(String courseMark) {
        this.courseMark = courseMark;
    }
    public void setEdition(String edition) {
        this.edition = edition;
    }
    public void setEditionId(int editionId) {
        this.editionId = editionId;
    }
    public void setExistSelfStudyAttendance(boolean existSelfStudyAttendance) {
        this.existSelfStudyAttendance = existSelfStudyAttendance;
    }
    public void setGrindingScenario(String grindingScenario) {
        this.grindingScenario = grindingScenario;
    }
    public void setMarkUp(boolean markUp) {
        this.markUp = markUp;
    }
    public void setProxyLesson(boolean proxyLesson) {
        this.proxyLesson = proxyLesson;
    }
    /**
     * Accepts null, which getStuCheckStatus then returns unchanged.
     */
    public void setStuCheckStatus(Integer stuCheckStatus) {
        this.stuCheckStatus = stuCheckStatus;
    }

    @Override
    public String toString() {
        // Uses isBought() rather than the raw field, so a null bought prints as false. Other
        // fields are concatenated as they are, with a null field appearing as the text null. The
        // lesson time comes from TimeFormatUtils.formatTimeRange over startTime and endTime.
        return "isBought:" + isBought() + " courseworkStatus:" + courseworkStatus + " 上课时间:" + TimeFormatUtils.formatTimeRange(startTime, endTime) + " classId:" + classId + " lessonId:" + lessonId + " lessonName:" + lessonName + " prodId:" + prodId + " lessonTitle:" + lessonTitle + " refunding:" + refunding;
    }

    /**
     * Describes one exam paper linked to the lesson by batch, paper and lesson ids, with a status,
     * title and type name. As a non-static inner class, each instance needs an enclosing
     * NewCourseLesson to be created. Its int ids read 0 when not filled, while examStatus may be
     * null.
     */
    public class ExamReport {
        private int batchId;
        private int examPaperId;
        private Integer examStatus;
        private String examTitle;
        private String examTypeName;
        private int lessonId;

        public int getBatchId() {
            return batchId;
        }

        public int getExamPaperId() {
            return examPaperId;
        }

        public Integer getExamStatus() {
            return examStatus;
        }

        public String getExamTitle() {
            return examTitle;
        }

        public String getExamTypeName() {
            return examTypeName;
        }

        public int getLessonId() {
            return lessonId;
        }
    }
}
