/*
 * The contract for the lesson detail page: load the lesson's latest status, and cancel with
 * onDestroy.
 */
package com.norrotia.course.mycourse.presenter;

import android.content.Context;

import com.norrotia.course.mycourse.bean.request.RequestLessonNewStatusBean;

/**
 * 讲次详情：讲次最新状态
 */
public interface LessonPresenter {

    void loadLessonStatus(Context context, RequestLessonNewStatusBean request);

    void onDestroy();
}
