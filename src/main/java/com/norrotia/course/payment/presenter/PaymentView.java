/*
 * Screen callbacks for PaymentPresenter. The type and full-payment values they receive are the
 * ones the caller passed in. PaymentPresenter does not call showLoadingFinished.
 */
package com.norrotia.course.payment.presenter;

import com.norrotia.course.payment.bean.HuaBeiStageBean;
import com.norrotia.course.userorder.bean.OrderDetailBean;

public interface PaymentView {


    void showHuaBeiStages(HuaBeiStageBean huaBeiStageBean);

    void showPayData(int type, String payParams);

    void showPaymentResult(boolean paymentResult);

    void showOrderDetail(boolean fullPayment, OrderDetailBean.DataBean dataBean);

    void showOrderDetailError(boolean fullPayment);

    void showPayError(String errorMsg);

    void showLoadingFinished();

}
