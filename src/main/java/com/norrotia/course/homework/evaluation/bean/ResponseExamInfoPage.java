/*
 * Data holder for one page of exam-info results: a list of ListBean entries plus page number, page
 * size, page count and total count. Only the list and the total have accessors here, and each
 * accessor reads or writes its field directly with no checks or copying. ListBean carries the
 * per-exam details, and only some of its fields can be reached through getters and setters.
 */
package com.norrotia.course.homework.evaluation.bean;

import java.util.List;

public class ResponseExamInfoPage {
    /**
     * Null until setList is called; setList stores the caller's list reference as is, so later
     * changes to that list show through getList.
     */
    private List<ListBean> list;
    /**
     * Boxed Integer, so it can be null, unlike the primitive pageSize, pages and total, which
     * default to 0.
     */
    private Integer pageNo;
    private int pageSize;
    private int pages;
    /**
     * getTotal returns 0 if no total was ever set, which cannot be told apart from a real total of
     * zero.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One exam entry in the page. Primitive fields default to 0, false or 0.0 when absent, while
     * the boxed Integer fields (such as expireDay, eduLessonId, lessonId, epId, state and
     * duration) and the Object fields stay null, so callers reading boxed values must handle null.
     */
    public static class ListBean {

        /**
         * 应答成功率
         */
        private double winRate;

        /**
         * classId, like the other int ids here, reads 0 when never set, so 0 cannot separate a
         * real id from a missing one.
         */
        private int classId;

        /**
         * 课程等级
         */
        private String courseLevel;

        /**
         * 课程等级id
         */
        private int courseLevelId;

        /**
         * 课程标题
         */
        private String courseTitle;

        /**
         * 测验id
         */
        private int examInfoId;

        /**
         * 测验试卷状态
         */
        private int examInfoStatus;

        /**
         * 测验试卷名称
         */
        private String examInfoName;

        /**
         * 测验类型
         */
        private int examInfoType;

        private Integer eduLessonId;

        /**
         * 课程内容Id
         */
        private Integer eduCourseContentId;

        /**
         * 测验过期时间
         */
        private Object expire;

        /**
         * 过期剩余时间
         */
        private Integer expireDay;

        /**
         * 年级Id
         */
        private int gradeId;

        /**
         * 年级名称
         */
        private String gradeName;

        /**
         * 掌握情况
         */
        private int grasp;

        private double knownRate;

        private String prodId;

        /**
         * 题量
         */
        private int questionCount;

        private Integer lessonId;

        /**
         * 卷子Id
         */
        private Integer epId;

        /**
         * Held as a long with no conversion in this class; getExamDate and setExamDate pass it
         * through unchanged.
         */
        private long examDate;

        private Integer state;
        /**
         * setRecyclerAdapterType lets code assign this after the rest of the entry is filled, and
         * getRecyclerAdapterType returns 0 until then.
         */
        private int recyclerAdapterType;

        private Integer duration;

        /**
         * Exposed through isAiNew and setAiNew; defaults to false.
         */
        private boolean aiNew;

        private double answerGetScore;

        /**
         * 总分
         */
        private double totalScore;

        /**
         * 课程用时
         */
        private String time;
        /**
         * 课程开放时间
         */
        private long assignTime;
        private Integer correntQuestionNum;
        /**
         * Declared as Object, so its runtime type depends on whatever fills it, and any caller
         * must check or cast it.
         */
        private Object correntPercent;
        /**
         * 学科ID
         */
        private int subjectId;
        /**
         * 学科
         */
        private String subject;
        /**
         * 教师名字
         */
        private String teacherName;
        /**
         * 随机组卷总分
         */
        private double randomTotalScore;
        /**
         * 卷版本
         */
        private int version;
        /**
         * Like examDate and assignTime, held as a long and passed through its getter and setter
         * unchanged.
         */
        private long correntDate;
        private Integer bu;
        private Integer assignUser;
        private Integer assignRole;
        private long realExamDate;
        private String assignTypeName;
        private int exceed;
        private int assignType;
        private long createdTime;
        private int teacherId;
        private int createdUser;
        private Integer stuCostTime;

        public long getAssignTime() {
            return assignTime;
        }

        public int getClassId() {
            return classId;
        }

        public long getCorrentDate() {
            return correntDate;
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
         * Returns null rather than 0 when no value was set, because the field is a boxed Integer;
         * unboxing it directly would throw NullPointerException.
         */
        public Integer getExpireDay() {
            return expireDay;
        }

        public int getGrasp() {
            return grasp;
        }

        public String getProdId() {
            return prodId;
        }

        public int getRecyclerAdapterType() {
            return recyclerAdapterType;
        }

        public String getSubject() {
            return subject;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTime() {
            return time;
        }

        public int getVersion() {
            return version;
        }

        public boolean isAiNew() {
            return aiNew;
        }

        public void setAiNew(boolean aiNew) {
            this.aiNew = aiNew;
        }

        public void setAssignTime(long assignTime) {
            this.assignTime = assignTime;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setCorrentDate(long correntDate) {
            this.correntDate = correntDate;
        }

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

        public void setExamInfoType(int examInfoType) {
            this.examInfoType = examInfoType;
        }

        /**
         * Accepts null, which getExpireDay then returns as is.
         */
        public void setExpireDay(Integer expireDay) {
            this.expireDay = expireDay;
        }

        public void setGrasp(int grasp) {
            this.grasp = grasp;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setRecyclerAdapterType(int recyclerAdapterType) {
            this.recyclerAdapterType = recyclerAdapterType;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
