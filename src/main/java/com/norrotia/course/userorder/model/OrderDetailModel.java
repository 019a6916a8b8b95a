package com.norrotia.course.userorder.model;

import android.content.Context;

import io.reactivex.q0.c_2;

/**
 * Each request returns a handle, which the presenter stores in its collection.
 */
public interface OrderDetailModel {
    c_2 requestPaymentWithCode(Context context, String orderId, String ptoductId, String phone, String accessToken,OrderDetailCallback callback);

    c_2 requestPayment(Context context, String orderId, String ptoductId, String phone,OrderDetailCallback callback);

    String getUserPhone();

    String getAccessToken();
}
