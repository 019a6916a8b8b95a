/*
 * Serves the course list page. Each request goes into one CompositeDisposable and reports back
 * through the weakly held MyCourseView, after checking that the view still exists. Loads of the
 * course list and of the empty-page operation go through CourseApi helpers that take an observer.
 * checkValidCourse subscribes itself on the io scheduler and observes on the main thread.
 * onDestroy cancels everything still pending.
 */
package com.norrotia.course.mycourse.presenter;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.mycourse.bean.response.ResponseMyCourseBean;
import com.norrotia.course.mycourse.view.MyCourseView;
import com.norrotia.course.salesservice.bean.CheckValidBean;
import com.norrotia.course.usercenter.bean.OperationBean;

import java.lang.ref.WeakReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The view is held weakly; results that arrive after it is gone are dropped.
 */
public class CoursePresenterImpl implements CoursePresenter {

    /**
     * Passed to the CourseApi course query; the presenter does not use it otherwise.
     */
    private final Context context;
    /**
     * A null reference is tolerated: getView then returns null and every result is dropped.
     */
    private final WeakReference<MyCourseView> viewRef;
    /**
     * Collects every request, so onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CoursePresenterImpl(Context context, WeakReference<MyCourseView> viewRef) {
        this.context = context;
        this.viewRef = viewRef;
    }

    /**
     * Every callback calls this again rather than keeping the view, so a view that is collected in
     * the meantime is noticed.
     */
    private MyCourseView getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public void loadPage(int pageNum, boolean refresh) {
        // Each call starts a new request even if an earlier one is still running, so two quick
        // calls can both reach the view.
        disposables.add(CourseApi.queryMyCourses(context, null, pageNum, new ApiObserver<ResponseMyCourseBean>() {
            @Override
            public void doNext(ResponseMyCourseBean response) {
                if (getView() != null) {
                    // refresh is handed back unchanged, so the view knows how this page was asked
                    // for.
                    getView().showMyCourses(response, refresh);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    // The exception message may be null and is passed on as it is.
                    getView().showCourseState(e.getMessage(), false);
                }
            }
        }));
    }

    /**
     * 空页面的运营位：位置即空页面类型
     */
    @Override
    public void setEmptyType(int emptyType) {
        disposables.add(CourseApi.queryOperation(emptyType, -1, new ApiObserver<PelleMexBaseResponseBean<OperationBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<OperationBean> response) {
                if (getView() != null) {
                    // Data may be null, and it is passed through so the view decides what to show.
                    getView().showOperation(response.getData());
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    // A failure is reported as a null operation, the same as a response without
                    // data.
                    getView().showOperation(null);
                }
            }
        }));
    }

    @Override
    public void checkValidCourse(String paymentId, String prodId, int originalProdIdState, int version) {
        disposables.add(CourseApi.checkValidCourse(paymentId, prodId, originalProdIdState, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<CheckValidBean>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<CheckValidBean> response) {
                        if (getView() != null) {
                            // paymentId is passed back with the result, so the view knows which
                            // purchase was checked.
                            getView().showCheckValid(response.getData(), paymentId);
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        if (getView() != null) {
                            getView().showError(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // clear disposes every pending request but leaves the container usable, so a load started
        // after this still runs.
        disposables.clear();
    }
}
