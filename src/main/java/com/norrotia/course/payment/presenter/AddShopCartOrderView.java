/*
 * Requests and callbacks between the cart-order presenter and its data source, on top of
 * ApiResultListener. They cover the start of an order, success, payment failure and cart errors,
 * and starting payment for a placed order.
 */
package com.norrotia.course.payment.presenter;

import android.content.Context;

import com.norrotia.course.apiservice.ApiResultListener;
import com.norrotia.course.payment.bean.AddOrderResponse;
import com.norrotia.course.payment.bean.AddShopCartOrderReq;

public interface AddShopCartOrderView extends ApiResultListener {
    /**
     * 开始下单
     */
    void onShopCartStart();

    /**
     * Starts payment for the data of a placed order, using the given scheme string.
     */
    void openPayment(Context context, AddOrderResponse.DataBean dataBean, String scheme);

    /**
     * 下购物车订单
     */
    void addShopCartOrder(Context context, AddShopCartOrderReq req);

    /**
     * 支付失败
     */
    void showPayFailure(String message);

    /**
     * 下单成功
     */
    void onAddOrderSuccess(AddOrderResponse response);

    void showShopCartError(String requestUrl);
}
