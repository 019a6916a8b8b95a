package com.norrotia.course.studyrecord.model;

import com.norrotia.course.studyrecord.bean.ResponseCourseReportBean;

/**
 * 加载课后学习报告回调
 */
public interface CourseReportCallback {
    /**
     * 加载数据成功回调
     *
     * @param courseReport 课程报告Bean
     */
    void onSuccess(ResponseCourseReportBean courseReport);

    /**
     * 加载数据出错回调
     */
    void onError(String errorMsg);
}
