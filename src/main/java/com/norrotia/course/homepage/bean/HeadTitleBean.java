/*
 * Holds a course-type label and a has-more flag; both are set in the constructor and can be
 * changed later through the setters.
 */
package com.norrotia.course.homepage.bean;

public class HeadTitleBean {
    private String courseType;
    private boolean hasMore;

    /**
     * No null check is made, so courseType may be null.
     */
    public HeadTitleBean(String courseType,boolean hasMore){
        this.courseType = courseType;
        this.hasMore = hasMore;
    }

    public String getCourseType() {
        return courseType;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
