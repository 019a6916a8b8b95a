/*
 * Describes one class group kept for local download: its id, its name, a long timestamp and the
 * list of its finished lessons, each held by the nested FinishLessonBean. The outer and nested
 * classes are plain holders whose getters return fields as stored. The one exception is the nested
 * getClassType, which maps null to 0. The nested class carries selection state such as the checked
 * flag next to its lesson data, so the same instance holds both kinds of values.
 */
package com.norrotia.course.mycourse.bean;

import java.util.List;

public class DownloadLocalCourseBean {//下载课程

    private int groupId;
    private String groupName;
    /**
     * A primitive long, so an unset timestamp reads as 0. No method of this class fills it in or
     * compares it.
     */
    private long timeStamp;
    private String ukeClassName;
    /**
     * setFinishLesson stores the reference it is given, and getFinishLesson returns that same
     * list, so a caller that adds to the returned list changes this bean's list. It is null until
     * set.
     */
    private List<FinishLessonBean> finishLesson;

    public List<FinishLessonBean> getFinishLesson() {
        return finishLesson;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUkeClassName() {
        return ukeClassName;
    }

    public void setFinishLesson(List<FinishLessonBean> finishLesson) {
        this.finishLesson = finishLesson;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUkeClassName(String ukeClassName) {
        this.ukeClassName = ukeClassName;
    }

    /**
     * Declared static, so an instance can be created without an outer DownloadLocalCourseBean. The
     * outer class reaches it only through the finishLesson list.
     */
    public static class FinishLessonBean {

        private int classId;//班级ID
        /**
         * The only boxed field in this class. It has no setter here, and getClassType turns a null
         * into 0.
         */
        private Integer classType;//班级类型
        private int courseStandardId;//标准课程id
        private int duration;//时长
        private int eduLessonId;//课次id
        private int groupId;//分班id
        /**
         * Both times are longs starting at 0, so a lesson whose times were never set reads as
         * starting and ending at 0.
         */
        private long endTime;//课次结束时间
        private long startTime;//课次开始时间
        private String timePeriod;//课次时间段
        private int lessonClassStatus;//课次上课状态
        private boolean homeworkStatus;//作业状态(true:已提交作业 false:未提交作业)
        private boolean finishLessonStatus;//课次结束状态
        private int lessonId;//课节id
        private int lessonNum;//课节次序
        private String lessonName;//课节名称
        private String lessonTitle;//课节标题
        private String prodId;//课节商品id
        private boolean hasMarkUp;//有无标记
        /**
         * An int with no mapping in this class. It reads as 0 until setStatus is called.
         */
        private int status;
        private String teacherName;//教师姓名
        private String participateInNumStr;//已预约人数
        private String playUrl;//回放播放地址
        /**
         * A long, so a size beyond the int range still fits. It reads as 0 until set.
         */
        private long playUrlSize;//回放文件大小
        private long teaUserId;//教师id
        private int lessonType;//课节类型
        private int totalLessonNum;//总课节数
        private String courseware;//课次课件
        private int version;//课程版本
        private boolean replay;//是否是回放课程
        /**
         * Because the field name carries the "is" prefix, its accessors are isDownload() and
         * setDownload(boolean).
         */
        private boolean isDownload;//是否是下载课程
        private boolean bought;//是否已购买
        /**
         * Read and written only by isChecked and setChecked, with no link to any other field.
         */
        private boolean checked;//是否选中
        private boolean refunding;//是否正在退款中
        /**
         * refunding, bought and checked all start as false, the Java default for boolean fields.
         */
        public boolean isRefunding() {
            return refunding;
        }

        public void setRefunding(boolean refunding) {
            this.refunding = refunding;
        }
        public boolean isBought() {
            return bought;
        }

        public void setBought(boolean bought) {
            this.bought = bought;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getClassId() {
            return classId;
        }

        /**
         * Returns 0 when classType is null, so callers always get a number. For example, a missing
         * class type reads as 0 and a stored 2 reads as 2. Because the declared return type is
         * Integer, the value is boxed again after the check.
         */
        public Integer getClassType() {
            return classType==null?0:classType;
        }

        public int getCourseStandardId() {
            return courseStandardId;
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


        public int getGroupId() {
            return groupId;
        }


        /**
         * Uses the get prefix even though the field is a boolean. setHasMarkUp writes it.
         */
        public boolean getHasMarkUp() {
            return hasMarkUp;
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

        public int getLessonType() {
            return lessonType;
        }

        public String getParticipateInNumStr() {
            return participateInNumStr;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public long getPlayUrlSize() {
            return playUrlSize;
        }

        public String getProdId() {
            return prodId;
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

        public String getTeacherName() {
            return teacherName;
        }

        public String getTimePeriod() {
            return timePeriod;
        }

        public int getTotalLessonNum() {
            return totalLessonNum;
        }

        public int getVersion() {
            return version;
        }

        public boolean isDownload() {
            return isDownload;
        }

        public boolean isFinishLessonStatus() {
            return finishLessonStatus;
        }

        public boolean isHomeworkStatus() {
            return homeworkStatus;
        }

        public boolean isReplay() {
            return replay;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }


        public void setCourseStandardId(int courseStandardId) {
            this.courseStandardId = courseStandardId;
        }

        public void setCourseware(String courseware) {
            this.courseware = courseware;
        }

        /**
         * Writes the isDownload field. The parameter name differs from the field, so no this.
         * prefix is needed.
         */
        public void setDownload(boolean download) {
            isDownload = download;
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


        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setHasMarkUp(boolean hasMarkUp) {
            this.hasMarkUp = hasMarkUp;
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

        public void setLessonType(int lessonType) {
            this.lessonType = lessonType;
        }

        public void setParticipateInNumStr(String participateInNumStr) {
            this.participateInNumStr = participateInNumStr;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setPlayUrlSize(long playUrlSize) {
            this.playUrlSize = playUrlSize;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setReplay(boolean replay) {
            this.replay = replay;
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

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
        }

        public void setTotalLessonNum(int totalLessonNum) {
            this.totalLessonNum = totalLessonNum;
        }

        public void setVersion(int version) {
            this.version = version;
        }

    }
}
