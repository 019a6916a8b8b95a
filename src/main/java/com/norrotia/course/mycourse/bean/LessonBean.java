/*
 * Holds one lesson, mixing schedule, homework, replay, proxy-teacher and purchase fields. Most
 * getters return fields as stored, but several map null to a default: getProxyTeaName to an empty
 * string, getBuyType to 0, and getHomeworkStatus, getOfflineHomework, getOnlineHomework and
 * getReplay to false. isTempCourse and isSelfCourse derive lesson kinds from the courseMark and
 * grindingScenario strings.
 */
package com.norrotia.course.mycourse.bean;

/**
 * @desc 课次
 */
public class LessonBean {

    private Integer afterClassState;
    private String attendanceRate;// 考勤成绩
    private Integer beforeClassState;
    private Boolean bought;//是否已购买（true 已购买，false 未购买）
    private Integer classId;
    private int classType;//班级类型
    private String completionRate;//达标率
    private String courseInvalidReason;//直播课失效原因
    /**
     * Compared as a string in isTempCourse and isSelfCourse, so a mark of "4" matches but a
     * differently written value such as "04" does not.
     */
    private String courseMark;//课次类型
    private String courseReportURL;//课次报告地址
    private Integer courseStandardId;//课次标准id
    private String courseware;//课次课件
    private Integer duration;//时长
    private Integer eduLessonId;//课程id
    private Long endTime;//结束时间
    private Boolean finishLessonStatus;//是否结束
    private String grindingScenario;
    private Integer groupId;//分班id
    /**
     * hasMarkUp and markUp are separate fields with their own accessor pairs, so setting one
     * leaves the other unchanged.
     */
    private boolean hasMarkUp;
    private String homeworkFinishNum;//作业完成进度
    private String homeworkScore;//作业分数
    private Boolean homeworkStatus;//作业是否完成(true:已提交作业 false:未提交作业)
    private Integer lessonClassStatus;//课次上课状态
    private Integer lessonId;//课次id
    private String lessonName;//课次名称
    private Integer lessonNum;//课次次序
    private String lessonTitle;//课次标题
    private int lessonType;//课次类型
    private int liveRoomType;//直播间类型
    private boolean markUp;
    /**
     * A primitive, so it reads as false until setNotStart is called.
     */
    private boolean notStart;//true 课程未开始 false 课程已开始
    private Boolean onlineHomework;//在线作业
    private Boolean offlineHomework;
    private String participateInNumStr;//预约课选课人数
    private Long playEndTime;//回放结束时间
    private int playType;
    private String playUrl;//地址
    private Long playUrlSize;//回放文件大小
    private String prodId;//商品id
    /**
     * proxyLesson is a primitive and reads as false when unset, while proxyStudent is a Boolean
     * returned as stored and may be null.
     */
    private boolean proxyLesson;//true:当前课次有代课老师 false:当前课次无代课老师
    private Boolean proxyStudent;//false:没有被代课   true:被代课
    private String proxyTeaName;
    private Boolean refunding;//是否正在退款
    private Boolean replay;//是否回看
    private Long replayTotalTime;//回放总时长
    private Long replayWatchTime;//回放观看时长
    private Long startTime;//开始时间
    private boolean existSelfStudyAttendance;// 是否有自学考勤
    private Integer status;//课次状态
    private Long teaUserId;//教师用户id
    private String teacherName;//教师姓名
    private Integer teacherSelfCoursewareNum;//教师自己上传的课件数量
    private String timePeriod;//课次上课时间段
    private Integer totalLessonNum;//总课次
    private String uploadHomeworkFinishNum;//作业完成进度
    private Integer version;
    /**
     * Starts at 0 from its initializer, so getOfflineHomeworkStatus returns 0 rather than null for
     * an instance built with new LessonBean().
     */
    private Integer offlineHomeworkStatus=0;

    /**
     * epId, eduCourseContentId and examinationStatus are primitives, so each reads as 0 until its
     * setter is called.
     */
    private int epId;
    private  int eduCourseContentId;//目录id
    private  int examinationStatus;//是否有考试


    public String getCourseInvalidReason() {
        return courseInvalidReason;
    }

    public void setCourseInvalidReason(String courseInvalidReason) {
        this.courseInvalidReason = courseInvalidReason;
    }
    public String getGrindingScenario() {
        return grindingScenario;
    }

    public void setGrindingScenario(String grindingScenario) {
        this.grindingScenario = grindingScenario;
    }

    public boolean getProxyLesson() {
        return proxyLesson;
    }

    public void setProxyLesson(boolean proxyLesson) {
        this.proxyLesson = proxyLesson;
    }

    /**
     * Returns an empty string when the proxy teacher name is missing, so callers can display or
     * concatenate it without a null check.
     */
    public String getProxyTeaName() {
        return proxyTeaName==null?"":proxyTeaName;
    }

    public void setProxyTeaName(String proxyTeaName) {
        this.proxyTeaName = proxyTeaName;
    }

    public Boolean getProxyStudent() {
        return proxyStudent;
    }

    public boolean isNotStart() {
        return notStart;
    }

    public void setNotStart(boolean notStart) {
        this.notStart = notStart;
    }

    public Long getPlayUrlSize() {
        return playUrlSize;
    }

    public boolean getMarkUp() {
        return markUp;
    }

    public void setMarkUp(boolean markUp) {
        this.markUp = markUp;
    }

    public Integer getAfterClassState() {
        return afterClassState;
    }

    public Integer getBeforeClassState() {
        return beforeClassState;
    }

    public Boolean getBought() {
        return bought;
    }

    /**
     * Maps a null buyType to 0. An unset buy type therefore reads the same as a stored 0, and the
     * two cases cannot be told apart through this getter.
     */
    public Integer getBuyType() {
        return buyType==null?0:buyType;
    }

    /**
     * Declared between methods, but as an instance field it exists from construction, like the
     * others, before any getter runs.
     */
    private Integer buyType;//购买类型

    public Integer getClassId() {
        return classId;
    }

    public int getClassType() {
        return classType;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public String getCourseMark() {
        return courseMark;
    }

    public String getCourseReportURL() {
        return courseReportURL;
    }

    public Integer getCourseStandardId() {
        return courseStandardId;
    }

    public String getCourseware() {
        return courseware;
    }

    public Integer getDuration() {
        return duration;
    }

    public int getEduCourseContentId() {
        return eduCourseContentId;
    }

    public Integer getEduLessonId() {
        return eduLessonId;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getEpId() {
        return epId;
    }

    public int getExaminationStatus() {
        return examinationStatus;
    }

    public Boolean getFinishLessonStatus() {
        return finishLessonStatus;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public boolean getHasMarkUp() {
        return hasMarkUp;
    }

    public void setHasMarkUp(boolean hasMarkUp) {
        this.hasMarkUp = hasMarkUp;
    }

    public String getHomeworkFinishNum() {
        return homeworkFinishNum;
    }

    public String getHomeworkScore() {
        return homeworkScore;
    }

    /**
     * A null status is reported as false, so an unknown homework state reads the same as a stored
     * false.
     */
    public Boolean getHomeworkStatus() {
        return homeworkStatus==null?false:homeworkStatus;
    }

    public void setHomeworkStatus(Boolean homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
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

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public int getLiveRoomType() {
        return liveRoomType;
    }

    /**
     * Uses the same null-to-false mapping as getHomeworkStatus.
     */
    public Boolean getOfflineHomework() {
        return offlineHomework==null?false:offlineHomework;
    }

    public Integer getOfflineHomeworkStatus() {
        return offlineHomeworkStatus;
    }

    /**
     * Uses the same null-to-false mapping as getHomeworkStatus.
     */
    public Boolean getOnlineHomework() {
        return onlineHomework==null?false:onlineHomework;
    }

    public String getParticipateInNumStr() {
        return participateInNumStr;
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

    /**
     * Unlike the getters that default to false, this one returns the Boolean as stored, so
     * unboxing a null result throws NullPointerException. getBought and getProxyStudent behave the
     * same way.
     */
    public Boolean getRefunding() {
        return refunding;
    }

    /**
     * Uses the same null-to-false mapping as getHomeworkStatus.
     */
    public Boolean getReplay() {
        return replay==null?false:replay;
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

    public boolean isExistSelfStudyAttendance() {
        return existSelfStudyAttendance;
    }

    public void setExistSelfStudyAttendance(boolean existSelfStudyAttendance) {
        this.existSelfStudyAttendance = existSelfStudyAttendance;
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

    public Integer getTeacherSelfCoursewareNum() {
        return teacherSelfCoursewareNum;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public Integer getTotalLessonNum() {
        return totalLessonNum;
    }

    public String getUploadHomeworkFinishNum() {
        return uploadHomeworkFinishNum;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * True only when courseMark is exactly "4". Calling equals on the literal means a null
     * courseMark returns false instead of throwing.
     */
    public boolean isTempCourse() {
        return "4".equals(courseMark);
    }


    /**
     * Needs both strings to match, so every self course is also a temp course, but not the
     * reverse. For example, courseMark "4" with grindingScenario "3" gives isTempCourse true and
     * isSelfCourse false.
     */
    public boolean isSelfCourse() {
        // 4 自习室，5 自主学习系统
        return "4".equals(courseMark) && "5".equals(grindingScenario);
    }

    public void setEduCourseContentId(int eduCourseContentId) {
        this.eduCourseContentId = eduCourseContentId;
    }

    /**
     * Changing courseMark changes what isTempCourse and isSelfCourse return on their next call.
     */
    public void setCourseMark(String courseMark) {
        this.courseMark = courseMark;
    }

    public void setEpId(int epId) {
        this.epId = epId;
    }

    public String getAttendanceRate() {
        return attendanceRate;
    }

    public void setExaminationStatus(int examinationStatus) {
        this.examinationStatus = examinationStatus;
    }
}
