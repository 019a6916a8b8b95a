/*
 * Request body for creating an order from several products at once: an address id, coupon number
 * and ticket id, order type, group price as a string, a list of activity groups
 * (BeforeOrderPriceBeanReq) and a separate list of course id and version pairs. Callers either use
 * the five-argument constructor, which leaves couponTicketId and prodDtoList null, or the empty
 * constructor followed by setters.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddShopCartOrderReq extends PellemexBaseRequestBean {

    /**
     * 地址主Id
     */
    private int addressPrimaryId;

    /**
     * 优惠券号码
     */
    private String couponNum;

    /**
     * 生成订单类型
     */
    private int createOrderType;


    /**
     * A String here, unlike the double in AddOrderReq, so any number formatting is up to the
     * caller.
     */
    private String groupPrice;

    private String couponTicketId;


    /**
     * Starts as an empty list, so getCombProductDtoList returns a non-null list on the no-argument
     * path; the five-argument constructor and the setter replace it with the caller's reference,
     * which may be null.
     */
    List<BeforeOrderPriceBeanReq> combProductDtoList = new ArrayList<>();

    public AddShopCartOrderReq() {
    }

    public AddShopCartOrderReq(String couponNum, int createOrderType, String groupPrice, int addressPrimaryId, List<BeforeOrderPriceBeanReq> combProductDtoList) {
        this.couponNum = couponNum;
        this.createOrderType = createOrderType;
        this.groupPrice = groupPrice;
        this.addressPrimaryId = addressPrimaryId;
        this.combProductDtoList = combProductDtoList;
    }

    public int getAddressPrimaryId() {
        return addressPrimaryId;
    }

    public List<BeforeOrderPriceBeanReq> getCombProductDtoList() {
        return combProductDtoList;
    }

    /**
     * Returns null until setProdDtoList is called, because prodDtoList has no initializer and no
     * constructor sets it.
     */
    public List<CourseInfo> getProdDtoList() {
        return prodDtoList;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public String getCouponTicketId() {
        return couponTicketId;
    }

    public int getCreateOrderType() {
        return createOrderType;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    private List<CourseInfo> prodDtoList;

    public void setAddressPrimaryId(int addressPrimaryId) {
        this.addressPrimaryId = addressPrimaryId;
    }

    public void setCombProductDtoList(List<BeforeOrderPriceBeanReq> combProductDtoList) {
        this.combProductDtoList = combProductDtoList;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public void setCouponTicketId(String couponTicketId) {
        this.couponTicketId = couponTicketId;
    }

    public void setCreateOrderType(int createOrderType) {
        this.createOrderType = createOrderType;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setProdDtoList(List<CourseInfo> prodDtoList) {
        this.prodDtoList = prodDtoList;

    }

    /**
     * Course id and integer version pair. It has setters and a constructor but no getters, so
     * other code cannot read prodId or version back from it.
     */
    public static class CourseInfo implements Serializable {
        /**
         * 课程id
         */
        private String prodId;

        public CourseInfo(String prodId, int version) {
            this.prodId = prodId;
            this.version = version;
        }

        /**
         * 课程版本号
         */
        private int version;

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
