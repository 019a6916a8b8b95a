/*
 * Declares the coupon exchange contract: the model loads a commodity's coupon detail by id and
 * exchanges that commodity for a coupon id. The view receives the CouponExchangeDetail, a success
 * signal, messages and a call to hide loading.
 */
package com.norrotia.course.integralCenter.contract;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.integralCenter.model.CouponExchangeDetail;

public interface CouponExchangeContract {
    interface View2 extends BaseView {
        void showMessage2(String message);

        void onDetailLoaded(CouponExchangeDetail couponExchangeDetail);

        void onExchangeSuccess();

        void hideLoading();
    }

    interface Model {
        void loadCouponDetail(Context context, String commodityId);

        void exchangeCoupon(Context context, String commodityId, String couponId);
    }
}
