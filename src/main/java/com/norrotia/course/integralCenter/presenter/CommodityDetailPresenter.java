/*
 * Presenter that fetches the detail of an exchangeable commodity by its code and forwards it to
 * ExchangeCommodityContract.View2. There is one stateless request, whose results arrive through
 * ApiObserver callbacks and are dropped when getView() returns null.
 */
package com.norrotia.course.integralCenter.presenter;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BasePresenter2;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.integralCenter.contract.ExchangeCommodityContract;
import com.norrotia.course.integralCenter.model.ExchangeCommodityDetail;

public class CommodityDetailPresenter extends BasePresenter2<ExchangeCommodityContract.View2>
        implements ExchangeCommodityContract.Model{

    @Override
    public void requestExchange(Context context, String code) {
        // Passes code unchanged to queryExchangeDetail; on success only the unwrapped
        // ExchangeCommodityDetail reaches onDetailLoaded, and on failure the message goes to
        // showErrorMessage with an empty tag.
        CourseApi.queryExchangeDetail(context, code, new ApiObserver<PelleMexBaseResponseBean<ExchangeCommodityDetail>>() {
            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<ExchangeCommodityDetail> commodityDetailBean) {
                if (getView() != null) {
                    getView().onDetailLoaded(commodityDetailBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
