/*
 * Drives a course-list screen. Load methods start requests on a CourseListDataSource, which is
 * built with this presenter as its callback, and collect each returned Disposable. The data source
 * reports back through the show and hide callbacks, which reach the view only while its
 * WeakReference still holds it. destroy disposes outstanding requests and drops the view, after
 * which every callback is ignored.
 */
package com.norrotia.course.homepage.presenter;

import android.content.Context;

import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;
import com.norrotia.course.homepage.view.CourseListView;
import com.norrotia.course.homepage.interactor.CourseListDataSource;
import com.norrotia.course.homepage.interactor.CourseListSource;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CourseListPresenter implements ICourseListPresenter {
    /**
     * Nulled by destroy; each callback checks both the reference and its referent before use.
     */
    private WeakReference<CourseListView> viewRef;
    private CourseListSource repository;
    /**
     * Final; clear in destroy disposes the held requests but keeps the container usable for later
     * adds.
     */
    private final CompositeDisposable disposables;

    public CourseListPresenter(WeakReference<CourseListView> viewRef) {
        this.repository = new CourseListDataSource(this);
        this.viewRef = viewRef;
        disposables = new CompositeDisposable();
    }

    /**
     * The started request returns a Disposable that is kept for destroy; results come back
     * asynchronously through the callbacks, not from this call.
     */
    @Override
    public void loadCourseList(Context context) {
        Disposable disposable = repository.loadCourseList(context);
        disposables.add(disposable);
    }

    @Override
    public void loadCourseListDefault(Context context) {
        Disposable disposable = repository.loadCourseListDefault(context);
        disposables.add(disposable);
    }

    /**
     * Acts only while the view is still reachable; a second call finds viewRef null and returns
     * without effect.
     */
    @Override
    public void destroy() {
        WeakReference<CourseListView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            disposables.clear();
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
        Disposable disposable = repository.loadCourseListPage(context, requestBean);
        disposables.add(disposable);
    }

    @Override
    public void showLaterCourses(ResponseLaterCourseBean body) {
        WeakReference<CourseListView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showLaterCourses(body);
        }
    }

    /**
     * errorType names which part of the screen failed, as one of the four ErrorType constants, so
     * the view can react per section; both values pass through unchanged.
     */
    @Override
    public void showErrorType(ErrorType errorType, String error) {
        WeakReference<CourseListView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showErrorType(errorType, error);
        }
    }

    /**
     * pullDown is forwarded unchanged; the presenter does not branch on it.
     */
    @Override
    public void loadCourseListRefresh(Context context, RequestCourseListBean requestBean, boolean pullDown) {
        Disposable disposable = repository.loadCourseListRefresh(context, requestBean, pullDown);
        disposables.add(disposable);
    }

    /**
     * firstPage is forwarded as given, so the view can tell a first page from later ones; data
     * travels as an untyped Object.
     */
    @Override
    public void showResult(Object data, boolean firstPage) {
        WeakReference<CourseListView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showResult(data, firstPage);
        }
    }

}
