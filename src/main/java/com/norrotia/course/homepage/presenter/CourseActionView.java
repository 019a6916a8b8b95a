/*
 * Declares one contract that pairs display callbacks with actions for a course view. The display
 * side covers title, subject, an operation, free-course purchase, add-to-cart, grade-check and
 * evaluation results, plus a generic updateView. The action side covers opening or starting a
 * lesson, loading course details, adding to cart, buying a free course, saving an int setting,
 * selection changes, error reporting and destroy. It extends ApiResultListener, so implementers
 * also take that interface's callbacks.
 */
package com.norrotia.course.homepage.presenter;

import android.content.Context;

import com.norrotia.course.apiservice.ApiResultListener;
import com.norrotia.course.homepage.bean.CheckGradeBean;
import com.norrotia.course.homepage.bean.EvaluationResultBean;
import com.norrotia.course.homepage.bean.request.RequestCourseDetailBean;
import com.norrotia.course.homepage.bean.response.ResponseAddToCartBean;
import com.norrotia.course.payment.bean.BuyFreeCourseReq;
import com.norrotia.course.payment.bean.BuyFreeCourseResponse;
import com.norrotia.course.usercenter.bean.OperationBean;

public interface CourseActionView extends ApiResultListener {

    void showTitle(String title);
    void showSubject(String subject);
    void showOperation(OperationBean bean);

    void showBuyFreeCourseResult(BuyFreeCourseResponse bean);
    void showAddToCartResult(ResponseAddToCartBean bean);
    void showGradeCheck(CheckGradeBean bean, boolean reload);
    void showEvaluationResult(EvaluationResultBean bean);
    void updateView(Object data, boolean reload);

    /**
     * Identifies the lesson by an index and needs no Context, unlike startLesson below, which
     * takes a lessonId and a Context.
     */
    void openLesson(String courseId, int index);

    void startLesson(Context context, String courseId, int lessonId);
    void loadCourseDetail(Context context, RequestCourseDetailBean bean);
    void addToCart(Context context, String courseId, int operationId);
    void buyFreeCourse(Context context, BuyFreeCourseReq req);
    void saveSetting(String key, int value);
    void destroy();
    void onSelectionChanged(int start,int end);
    void reportError(String errorMessage);

}
