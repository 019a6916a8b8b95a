/*
 * Receives the results of order detail and payment requests, with one method for each kind of
 * outcome the model reports.
 */
package com.norrotia.course.userorder.model;

import com.norrotia.course.userorder.bean.OrderDetailBean;

public interface OrderDetailCallback {
    void onOrderDetailLoaded(OrderDetailBean data);

    void onOrderDetailFailed(String msg);

    void onRequestError(String msg);

    void onPaymentDataLoaded(String data);
}
