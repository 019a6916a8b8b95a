/*
 * Holds one page of exchangeable commodities parsed from JSON. Gson's @SerializedName ties each
 * JSON key to an m-prefixed field, so a field can be renamed freely, but changing the quoted key
 * breaks the mapping. The outer class carries the paging counters and a list of Datum entries, and
 * each Datum may carry one nested CouponDetail. Every numeric field is a boxed Long or Double, so
 * a key missing from the JSON leaves the field null rather than zero. Datum and CouponDetail are
 * inner, not static, classes, so code creating one needs an enclosing instance, as in bean.new
 * Datum().
 */
package com.norrotia.course.integralCenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and the nested Datum and CouponDetail types do too, so a whole page can
 * be written with Java serialization as long as the List implementation stored in mData is
 * serializable as well.
 */
public class ExchangeCouponBean implements Serializable {

    /**
     * Each paging counter is a Long that stays null when its key is absent; assigning getPageNo()
     * or getTotal() straight to a long then throws NullPointerException on unboxing.
     */
    @SerializedName("pageNo")
    private Long mPageNo;
    @SerializedName("pageSize")
    private Long mPageSize;
    @SerializedName("pages")
    private Long mPages;
    @SerializedName("total")
    private Long mTotal;
    /**
     * The value under key "data" fills this list; it is null, not empty, when the key is absent or
     * null, so a loop over getData() needs a null check first.
     */
    @SerializedName("data")
    private List<Datum> mData;

    /**
     * Returns the stored list reference, not a copy, so adding or removing entries through it
     * changes this bean's data.
     */
    public List<Datum> getData() {
        return mData;
    }

    public Long getPageNo() {
        return mPageNo;
    }

    public Long getPageSize() {
        return mPageSize;
    }

    public Long getPages() {
        return mPages;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setData(List<Datum> data) {
        mData = data;
    }

    public void setPageNo(Long pageNo) {
        mPageNo = pageNo;
    }

    public void setPageSize(Long pageSize) {
        mPageSize = pageSize;
    }

    public void setPages(Long pages) {
        mPages = pages;
    }

    public void setTotal(Long total) {
        mTotal = total;
    }


    /**
     * Inner class with an implicit reference to its enclosing ExchangeCouponBean; Java
     * serialization of a Datum therefore also writes that enclosing bean and its whole list.
     */
    public class Datum implements Serializable {

        @SerializedName("commodityName")
        private String mCommodityName;
        @SerializedName("commodityType")
        private Long mCommodityType;
        /**
         * Parsed from a nested JSON object into CouponDetail; it stays null when the key is
         * absent, so getCouponDetail() can return null for commodities with no coupon.
         */
        @SerializedName("couponDetail")
        private CouponDetail mCouponDetail;
        @SerializedName("description")
        private String mDescription;
        @SerializedName("expensePoints")
        private Long mExpensePoints;
        @SerializedName("id")
        private Long mId;
        @SerializedName("pics")
        private String mPics;
        @SerializedName("sells")
        private Long mSells;
        @SerializedName("stock")
        private Long mStock;
        @SerializedName("virtualType")
        private Long mVirtualType;

        public Long getExpenseType() {
            return mExpenseType;
        }

        public void setExpenseType(Long expenseType) {
            mExpenseType = expenseType;
        }

        @SerializedName("expenseType")
        private Long mExpenseType;

        @SerializedName("commodityStatus")
        private Long mCommodityStatus;

        public Long getCommodityStatus() {
            return mCommodityStatus;
        }

        public void setCommodityStatus(Long commodityStatus) {
            mCommodityStatus = commodityStatus;
        }

        @SerializedName("pics2")
        private String mPics2;

        public Long getHoursPkgId() {
            return mHoursPkgId;
        }

        public void setHoursPkgId(Long hoursPkgId) {
            mHoursPkgId = hoursPkgId;
        }

        @SerializedName("hoursPkgId")
        private Long mHoursPkgId;

        public Long getTeacherOrStudent() {
            return mTeacherOrStudent;
        }

        public void setTeacherOrStudent(Long teacherOrStudent) {
            mTeacherOrStudent = teacherOrStudent;
        }

        @SerializedName("teacherOrStudent")
        private Long mTeacherOrStudent;

        public Long getRefPrice() {
            return mRefPrice;
        }

        public void setRefPrice(Long refPrice) {
            mRefPrice = refPrice;
        }

        @SerializedName("refPrice")
        private Long mRefPrice;

        public String getDetails() {
            return mDetails;
        }

        public void setDetails(String details) {
            mDetails = details;
        }

        @SerializedName("details")
        private String mDetails;


        public String getPics2() {
            return mPics2;
        }

        public void setPics2(String pics2) {
            mPics2 = pics2;
        }

        public String getCommodityName() {
            return mCommodityName;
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

        public Long getExpensePoints() {
            return mExpensePoints;
        }

        public Long getId() {
            return mId;
        }

        public String getPics() {
            return mPics;
        }

        public Long getSells() {
            return mSells;
        }

        public Long getStock() {
            return mStock;
        }

        public Long getVirtualType() {
            return mVirtualType;
        }

        public void setCommodityName(String commodityName) {
            mCommodityName = commodityName;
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

        public void setExpensePoints(Long expensePoints) {
            mExpensePoints = expensePoints;
        }

        public void setId(Long id) {
            mId = id;
        }

        public void setPics(String pics) {
            mPics = pics;
        }

        public void setSells(Long sells) {
            mSells = sells;
        }

        public void setStock(Long stock) {
            mStock = stock;
        }

        public void setVirtualType(Long virtualType) {
            mVirtualType = virtualType;
        }

    }

    /**
     * Field types differ from Datum's: here id is a String while Datum's id is a Long, so
     * comparing a coupon id with a commodity id needs a conversion, for example
     * String.valueOf(datum.getId()).equals(detail.getId()).
     */
    public class CouponDetail implements Serializable {

        @SerializedName("benefitMoney")
        private Long mBenefitMoney;
        /**
         * The only fractional field: a value such as 0.85 is kept as parsed, while the Long fields
         * such as benefitMoney and days accept whole numbers only.
         */
        @SerializedName("benefitPercent")
        private Double mBenefitPercent;
        @SerializedName("days")
        private Long mDays;
        @SerializedName("endType")
        private Long mEndType;
        @SerializedName("grades")
        private String mGrades;
        @SerializedName("id")
        private String mId;
        /**
         * Kept as a String, so any arithmetic or comparison against a price needs parsing by the
         * caller first.
         */
        @SerializedName("minPrice")
        private String mMinPrice;
        @SerializedName("name")
        private String mName;
        /**
         * Kept as a raw string, like expireTime below; this class parses no dates, so any format
         * check belongs to the code that reads it.
         */
        @SerializedName("startTime")
        private String mStartTime;
        @SerializedName("subjects")
        private String mSubjects;
        @SerializedName("terms")
        private String mTerms;

        /**
         * benefitType holds the numeric kind, and benefitTypeText holds a separate display string;
         * nothing here keeps the two consistent.
         */
        @SerializedName("benefitType")
        private Long mBenefitType;

        @SerializedName("ruleText")
        private String mRuleText;

        public Long getBenefitType() {
            return mBenefitType;
        }

        public void setBenefitType(Long benefitType) {
            mBenefitType = benefitType;
        }

        @SerializedName("benefitTypeText")
        private String mBenefitTypeText;

        public String getBenefitTypeText() {
            return mBenefitTypeText;
        }

        public void setBenefitTypeText(String benefitTypeText) {
            mBenefitTypeText = benefitTypeText;
        }

        public Long getBenefitMoney() {
            return mBenefitMoney;
        }

        public Double getBenefitPercent() {
            return mBenefitPercent;
        }

        public Long getDays() {
            return mDays;
        }

        public Long getEndType() {
            return mEndType;
        }

        public String getGrades() {
            return mGrades;
        }

        public String getId() {
            return mId;
        }

        public String getMinPrice() {
            return mMinPrice;
        }

        public String getName() {
            return mName;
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

        public void setBenefitMoney(Long benefitMoney) {
            mBenefitMoney = benefitMoney;
        }

        public void setBenefitPercent(Double benefitPercent) {
            mBenefitPercent = benefitPercent;
        }

        public void setDays(Long days) {
            mDays = days;
        }

        public void setEndType(Long endType) {
            mEndType = endType;
        }

        public void setGrades(String grades) {
            mGrades = grades;
        }

        public void setId(String id) {
            mId = id;
        }

        public void setMinPrice(String minPrice) {
            mMinPrice = minPrice;
        }

        public void setName(String name) {
            mName = name;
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

        @SerializedName("expireTime")
        private String mExpireTime;

        public String getExpireTime() {
            return mExpireTime;
        }

        public void setExpireTime(String expireTime) {
            mExpireTime = expireTime;
        }

        public String getRuleText() {
            return mRuleText;
        }

        public void setRuleText(String ruleText) {
            mRuleText = ruleText;
        }
    }
}
