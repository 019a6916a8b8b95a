/*
 * Declares the contract of a course-list presenter. It mixes the calls the screen makes to start
 * loads and tear down with the callbacks through which the data layer returns banners, later
 * courses, page results and typed errors.
 */
package com.norrotia.course.homepage.presenter;

import android.content.Context;

import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;

public interface ICourseListPresenter {

    /**
     * Tells the view which part of the list screen failed; it travels with the error text through
     * showErrorType.
     */
    public enum ErrorType {
        BannerError, CommonError, FirstPageDataError, CourseMarkError
    }

    void loadCourseListDefault(Context context);
    void destroy();
    void hideLoading();
    void showBanner(ResponseImageUrlBean body);
    void showLaterCourses(ResponseLaterCourseBean body);
    void showErrorType(ErrorType type, String error);
    void showResult(Object data, boolean firstPage);
    void loadCourseList(Context context);
    void loadCourseListPage(Context context, RequestCourseListBean requestBean);
    void loadCourseListRefresh(Context context, RequestCourseListBean requestBean, boolean isPullDown);
}
