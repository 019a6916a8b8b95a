/*
 * Declares two fetches of lessons not yet bought, one keyed by an order request and one by a
 * course request. Results come back through a callback rather than a return value.
 */
package com.norrotia.course.userorder.model;

import android.content.Context;

import com.norrotia.course.userorder.bean.UnBuyLessonListInCourseReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListInOrderReq;

public interface UnBuyLessonListModel {
    void fetchUnBuyLessonsInOrder(Context context, UnBuyLessonListInOrderReq unBuyLessonListInOrderReq);

    void fetchUnBuyLessonsInCourse(Context context, UnBuyLessonListInCourseReq unBuyLessonListInCourseReq);
}
