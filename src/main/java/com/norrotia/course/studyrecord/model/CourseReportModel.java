/*
 * Contract for loading an after-class study report and reading the user id.
 */
package com.norrotia.course.studyrecord.model;

import android.content.Context;

/**
 * 加载课后学习报告model层
 */
public interface CourseReportModel {
    /**
     * The result arrives through the callback.
     */
    void loadCourseReport(Context context, int lessonId, long classId, CourseReportCallback courseReportCallback);

    /**
     * 获取 userId
     */
    public long getUserId();

}
