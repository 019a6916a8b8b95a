package com.norrotia.course.payment.presenter;

/**
 * showCashierData may receive the literal "changeapi" instead of pay parameters.
 */
public interface CouponView {
    void showCouponError(String errorMsg);

    void showCouponCount(int count);

    void showCashierData(String payParams);

    void showCashierError(String errorMsg);
}
