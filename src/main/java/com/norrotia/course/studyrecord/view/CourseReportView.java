package com.norrotia.course.studyrecord.view;

import com.norrotia.course.studyrecord.bean.ResponseCourseReportBean;

/**
 * Screen side of the course report: shows the report or an error, and supplies the lesson id.
 */
public interface CourseReportView {

    void showReport(ResponseCourseReportBean.DataBean data);

    void showError(String msg);

    int getLessonId();
}
