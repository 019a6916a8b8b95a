/*
 * Connects the home screen to a HomeRemoteDataSource. Request methods ask the data source for
 * categories, category content or the cart count. The data source answers through this object's
 * callbacks, which forward to the HomeView while its WeakReference still resolves. Disposables
 * from the requests that return one are gathered in a CompositeDisposable, and onDestroy clears
 * them and nulls the view reference, so results that arrive afterwards are dropped.
 */
package com.norrotia.course.homepage.presenter;

import android.content.Context;

import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homepage.bean.response.ResponseGetCartCountBean;
import com.norrotia.course.homepage.view.HomeView;
import com.norrotia.course.homepage.interactor.CourseDataSource;
import com.norrotia.course.homepage.interactor.HomeRemoteDataSource;
import com.norrotia.course.usercenter.bean.OperationBean;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class HomePresenter implements HomeCategoryView {
    /**
     * Assigned once in the constructor and never reset here, so it is non-null for the presenter's
     * lifetime.
     */
    private CourseDataSource repository;
    /**
     * Nulled by onDestroy; callbacks skip the view when either the reference or its referent is
     * null.
     */
    private WeakReference<HomeView> viewRef;
    private final CompositeDisposable disposables;

    public HomePresenter(WeakReference<HomeView> viewRef) {
        this.viewRef = viewRef;
        repository = new HomeRemoteDataSource(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void showCategories(ResponseCategoryBean body) {
        WeakReference<HomeView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showCategories(body);
        }
    }


    @Override
    public void loadCategories(Context context) {
        if (repository != null) {
            Disposable disposable = repository.loadCourseData(context);
            // Each request's Disposable is collected in disposables, which onDestroy passes to
            // disposables.clear() before dropping the view.
            disposables.add(disposable);
        }
    }

    /**
     * categoryId is passed to loadCourseDataById without validation, and the data comes back
     * through the callbacks.
     */
    @Override
    public void openCategory(Context context, int categoryId) {
        if (repository != null) {
            Disposable disposable = repository.loadCourseDataById(context, categoryId);
            disposables.add(disposable);
        }
    }

    @Override
    public void onFailure(String error) {
        WeakReference<HomeView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().onFailure(error);
        }
    }

    /**
     * Keeps no Disposable from loadCourseDetails, so whatever that call starts is outside
     * disposables and onDestroy does not reach it.
     */
    @Override
    public void loadCartCount(Context context) {
        repository.loadCourseDetails(context);
    }

    @Override
    public void showMessage(String message) {
        WeakReference<HomeView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showMessage(message);
        }
    }


    /**
     * Runs unconditionally: it clears pending requests and nulls viewRef even when the view is
     * already collected, and a repeated call does no harm.
     */
    @Override
    public void onDestroy() {
        disposables.clear();
        viewRef = null;
    }

    @Override
    public void showOperations(List<OperationBean> operationBeans) {
        WeakReference<HomeView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showOperations(operationBeans);
        }
    }

    @Override
    public void showCartCount(ResponseGetCartCountBean cartCount) {
        WeakReference<HomeView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showCartCount(cartCount);
        }
    }


    /**
     * status and error reach the view's showError unchanged; the presenter gives the status code
     * no meaning of its own.
     */
    @Override
    public void showError(int status, String error) {
        WeakReference<HomeView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showError(status, error);
        }
    }

    @Override
    public void onSuccess(String message) {
        WeakReference<HomeView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().onSuccess(message);
        }
    }
}
