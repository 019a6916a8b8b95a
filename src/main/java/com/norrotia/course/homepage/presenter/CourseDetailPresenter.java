/*
 * Connects a course-detail screen to a CourseActionDataSource. Request methods pass their
 * arguments to the data source and keep the Disposable it returns. The data source calls back into
 * this same object, and those callback methods forward results to the view. The view is held
 * through a WeakReference, so the presenter does not keep it alive, and each callback checks both
 * the reference and its referent before using it. destroy disposes the collected requests and
 * nulls the reference, after which callbacks drop their results.
 */
package com.norrotia.course.homepage.presenter;

import android.content.Context;

import com.norrotia.course.homepage.bean.CheckGradeBean;
import com.norrotia.course.homepage.bean.EvaluationResultBean;
import com.norrotia.course.homepage.bean.request.RequestCourseDetailBean;
import com.norrotia.course.homepage.bean.response.ResponseAddToCartBean;
import com.norrotia.course.homepage.view.CourseDetailView;
import com.norrotia.course.homepage.interactor.CourseActionDataSource;
import com.norrotia.course.homepage.interactor.CoursePurchaseSource;
import com.norrotia.course.payment.bean.BuyFreeCourseReq;
import com.norrotia.course.payment.bean.BuyFreeCourseResponse;
import com.norrotia.course.usercenter.bean.OperationBean;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 课程详情presenter
 */
public class CourseDetailPresenter implements CourseActionView  {
    /**
     * Set to null by destroy; callbacks treat a null reference and a cleared referent alike and
     * skip the view.
     */
    private WeakReference<CourseDetailView> viewRef;
    /**
     * Final and created once; CompositeDisposable.clear disposes the current members but leaves
     * the container usable, so requests started after destroy can still be added.
     */
    private final CompositeDisposable disposables;
    private CoursePurchaseSource repository;

    /**
     * The data source receives this presenter as its callback; each request's Disposable is collected in
     * disposables for destroy.
     */
    public CourseDetailPresenter(WeakReference<CourseDetailView> view) {
        this.viewRef = view;
        repository = new CourseActionDataSource(this);
        disposables = new CompositeDisposable();
    }

    /**
     * Each request method follows one pattern: the data source starts the work and returns a
     * Disposable, which is kept so destroy can dispose it, and the result arrives later through
     * one of the callback methods below.
     */
    @Override
    public void loadCourseDetail(Context context, RequestCourseDetailBean requestBean) {
        Disposable disposable = repository.loadCourseDetail(context, requestBean);
        disposables.add(disposable);
    }

    /**
     * Passes key and value to the data source's loadCourseSummary; the outcome comes back through
     * the callbacks, not as a return value.
     */
    @Override
    public void saveSetting(String key, int value) {
        Disposable disposable = repository.loadCourseSummary(key, value);
        disposables.add(disposable);
    }


    @Override
    public void startLesson(Context context, String type, int priority) {
        Disposable disposable = repository.loadCourseByKey(context, type, priority);
        disposables.add(disposable);
    }

    @Override
    public void addToCart(Context context, String genre, int index) {
        Disposable disposable = repository.loadCourseWithToken(context, genre, index);
        disposables.add(disposable);
    }

    /**
     * Hands the two ints to purchaseCourse in the same order; the presenter does no range check on
     * them.
     */
    @Override
    public void onSelectionChanged(int top, int bottom) {
        Disposable disposable = repository.purchaseCourse(top, bottom);
        disposables.add(disposable);
    }

    @Override
    public void buyFreeCourse(Context context, BuyFreeCourseReq request) {
        Disposable disposable = repository.buyFreeCourse(context, request);
        disposables.add(disposable);
    }

    /**
     * Callback from the data source; the message is forwarded unchanged while the view is
     * reachable and is otherwise dropped silently.
     */
    @Override
    public void onSuccess(String message) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().onSuccess(message);
        }
    }

    @Override
    public void onFailure(String error) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().onFailure(error);
        }
    }

    /**
     * Acts only while the view is still reachable: it then disposes every pending request and
     * nulls viewRef, so a second call finds a null reference and returns, and later callbacks skip
     * the view.
     */
    @Override
    public void destroy() {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView == null || tempView.get() == null) {
            return;
        }
        disposables.clear();
        viewRef = null;
    }

    /**
     * Forwards to the view's showWarning, not a method of the same name; callback names here do
     * not map one-to-one onto view methods, so check each pair when renaming.
     */
    @Override
    public void showSubject(String title) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showWarning(title);
        }
    }

    /**
     * Forwards the text to the view's showNotice.
     */
    @Override
    public void reportError(String subject) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showNotice(subject);
        }
    }

    @Override
    public void showOperation(OperationBean operation) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showOperation(operation);
        }
    }

    @Override
    public void showGradeCheck(CheckGradeBean gradeResult, boolean mismatch) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showGradeCheck(gradeResult, mismatch);
        }
    }

    /**
     * Delivered to the view as showFailure, which is separate from onFailure; onFailure goes to
     * the view's onFailure.
     */
    @Override
    public void showTitle(String message) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showFailure(message);
        }
    }

    /**
     * The Object payload is passed through without a cast, and wholeUpdate reaches showData
     * unchanged.
     */
    @Override
    public void updateView(Object freeCourseDetail, boolean wholeUpdate) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showData(freeCourseDetail, wholeUpdate);
        }
    }

    @Override
    public void showEvaluationResult(EvaluationResultBean evaluationResultBean) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showEvaluation(evaluationResultBean);
        }
    }

    /**
     * Forwards key and setting to the view's showProgress.
     */
    @Override
    public void openLesson(String key, int setting) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showProgress(key, setting);
        }
    }

    @Override
    public void showAddToCartResult(ResponseAddToCartBean body) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showAddToCart(body);
        }
    }

    @Override
    public void showBuyFreeCourseResult(BuyFreeCourseResponse body) {
        WeakReference<CourseDetailView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showFreeCourseResult(body);
        }
    }

}
