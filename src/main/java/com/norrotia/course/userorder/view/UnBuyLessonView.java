/*
 * Extends ApiResultCallback with two callbacks that receive the UnBuyLessonListCourseBean and
 * UnBuyLessonListOrderBean results.
 */
package com.norrotia.course.userorder.view;

import com.norrotia.course.apiservice.ApiResultCallback;
import com.norrotia.course.userorder.bean.UnBuyLessonListCourseBean;
import com.norrotia.course.userorder.bean.UnBuyLessonListOrderBean;

public interface UnBuyLessonView extends ApiResultCallback {
    void showUnBuyCourses(UnBuyLessonListCourseBean data);

    void showUnBuyOrders(UnBuyLessonListOrderBean data);
}
