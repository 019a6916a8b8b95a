/*
 * Receives order list results and per-row payment results. The payment callbacks carry back the
 * list row that the payment was started for.
 */
package com.norrotia.course.userorder.model;

import com.norrotia.course.userorder.bean.OrderListBeanResp;

public interface OrderListCallback {
    void onOrderListLoaded(OrderListBeanResp data);

    void onOrderListFailed(String msg);

    void onPaymentFailed(String data, OrderListBeanResp.DataBeanX.DataBean entity);

    void onPaymentSucceeded(String data, OrderListBeanResp.DataBeanX.DataBean entity);
}
