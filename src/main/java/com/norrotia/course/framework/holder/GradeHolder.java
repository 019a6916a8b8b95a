/*
 * Wraps one GradeBean in a final field, set by the constructor and returned by getGrade.
 */
package com.norrotia.course.framework.holder;

import com.norrotia.course.homepage.bean.GradeBean;

/**
 * 持有一个年级对象
 */
public class GradeHolder {

    private final GradeBean grade;

    public GradeHolder(GradeBean grade) {
        this.grade = grade;
    }

    public GradeBean getGrade() {
        return grade;
    }
}
