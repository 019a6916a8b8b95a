/*
 * Combines the unbought-lesson fetch entry points with their result callbacks and with
 * ApiResultListener's onSuccess and onFailure. One object can therefore both start the requests
 * and receive everything the model reports.
 */
package com.norrotia.course.userorder.presenter;

import android.content.Context;

import com.norrotia.course.apiservice.ApiResultListener;
import com.norrotia.course.userorder.bean.UnBuyLessonListCourseBean;
import com.norrotia.course.userorder.bean.UnBuyLessonListInCourseReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListInOrderReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListOrderBean;

public interface UnBuyLessonListCallback extends ApiResultListener {

    void fetchUnBuyLessonsInCourse(Context context, UnBuyLessonListInCourseReq courseReq);

    void onUnBuyLessonsInCourseLoaded(UnBuyLessonListCourseBean courseBean);

    void onUnBuyLessonsInOrderLoaded(UnBuyLessonListOrderBean orderBean);

    void fetchUnBuyLessonsInOrder(Context context, UnBuyLessonListInOrderReq orderReq);
}
