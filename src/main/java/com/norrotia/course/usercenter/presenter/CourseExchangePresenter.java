/*
 * Presenter operations for course exchange, added to those of ReloadablePresenter. It can start an
 * exchange from a class id, page size and request tokens, submit a confirmed request, load one
 * course or a filtered list by characteristic, and delete or update a course.
 */
package com.norrotia.course.usercenter.presenter;

import com.norrotia.course.usercenter.bean.RequestSureExcCourseBean;

/**
 * 课程兑换相关presenter。
 */
public interface CourseExchangePresenter extends ReloadablePresenter {

    void exchangeCourse(int classId, int pageSize, String timeSign, String uuid, String orderId, String reqData);

    void submitExchange(RequestSureExcCourseBean request);

    void loadCourse(String characteristic);

    void loadCourseList(String characteristic, String condition);

    void deleteCourse(String fileId);

    void updateCourse(String courseId);
}
