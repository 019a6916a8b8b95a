/*
 * Presenter that loads a coupon's exchange detail and submits a coupon exchange through CourseApi,
 * reporting to CouponExchangeContract.View2. loadCouponDetail uses the project's ApiObserver with
 * its doNext and doError hooks. exchangeCoupon subscribes with a plain RxJava DisposableObserver,
 * so its callbacks are onNext, onError and onComplete, and none of ApiObserver's handling applies
 * to it. Both routes send failures to showMessage2, with a null message replaced by an empty
 * string. No fields are kept, so the two calls are independent.
 */
package com.norrotia.course.integralCenter.presenter;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BasePresenter2;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.integralCenter.contract.CouponExchangeContract;
import com.norrotia.course.integralCenter.model.CouponExchangeDetail;

import io.reactivex.observers.DisposableObserver;

public class CouponExchangePresenter extends BasePresenter2<CouponExchangeContract.View2>
        implements CouponExchangeContract.Model {

    /**
     * Sends couponId to getCouponExchangeDetail and passes the unwrapped CouponExchangeDetail to
     * onDetailLoaded.
     */
    @Override
    public void loadCouponDetail(Context context, String couponId) {
        CourseApi.getCouponExchangeDetail(context, couponId, new ApiObserver<PelleMexBaseResponseBean<CouponExchangeDetail>>() {

            @Override
            public void doNext(PelleMexBaseResponseBean<CouponExchangeDetail> couponDetailBean) {
                if (getView() != null) {
                    getView().onDetailLoaded(couponDetailBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }

            // The view is given the error message when the detail request fails.
            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showMessage2(StringUtils.nullToEmpty(e.getMessage()));
                }
            }
        });
    }

    @Override
    public void exchangeCoupon(Context context, String phoneCode, String couponId) {
        // The API takes the two values in reverse order
        CourseApi.bindCommodity(context, couponId, phoneCode, new DisposableObserver<PelleMexBaseResponseBean<Object>>() {
            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    // showMessage2 receives the throwable's message, or an empty string when it has none.
                    getView().showMessage2(StringUtils.nullToEmpty(e.getMessage()));
                }
            }

            // A successful response only hides the loading indicator; the returned Object data is
            // never read.
            @Override
            public void onNext(PelleMexBaseResponseBean<Object> objectPelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
