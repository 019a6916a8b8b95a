package com.norrotia.course.homepage.interactor;

import android.content.Context;

import com.norrotia.course.homepage.bean.request.RequestCourseListBean;

import io.reactivex.disposables.Disposable;

/**
 * Course list loaders. loadCourseListPaged takes the same filter bean as loadCourseList plus an
 * init flag that is passed through as given.
 */
public interface CourseListSource {

    /**
     * @param context  上下文对象
     */
    Disposable loadCourseList(Context context);

    /**
     * 课程列表
     *
     * @param context 上下文对象
     * @param bean    课程筛选参数
     */
    Disposable loadCourseListPage(Context context, RequestCourseListBean bean);

    /**
     * 课程列表
     *
     * @param context 上下文对象
     * @param bean    课程筛选参数
     */
    Disposable loadCourseListRefresh(Context context, RequestCourseListBean bean, boolean init);

    /**
     * @param context 上下文对象
     */
    Disposable loadCourseListDefault(Context context);
}
