/*
 * Screen callback for the shopping cart. PaymentPresenterImpl calls these methods with responses
 * for toggling course selection, deleting cart items, loading activity info and submitting. Any
 * failure is passed to it as an error code with a message.
 */
package com.norrotia.course.payment.view;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.payment.bean.CourseWithActivityBean;
import com.norrotia.course.payment.bean.DeleteShopCartResponse;
import com.norrotia.course.payment.bean.ToggleCheckCourseBean;

import java.util.List;

public interface PaymentView {
    /**
     * Receives the numeric code and message that PaymentPresenterImpl gets through
     * showOperationError.
     */
    void onRequestFailed(int errorCode, String errorMsg);

    void onSubmitSuccess(PelleMexBaseResponseBean<Object> resp);

    void onToggleCheckSuccess(PelleMexBaseResponseBean<ToggleCheckCourseBean> resp, boolean isAutoRequest);

    void onDeleteCartSuccess(DeleteShopCartResponse resp);

    void onCourseWithActivity(PelleMexBaseResponseBean<CourseWithActivityBean> result);

    void onActivityInfoLoaded(List<ActivityInfo> activities);

    void showError(String msg);
}
