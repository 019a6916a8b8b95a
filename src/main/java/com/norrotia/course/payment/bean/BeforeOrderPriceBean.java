/*
 * Price preview for an order before it is placed: total price, amount to pay, display and
 * grace-period times, the current time and a list of DiscountInfo entries. The getters for
 * needPayPrice, totalPrice and discountPrice turn null into 0.0 so callers can do arithmetic
 * without null checks, while the boxed date getters pass null through.
 */
package com.norrotia.course.payment.bean;

import java.util.List;

public class BeforeOrderPriceBean {


    /**
     * 优惠数量
     */
    private int discountCount;
    /**
     * 优惠信息列表
     */
    List<DiscountInfo> discountInfoList;

    /**
     * 展示开始时间
     */
    private long displayStartDate;
    /**
     * 展示结束时间
     */
    private long displayEndDate;

    /**
     * 宽限开始时间
     */
    private Long gracePeriodStartDate;
    /**
     * 宽限结束时间
     */
    private Long gracePeriodEndDate;

    /**
     * 需支付金额
     */
    private Double needPayPrice;

    /**
     * 当前时间
     */
    private Long nowDate;
    /**
     * 总价
     */
    private Double totalPrice;

    public int getDiscountCount() {
        return discountCount;
    }

    public List<DiscountInfo> getDiscountInfoList() {
        return discountInfoList;
    }

    public long getDisplayEndDate() {
        return displayEndDate;
    }

    public long getDisplayStartDate() {
        return displayStartDate;
    }

    /**
     * Grace-period and current dates are boxed Longs returned as they are, so null means unset;
     * the display dates are primitive longs and read 0 when unset.
     */
    public Long getGracePeriodEndDate() {
        return gracePeriodEndDate;
    }

    public Long getGracePeriodStartDate() {
        return gracePeriodStartDate;
    }

    /**
     * The int 0 in the conditional is promoted to double and then boxed, so a null needPayPrice
     * yields 0.0 and never null. For example, a payload without needPayPrice shows 0.0 to pay.
     */
    public Double getNeedPayPrice() {
        return needPayPrice == null ? 0 : needPayPrice;
    }

    public Long getNowDate() {
        return nowDate;
    }

    /**
     * Same rule as getNeedPayPrice: a null total comes back as 0.0.
     */
    public Double getTotalPrice() {
        return totalPrice == null ? 0 : totalPrice;
    }

    /**
     * discountCount is stored apart from discountInfoList and is never checked against the list's
     * size.
     */
    public void setDiscountCount(int discountCount) {
        this.discountCount = discountCount;
    }

    public void setDiscountInfoList(List<DiscountInfo> discountInfoList) {
        this.discountInfoList = discountInfoList;
    }

    public void setDisplayEndDate(long displayEndDate) {
        this.displayEndDate = displayEndDate;
    }

    public void setDisplayStartDate(long displayStartDate) {
        this.displayStartDate = displayStartDate;
    }

    public void setGracePeriodEndDate(Long gracePeriodEndDate) {
        this.gracePeriodEndDate = gracePeriodEndDate;
    }

    public void setGracePeriodStartDate(Long gracePeriodStartDate) {
        this.gracePeriodStartDate = gracePeriodStartDate;
    }

    public void setNeedPayPrice(Double needPayPrice) {
        this.needPayPrice = needPayPrice;
    }

    public void setNowDate(Long nowDate) {
        this.nowDate = nowDate;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * One discount line in the preview. It has only getters, and getDiscountPrice maps a null
     * price to 0.0 in the same way as the outer totals.
     */
    public static class DiscountInfo {
        /**
         * 活动类型
         */
        private Integer activityType;
        /**
         * 优惠全称
         */
        private String discountName;
        private Double discountPrice;
        /**
         * 优惠简称
         */
        private String discountShortName;

        public Integer getActivityType() {
            return activityType;
        }

        public String getDiscountName() {
            return discountName;
        }

        public Double getDiscountPrice() {
            return discountPrice == null ? 0 : discountPrice;
        }

        public String getDiscountShortName() {
            return discountShortName;
        }
    }
}
