/*
 * Models the detail payload of a coupon exchange, as delivered to
 * CouponExchangeContract.View2.onDetailLoaded: a Commodity that holds its own CouponDetail, plus a
 * top-level total points count. Gson fills each field through its @SerializedName key, so the JSON
 * keys, not the m-prefixed field names, are the wire format. The outer class and both nested types
 * implement Serializable, so a whole detail, including its commodity and coupon, can be written by
 * Java serialization. Numbers are boxed as Long so a missing key stays null.
 */
package com.norrotia.course.integralCenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding or
 * removing a field makes previously serialized instances fail to read.
 */
public class CouponExchangeDetail implements Serializable {

    /**
     * Renaming the field is harmless while the annotation stays. Changing the annotation's key
     * breaks the mapping, and the field is then left null.
     */
    @SerializedName("commodity")
    private Commodity mCommodity;

    /**
     * Sits beside the commodity rather than inside it, so it is separate from the commodity's
     * expensePoints. Unboxing it while it is null throws a NullPointerException.
     */
    @SerializedName("totalPointsCount")
    private Long mTotalPointsCount;
    public Commodity getCommodity() {
        return mCommodity;
    }
    public Long getTotalPointsCount() {
        return mTotalPointsCount;
    }

    public void setCommodity(Commodity commodity) {
        mCommodity = commodity;
    }
    public void setTotalPointsCount(Long totalPointsCount) {
        mTotalPointsCount = totalPointsCount;
    }

    /**
     * Non-static inner class, so building one needs an enclosing instance, as in detail.new
     * Commodity(). Each instance keeps a reference to that outer detail, which Java serialization
     * writes along with it.
     */
    public class Commodity implements Serializable {

        @SerializedName("commodityName")
        private String mCommodityName;
        @SerializedName("commodityStatus")
        private Long mCommodityStatus;
        /**
         * Status, type, expense type, teacherOrStudent and virtual type are numeric codes stored
         * as read. This class gives their values no meaning and none of them has a default.
         */
        @SerializedName("commodityType")
        private Long mCommodityType;
        /**
         * The only nested object of a commodity. It is null when the key is absent, so callers of
         * getCouponDetail must check it before reading coupon fields.
         */
        @SerializedName("couponDetail")
        private CouponDetail mCouponDetail;
        @SerializedName("description")
        private String mDescription;
        @SerializedName("details")
        private String mDetails;
        /**
         * Points this commodity costs. Like refPrice, sells and stock it is a Long, so any of them
         * may be null.
         */
        @SerializedName("expensePoints")
        private Long mExpensePoints;
        @SerializedName("expenseType")
        private Long mExpenseType;
        @SerializedName("hoursPkgId")
        private Long mHoursPkgId;
        @SerializedName("id")
        private Long mId;
        /**
         * pics and pics2 are kept as raw strings; no splitting or URL handling happens here.
         */
        @SerializedName("pics")
        private String mPics;
        @SerializedName("pics2")
        private String mPics2;
        @SerializedName("refPrice")
        private Long mRefPrice;
        @SerializedName("sells")
        private Long mSells;
        @SerializedName("stock")
        private Long mStock;
        @SerializedName("teacherOrStudent")
        private Long mTeacherOrStudent;
        @SerializedName("virtualType")
        private Long mVirtualType;

        public String getCommodityName() {
            return mCommodityName;
        }

        public Long getCommodityStatus() {
            return mCommodityStatus;
        }

        public Long getCommodityType() {
            return mCommodityType;
        }

        public CouponDetail getCouponDetail() {
            return mCouponDetail;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getDetails() {
            return mDetails;
        }

        public Long getExpensePoints() {
            return mExpensePoints;
        }

        public Long getExpenseType() {
            return mExpenseType;
        }

        public Long getHoursPkgId() {
            return mHoursPkgId;
        }

        public Long getId() {
            return mId;
        }

        public String getPics() {
            return mPics;
        }

        public String getPics2() {
            return mPics2;
        }

        public Long getRefPrice() {
            return mRefPrice;
        }

        public Long getSells() {
            return mSells;
        }

        public Long getStock() {
            return mStock;
        }

        public Long getTeacherOrStudent() {
            return mTeacherOrStudent;
        }

        public Long getVirtualType() {
            return mVirtualType;
        }

        public void setCommodityName(String commodityName) {
            mCommodityName = commodityName;
        }

        public void setCommodityStatus(Long commodityStatus) {
            mCommodityStatus = commodityStatus;
        }

        public void setCommodityType(Long commodityType) {
            mCommodityType = commodityType;
        }

        public void setCouponDetail(CouponDetail couponDetail) {
            mCouponDetail = couponDetail;
        }

        public void setDescription(String description) {
            mDescription = description;
        }

        public void setDetails(String details) {
            mDetails = details;
        }

        public void setExpensePoints(Long expensePoints) {
            mExpensePoints = expensePoints;
        }

        public void setExpenseType(Long expenseType) {
            mExpenseType = expenseType;
        }

        public void setHoursPkgId(Long hoursPkgId) {
            mHoursPkgId = hoursPkgId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public void setPics(String pics) {
            mPics = pics;
        }

        public void setPics2(String pics2) {
            mPics2 = pics2;
        }

        public void setRefPrice(Long refPrice) {
            mRefPrice = refPrice;
        }

        public void setSells(Long sells) {
            mSells = sells;
        }

        public void setStock(Long stock) {
            mStock = stock;
        }

        public void setTeacherOrStudent(Long teacherOrStudent) {
            mTeacherOrStudent = teacherOrStudent;
        }

        public void setVirtualType(Long virtualType) {
            mVirtualType = virtualType;
        }

    }

    /**
     * Also a non-static inner class of the outer detail, not of Commodity, so a Commodity's coupon
     * is built from the outer instance too, as in detail.new CouponDetail().
     */
    public class CouponDetail implements Serializable {

        /**
         * Money is a Long here while benefitPercent and minPrice are strings, so any numeric work
         * on those two needs parsing by the caller.
         */
        @SerializedName("benefitMoney")
        private Long mBenefitMoney;
        @SerializedName("benefitPercent")
        private String mBenefitPercent;
        @SerializedName("benefitType")
        private Long mBenefitType;
        @SerializedName("benefitTypeText")
        private String mBenefitTypeText;
        /**
         * days and endType are numeric while startTime and expireTime are strings. Nothing here
         * converts between them or checks that the start comes before the expiry.
         */
        @SerializedName("days")
        private Long mDays;
        @SerializedName("endType")
        private Long mEndType;
        @SerializedName("expireTime")
        private String mExpireTime;
        /**
         * grades, subjects and terms are single strings; any list encoding inside them is left to
         * callers.
         */
        @SerializedName("grades")
        private String mGrades;
        /**
         * The coupon's own id, separate from the enclosing commodity's id, even though both JSON
         * objects use the key id.
         */
        @SerializedName("id")
        private Long mId;
        @SerializedName("minPrice")
        private String mMinPrice;
        @SerializedName("name")
        private String mName;
        /**
         * ruleText and benefitTypeText are display strings taken from the payload and stored
         * unchanged.
         */
        @SerializedName("ruleText")
        private String mRuleText;
        @SerializedName("startTime")
        private String mStartTime;
        @SerializedName("subjects")
        private String mSubjects;
        @SerializedName("terms")
        private String mTerms;

        public Long getBenefitMoney() {
            return mBenefitMoney;
        }

        public String getBenefitPercent() {
            return mBenefitPercent;
        }

        public Long getBenefitType() {
            return mBenefitType;
        }

        public String getBenefitTypeText() {
            return mBenefitTypeText;
        }

        public Long getDays() {
            return mDays;
        }

        public Long getEndType() {
            return mEndType;
        }

        public String getExpireTime() {
            return mExpireTime;
        }

        public String getGrades() {
            return mGrades;
        }

        public Long getId() {
            return mId;
        }

        public String getMinPrice() {
            return mMinPrice;
        }

        public String getName() {
            return mName;
        }

        public String getRuleText() {
            return mRuleText;
        }

        public String getStartTime() {
            return mStartTime;
        }

        public String getSubjects() {
            return mSubjects;
        }

        public String getTerms() {
            return mTerms;
        }

        /**
         * Setters assign directly with no checks, so null or negative values are kept as given.
         */
        public void setBenefitMoney(Long benefitMoney) {
            mBenefitMoney = benefitMoney;
        }

        public void setBenefitPercent(String benefitPercent) {
            mBenefitPercent = benefitPercent;
        }

        public void setBenefitType(Long benefitType) {
            mBenefitType = benefitType;
        }

        public void setBenefitTypeText(String benefitTypeText) {
            mBenefitTypeText = benefitTypeText;
        }

        public void setDays(Long days) {
            mDays = days;
        }

        public void setEndType(Long endType) {
            mEndType = endType;
        }

        public void setExpireTime(String expireTime) {
            mExpireTime = expireTime;
        }

        public void setGrades(String grades) {
            mGrades = grades;
        }

        public void setId(Long id) {
            mId = id;
        }

        public void setMinPrice(String minPrice) {
            mMinPrice = minPrice;
        }

        public void setName(String name) {
            mName = name;
        }

        public void setRuleText(String ruleText) {
            mRuleText = ruleText;
        }

        public void setStartTime(String startTime) {
            mStartTime = startTime;
        }

        public void setSubjects(String subjects) {
            mSubjects = subjects;
        }

        public void setTerms(String terms) {
            mTerms = terms;
        }

    }

}
