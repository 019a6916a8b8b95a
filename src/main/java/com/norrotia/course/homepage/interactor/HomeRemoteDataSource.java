/*
 * Fetches the home page's categories, cart count and operation entries through CourseApi and hands
 * each result to the HomeCategoryView. Every method returns its request's Disposable for the
 * caller to cancel. Each request reports failures through a different view method: onFailure for
 * categories, showMessage for the cart count, and showError for operations.
 */
package com.norrotia.course.homepage.interactor;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homepage.bean.response.ResponseGetCartCountBean;
import com.norrotia.course.homepage.presenter.HomeCategoryView;
import com.norrotia.course.usercenter.bean.OperationBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeRemoteDataSource implements CourseDataSource {

    private HomeCategoryView presenter;

    public HomeRemoteDataSource(HomeCategoryView presenter) {
        this.presenter = presenter;
    }

    @Override
    public Disposable loadCourseDataById(Context context, int id) {
        // Loads the categories for the given id and passes the whole response to showCategories.
        return CourseApi.getCategoryByTerm(context, id, new ApiObserver<ResponseCategoryBean>() {
            @Override
            public void doNext(ResponseCategoryBean baseResponseBean) {
                presenter.showCategories(baseResponseBean);
            }

            @Override
            public void doError(Throwable thr) {
                presenter.onFailure(thr.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadCourseDetails(Context context) {
        ApiObserver<ResponseGetCartCountBean> observer = new ApiObserver<ResponseGetCartCountBean>() {

            // Only code "401" reaches the view, as an empty message; other codes produce no view
            // call. The hook returns true for every code.
            @Override
            public boolean hookCodeHandle(String code, PelleMexBaseResponseBean responseBean) {
                if (code.equals("401")) {
                    presenter.showMessage("");  // for TOKEN expire
                }
                return true;
            }

            @Override
            public void doNext(ResponseGetCartCountBean result) {
                presenter.showCartCount(result);
            }

            @Override
            public void doError(Throwable thr) {
                // Transport errors pass their text to the same showMessage that the "401" case
                // calls with an empty string.
                presenter.showMessage(thr.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        };

        return CourseApi.getCartCount(context, observer);
    }



    @Override
    public Disposable loadCourseData(Context context) {
        // The fixed arguments 21 and -1 are passed as they are, and the context is not forwarded.
        // On failure, showError receives 121 together with the error text.
        return CourseApi.getOperations(21,
                -1, new ApiObserver<PelleMexBaseResponseBean<List<OperationBean>>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<List<OperationBean>> baseResponseBean) {
                        presenter.showOperations(baseResponseBean.getData());
                    }

                    @Override
                    public void doError(Throwable thr) {
                        String errMsg = thr.getMessage();
                        presenter.showError(121, errMsg);
                    }

                    @Override
                    public void doCompleted() {

                    }
        });
    }
}
