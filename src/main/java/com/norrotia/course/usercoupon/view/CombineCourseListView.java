/*
 * The callbacks a course-combination screen must provide to receive the presenter's results. The
 * three int constants go to showError so the view knows which request failed: 1 combination, 2
 * price calculation, 3 activity binding.
 */
package com.norrotia.course.usercoupon.view;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBean;
import com.norrotia.course.usercoupon.bean.CombinationCourseBean;

public interface CombineCourseListView {
    int ERROR_COMBINATION = 1;
    int ERROR_CALC_PRICE = 2;
    int ERROR_BIND_ACTIVITIES = 3;
    void onBindActivitiesResult(PelleMexBaseResponseBean<Object> bean);

    void onCombinationCoursesResult(PelleMexBaseResponseBean<CombinationCourseBean> bean);

    void onCalcPriceResult(PelleMexBaseResponseBean<CalcCoursesPriceBean> bean);

    void showError(int errorType, String message);

    void finishActivity();
}
