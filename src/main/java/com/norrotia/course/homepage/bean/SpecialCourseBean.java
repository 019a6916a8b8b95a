/*
 * Adds a read-only haveMore flag to the fields inherited from BasicCourseBean.
 */
package com.norrotia.course.homepage.bean;

public class SpecialCourseBean extends BasicCourseBean {
    private boolean haveMore;

    public boolean isHaveMore() {
        return haveMore;
    }
}
