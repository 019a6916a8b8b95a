/*
 * Wraps a CourseBean for a selectable course list, adding a select flag, a start time, a
 * CourseInfoConfig, rule tags, a current-course flag and product identity. These fields are
 * independent of the wrapped CourseBean. courseRuleTag, startTime and prodId here are separate
 * from the same-named CourseBean fields and are not kept in sync.
 */
package com.norrotia.course.salesservice.bean;

import com.norrotia.base.widget.customview.CourseInfoConfig;

public class SelectCourse {
    private boolean select;
    private String startTime;
    private CourseInfoConfig courseInfoConfig;
    private CourseBean courseBean;
    private int courseRuleTag;
    private boolean currentCourse;
    /**
     * Held apart from courseRuleTag. Nothing here derives one from the other.
     */
    private int showCourseRuleTag;
    private String prodId;
    /**
     * Spelled prodVersion, while CourseBean uses prodVerson.
     */
    private int prodVersion;


    public CourseBean getCourseBean() {
        // While courseBean is null, each call returns a new, unstored CourseBean. Edits made
        // through that result are lost and two calls give different objects, so call setCourseBean
        // to keep changes.
        return courseBean != null ? courseBean : new CourseBean();
    }

    public CourseInfoConfig getCourseInfoConfig() {
        return courseInfoConfig;
    }

    public int getCourseRuleTag() {
        return courseRuleTag;
    }


    public int getShowCourseRuleTag() {
        return showCourseRuleTag;
    }

    public boolean isCurrentCourse() {
        return currentCourse;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    public void setCourseInfoConfig(CourseInfoConfig courseInfoConfig) {
        this.courseInfoConfig = courseInfoConfig;
    }

    public void setCourseRuleTag(int courseRuleTag) {
        this.courseRuleTag = courseRuleTag;
    }



    public void setCurrentCourse(boolean currentCourse) {
        this.currentCourse = currentCourse;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShowCourseRuleTag(int showCourseRuleTag) {
        this.showCourseRuleTag = showCourseRuleTag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public int getProdVersion() {
        return prodVersion;
    }

    public void setProdVersion(int prodVersion) {
        this.prodVersion = prodVersion;
    }
}
