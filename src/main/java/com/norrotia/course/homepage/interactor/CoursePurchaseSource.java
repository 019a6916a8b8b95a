/*
 * Declares course purchase and lookup calls: buying a course by id and product type, buying a free
 * course, and loading a course by key, summary, token or detail request. Each returns an RxJava
 * Disposable the caller keeps to cancel the work.
 */
package com.norrotia.course.homepage.interactor;

import android.content.Context;

import com.norrotia.course.homepage.bean.request.RequestCourseDetailBean;
import com.norrotia.course.payment.bean.BuyFreeCourseReq;

import io.reactivex.disposables.Disposable;

public interface CoursePurchaseSource {

    Disposable purchaseCourse(int courseId, int productType);

    Disposable loadCourseByKey(Context context, String token, int courseId);

    Disposable loadCourseSummary(String userId, int courseId);

    Disposable loadCourseWithToken(Context context, String userId, int courseId);

    Disposable buyFreeCourse(Context context, BuyFreeCourseReq bean);

    Disposable loadCourseDetail(Context context, RequestCourseDetailBean bean);
}
