/*
 * Groups course entries under one module id and title, holding them as a list of
 * MarketingCourseBean.
 */
package com.norrotia.course.marketingcourse.bean;

import java.util.List;

public class MarketingCourseModuleBean {
    private long moduleId;
    private String moduleTitle;
    private List<MarketingCourseBean> courseList;

    /**
     * Returns the stored list itself, or null if it was never set; edits made through it change
     * this bean.
     */
    public List<MarketingCourseBean> getCourseList() {
        return courseList;
    }

    public long getModuleId() {
        return moduleId;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setCourseList(List<MarketingCourseBean> courseList) {
        this.courseList = courseList;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }
}
