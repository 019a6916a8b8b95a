/*
 * Callbacks for an order list view: showing the whole list, updating one item or its status by
 * order number, reporting errors and returning a status value.
 */
package com.norrotia.course.userorder.view;

import com.norrotia.course.userorder.bean.OrderListBeanResp;

public interface OrderListView {
    void showOrderList(OrderListBeanResp data);

    void showOrderItem(String orderNo, OrderListBeanResp.DataBeanX.DataBean dataBean);

    void showOrderItemStatus(String orderNo, OrderListBeanResp.DataBeanX.DataBean dataBean);

    int getStatus();

    void showOrderError(String message);
}
