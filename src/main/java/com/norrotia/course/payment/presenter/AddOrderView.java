/*
 * Requests and callbacks that connect an order presenter and its data source. The
 * ApiResultListener callbacks are inherited, and order start and the order result are added on top
 * of them.
 */
package com.norrotia.course.payment.presenter;

import android.content.Context;

import com.norrotia.course.apiservice.ApiResultListener;
import com.norrotia.course.payment.bean.AddOrderReq;
import com.norrotia.course.payment.bean.AddOrderResponse;

public interface AddOrderView extends ApiResultListener {
    void addOrder(Context context, AddOrderReq req);

    void showAddOrderResult(AddOrderResponse response);

    void onAddOrderStart();
}
