package com.norrotia.course.messagecenter.bean;

/**
 * Whether the coupon of a coupon message has expired.
 */
public class CouponAvailableBean {

    private boolean expired;

    public boolean isExpired() {
        return expired;
    }
}
