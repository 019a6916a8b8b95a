/*
 * Declares the display calls a course-detail screen must handle, each fed by
 * CourseDetailPresenter. Success and failure messages come through the inherited ApiResultCallback
 * methods, which the presenter calls as onSuccess and onFailure.
 */
package com.norrotia.course.homepage.view;

import com.norrotia.course.apiservice.ApiResultCallback;
import com.norrotia.course.homepage.bean.CheckGradeBean;
import com.norrotia.course.homepage.bean.EvaluationResultBean;
import com.norrotia.course.homepage.bean.response.ResponseAddToCartBean;
import com.norrotia.course.payment.bean.BuyFreeCourseResponse;
import com.norrotia.course.usercenter.bean.OperationBean;

/**
 * 课程详情View接口
 */
public interface CourseDetailView extends ApiResultCallback {
    void showNotice(String subject);

    void showFailure(String title);

    void showWarning(String subject);

    /**
     * forceUpdate receives the mismatch flag that CourseDetailPresenter.showGradeCheck passes in.
     */
    void showGradeCheck(CheckGradeBean checkResult, boolean forceUpdate);

    void showEvaluation(EvaluationResultBean evaluationResultBean);

    void showData(Object freeCourseDetail, boolean wholeUpdate);

    void showProgress(String courseKey, int settingKey);

    void showOperation(OperationBean operation);

    void showAddToCart(ResponseAddToCartBean resultBean);

    void showFreeCourseResult(BuyFreeCourseResponse response);

}
