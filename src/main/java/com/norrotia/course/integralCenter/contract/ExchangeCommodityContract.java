/*
 * Declares the commodity exchange contract: the model requests an exchange by commodity id, and
 * the view receives the loaded ExchangeCommodityDetail and a success signal.
 */
package com.norrotia.course.integralCenter.contract;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.integralCenter.model.ExchangeCommodityDetail;

public interface ExchangeCommodityContract {
    interface View2 extends BaseView {
        void onDetailLoaded(ExchangeCommodityDetail exchangeCommodityDetail);

        void onExchangeSuccess();
    }

    interface Model {
        void requestExchange(Context context, String commodityId);
    }
}
