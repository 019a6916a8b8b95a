/*
 * Holds a Gson-decoded logistics record for one order. It has top-level express and payment
 * fields, a DeliveryInfo whose StatusList entries form a tracking timeline, a PaymentsDetail with
 * address and contact fields, and a list of ProductInfoList course entries. Every nested type
 * implements Serializable so the whole tree can be Java-serialized together. Getters and setters
 * only copy references, except getCourseLevelId, which turns a missing value into 0. Boxed fields
 * stay null for absent keys, so readers must null-check before unboxing or dereferencing them.
 */
package com.norrotia.course.messagecenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LogisticStatusBean implements Serializable {

    /**
     * The order id is kept as a String, whereas paymentId below is a Long, so matching one against
     * the other needs a conversion.
     */
    @SerializedName("activeOrderId")
    private String mActiveOrderId;
    /**
     * Null when the response omits deliveryInfo, so reaching the tracking timeline takes two null
     * checks: this field and its list.
     */
    @SerializedName("deliveryInfo")
    private DeliveryInfo mDeliveryInfo;
    /**
     * Boxed, so an omitted deliveryTime is null and auto-unboxing it throws NullPointerException.
     */
    @SerializedName("deliveryTime")
    private Long mDeliveryTime;
    @SerializedName("expressCompany")
    private String mExpressCompany;
    /**
     * The top-level expressNo is a String, while PaymentsDetail has a key of the same name typed
     * as Object, so the two values cannot be compared without a type check.
     */
    @SerializedName("expressNo")
    private String mExpressNo;
    /**
     * expressStatus and flowType are Long here, but the same-named keys inside PaymentsDetail are
     * Object, so the level a caller reads decides the Java type it gets back.
     */
    @SerializedName("expressStatus")
    private Long mExpressStatus;
    @SerializedName("flowType")
    private Long mFlowType;
    @SerializedName("paymentId")
    private Long mPaymentId;
    @SerializedName("paymentsDetail")
    private PaymentsDetail mPaymentsDetail;
    /**
     * Each entry is one product. Gson builds the list in the JSON array's order and leaves it
     * null, not empty, when the key is missing.
     */
    @SerializedName("productInfoList")
    private List<ProductInfoList> mProductInfoList;

    public String getActiveOrderId() {
        return mActiveOrderId;
    }

    public void setActiveOrderId(String activeOrderId) {
        mActiveOrderId = activeOrderId;
    }

    public DeliveryInfo getDeliveryInfo() {
        return mDeliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        mDeliveryInfo = deliveryInfo;
    }

    public Long getDeliveryTime() {
        return mDeliveryTime;
    }

    public void setDeliveryTime(Long deliveryTime) {
        mDeliveryTime = deliveryTime;
    }

    public String getExpressCompany() {
        return mExpressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        mExpressCompany = expressCompany;
    }

    public String getExpressNo() {
        return mExpressNo;
    }

    public void setExpressNo(String expressNo) {
        mExpressNo = expressNo;
    }

    public Long getExpressStatus() {
        return mExpressStatus;
    }

    public void setExpressStatus(Long expressStatus) {
        mExpressStatus = expressStatus;
    }

    public Long getFlowType() {
        return mFlowType;
    }

    public void setFlowType(Long flowType) {
        mFlowType = flowType;
    }

    public Long getPaymentId() {
        return mPaymentId;
    }

    public void setPaymentId(Long paymentId) {
        mPaymentId = paymentId;
    }

    public PaymentsDetail getPaymentsDetail() {
        return mPaymentsDetail;
    }

    public void setPaymentsDetail(PaymentsDetail paymentsDetail) {
        mPaymentsDetail = paymentsDetail;
    }

    public List<ProductInfoList> getProductInfoList() {
        return mProductInfoList;
    }

    /**
     * Replaces the reference only: the list passed in is kept rather than copied, so later changes
     * to it show through the getter.
     */
    public void setProductInfoList(List<ProductInfoList> productInfoList) {
        mProductInfoList = productInfoList;
    }


    /**
     * DeliveryInfo keeps every value as a String, including deliverystatus and issign, so checks
     * against them are string comparisons, not numeric ones.
     */
    public static class DeliveryInfo implements Serializable {

        @SerializedName("deliverystatus")
        private String mDeliverystatus;
        @SerializedName("expName")
        private String mExpName;
        @SerializedName("expPhone")
        private String mExpPhone;
        @SerializedName("expSite")
        private String mExpSite;
        @SerializedName("issign")
        private String mIssign;
        /**
         * The tracking timeline: each StatusList pairs a status text with its time string, in the
         * order the JSON array lists them.
         */
        @SerializedName("list")
        private List<StatusList> mList;
        @SerializedName("number")
        private String mNumber;
        @SerializedName("type")
        private String mType;

        public String getDeliverystatus() {
            return mDeliverystatus;
        }

        public void setDeliverystatus(String deliverystatus) {
            mDeliverystatus = deliverystatus;
        }

        public String getExpName() {
            return mExpName;
        }

        public void setExpName(String expName) {
            mExpName = expName;
        }

        public String getExpPhone() {
            return mExpPhone;
        }

        public void setExpPhone(String expPhone) {
            mExpPhone = expPhone;
        }

        public String getExpSite() {
            return mExpSite;
        }

        public void setExpSite(String expSite) {
            mExpSite = expSite;
        }

        public String getIssign() {
            return mIssign;
        }

        public void setIssign(String issign) {
            mIssign = issign;
        }

        public List<StatusList> getList() {
            return mList;
        }

        public void setList(List<StatusList> list) {
            mList = list;
        }

        public String getNumber() {
            return mNumber;
        }

        public void setNumber(String number) {
            mNumber = number;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }
    }

    /**
     * StatusList keeps both time and status as raw strings, and nothing in this class parses or
     * sorts them.
     */
    public static class StatusList implements Serializable {

        @SerializedName("status")
        private String mStatus;
        @SerializedName("time")
        private String mTime;

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        public String getTime() {
            return mTime;
        }

        public void setTime(String time) {
            mTime = time;
        }

    }

    /**
     * PaymentsDetail stores province, city, area and address as separate strings, so showing a
     * full address means joining them in whatever order the caller chooses.
     */
    public static class PaymentsDetail implements Serializable {

        @SerializedName("address")
        private String mAddress;
        @SerializedName("area")
        private String mArea;
        @SerializedName("city")
        private String mCity;
        /**
         * customerId, expressNo, expressStatus and flowType are declared Object, so Gson stores
         * whatever JSON type arrives. Under default settings a number becomes Double, a string a
         * String, a nested object a map, and a missing key null. For example, expressStatus: 2
         * reads back as the Double 2.0, so casting it to Long throws ClassCastException.
         */
        @SerializedName("customerId")
        private Object mCustomerId;
        @SerializedName("customerName")
        private String mCustomerName;
        @SerializedName("customerTel")
        private String mCustomerTel;
        @SerializedName("expressNo")
        private Object mExpressNo;
        @SerializedName("expressStatus")
        private Object mExpressStatus;
        @SerializedName("flowType")
        private Object mFlowType;
        /**
         * Unlike the Object fields beside it, paymentId here is typed Long, matching the top-level
         * paymentId.
         */
        @SerializedName("paymentId")
        private Long mPaymentId;
        @SerializedName("province")
        private String mProvince;

        public String getAddress() {
            return mAddress;
        }

        public void setAddress(String address) {
            mAddress = address;
        }

        public String getArea() {
            return mArea;
        }

        public void setArea(String area) {
            mArea = area;
        }

        public String getCity() {
            return mCity;
        }

        public void setCity(String city) {
            mCity = city;
        }

        /**
         * Returns the raw Object untouched, so callers must check its runtime type before casting.
         */
        public Object getCustomerId() {
            return mCustomerId;
        }

        public void setCustomerId(Object customerId) {
            mCustomerId = customerId;
        }

        public String getCustomerName() {
            return mCustomerName;
        }

        public void setCustomerName(String customerName) {
            mCustomerName = customerName;
        }

        public String getCustomerTel() {
            return mCustomerTel;
        }

        public void setCustomerTel(String customerTel) {
            mCustomerTel = customerTel;
        }

        public Object getExpressNo() {
            return mExpressNo;
        }

        public void setExpressNo(Object expressNo) {
            mExpressNo = expressNo;
        }

        public Object getExpressStatus() {
            return mExpressStatus;
        }

        public void setExpressStatus(Object expressStatus) {
            mExpressStatus = expressStatus;
        }

        public Object getFlowType() {
            return mFlowType;
        }

        public void setFlowType(Object flowType) {
            mFlowType = flowType;
        }

        public Long getPaymentId() {
            return mPaymentId;
        }

        public void setPaymentId(Long paymentId) {
            mPaymentId = paymentId;
        }

        public String getProvince() {
            return mProvince;
        }

        public void setProvince(String province) {
            mProvince = province;
        }

    }

    /**
     * Each ProductInfoList instance is a single element of productInfoList, describing one course
     * product.
     */
    public static class ProductInfoList implements Serializable {

        /**
         * Ids are mixed: classId, courseLevelId and subjectId are Long, while courseStandardId,
         * courseTypeId and productId are Strings, so each must be compared with its own type.
         */
        @SerializedName("classId")
        private Long mClassId;
        @SerializedName("courseIntro")
        private String mCourseIntro;
        @SerializedName("courseLevel")
        private String mCourseLevel;
        @SerializedName("courseLevelId")
        private Long mCourseLevelId;
        @SerializedName("courseStandardId")
        private String mCourseStandardId;
        @SerializedName("courseTitle")
        private String mCourseTitle;
        @SerializedName("courseTypeId")
        private String mCourseTypeId;
        @SerializedName("grade")
        private String mGrade;
        @SerializedName("productId")
        private String mProductId;
        @SerializedName("subject")
        private String mSubject;
        @SerializedName("subjectId")
        private Long mSubjectId;
        /**
         * Avatar and name strings pass through unchecked, so an empty or absent value reaches the
         * caller as is.
         */
        @SerializedName("teacherAvatar")
        private String mTeacherAvatar;
        @SerializedName("teacherName")
        private String mTeacherName;
        @SerializedName("term")
        private String mTerm;
        @SerializedName("tutorAvatar")
        private String mTutorAvatar;
        @SerializedName("tutorName")
        private String mTutorName;

        /**
         * Returns null when classId was absent; no default is applied.
         */
        public Long getClassId() {
            return mClassId;
        }

        public void setClassId(Long classId) {
            mClassId = classId;
        }

        public String getCourseIntro() {
            return mCourseIntro;
        }

        public void setCourseIntro(String courseIntro) {
            mCourseIntro = courseIntro;
        }

        public String getCourseLevel() {
            return mCourseLevel;
        }

        public void setCourseLevel(String courseLevel) {
            mCourseLevel = courseLevel;
        }

        /**
         * The only null-safe getter in the file: if courseLevelId is absent, it returns 0 instead
         * of null. The ternary mixes int 0 with Long, so Java unboxes to long and reboxes the
         * result: a stored 3 comes back as 3, and a missing one as 0. Callers therefore cannot
         * tell an absent level from a real 0.
         */
        public Long getCourseLevelId() {
            return mCourseLevelId == null ? 0 : mCourseLevelId;
        }

        /**
         * Storing null here makes getCourseLevelId report 0 again.
         */
        public void setCourseLevelId(Long courseLevelId) {
            mCourseLevelId = courseLevelId;
        }

        public String getCourseStandardId() {
            return mCourseStandardId;
        }

        public void setCourseStandardId(String courseStandardId) {
            mCourseStandardId = courseStandardId;
        }

        public String getCourseTitle() {
            return mCourseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            mCourseTitle = courseTitle;
        }

        public String getCourseTypeId() {
            return mCourseTypeId;
        }

        public void setCourseTypeId(String courseTypeId) {
            mCourseTypeId = courseTypeId;
        }

        public String getGrade() {
            return mGrade;
        }

        public void setGrade(String grade) {
            mGrade = grade;
        }

        public String getProductId() {
            return mProductId;
        }

        public void setProductId(String productId) {
            mProductId = productId;
        }

        public String getSubject() {
            return mSubject;
        }

        public void setSubject(String subject) {
            mSubject = subject;
        }

        /**
         * Unlike getCourseLevelId, this returns null for a missing subjectId, so unboxing it needs
         * a check.
         */
        public Long getSubjectId() {
            return mSubjectId;
        }

        public void setSubjectId(Long subjectId) {
            mSubjectId = subjectId;
        }

        public String getTeacherAvatar() {
            return mTeacherAvatar;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            mTeacherAvatar = teacherAvatar;
        }

        public String getTeacherName() {
            return mTeacherName;
        }

        public void setTeacherName(String teacherName) {
            mTeacherName = teacherName;
        }

        public String getTerm() {
            return mTerm;
        }

        public void setTerm(String term) {
            mTerm = term;
        }

        public String getTutorAvatar() {
            return mTutorAvatar;
        }

        public void setTutorAvatar(String tutorAvatar) {
            mTutorAvatar = tutorAvatar;
        }

        public String getTutorName() {
            return mTutorName;
        }

        public void setTutorName(String tutorName) {
            mTutorName = tutorName;
        }

    }
}
