/*
 * Callback for submitting an order and then loading the cashier page, either as HTML or as an
 * error message.
 */
package com.norrotia.course.payment.view;

import com.norrotia.course.apiservice.ApiResultCallback;
import com.norrotia.course.payment.bean.AddOrderResponse;

public interface OrderSubmitView extends ApiResultCallback {
    void onAddOrderStart();

    void onAddOrderSuccess(AddOrderResponse addOrderResponse);

    void showCashierData(String html);

    void showCashierError(String errorMsg);
}
