/*
 * Callback for adding an order: a start signal, then the parsed order response.
 */
package com.norrotia.course.payment.view;

import com.norrotia.course.apiservice.ApiResultCallback;
import com.norrotia.course.payment.bean.AddOrderResponse;

public interface OrderResultView extends ApiResultCallback {
    void onAddOrderStart();

    void onAddOrderSuccess(AddOrderResponse addOrderResponse);

}
