/*
 * Declares the order detail screen actions: load the details, start a payment, and release
 * resources in onDestroy.
 */
package com.norrotia.course.userorder.presenter;

public interface OrderDetailPresenter {
    void loadOrderDetail();

    void loadPayment(String orderId, String ptoductId, String phone);

    void onDestroy();
}
