/*
 * Cart operations: loading courses and activities, deleting entries, toggling selection and
 * binding a term. Every method returns a Disposable so the caller can cancel a pending request.
 */
package com.norrotia.course.payment.model;

import android.content.Context;

import com.norrotia.course.payment.bean.ShopCartCourseInfo;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface ShopCartDataSource {

    Disposable loadCourseWithActivity(Context context);

    Disposable deleteShopCarts(Context context, List<Long> courseIds);

    Disposable toggleCheck(Context context, List<ShopCartCourseInfo> courseList, boolean check, boolean notShowSummer);

    Disposable loadActivities(Context context, String activityModuleId);

    Disposable updateSelectedTerm(Context context, long cartId, long termId);

}
