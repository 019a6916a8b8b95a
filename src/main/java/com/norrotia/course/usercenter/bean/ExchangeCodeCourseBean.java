/*
 * Models one page of course entries: pageNum, pageSize and total describe the paging, and data
 * holds the entries, each a DataBean with product, pricing, schedule, teacher, tutor, enrollment
 * and content fields. Both classes are mutable holders with the default constructor and a
 * getter/setter pair for every field. Neither validates, derives or copies anything, so each value
 * reads back exactly as last set. Primitive fields read 0 and references read null until a setter
 * runs.
 */
package com.norrotia.course.usercenter.bean;

import java.util.List;

public class ExchangeCodeCourseBean {

    /**
     * Paging values are stored as given; nothing here checks that pageNum or pageSize is positive
     * or that total covers the entries in data.
     */
    private int pageNum;
    private int pageSize;
    /**
     * total is kept apart from data, and nothing keeps it equal to data.size(); code that needs
     * the number of entries actually on this page should count the list.
     */
    private int total;
    /**
     * Null until setData runs, so callers iterating it must handle null.
     */
    private List<DataBean> data;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through the result
     * changes this bean's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here
     * too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an outer instance; each element of data is
     * one of these.
     */
    public static class DataBean {

        /**
         * The int id and the String prodId are independent fields; nothing in the class links or
         * checks one against the other.
         */
        private int id;
        private String prodId;
        private String prodName;
        /**
         * An int, so reading 0 cannot tell "set to 0" apart from "never set".
         */
        private int prodVerson;
        private String courseTitle;
        /**
         * Prices are doubles, so decimal amounts are stored only approximately: 0.1 + 0.2 yields
         * 0.30000000000000004, and comparing currentPrice with originalPrice by == or formatting
         * without rounding can show such tails.
         */
        private double currentPrice;
        private double originalPrice;
        /**
         * saleType, status and difficulty are bare int codes; this class defines no meaning or
         * allowed range for them and accepts any value.
         */
        private int saleType;
        private String discountDesc;
        private int status;
        /**
         * endTime, applyEndTime and startTime are raw Strings with no parsing or format check
         * here, so any date arithmetic or comparison needs parsing by the caller.
         */
        private String endTime;
        private String subject;
        private String timePeriod;
        private int difficulty;
        /**
         * Teacher data is an int teacherId plus free-form Strings for name, intro, video, intro
         * image and avatar; none of the media Strings are validated.
         */
        private int teacherId;
        private String candidateTutor;
        private String teacherName;
        private String teacherIntro;
        private String teacherVideo;
        private String teacherIntroImg;
        private String teacherAvatar;
        /**
         * Grade, course level, subject, term and edition each come as an int id and, except
         * subject, a matching String name; the two are set separately and nothing keeps them
         * consistent.
         */
        private int gradeId;
        private String grade;
        private int courseLevelId;
        private String courseLevel;
        /**
         * frequency and duration are plain ints with no unit recorded in this class.
         */
        private int frequency;
        private int duration;
        /**
         * classMaxMember, curMaxMember and maxMember are three separate capacity values, and no
         * setter compares them with each other or with applyNum or totalApplyNum, so for example
         * applyNum 30 with maxMember 20 is stored without complaint.
         */
        private int classMaxMember;
        private int curMaxMember;
        private int maxMember;
        /**
         * Tutor data mirrors the teacher block: an int tutorId plus Strings for name, intro, QR
         * code and avatar.
         */
        private int tutorId;
        private String tutorName;
        private String tutorIntro;
        private String tutorQrCode;
        private String tutorAvatar;
        private String courseOutline;
        private String grindingScenario;
        private String courseVideo;
        private String courseVideoSnap;
        /**
         * totalApplyNum and applyNum are distinct counters; neither is derived from the other.
         */
        private int totalApplyNum;
        private String applyEndTime;
        private String term;
        private String startTime;
        private int subjectId;
        private int termId;
        private int editionId;
        private String edition;
        private int courserContentId;
        private int applyNum;
        /**
         * courseIntro, courseCount, courseIntroImg and refundDesc are declared last yet their
         * accessors sit first; member order has no effect on behavior.
         */
        private String courseIntro;
        private int courseCount;
        private String courseIntroImg;
        private String refundDesc;

        public String getCourseIntro() {
            return courseIntro;
        }

        public void setCourseIntro(String courseIntro) {
            this.courseIntro = courseIntro;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public String getCourseIntroImg() {
            return courseIntroImg;
        }

        public void setCourseIntroImg(String courseIntroImg) {
            this.courseIntroImg = courseIntroImg;
        }

        public String getRefundDesc() {
            return refundDesc;
        }

        public void setRefundDesc(String refundDesc) {
            this.refundDesc = refundDesc;
        }

        /**
         * These two setters come before their getters; get/set pairs match by name only, not by
         * position in the file.
         */
        public void setCourserContentId(int courserContentId) {
            this.courserContentId = courserContentId;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
        }

        public int getCourserContentId() {
            return courserContentId;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        /**
         * Returns the int exactly as set; 0 when setProdVerson was never called.
         */
        public int getProdVerson() {
            return prodVerson;
        }

        public void setProdVerson(int prodVerson) {
            this.prodVerson = prodVerson;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        /**
         * Returns the stored double unchanged; any rounding for display is left to the caller.
         */
        public double getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getSaleType() {
            return saleType;
        }

        public void setSaleType(int saleType) {
            this.saleType = saleType;
        }

        public String getDiscountDesc() {
            return discountDesc;
        }

        public void setDiscountDesc(String discountDesc) {
            this.discountDesc = discountDesc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTimePeriod() {
            return timePeriod;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getCandidateTutor() {
            return candidateTutor;
        }

        public void setCandidateTutor(String candidateTutor) {
            this.candidateTutor = candidateTutor;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherIntro() {
            return teacherIntro;
        }

        public void setTeacherIntro(String teacherIntro) {
            this.teacherIntro = teacherIntro;
        }

        public String getTeacherVideo() {
            return teacherVideo;
        }

        public void setTeacherVideo(String teacherVideo) {
            this.teacherVideo = teacherVideo;
        }

        public String getTeacherIntroImg() {
            return teacherIntroImg;
        }

        public void setTeacherIntroImg(String teacherIntroImg) {
            this.teacherIntroImg = teacherIntroImg;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getCourseLevelId() {
            return courseLevelId;
        }

        public void setCourseLevelId(int courseLevelId) {
            this.courseLevelId = courseLevelId;
        }

        public String getCourseLevel() {
            return courseLevel;
        }

        public void setCourseLevel(String courseLevel) {
            this.courseLevel = courseLevel;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getClassMaxMember() {
            return classMaxMember;
        }

        public void setClassMaxMember(int classMaxMember) {
            this.classMaxMember = classMaxMember;
        }

        public int getCurMaxMember() {
            return curMaxMember;
        }

        public void setCurMaxMember(int curMaxMember) {
            this.curMaxMember = curMaxMember;
        }

        public int getMaxMember() {
            return maxMember;
        }

        public void setMaxMember(int maxMember) {
            this.maxMember = maxMember;
        }

        public int getTutorId() {
            return tutorId;
        }

        public void setTutorId(int tutorId) {
            this.tutorId = tutorId;
        }

        public String getTutorName() {
            return tutorName;
        }

        public void setTutorName(String tutorName) {
            this.tutorName = tutorName;
        }

        public String getTutorIntro() {
            return tutorIntro;
        }

        public void setTutorIntro(String tutorIntro) {
            this.tutorIntro = tutorIntro;
        }

        public String getTutorQrCode() {
            return tutorQrCode;
        }

        public void setTutorQrCode(String tutorQrCode) {
            this.tutorQrCode = tutorQrCode;
        }

        public String getTutorAvatar() {
            return tutorAvatar;
        }

        public void setTutorAvatar(String tutorAvatar) {
            this.tutorAvatar = tutorAvatar;
        }

        public String getCourseOutline() {
            return courseOutline;
        }

        public void setCourseOutline(String courseOutline) {
            this.courseOutline = courseOutline;
        }

        public String getGrindingScenario() {
            return grindingScenario;
        }

        public void setGrindingScenario(String grindingScenario) {
            this.grindingScenario = grindingScenario;
        }

        public String getCourseVideo() {
            return courseVideo;
        }

        public void setCourseVideo(String courseVideo) {
            this.courseVideo = courseVideo;
        }

        public String getCourseVideoSnap() {
            return courseVideoSnap;
        }

        public void setCourseVideoSnap(String courseVideoSnap) {
            this.courseVideoSnap = courseVideoSnap;
        }

        public int getTotalApplyNum() {
            return totalApplyNum;
        }

        public void setTotalApplyNum(int totalApplyNum) {
            this.totalApplyNum = totalApplyNum;
        }

        public String getApplyEndTime() {
            return applyEndTime;
        }

        public void setApplyEndTime(String applyEndTime) {
            this.applyEndTime = applyEndTime;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        /**
         * Returned as the raw String, or null if never set.
         */
        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getTermId() {
            return termId;
        }

        public void setTermId(int termId) {
            this.termId = termId;
        }

        public int getEditionId() {
            return editionId;
        }

        public void setEditionId(int editionId) {
            this.editionId = editionId;
        }

        public String getEdition() {
            return edition;
        }

        public void setEdition(String edition) {
            this.edition = edition;
        }



    }
}
