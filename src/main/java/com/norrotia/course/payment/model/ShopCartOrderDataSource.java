/*
 * Two-step cart checkout contract. First an order is created from the cart; then payment starts
 * using the ids in the returned order data and a chosen payment method.
 */
package com.norrotia.course.payment.model;

import android.content.Context;

import com.norrotia.course.payment.bean.AddOrderResponse;
import com.norrotia.course.payment.bean.AddShopCartOrderReq;

public interface ShopCartOrderDataSource {
    void addShopCartOrder(Context context, AddShopCartOrderReq addShopCartOrderReq);
    void startPay(Context context, AddOrderResponse.DataBean addOrderBean, final String paymentMethod);
}
