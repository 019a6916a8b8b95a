/*
 * Declares the points mall contract: the model loads coupons, either in full or by page, along
 * with user info and rainbow coin data. The view receives each result through its own typed
 * callback, plus loading show and hide calls and messages.
 */
package com.norrotia.course.integralCenter.contract;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.integralCenter.model.ExchangeCouponBean;
import com.norrotia.course.integralCenter.model.RainbowCoinBean;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.TMallInfoBean;

public interface IntegralMallContract {
    interface View2 extends BaseView {
        void showMessage3(String message);

        void onCouponsLoaded(ExchangeCouponBean exchangeCouponBean);

        void onRainbowCoinLoaded(RainbowCoinBean rainbowCoinBean);

        void onMiniInfoLoaded(ResponseMiniInfo responseMiniInfo);

        void onTMallInfoLoaded(TMallInfoBean tMallInfoBean);

        void showLoading();

        void hideLoading();
    }

    interface Model {
        void loadCoupons(Context context);

        /**
         * Paged form of loadCoupons that takes the page size before the page number. Swapping the
         * two int arguments still compiles but requests the wrong page.
         */
        void loadCouponsPage(Context context, int pageSize, int pageNum);

        void loadUserInfo(Context context);

        void loadRainbowCoin(Context context);
    }
}
