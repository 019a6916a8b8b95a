/*
 * Implements the cart operations by calling CourseApi and passing each result to the ShopCartView
 * given at construction. Success goes to a view method chosen per call, mostly as the whole
 * response wrapper; loadActivities alone unwraps getData. Failures from loading, toggling,
 * activities and term updates go to showOperationError with a distinct number per call (1, 2, 3
 * and 4), while delete failures go to showToast. Each method returns CourseApi's Disposable for
 * cancellation.
 */
package com.norrotia.course.payment.model;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.payment.bean.CourseWithActivityBean;
import com.norrotia.course.payment.bean.DeleteShopCartResponse;
import com.norrotia.course.payment.bean.ShopCartCourseInfo;
import com.norrotia.course.payment.bean.ToggleCheckCourseBean;
import com.norrotia.course.payment.presenter.ShopCartView;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class ShopCartDataSourceImpl implements ShopCartDataSource {
    private ShopCartView view;

    public ShopCartDataSourceImpl(ShopCartView view) {
        this.view = view;
    }

    @Override
    public Disposable loadCourseWithActivity(Context context) {
        return CourseApi.getCourseWithActivity(context, new ApiObserver<PelleMexBaseResponseBean<CourseWithActivityBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<CourseWithActivityBean> courseWithActivityBeanPelleMexBaseResponseBean) {
                // The full response wrapper, not its data, reaches the view.
                view.showCourseWithActivity(courseWithActivityBeanPelleMexBaseResponseBean);
            }

            @Override
            public void doError(Throwable e) {
                // 1 tags a failure of this load among the operation numbers used in this class.
                view.showOperationError(1, e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadActivities(Context context, String courseId) {
        return CourseApi.queryActivities(context, courseId, new ApiObserver<PelleMexBaseResponseBean<List<ActivityInfo>>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<List<ActivityInfo>> listPelleMexBaseResponseBean) {
                // This is the only call here that unwraps getData before reaching the view.
                view.showActivityList(listPelleMexBaseResponseBean.getData());
            }

            @Override
            public void doError(Throwable e) {
                // 3 tags an activity-load failure.
                view.showOperationError(3, e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable updateSelectedTerm(Context context, long courseId, long termId) {
        // The two ids go to CourseApi.bindCartActivity in this order. A success is reported
        // through showDeleteResult with the untyped response.
        return CourseApi.bindCartActivity(context, courseId, termId, new ApiObserver<PelleMexBaseResponseBean<Object>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<Object> objectPelleMexBaseResponseBean) {
                view.showDeleteResult(objectPelleMexBaseResponseBean);
            }

            @Override
            public void doError(Throwable e) {
                // 4 tags a term-update failure.
                view.showOperationError(4, e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });

    }

    @Override
    public Disposable deleteShopCarts(Context context, List<Long> courseIds) {
        // The id list goes to CourseApi.deleteShopCart unchanged, and the typed
        // DeleteShopCartResponse is passed whole to the view.
        return CourseApi.deleteShopCart(context, courseIds, new ApiObserver<DeleteShopCartResponse>() {
            @Override
            public void doNext(DeleteShopCartResponse deleteShopCartResponse) {
                view.showDeleteCartResponse(deleteShopCartResponse);
            }

            @Override
            public void doError(Throwable e) {
                // Unlike the other operations here, a delete failure shows its message as a toast,
                // with no operation number.
                view.showToast(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable toggleCheck(Context context, List<ShopCartCourseInfo> courses, boolean isChecked, final boolean isShowSummer) {
        return CourseApi.toggleCartCourses(context, courses, isChecked, new ApiObserver<PelleMexBaseResponseBean<ToggleCheckCourseBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<ToggleCheckCourseBean> toggleCheckCourseBeanPelleMexBaseResponseBean) {
                view.showToggleCheckResult(toggleCheckCourseBeanPelleMexBaseResponseBean, isShowSummer);
            }

            @Override
            public void doError(Throwable e) {
                // 2 tags a toggle failure.
                view.showOperationError(2, e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
