/*
 * Lists the display calls CourseListPresenter forwards to a course-list screen, including error
 * reports tagged with ICourseListPresenter.ErrorType so the screen can tell which section failed.
 */
package com.norrotia.course.homepage.view;

import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;
import com.norrotia.course.homepage.presenter.ICourseListPresenter;

public interface CourseListView {
    void hideLoading();
    void showBanner(ResponseImageUrlBean body);
    void showLaterCourses(ResponseLaterCourseBean body);
    void showErrorType(ICourseListPresenter.ErrorType type, String error);
    void showResult(Object data, boolean firstPage);
}
