/*
 * Turns order detail and payment calls into CourseApi requests and maps each observer event onto
 * OrderDetailCallback. A loaded detail goes to onOrderDetailLoaded, and a detail transport error
 * goes to onRequestError. The payment request sends its HTML, or the marker "changeapi", to
 * onPaymentDataLoaded and business failures to onOrderDetailFailed. Each payment callback is
 * guarded against a null callback. The returned Disposable lets the caller cancel either request.
 */
package com.norrotia.course.userorder.model;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.userorder.bean.OrderDetailBean;

import io.reactivex.disposables.Disposable;

/**
 * Reads phone and token from PellemexDaoAppLib and forwards every request result to the callback
 * passed in.
 */
public class OrderDetailModelImpl implements OrderDetailModel {

    @Override
    public String getUserPhone() {
        return PellemexDaoAppLib.instance().getUserPhone();
    }

    @Override
    public String getAccessToken() {
        return PellemexDaoAppLib.instance().getAccessToken();
    }

    @Override
    public Disposable requestPaymentWithCode(Context context, String orderId, String ptoductId, String phone, String accessToken, final OrderDetailCallback callback) {
        // Every argument is passed through unchanged. The caller keeps the returned Disposable so
        // it can cancel the request.
        return CourseApi.getOrderDetail(context, orderId, ptoductId, phone, accessToken, new ApiObserver<OrderDetailBean>() {
            @Override
            public void doNext(OrderDetailBean orderDetailBean) {
                // This path does not null-check the callback, so a null callback would throw once
                // the bean arrives.
                callback.onOrderDetailLoaded(orderDetailBean);
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                // getMessage may return null, and that value is forwarded as is.
                callback.onRequestError(e.getMessage());
            }
        });
    }

    @Override
    public Disposable requestPayment(Context context, String orderId, String ptoductId, String phone, final OrderDetailCallback callback) {
        // Passes null for payOrder's third and fourth parameters, with the product id second and
        // the phone sixth.
        return CourseApi.payOrder(context, orderId, ptoductId, null, null, phone, new ApiObserver<PelleMexBaseResponseBean<String>>() {

            @Override
            public void doNext(PelleMexBaseResponseBean<String> data) {
                // A null response body is reported as a failure with the fixed message rather than
                // passing null HTML on.
                if (data != null) {
                    // The payload itself may be null; it is forwarded without a check.
                    String html = data.getData();
                    if (callback != null) {
                        callback.onPaymentDataLoaded(html);
                    }
                } else {
                    if (callback != null) {
                        callback.onOrderDetailFailed("收银台获取失败");
                    }
                }

            }

            @Override
            public void doCompleted() {

            }

            /**
             * 请求失败
             */
            @Override
            public void doError(Throwable throwable) {
                if (callback != null) {
                    // A transport error is reported through the data path with the marker
                    // "changeapi" rather than through an error callback. The receiver can tell it
                    // apart only by comparing against that string.
                    callback.onPaymentDataLoaded("changeapi");
                }
            }

            @Override
            public boolean hookCodeHandle(String codeHandle, PelleMexBaseResponseBean response) {
                // Code "1" sends the server message, or the fixed message when the response is
                // null, to onOrderDetailFailed. Any other code, including null, produces the
                // "changeapi" marker. Every branch returns true.
                if ("1".equals(codeHandle)) {
                    if (callback != null) {
                        callback.onOrderDetailFailed(response == null ? "收银台获取失败" : response.getMessage());
                    }

                } else {
                    if (callback != null) {
                        callback.onPaymentDataLoaded("changeapi");
                    }
                }
                return true;
            }
        });
    }
}
