/*
 * Personal center view that a presenter fills with data. It receives time segments, grade lists
 * through three separate methods, selectable courses and the result of a course exchange. It also
 * supplies the Context the presenter needs.
 */
package com.norrotia.course.usercenter.account2;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.salesservice.bean.SelectCourse;
import com.norrotia.course.usercenter.bean.SureExcCourseBean;
import com.norrotia.course.usercenter.bean.TimeSegmentBean;
import com.norrotia.course.usercenter.bean.UserCenterGradeBean;

import java.util.List;

/**
 * 个人中心 view
 */
public interface UserCenterView {
    Context getContext();
    void showTimeSegments(List<TimeSegmentBean> timeSegmentBeans);

    void showGrades(List<UserCenterGradeBean> gradeList);
    void showGradesByType(List<UserCenterGradeBean> gradeList);
    void showGradesForUpdate(List<UserCenterGradeBean> gradeList);

    /**
     * The boolean travels with the course list, so the view can tell a refresh call from other
     * calls.
     */
    void showSelectCourses(List<SelectCourse> courses, boolean isRefresh);

    /**
     * Receives the whole PelleMexBaseResponseBean wrapper, not only the SureExcCourseBean inside
     * it.
     */
    void showExchangeResult(PelleMexBaseResponseBean<SureExcCourseBean> responseBean);
}
