/*
 * Wraps CourseApi order list and payment requests in ApiObserver instances and reports each
 * outcome to OrderListCallback. List results go straight to onOrderListLoaded, and transport
 * errors to onOrderListFailed. Payment outcomes split between two methods. onPaymentSucceeded
 * carries either the HTML payload or the marker "changeapi", and onPaymentFailed carries a
 * message. Each request returns a Disposable so the caller can cancel it.
 */
package com.norrotia.course.userorder.model;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.userorder.bean.OrderListBeanResp;

import io.reactivex.disposables.Disposable;

/**
 * Reads phone and token from PellemexDaoAppLib; every payment result hands back the same order row it
 * was started with.
 */
public class OrderListModelImpl implements OrderListModel {

    @Override
    public String getUserPhone() {
        return PellemexDaoAppLib.instance().getUserPhone();
    }

    @Override
    public String getAccessToken() {
        return PellemexDaoAppLib.instance().getAccessToken();
    }

    @Override
    public Disposable requestOrderList(Context context,String phone, String accesstoken, int status, int page, int pagesize, final OrderListCallback callback) {
        // status, page and pagesize are passed through unchanged, with no range checks made here.
        return CourseApi.getOrderList(context,phone, accesstoken, status, page, pagesize, new ApiObserver<OrderListBeanResp>() {
            @Override
            public void doNext(OrderListBeanResp orderListBeanResp) {
                // The callback is not null-checked on this path, so a null one would throw when
                // the response arrives.
                callback.onOrderListLoaded(orderListBeanResp);
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                callback.onOrderListFailed(e.getMessage());
            }
        });
    }

    @Override
    public Disposable requestOrderPayment(Context context, final OrderListBeanResp.DataBeanX.DataBean data, String phone, String accesstoken, final OrderListCallback callback) {
        // data must be non-null because getPaymentId is read before the request starts. The
        // payOrder slots are filled as payment id, phone, null, null, access token.
        return CourseApi.payOrder(context, data.getPaymentId(), phone, null, null, accesstoken, new ApiObserver<PelleMexBaseResponseBean<String>>() {

            @Override
            public void doNext(PelleMexBaseResponseBean<String> response) {
                // A null response becomes onPaymentFailed with the fixed message. Otherwise the
                // payload, possibly null, goes to onPaymentSucceeded.
                if (response != null) {
                    String html = response.getData();
                    if (callback != null) {
                        callback.onPaymentSucceeded(html,data);
                    }
                } else {
                    if (callback != null) {
                        callback.onPaymentFailed("收银台获取失败",data);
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
                    // A transport error is reported through onPaymentSucceeded with "changeapi" in
                    // place of the payload. The view can distinguish it only by that string.
                    callback.onPaymentSucceeded("changeapi",data);
                }
            }

            @Override
            public boolean hookCodeHandle(String codeHandle, PelleMexBaseResponseBean response) {
                // Code "1" maps to onPaymentFailed with the server message, or the fixed message
                // when response is null. Every other code, null included, maps to the "changeapi"
                // marker on the success path. Both branches return true.
                if ("1".equals(codeHandle)) {
                    if (callback != null) {
                        callback.onPaymentFailed(response == null ? "收银台获取失败" : response.getMessage(),data);
                    }

                } else {
                    if (callback != null) {
                        callback.onPaymentSucceeded("changeapi",data);
                    }
                }
                return true;
            }
        });
    }
}
