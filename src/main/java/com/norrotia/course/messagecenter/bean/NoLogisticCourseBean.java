/*
 * Holds one course record that Gson builds from JSON, plus plain getters and setters over it. Each
 * private field takes its value from the JSON key named in its @SerializedName annotation, so the
 * m-prefixed Java names can change freely, but changing an annotation string stops that key from
 * being read. getCourseLevelId is the only getter that substitutes a default; every other getter
 * returns the stored value unchanged, including null.
 */
package com.norrotia.course.messagecenter.bean;

import com.google.gson.annotations.SerializedName;

public class NoLogisticCourseBean {
    /**
     * The annotation string must match the JSON key exactly, including case; a key that is missing
     * or spelled differently leaves the field null.
     */
    @SerializedName("activeOrderId")
    private String mActiveOrderId;
    /**
     * Numeric ids use boxed Long rather than long, so a key absent from the JSON stays null
     * instead of becoming 0.
     */
    @SerializedName("classId")
    private Long mClassId;
    @SerializedName("courseIntro")
    private String mCourseIntro;
    @SerializedName("courseLevel")
    private String mCourseLevel;
    @SerializedName("courseLevelId")
    private Long mCourseLevelId;
    @SerializedName("courseStandardId")
    private String mCourseStandardId;
    @SerializedName("courseTitle")
    private String mCourseTitle;
    @SerializedName("courseTypeId")
    private String mCourseTypeId;
    /**
     * Boxed like the other numeric fields, so this is null when the key is absent and callers must
     * check before unboxing.
     */
    @SerializedName("expressStatus")
    private Long mExpressStatus;
    @SerializedName("flowType")
    private Long mFlowType;
    @SerializedName("grade")
    private String mGrade;
    @SerializedName("productId")
    private String mProductId;
    @SerializedName("subject")
    private String mSubject;
    @SerializedName("subjectId")
    private Long mSubjectId;
    @SerializedName("teacherAvatar")
    private String mTeacherAvatar;
    @SerializedName("teacherName")
    private String mTeacherName;
    @SerializedName("term")
    private String mTerm;
    @SerializedName("tutorAvatar")
    private String mTutorAvatar;
    @SerializedName("tutorName")
    private String mTutorName;

    public String getActiveOrderId() {
        return mActiveOrderId;
    }

    public void setActiveOrderId(String activeOrderId) {
        mActiveOrderId = activeOrderId;
    }

    public Long getClassId() {
        return mClassId;
    }

    public void setClassId(Long classId) {
        mClassId = classId;
    }

    public String getCourseIntro() {
        return mCourseIntro;
    }

    public void setCourseIntro(String courseIntro) {
        mCourseIntro = courseIntro;
    }

    public String getCourseLevel() {
        return mCourseLevel;
    }

    public void setCourseLevel(String courseLevel) {
        mCourseLevel = courseLevel;
    }

    /**
     * A null level id is reported as 0. The ternary mixes an int literal with a Long, so both
     * sides become long and the result is boxed again. For example, JSON without "courseLevelId"
     * returns 0L, and a stored 12 returns 12L.
     */
    public Long getCourseLevelId() {
        return mCourseLevelId==null?0:mCourseLevelId;
    }

    /**
     * Null is stored as given; only the getter turns it into 0.
     */
    public void setCourseLevelId(Long courseLevelId) {
        mCourseLevelId = courseLevelId;
    }

    public String getCourseStandardId() {
        return mCourseStandardId;
    }

    public void setCourseStandardId(String courseStandardId) {
        mCourseStandardId = courseStandardId;
    }

    public String getCourseTitle() {
        return mCourseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        mCourseTitle = courseTitle;
    }

    public String getCourseTypeId() {
        return mCourseTypeId;
    }

    public void setCourseTypeId(String courseTypeId) {
        mCourseTypeId = courseTypeId;
    }

    public Long getExpressStatus() {
        return mExpressStatus;
    }

    public void setExpressStatus(Long expressStatus) {
        mExpressStatus = expressStatus;
    }

    public Long getFlowType() {
        return mFlowType;
    }

    public void setFlowType(Long flowType) {
        mFlowType = flowType;
    }

    public String getGrade() {
        return mGrade;
    }

    public void setGrade(String grade) {
        mGrade = grade;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    /**
     * Unlike getCourseLevelId, this returns null when the key was absent, so unboxing it directly
     * can throw.
     */
    public Long getSubjectId() {
        return mSubjectId;
    }

    public void setSubjectId(Long subjectId) {
        mSubjectId = subjectId;
    }

    public String getTeacherAvatar() {
        return mTeacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        mTeacherAvatar = teacherAvatar;
    }

    public String getTeacherName() {
        return mTeacherName;
    }

    public void setTeacherName(String teacherName) {
        mTeacherName = teacherName;
    }

    public String getTerm() {
        return mTerm;
    }

    public void setTerm(String term) {
        mTerm = term;
    }

    public String getTutorAvatar() {
        return mTutorAvatar;
    }

    public void setTutorAvatar(String tutorAvatar) {
        mTutorAvatar = tutorAvatar;
    }

    public String getTutorName() {
        return mTutorName;
    }

    public void setTutorName(String tutorName) {
        mTutorName = tutorName;
    }
}
