/*
 * Callbacks a view implements to show an order's details, read and set its number and pay amount,
 * and set status text.
 */
package com.norrotia.course.userorder.view;

import com.norrotia.course.userorder.bean.OrderDetailBean;

public interface OrderDetailView {
    void showOrderDetail(OrderDetailBean.DataBean dataBean);

    String getOrderNo();

    void setOrderNo(String str);

    String getPayAmount();

    void setPayAmount(String str);

    void setStatusText(String str);
}
