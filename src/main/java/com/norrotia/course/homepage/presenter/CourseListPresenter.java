package com.norrotia.course.homepage.presenter;

import android.content.Context;

import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;
import com.norrotia.course.homepage.view.CourseListView;
import com.norrotia.course.homepage.interactor.CourseListDataSource;
import com.norrotia.course.homepage.interactor.CourseListSource;

import java.lang.ref.WeakReference;

import io.reactivex.q0.b_2;
import io.reactivex.q0.c_2;

/**
 * Created with a weak view reference so that data still pending after the list screen is gone does
 * not keep it reachable.
 */
public class CourseListPresenter implements ICourseListPresenter {
    private WeakReference<CourseListView> viewRef;
    private CourseListSource repository;
    private final b_2 disposables;

    public CourseListPresenter(WeakReference<CourseListView> viewRef) {
        // The data source only gets this presenter; views are reached through viewRef, set on the
        // next line.
        this.repository = new CourseListDataSource(this);
        this.viewRef = viewRef;
        disposables = new b_2();
    }

    @Override
    public void loadCourseList(Context context) {
        c_2 disposable = repository.loadCourseList(context);
        disposables.b(disposable);
    }

    @Override
    public void loadCourseListDefault(Context context) {
        c_2 disposable = repository.loadCourseListDefault(context);
        disposables.b(disposable);
    }

    /**
     * Clears disposables and drops the view only while the view is still reachable; forwarding
     * calls return early once viewRef is null.
     */
    @Override
    public void destroy() {
        WeakReference<CourseListView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            disposables.a();
            viewRef = null;
        }
    }

    @Override
    public void hideLoading() {
        WeakReference<CourseListView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().hideLoading();
        }
    }

    @Override
    public void showBanner(ResponseImageUrlBean body) {
        WeakReference<CourseListView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showBanner(body);
        }
    }

    @Override
    public void loadCourseListPage(Context context, RequestCourseListBean requestBean) {
        c_2 disposable = repository.loadCourseListPage(context, requestBean);
        disposables.b(disposable);
    }

    @Override
    public void showLaterCourses(ResponseLaterCourseBean body) {
        WeakReference<CourseListView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showLaterCourses(body);
        }
    }

    @Override
    public void showErrorType(ErrorType errorType, String error) {
        WeakReference<CourseListView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showErrorType(errorType, error);
        }
    }

    @Override
    public void loadCourseListRefresh(Context context, RequestCourseListBean requestBean, boolean pullDown) {
        // pullDown is passed on to the data source unchanged.
        c_2 disposable = repository.loadCourseListRefresh(context, requestBean, pullDown);
        disposables.b(disposable);
    }

    @Override
    public void showResult(Object data, boolean firstPage) {
        WeakReference<CourseListView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showResult(data, firstPage);
        }
    }

}
