/*
 * Holds the listing data for one course: product id and version, teacher and tutor, schedule,
 * prices, enrollment counts, purchase and refund flags, and attached activities. Most getters
 * return the stored field as is. Several boxed or String fields get a fallback on read instead:
 * applyNum and remaining become 0, classType becomes -1, subjectId becomes 1, and both avatars
 * become an empty string. Fields such as activities, startTime, termId and refunding have getters
 * but no setter in this class.
 */
package com.norrotia.course.homepage.bean;

import com.norrotia.course.payment.bean.ActivityInfo;

import java.util.List;

public class BasicCourseBean {

    /**
     * Returned directly by getActivities. No method here assigns it, so it stays null unless it is
     * filled from outside this class.
     */
    private List<ActivityInfo> activities;

    /**
     * A primitive long, so it defaults to 0, unlike startTime and endTime, which are boxed and can
     * be null.
     */
    private long applyEndTime;

    private int id;
    private String prodId;
    private int prodVerson;
    /**
     * Boxed and returned without a default, so a caller that unboxes a null value gets a
     * NullPointerException.
     */
    private Integer courseTypeId;
    private String courseIntro;                // 课程简介
    private String grindingScenario;
    private String courseMark;
    private String teacherAvatar;
    private String tutorAvatar;
    private String teacherName;
    private String tutorName;
    private Integer classType; // 班型
    private Long startTime;
    private Long endTime;
    private Integer courseCount;
    private Integer subjectId;
    private String subject;
    private double currentPrice;
    private double originalPrice;
    private int playType;
    private Integer applyNum;
    private Integer remaining;

    private String remainingText;
    private boolean bought;
    private String edition;
    private int editionId;
    private String term;
    private Integer termId;
    private String courseLevel;
    private boolean refunding;
    private int courseLevelId;
    private Long timeStamp;
    private String courseTitle;                // 课程名称


    public List<ActivityInfo> getActivities() {
        return activities;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(long applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public Integer getApplyNum() {
        // A null applyNum reads as 0, so callers can unbox without a null check. A stored 0 and an
        // unset value look the same.
        return null == applyNum ? 0 : applyNum;
    }


    public Integer getClassType() {
        // Null maps to -1 rather than 0, so an unset class type reads differently from a stored 0.
        // A stored -1 still reads the same as unset.
        return null == classType ? -1 : classType;
    }

    /**
     * Takes a primitive int, so after this call courseCount can no longer be null.
     */
    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public void setCourseIntro(String courseIntro) {
        this.courseIntro = courseIntro;
    }

    public void setCourseMark(String courseMark) {
        this.courseMark = courseMark;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    /**
     * Unlike applyNum, this has no fallback. It returns null until setCourseCount has been called.
     */
    public Integer getCourseCount() {
        return courseCount;
    }

    public String getCourseLevel() {
        return courseLevel;
    }

    public void setCourseLevel(String courseLevel) {
        this.courseLevel = courseLevel;
    }


    public int getCourseLevelId() {
        return courseLevelId;
    }

    public void setCourseLevelId(int courseLevelId) {
        this.courseLevelId = courseLevelId;
    }

    public String getCourseMark() {
        return courseMark;
    }

    public String getCourseTitle() {
        return courseTitle;
    }


    public Integer getCourseTypeId() {
        return courseTypeId;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public int getEditionId() {
        return editionId;
    }

    public void setEditionId(int editionId) {
        this.editionId = editionId;
    }

    public Long getEndTime() {
        return endTime;
    }

    /**
     * Reads gradeId, which is declared further down. It is a primitive with no setter here, so it
     * reads 0 unless it is set from outside.
     */
    public int getGradeId() {
        return gradeId;
    }

    public void setGrindingScenario(String grindingScenario) {
        this.grindingScenario = grindingScenario;
    }

    public String getGrindingScenario() {
        return grindingScenario;
    }

    private int gradeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }


    public String getRemainingText() {
        return remainingText;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getSubject() {
        return subject;
    }

    public Integer getSubjectId() {
        // A null subjectId reads as 1, not 0 as the count fields do.
        return null == subjectId ? 1 : subjectId;
    }

    public String getTeacherAvatar() {
        // Null becomes an empty string, so callers always receive a non-null avatar value.
        return null == teacherAvatar ? "" : teacherAvatar;
    }


    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getTeacherName() {

        // No fallback here, unlike the avatar getter, so this can return null.
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTerm() {
        return term;
    }

    public Integer getTermId() {
        return termId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getTutorAvatar() {
        // Uses the same empty-string fallback as getTeacherAvatar.
        return null == tutorAvatar ? "" : tutorAvatar;
    }

    public void setTutorAvatar(String tutorAvatar) {
        this.tutorAvatar = tutorAvatar;
    }

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    /**
     * No setter in this class, so this stays false unless it is set from outside.
     */
    public boolean isRefunding() {
        return refunding;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }


    public void setProdVerson(int prodVerson) {
        this.prodVerson = prodVerson;
    }

    public Integer getRemaining() {
        // Like getApplyNum, a null remaining reads as 0.
        return null == remaining ? 0 : remaining;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }


    public int getProdVerson() {
        return prodVerson;
    }
}
