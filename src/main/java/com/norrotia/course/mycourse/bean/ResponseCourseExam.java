/*
 * Models a response whose data is a list of exam entries, by binding the generic response base
 * type to List<DataBean>. Each DataBean describes one assigned exam: ids for the exam, lesson,
 * course content, subject, grade and teacher, plus assignment details, dates, scores, rates,
 * question counts and expiry. Only some of the fields have accessors. Getters and setters cover
 * the exam id, name, type and status, course title and level, subject, dates, grasp, expireDay and
 * the aiNew flag.
 */
package com.norrotia.course.mycourse.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

public class ResponseCourseExam extends PelleMexBaseResponseBean<List<ResponseCourseExam.DataBean>> {
    /**
     * Static nested, so instances need no enclosing ResponseCourseExam. Primitive fields read 0,
     * 0.0 or false when not filled, while the Integer fields such as expireDay, duration and
     * stuCostTime stay null.
     */
    public static class DataBean {
        private Integer assignUser;

        private Integer epId;

        private boolean aiNew;

        private String courseTitle;

        private long examDate;

        private String examInfoName;

        private String subject;

        private long realExamDate;

        private Integer stuCostTime;

        private long createdTime;

        private double knownRate;

        private long assignTime;

        private int eduCourseContentId;

        private String time;

        private String teacherName;

        private int subjectId;

        private int teacherId;

        private double totalScore;

        private String assignTypeName;

        private int gradeId;

        private Integer correntQuestionNum;

        private int grasp;

        private double answerGetScore;

        private int exceed;

        private int eduLessonId;

        private String courseLevel;

        private String correntDate;

        private int assignRole;

        private int state;

        // 次卷时间类型
        private int examInfoType;

        // 课程难度等级
        private int courseLevelId;

        // 考试状态
        private int examInfoStatus;

        private Integer duration;

        private int assignType;

        private double randomTotalScore;

        private boolean expire;

        private int questionCount;

        private String gradeName;

        private int createdUser;

        private int lessonId;

        private String correntPercent;

        private int bu;

        /**
         * Kept as an Integer, so an absent expiry stays null instead of turning into 0.
         */
        private Integer expireDay;

        private int examInfoId;

        private double winRate;

        public long getAssignTime() {
            return assignTime;
        }

        public String getCourseLevel() {
            return courseLevel;
        }

        public int getCourseLevelId() {
            return courseLevelId;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public long getExamDate() {
            return examDate;
        }

        public int getExamInfoId() {
            return examInfoId;
        }

        public String getExamInfoName() {
            return examInfoName;
        }

        public int getExamInfoStatus() {
            return examInfoStatus;
        }

        public int getExamInfoType() {
            return examInfoType;
        }

        /**
         * Returns the wrapper unchanged. Assigning a null result to an int throws a
         * NullPointerException, so callers must check for null first.
         */
        public Integer getExpireDay() {
            return expireDay;
        }

        public int getGrasp() {
            return grasp;
        }

        public String getSubject() {
            return subject;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getTime() {
            return time;
        }

        /**
         * Reads false when the flag was never filled, because the field is a primitive boolean.
         */
        public boolean isAiNew() {
            return aiNew;
        }

        public void setAiNew(boolean aiNew) {
            this.aiNew = aiNew;
        }

        public void setAssignTime(long assignTime) {
            this.assignTime = assignTime;
        }

        /**
         * The courseLevel label and courseLevelId are set independently; changing one does not
         * update the other.
         */
        public void setCourseLevel(String courseLevel) {
            this.courseLevel = courseLevel;
        }

        public void setCourseLevelId(int courseLevelId) {
            this.courseLevelId = courseLevelId;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public void setExamDate(long examDate) {
            this.examDate = examDate;
        }

        public void setExamInfoId(int examInfoId) {
            this.examInfoId = examInfoId;
        }

        public void setExamInfoName(String examInfoName) {
            this.examInfoName = examInfoName;
        }

        public void setExamInfoStatus(int examInfoStatus) {
            this.examInfoStatus = examInfoStatus;
        }

        /**
         * Stores any int as given; no range is checked here.
         */
        public void setExamInfoType(int examInfoType) {
            this.examInfoType = examInfoType;
        }

        public void setExpireDay(Integer expireDay) {
            this.expireDay = expireDay;
        }

        public void setGrasp(int grasp) {
            this.grasp = grasp;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
