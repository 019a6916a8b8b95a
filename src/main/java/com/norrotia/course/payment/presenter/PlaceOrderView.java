/*
 * Results of PlaceOrderPresenter's two requests. Each error method gets an empty string for a
 * server-side failure, or the exception message for a request error, and that message may be null.
 */
package com.norrotia.course.payment.presenter;

import com.norrotia.course.payment.bean.BeforeOrderPriceBean;
import com.norrotia.course.payment.bean.PlaceCourseOrderBean;

public interface PlaceOrderView {
    void showPlaceOrderResult(PlaceCourseOrderBean data);

    void showPlaceOrderError(String errorMsg);

    void showBeforeOrderPrice(BeforeOrderPriceBean result);

    void showBeforeOrderError(String errorMsg);
}
