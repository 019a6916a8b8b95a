/*
 * Fetches the user's package list and a goods-exchange signature from the course API service, and
 * hands each result to the View2 given at construction. Both methods build the same base parameter
 * map, attach the stored access token, run the request on the io scheduler and deliver callbacks
 * on the Android main thread. Each returns the subscription's Disposable, so cancelling is up to
 * the caller; the presenter keeps no reference to it.
 */
package com.norrotia.course.userbag;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.userbag.bean.UserPackageBean;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class UserPackagePresenter implements UserBagTypeContract.Model{

    /**
     * Receiver for every callback; each callback checks it for null before use.
     */
    private UserBagTypeContract.View2 view;

    public UserPackagePresenter(UserBagTypeContract.View2 view) {
        this.view = view;
    }

    /**
     * showLoading plays no part in the request; it only travels back to onBagsError so the view
     * can tell which kind of load failed.
     */
    @Override
    public Disposable loadBags(final boolean showLoading) {
        Map<String, Object> body = CourseApi.createBaseParams();
        Map<String, Object> params = RequestParams.buildParams(null, body);
        Disposable subscribeWith = ApiClient.getInstance().createMobileService(CourseApiService.class).getUserPackages(PellemexDaoAppLib.instance().getAccessToken(), params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiObserver<PelleMexBaseResponseBean<List<UserPackageBean>>>() {
            @Override
            public void doError(Throwable e) {
                if (view != null) {
                    // The view gets only the throwable's message text, which can be null.
                    view.onBagsError(e.getMessage(), showLoading);
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<List<UserPackageBean>> data) {
                if (view != null) {
                    // getData() is passed through unchecked, so the view receives whatever list
                    // the response carried, including null.
                    view.onBagsLoaded(data.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
        // Returned rather than stored: a caller that drops it cannot stop the callbacks from
        // reaching the view.
        return subscribeWith;
    }

    /**
     * Same request pipeline as loadBags, but the payload is a TMallInfoBean delivered to
     * onTMallInfo, and errors carry no extra flag.
     */
    @Override
    public Disposable exchangeGoods() {
        Map<String, Object> body = CourseApi.createBaseParams();
        Map<String, Object> params = RequestParams.buildParams(null, body);
        Disposable observerDisposable = ApiClient.getInstance().createMobileService(CourseApiService.class).generateTmallSignature(PellemexDaoAppLib.instance().getAccessToken(), params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<TMallInfoBean>>() {
                    @Override
                    public void doError(Throwable e) {
                        if (view != null) {
                            view.onExchangeError(e.getMessage());
                        }
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<TMallInfoBean> responseBean) {
                        if (view != null) {
                            view.onTMallInfo(responseBean.getData());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
        return observerDisposable;
    }
}
