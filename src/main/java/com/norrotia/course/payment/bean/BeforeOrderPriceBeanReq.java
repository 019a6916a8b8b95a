/*
 * Serializable request item that pairs an activity id with the products bought under it;
 * AddShopCartOrderReq sends a list of these as combProductDtoList. Each Product names a course id,
 * version and group number, and Product2 carries only id and version.
 */
package com.norrotia.course.payment.bean;

import java.io.Serializable;
import java.util.List;

public class BeforeOrderPriceBeanReq implements Serializable {

    /**
     * 课程活动id
     */
    private int activityId;

    private List<Product> productInputDtoList;

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list appear in this
     * request.
     */
    public BeforeOrderPriceBeanReq(int activityId, List<Product> productInputDtoList) {
        this.activityId = activityId;
        this.productInputDtoList = productInputDtoList;
    }

    public int getActivityId() {
        return activityId;
    }

    public List<Product> getProductInputDtoList() {
        return productInputDtoList;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setProductInputDtoList(List<Product> productInputDtoList) {
        this.productInputDtoList = productInputDtoList;
    }


    /**
     * All three fields are boxed, so any of them may be null as passed to the constructor.
     */
    public static class Product {
        private Integer version;
        private String prodId;
        private Integer groupNo;

        public Product(Integer version, String prodId, Integer groupNo) {
            this.version = version;
            this.prodId = prodId;
            this.groupNo = groupNo;
        }

        public Integer getGroupNo() {
            return groupNo;
        }

        public String getProdId() {
            return prodId;
        }

        public Integer getVersion() {
            return version;
        }

        public void setGroupNo(Integer groupNo) {
            this.groupNo = groupNo;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }
    }

    /**
     * Same as Product but without groupNo.
     */
    public static class Product2 {
        private Integer version;
        private String prodId;

        public Product2(Integer version, String prodId) {
            this.version = version;
            this.prodId = prodId;
        }

        public String getProdId() {
            return prodId;
        }

        public Integer getVersion() {
            return version;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }
    }

}
