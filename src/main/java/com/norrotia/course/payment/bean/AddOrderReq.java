/*
 * Request body for creating an order for one course, holding a coupon number, order type, group
 * price, course id and course version, all set once by the constructor and exposed only through
 * getters.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class AddOrderReq extends PellemexBaseRequestBean {

    /**
     * 优惠券号码
     */
    private String couponNum;
    /**
     * 生成订单类型
     */
    private int createOrderType;
    /**
     * Primitive double, so it can never be null and the caller must always supply a number, such
     * as 0.0.
     */
    private double groupPrice;
    /**
     * 课程id
     */
    private String prodId;
    /**
     * 课程版本号
     */
    private String version;

    public AddOrderReq(String couponNum, int createOrderType, double groupPrice, String prodId, String version) {
        this.couponNum = couponNum;
        this.createOrderType = createOrderType;
        this.groupPrice = groupPrice;
        this.prodId = prodId;
        this.version = version;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public int getCreateOrderType() {
        return createOrderType;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public String getProdId() {
        return prodId;
    }

    public String getVersion() {
        return version;
    }
}
