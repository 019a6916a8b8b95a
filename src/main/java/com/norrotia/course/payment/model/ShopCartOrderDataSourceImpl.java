/*
 * Creates a cart order and then requests payment for it through CourseApi, reporting to the
 * AddShopCartOrderView given at construction. addShopCartOrder follows the same code handling as
 * AddOrderDataSourceImpl, with onShopCartStart in place of onAddOrderStart. startPay reads
 * paymentId and subPaymentId from the order data produced by the first step. It routes a received
 * string to showShopCartError and failures to showPayFailure or showShopCartError.
 */
package com.norrotia.course.payment.model;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.payment.bean.AddOrderResponse;
import com.norrotia.course.payment.bean.AddShopCartOrderReq;
import com.norrotia.course.payment.presenter.AddShopCartOrderView;

public class ShopCartOrderDataSourceImpl implements ShopCartOrderDataSource {
    private AddShopCartOrderView view;

    public ShopCartOrderDataSourceImpl(AddShopCartOrderView view) {
        this.view = view;
    }

    @Override
    public void addShopCartOrder(Context context, AddShopCartOrderReq req) {
        CourseApi.addShopCartOrder(context, req, new ApiObserver<AddOrderResponse>() {
            @Override
            public void doNext(AddOrderResponse addOrderResponse) {
                view.onAddOrderSuccess(addOrderResponse);
            }

            @Override
            public void doError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public boolean hookCodeHandle(String code, PelleMexBaseResponseBean bean) {
                // Precondition: code must not be null, since equals is called on it. "100101"
                // starts the cart flow through onShopCartStart. "401" shows the message only while
                // logged in and an empty string otherwise. Other codes pass the message on, and
                // every branch returns true.
                if (code.equals("100101")) {
                    view.onShopCartStart();
                } else if (code.equals("401")) {
                    if (PellemexDaoAppLib.instance().isLogin()) {
                        view.onFailure(bean.getMessage());
                    } else {
                        view.onFailure("");
                    }
                } else {
                    view.onFailure(bean.getMessage());
                }
                return true;
            }
        });
    }

    @Override
    public void startPay(Context context, AddOrderResponse.DataBean addOrderBean, String paymentMethod) {
        // Both ids start as empty strings, so a null addOrderBean still sends a payment request,
        // with empty ids.
        String paymentId = "";
        String subPaymentId = "";
        if (addOrderBean != null) {
            paymentId = addOrderBean.getPaymentId();
            subPaymentId = addOrderBean.getSubPaymentId();
        }
        // The two null arguments are sent as they are, and paymentMethod is forwarded unchanged.
        CourseApi.payOrder(context, paymentId, subPaymentId,null,null, paymentMethod, new ApiObserver<PelleMexBaseResponseBean<String>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<String> stringPelleMexBaseResponseBean) {
                // A non-null response hands its data string to showShopCartError. A null response
                // shows the fixed failure text through showPayFailure.
                if (stringPelleMexBaseResponseBean != null) {
                    String data = stringPelleMexBaseResponseBean.getData();
                    if (view != null) {
                        view.showShopCartError(data);
                    }
                } else {
                    if (view != null) {
                        view.showPayFailure("收银台获取失败");
                    }
                }
            }

            @Override
            public void doError(Throwable e) {
                // A thrown error sends the literal "changeapi" to showShopCartError, the same
                // value used for non-"1" codes below.
                if(view != null){
                    view.showShopCartError("changeapi");
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public boolean hookCodeHandle(String code, PelleMexBaseResponseBean bean) {
                // Code "1" shows the response message through showPayFailure, falling back to the
                // fixed failure text when bean is null. Any other code sends "changeapi" to
                // showShopCartError. True is returned for every code.
                if ("1".equals(code)) {
                    if (view != null) {
                        view.showPayFailure((bean == null) ? "收银台获取失败" : bean.getMessage());
                    }
                }else{
                    if(view != null){
                        view.showShopCartError("changeapi");
                    }
                }
                return true;
            }
        });
    }

}
