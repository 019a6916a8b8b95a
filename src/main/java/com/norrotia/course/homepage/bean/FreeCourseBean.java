/*
 * Adds to BasicCourseBean one read-only boolean, haveMore, which defaults to false.
 */
package com.norrotia.course.homepage.bean;

/**
 * 免费页面列表信息
 */

public class FreeCourseBean extends BasicCourseBean {
    private boolean haveMore;

    public boolean isHaveMore() {
        return haveMore;
    }
}
