/*
 * Presenter between a PaymentView and a ShopCartDataSource. Each request method hands its call to
 * the data source, which is built with this presenter as its callback, and keeps the returned
 * Disposable in one shared CompositeDisposable. The show methods pass results on to the view, but
 * only while a view is still attached. onDestroy disposes all pending work and drops the view, so
 * any later callbacks are silently ignored.
 */
package com.norrotia.course.payment.presenter;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.payment.bean.CourseWithActivityBean;
import com.norrotia.course.payment.bean.DeleteShopCartResponse;
import com.norrotia.course.payment.bean.ShopCartCourseInfo;
import com.norrotia.course.payment.bean.ToggleCheckCourseBean;
import com.norrotia.course.payment.model.ShopCartDataSource;
import com.norrotia.course.payment.model.ShopCartDataSourceImpl;
import com.norrotia.course.payment.view.PaymentView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PaymentPresenterImpl implements ShopCartView {

    /**
     * Held weakly so this presenter does not keep the screen alive; set to null in onDestroy.
     */
    private WeakReference<PaymentView> view;
    private ShopCartDataSource model;
    /**
     * Collects every subscription started by a request method so onDestroy can cancel them
     * together.
     */
    private CompositeDisposable disposables;

    public PaymentPresenterImpl(WeakReference<PaymentView> view) {
        this.view = view;
        // The data source receives this presenter, so it can report results through the show
        // methods.
        model = new ShopCartDataSourceImpl(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void showEmptyCart(Context context) {
        Disposable disposable = model.loadCourseWithActivity(context);
        disposables.add(disposable);
    }

    @Override
    public void showCourseWithActivity(PelleMexBaseResponseBean<CourseWithActivityBean> result) {
        // Both checks are needed: the reference is null after onDestroy, and get() is null once
        // the view has been garbage-collected.
        if (view != null && view.get() != null) {
            view.get().onCourseWithActivity(result);
        }
    }

    @Override
    public void onDestroy() {
        // clear() disposes every tracked subscription but leaves the container usable; requests
        // made afterwards still run, but their results reach no view.
        disposables.clear();
        view = null;
    }

    @Override
    public void showToast(String errorMsg) {
        if (view != null && view.get() != null) {
            view.get().showError(errorMsg);
        }
    }

    @Override
    public void deleteCartItems(Context context, List<Long> courseIds) {
        Disposable disposable = model.deleteShopCarts(context, courseIds);
        disposables.add(disposable);
    }

    @Override
    public void showActivityList(List<ActivityInfo> activities) {
        if (view != null && view.get() != null) {
            view.get().onActivityInfoLoaded(activities);
        }
    }

    @Override
    public void showCartCourses(Context context, List<ShopCartCourseInfo> courseList, boolean select, boolean isShowLoading) {
        Disposable disposable = model.toggleCheck(context, courseList, select, isShowLoading);
        disposables.add(disposable);
    }

    @Override
    public void showToggleCheckResult(PelleMexBaseResponseBean<ToggleCheckCourseBean> resp, boolean isAutoRequest) {
        if (view != null && view.get() != null) {
            view.get().onToggleCheckSuccess(resp, isAutoRequest);
        }
    }

    @Override
    public void showDeleteCartResponse(DeleteShopCartResponse resp) {
        if (view != null && view.get() != null) {
            view.get().onDeleteCartSuccess(resp);
        }
    }

    @Override
    public void loadCartCourses(Context context, String courseJsonStr) {
        Disposable disposable = model.loadActivities(context, courseJsonStr);
        disposables.add(disposable);
    }

    @Override
    public void showOperationError(int errorCode, String errorMsg) {
        if (view != null && view.get() != null) {
            view.get().onRequestFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void deleteCartCourses(Context context, long sourceCourseId, long courseId) {
        // Both ids go to the data source's selected-term update; neither one is used here.
        Disposable disposable = model.updateSelectedTerm(context, sourceCourseId, courseId);
        disposables.add(disposable);
    }

    @Override
    public void showDeleteResult(PelleMexBaseResponseBean<Object> resp) {
        if (view != null && view.get() != null) {
            view.get().onSubmitSuccess(resp);
        }
    }
}
