/*
 * Models an exchange order's detail as Gson reads it: each field is filled from its
 * @SerializedName key, and every number is boxed as Long so absent keys stay null. Unlike
 * CouponExchangeDetail, it is not Serializable and has no nested types.
 */
package com.norrotia.course.integralCenter.model;

import com.google.gson.annotations.SerializedName;

public class ExchangeCommodityDetail {
    /**
     * commoditiesId and id come from different keys and are stored independently; this class does
     * not relate them.
     */
    @SerializedName("commoditiesId")
    private Long mCommoditiesId;
    @SerializedName("commodityName")
    private String mCommodityName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("expensePoints")
    private Long mExpensePoints;
    @SerializedName("id")
    private Long mId;
    /**
     * A numeric order status code stored as read, with no meaning given to it here.
     */
    @SerializedName("orderStatus")
    private Long mOrderStatus;
    /**
     * Kept apart from expensePoints, and nothing here checks that the two values agree.
     */
    @SerializedName("pointsConsumption")
    private Long mPointsConsumption;

    public Long getCommoditiesId() {
        return mCommoditiesId;
    }

    public String getCommodityName() {
        return mCommodityName;
    }

    public String getDescription() {
        return mDescription;
    }

    public Long getExpensePoints() {
        return mExpensePoints;
    }

    public Long getId() {
        return mId;
    }

    public Long getOrderStatus() {
        return mOrderStatus;
    }

    public Long getPointsConsumption() {
        return mPointsConsumption;
    }

    public void setCommoditiesId(Long commoditiesId) {
        mCommoditiesId = commoditiesId;
    }

    public void setCommodityName(String commodityName) {
        mCommodityName = commodityName;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setExpensePoints(Long expensePoints) {
        mExpensePoints = expensePoints;
    }

    public void setId(Long id) {
        mId = id;
    }

    public void setOrderStatus(Long orderStatus) {
        mOrderStatus = orderStatus;
    }

    public void setPointsConsumption(Long pointsConsumption) {
        mPointsConsumption = pointsConsumption;
    }
}
