/*
 * Drives the payment screen through four independent requests to CourseApiService, each carrying
 * the stored access token. They load instalment amounts for a price, request Alipay pay data,
 * report the client-side payment result to the server, and load the order detail. Every request
 * subscribes on the IO scheduler and delivers on the main thread, and every callback skips a null
 * view. The view is held strongly and set only in the constructor.
 */
package com.norrotia.course.payment.presenter;

import android.content.Context;
import android.os.Bundle;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.payment.bean.AliPayBean;
import com.norrotia.course.payment.bean.HuaBeiStageBean;
import com.norrotia.course.payment.bean.SynPayResultBean;
import com.norrotia.course.userorder.bean.OrderDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PaymentPresenter {
    private PaymentView view;

    public PaymentPresenter(PaymentView view) {
        this.view = view;
    }


    public void loadHuaBeiStages(Context mContext, String subPaymentId, double courseTotalPrice) {
        Map<String, Object> params = CourseApi.createBaseParams();
        // The price goes as a double under amount, together with the sub-payment id.
        params.put("amount", courseTotalPrice);
        params.put("subPaymentId", subPaymentId);
        Map<String, Object> resultParams = RequestParams.buildParams(mContext, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class).getHuaBeiStageAmount(PellemexDaoAppLib.instance().getAccessToken(), resultParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<PelleMexBaseResponseBean<HuaBeiStageBean>>() {

                    @Override
                    public void doNext(PelleMexBaseResponseBean<HuaBeiStageBean> value) {
                        // Only code "0" with data reaches the view. Any other response, and every
                        // request error below, is dropped without the view being told.
                        if (value != null && "0".equals(value.getCode()) && value.getData() != null) {
                            if (view != null) {
                                view.showHuaBeiStages(value.getData());
                            }
                        }
                    }

                    @Override
                    public void doError(Throwable e) {

                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    /**
     * type selects the trade type and is handed back to the view with the result. stageInt is the
     * instalment count, sent only when type is 3, and -1 leaves it out.
     */
    public void requestAliPay(Context mContext, Bundle bundle, int type,int stageInt) {
        Map<String, Object> params = CourseApi.createBaseParams();
        params.put("paymentId", bundle.getString("payment_id"));
        // A bundle without full_payment reads as false, so the request then sends paymentType 15.
        // Only a true value sends 0.
        params.put("paymentType", bundle.getBoolean("full_payment") ? 0 : 15);
        params.put("subPaymentId", bundle.getString("sub_payment_id"));
        params.put("couponNum", bundle.getString("coupon_code"));
        // couponTicketId is added only when the bundle has a couponId. couponNum is always put,
        // even when coupon_code is missing and the value is null.
        if (bundle.getString("couponId") != null) {
            params.put("couponTicketId", bundle.getString("couponId"));
        }
        // Types 2 and 3 send trade type 2001 and all other types send 1007. For example, type 3
        // with stageInt 6 sends 2001 with stageNum 6, while type 2 sends 2001 and no stageNum.
        params.put("tradeType", (type == 2 || type == 3) ? "2001" : "1007");
        if(type == 3 && stageInt != -1){
            params.put("stageNum",stageInt);
        }
        Map<String, Object> resultParams = RequestParams.buildParams(mContext, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class).payByAlipay(PellemexDaoAppLib.instance().getAccessToken(), resultParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AliPayBean>() {

                    @Override
                    public void doError(Throwable e) {
                        if (view != null) {
                            view.showPayError(e.getMessage());
                        }
                    }

                    @Override
                    public void doNext(AliPayBean t) {
                        if (t == null) {
                            if (view != null) {
                                view.showPayError("支付失败");
                            }
                            return;
                        }
                        // On code "0" with data, the view gets the original type together with the
                        // JSON pay data. A null body shows a fixed failure message, and other
                        // codes show the server message.
                        if ("0".equals(t.getCode()) && t.getData() != null) {
                            if (view != null) {
                                view.showPayData(type, t.getData().getJsonData());
                            }
                        } else if (view != null) {
                            view.showPayError(t.getMessage());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }


    /** 通知后台支付结果 */
    public void synPayResult(Context mContext, String payRes) {

        Map<String, Object> params = CourseApi.createBaseParams();
        // The payment result string is passed on unchanged as payResponse.
        params.put("payResponse", payRes);
        Map<String, Object> resultParams = RequestParams.buildParams(mContext, params);
        // delay holds the emitted result for 500 ms before it reaches the observer. By RxJava's
        // default, an error is not held back by delay.
        ApiClient.getInstance().createMobileService(CourseApiService.class).
                handleAliPayNotify(PellemexDaoAppLib.instance().getAccessToken(), resultParams)
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<SynPayResultBean>() {

                    @Override
                    public void doError(Throwable e) {
                        if (view != null) {
                            view.showPaymentResult(false);
                        }
                    }

                    @Override
                    public void doNext(SynPayResultBean t) {
                        // Success is reported only for a non-null result with code "0". A null
                        // body, any other code, and a request error all report failure.
                        if (t != null && "0".equals(t.getCode())) {
                            if (view != null) {
                                view.showPaymentResult(true);
                            }
                        } else if (view != null) {
                            view.showPaymentResult(false);
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    /**
     * isFullPay is not sent to the server. It is only handed back to the view with the detail or
     * the error.
     */
    public void loadOrderDetail(Context mContext, boolean isFullPay, String paymentId, String subPaymentId) {
        Map<String, Object> params = CourseApi.createBaseParams();
        params.put("paymentId", paymentId);
        params.put("subPaymentId", subPaymentId);
        Map<String, Object> resultParams = RequestParams.buildParams(mContext, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryMultiOrderDetail(PellemexDaoAppLib.instance().getAccessToken(), resultParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<OrderDetailBean>() {

                    @Override
                    public void doError(Throwable t) {
                        if (view != null) {
                            view.showOrderDetailError(isFullPay);
                        }
                    }

                    @Override
                    public void doNext(OrderDetailBean t) {
                        // Only the first entry of the returned list is shown. A null body, null
                        // data or an empty list is shown as an error.
                        if (t != null && t.getData() != null && t.getData().size() > 0) {
                            if (view != null) {
                                view.showOrderDetail(isFullPay, t.getData().get(0));
                            }
                        } else if (view != null) {
                            view.showOrderDetailError(isFullPay);
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }
}
