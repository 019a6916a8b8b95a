/*
 * Carries the context for a course change as a plain mutable holder. It holds the current course
 * and a list of courses, both of type CourseBean, together with user details, counts and rule
 * switches. Each field has one getter and one setter, and no method reads one field to decide
 * another, so every value comes back exactly as set.
 */
package com.norrotia.course.salesservice.bean;

import java.util.List;

public class ChangeCourseDetailV2Bean {

    /**
     * An int defaulting to 0, stored apart from unlimited; nothing here makes one override the
     * other.
     */
    private int allowExchangeCount;
    private String buyerMobile;
    private int courseRuleTag;
    private CourseBean currentCourse;
    /**
     * gradeFlag, subjectFlag and the switch booleans are primitives, so a flag that was never set
     * reads as false.
     */
    private boolean gradeFlag;
    private boolean groupRuleSwitch;
    private boolean meetGroupRule;
    /**
     * No range check; zero or negative values are kept as given.
     */
    private int minRemainNum;
    private boolean subjectFlag;
    private boolean termRuleSwitch;
    private boolean unlimited;
    private int userId;
    private String userName;
    private boolean verificationCodeSwitch;
    /**
     * getCourses returns this same list, so callers share it; it is null until setCourses is
     * called.
     */
    private List<CourseBean> courses;
    /**
     * Kept as plain strings; nothing here checks their contents.
     */
    private List<String> ruleFields;

    public int getAllowExchangeCount() {
        return allowExchangeCount;
    }

    public void setAllowExchangeCount(int allowExchangeCount) {
        this.allowExchangeCount = allowExchangeCount;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public int getCourseRuleTag() {
        return courseRuleTag;
    }

    public void setCourseRuleTag(int courseRuleTag) {
        this.courseRuleTag = courseRuleTag;
    }

    public CourseBean getCurrentCourse() {
        return currentCourse;
    }

    public void setCurrentCourse(CourseBean currentCourse) {
        this.currentCourse = currentCourse;
    }

    public boolean isGradeFlag() {
        return gradeFlag;
    }

    public void setGradeFlag(boolean gradeFlag) {
        this.gradeFlag = gradeFlag;
    }

    public boolean isGroupRuleSwitch() {
        return groupRuleSwitch;
    }

    public void setGroupRuleSwitch(boolean groupRuleSwitch) {
        this.groupRuleSwitch = groupRuleSwitch;
    }

    public boolean isMeetGroupRule() {
        return meetGroupRule;
    }

    public void setMeetGroupRule(boolean meetGroupRule) {
        this.meetGroupRule = meetGroupRule;
    }

    public int getMinRemainNum() {
        return minRemainNum;
    }

    public void setMinRemainNum(int minRemainNum) {
        this.minRemainNum = minRemainNum;
    }

    public boolean isSubjectFlag() {
        return subjectFlag;
    }

    public void setSubjectFlag(boolean subjectFlag) {
        this.subjectFlag = subjectFlag;
    }

    public boolean isTermRuleSwitch() {
        return termRuleSwitch;
    }

    public void setTermRuleSwitch(boolean termRuleSwitch) {
        this.termRuleSwitch = termRuleSwitch;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isVerificationCodeSwitch() {
        return verificationCodeSwitch;
    }

    public void setVerificationCodeSwitch(boolean verificationCodeSwitch) {
        this.verificationCodeSwitch = verificationCodeSwitch;
    }

    public List<CourseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseBean> courses) {
        this.courses = courses;
    }

    public List<String> getRuleFields() {
        return ruleFields;
    }

    public void setRuleFields(List<String> ruleFields) {
        this.ruleFields = ruleFields;
    }

}
