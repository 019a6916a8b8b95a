/*
 * Declares the order detail data source. Both request methods report to a callback and return a
 * Disposable for cancelling. The getters supply the stored user phone and token.
 */
package com.norrotia.course.userorder.model;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface OrderDetailModel {
    Disposable requestPaymentWithCode(Context context, String orderId, String ptoductId, String phone, String accessToken,OrderDetailCallback callback);

    Disposable requestPayment(Context context, String orderId, String ptoductId, String phone,OrderDetailCallback callback);

    String getUserPhone();

    String getAccessToken();
}
