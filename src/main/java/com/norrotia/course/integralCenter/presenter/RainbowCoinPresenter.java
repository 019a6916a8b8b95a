/*
 * Presenter for IntegralMallContract.View2 that loads mini info, calls generateTmallSignature, and
 * loads the rainbow coin record and a page of exchange coupons. Three of the four methods go
 * through CourseApi helpers. loadRainbowCoin instead builds its request from ApiClient, with an
 * access token from PellemexDaoAppLib and explicit RxJava schedulers, and it is the only method
 * that shows a loading indicator. The loading field is the presenter's only state. It keeps that
 * one request from being started again until the current one completes or fails.
 */
package com.norrotia.course.integralCenter.presenter;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.integralCenter.contract.IntegralMallContract;
import com.norrotia.course.integralCenter.model.ExchangeCouponBean;
import com.norrotia.course.integralCenter.model.RainbowCoinBean;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.TMallInfoBean;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RainbowCoinPresenter extends ExerciseBasePresenter<IntegralMallContract.View2>
        implements IntegralMallContract.Model {

    /**
     * Set when loadRainbowCoin starts its request and cleared in doCompleted or doError; while it
     * is true, further loadRainbowCoin calls return at once. The callbacks that clear it run on
     * the Android main thread because of observeOn.
     */
    private boolean loading = false;

    /**
     * Queries mini info with the fixed argument "withdraw"; failures go to showMessage3 with only
     * the message and no tag.
     */
    @Override
    public void loadUserInfo(Context context) {
        CourseApi.queryMiniInfo(context,"withdraw", new ApiObserver<PelleMexBaseResponseBean<ResponseMiniInfo>>() {

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showMessage3(e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<ResponseMiniInfo> pelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().onMiniInfoLoaded(pelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public void loadRainbowCoin(Context context) {
        // The parameters are built before the loading check, so they are computed even when the
        // call is then skipped.
        Map<String, Object> params = RequestParams.buildParams(context, CourseApi.createBaseParams());
        // Ignore the call while a request is still running
        if (loading) {
            return;
        }
        // The flag is set before subscribing, so a second call made before the first response
        // arrives returns early and only one request is sent.
        loading = true;
        if (getView() != null) {
            getView().showLoading();
        }
        // Runs the request on the io scheduler and delivers results on the main thread, so the
        // callbacks below touch the view and the loading flag on that thread.
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .generateTmallSignature(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<PelleMexBaseResponseBean<TMallInfoBean>>() {

                    // Only clears the flag; nothing in this observer hides the loading indicator
                    // after a response with a non-null wrapper.
                    @Override
                    public void doCompleted() {
                        loading = false;
                    }

                    // On failure the flag is cleared and the indicator hidden, but no message is
                    // shown to the view.
                    @Override
                    public void doError(Throwable throwable) {
                        loading = false;
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<TMallInfoBean> tMallInfoBeanPelleMexBaseResponseBean) {
                        if (getView() != null) {
                            // A null response wrapper only hides the loading indicator; otherwise
                            // its data, which may itself be null, goes to onTMallInfoLoaded.
                            if (tMallInfoBeanPelleMexBaseResponseBean != null) {
                                getView().onTMallInfoLoaded(tMallInfoBeanPelleMexBaseResponseBean.getData());
                            } else {
                                getView().hideLoading();
                            }
                        }
                    }
                });
    }

    /**
     * Sends getRainbowCoinRecord and passes the unwrapped RainbowCoinBean to onRainbowCoinLoaded;
     * failures are tagged "loadError".
     */
    @Override
    public void loadCoupons(Context context) {
        CourseApi.getRainbowCoinRecord(context, new ApiObserver<PelleMexBaseResponseBean<RainbowCoinBean>>() {

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "loadError");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<RainbowCoinBean> mineCouponsBeanPelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().onRainbowCoinLoaded(mineCouponsBeanPelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public void loadCouponsPage(Context context, int status, int type) {
        // status and type are passed through unchecked, and failures are reported to the view as a
        // message.
        CourseApi.getExchangeCoupons(context, status, type, new ApiObserver<PelleMexBaseResponseBean<ExchangeCouponBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<ExchangeCouponBean> exchangeCouponBeanPelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().onCouponsLoaded(exchangeCouponBeanPelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showMessage3(e.getMessage());
                }
            }
        });
    }

}
