/*
 * Response to a coupon-code price check. Its Price payload holds the resulting coupon number and
 * three amounts: the discounted price, the discounted installment price and the coupon's own
 * value. All amounts are primitive doubles, so absent values read as 0.0.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class CouponCodeBean extends PelleMexBaseResponseBean<CouponCodeBean.Price> {

    public static class Price {
        /**
         * 优惠券号码 (限购之后的)
         */
        private String couponNum;
        /**
         * 折扣价格--分期
         */
        private double discountProdByStagingPrice;
        /**
         * 实际支付金额
         */
        private double discountProdPrice;
        /**
         * 优惠券价格
         */
        private double couponPrice;


        public String getCouponNum() {
            return couponNum;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public double getDiscountProdByStagingPrice() {
            return discountProdByStagingPrice;
        }

        public double getDiscountProdPrice() {
            return discountProdPrice;
        }
    }
}
