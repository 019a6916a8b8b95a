/*
 * The contract for the lesson list of a course's detail page: load one list, and cancel pending
 * loads with destroy.
 */
package com.norrotia.course.mycourse.presenter;

import android.content.Context;

import com.norrotia.course.mycourse.bean.request.RequestLessonListBean;

/**
 * 课程详情页的讲次列表（已上 / 未上）
 */
public interface LessonListPresenter {

    void loadLessonList(Context context, RequestLessonListBean request, boolean finished);

    void destroy();
}
