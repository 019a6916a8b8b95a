/*
 * Holds a courseware start time, host type and optional host URL; it has no setters, so each
 * instance keeps the values it was built with.
 */
package com.norrotia.base.report.bean;

public class CourseWareBean {
    private String courseWareHostType;
    private String hostUrl;
    private long startTime;

    /**
     * Leaves hostUrl null; getHostUrl then returns null until a bean is built with the
     * three-argument constructor instead.
     */
    public CourseWareBean(long startTime, String courseWareHostType) {
        this.startTime = startTime;
        this.courseWareHostType = courseWareHostType;
    }

    public String getCourseWareHostType() {
        return courseWareHostType;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Same as the two-argument form but also records the host URL.
     */
    public CourseWareBean(long startTime, String courseWareHostType, String hostUrl) {
        this.startTime = startTime;
        this.courseWareHostType = courseWareHostType;
        this.hostUrl = hostUrl;
    }
}
