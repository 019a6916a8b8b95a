/*
 * Declares the order list screen actions: load a page of orders, start payment for one row, and
 * release resources.
 */
package com.norrotia.course.userorder.presenter;

import com.norrotia.course.userorder.bean.OrderListBeanResp;

public interface OrderListPresenter {
    void loadOrderList(int page, int pagesize);

    void requestOrderPayment(OrderListBeanResp.DataBeanX.DataBean entity, String paymentId, String accessToken);

    void onDestroy();
}
