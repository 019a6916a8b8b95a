/*
 * Declares the order list data source: a paged list request filtered by an int status, a payment
 * request tied to one list row, and stored phone and token getters. Both requests return a
 * Disposable.
 */
package com.norrotia.course.userorder.model;

import android.content.Context;

import com.norrotia.course.userorder.bean.OrderListBeanResp;

import io.reactivex.disposables.Disposable;

public interface OrderListModel {
    Disposable requestOrderList(Context context, String phone, String accesstoken, int status, int page, int pagesize,OrderListCallback callback);

    Disposable requestOrderPayment(Context context, OrderListBeanResp.DataBeanX.DataBean entity, String phone, String accesstoken,OrderListCallback callback);

    String getUserPhone();

    String getAccessToken();
}
