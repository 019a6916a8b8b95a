/*
 * Models a cart response that groups courses by activity. It holds top-level prices, a discount
 * count and two time windows, then a list of ShopCartCoursesBean groups, and each group pairs an
 * ActivityInfo with its CourseInfo entries. All time fields are primitive long milliseconds, and
 * nowDate is the server's own current time, so window checks can compare server values with each
 * other instead of the device clock. Inside CourseInfo some getters replace a null wrapper with a
 * default of 0, false or -1, while others return the wrapper unchanged. Most course fields and
 * both lists have no setter, so these classes only read them.
 */
package com.norrotia.course.payment.bean;

import java.util.List;

public class CourseWithActivityBean {

    /**
     * getTotalPrice returns this wrapper as stored, so it can be null, and unboxing it in
     * arithmetic such as total * 2 then throws NullPointerException.
     */
    private Double totalPrice;

    /**
     * Both display bounds are primitive, so an unset bound reads as 0 rather than null, and a test
     * like now < displayEndDate is then false for any positive now.
     */
    private long displayEndDate;  //服务端返回优惠截止时间戳,单位 毫秒
    private long displayStartDate;  //服务端返回优惠起始时间时间戳,单位 毫秒

    /**
     * Only getDiscountEndDate and setDiscountEndDate reach this field, not accessors named after
     * the grace period, so a change to this field means changing those two methods.
     */
    private long gracePeriodEndDate; //服务端返回宽限期优惠截止时间戳,单位 毫秒
    private Double discountPrice;// 服务端返回宽限期优惠金额
    /**
     * Only getDiscountStartDate and setDiscountStartDate reach this field.
     */
    private long gracePeriodStartDate;//服务端返回宽限期优惠起始时间时间戳,单位 毫秒

    /**
     * Primitive, so an unset count reads as 0.
     */
    private int discountCount;//服务端返回优惠次数

    public int getDiscountCount() {
        return discountCount;
    }

    public void setDiscountCount(int discountCount) {
        this.discountCount = discountCount;
    }

    /**
     * Uses the same millisecond unit as the window fields, so it can be compared with them
     * directly; for example, nowDate 1500 lies inside a window from 1000 to 2000.
     */
    private long nowDate;//服务段现在时间时间戳,单位 毫秒

    public long getNowDate() {
        return nowDate;
    }

    public void setNowDate(long nowDate) {
        this.nowDate = nowDate;
    }

    private Double gracePeriodOriginalPrice;//服务段返回宽限期优惠前金额

    public Double getGracePeriodOriginalPrice() {
        return gracePeriodOriginalPrice;
    }

    public void setGracePeriodOriginalPrice(Double gracePeriodOriginalPrice) {
        this.gracePeriodOriginalPrice = gracePeriodOriginalPrice;
    }

    private Double gracePeriodPrice;//服务段返回宽限期优惠后金额

    public Double getGracePeriodPrice() {
        return gracePeriodPrice;
    }

    public void setGracePeriodPrice(Double gracePeriodPrice) {
        this.gracePeriodPrice = gracePeriodPrice;
    }

    /**
     * This list has no setter, and getShopCartCourses returns the stored reference or null, so a
     * caller must check for null before iterating.
     */
    private List<ShopCartCoursesBean> shopCartCourses;

    /**
     * Reads gracePeriodEndDate: after setDiscountEndDate(2000L) this returns 2000, while
     * getDisplayEndDate keeps its own value.
     */
    public long getDiscountEndDate() {
        return gracePeriodEndDate;
    }

    public void setDiscountEndDate(long gracePeriodEndDate) {
        this.gracePeriodEndDate = gracePeriodEndDate;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public long getDiscountStartDate() {
        return gracePeriodStartDate;
    }

    public void setDiscountStartDate(long gracePeriodStartDate) {
        this.gracePeriodStartDate = gracePeriodStartDate;
    }

    public long getDisplayEndDate() {
        return displayEndDate;
    }

    public void setDisplayEndDate(long displayEndDate) {
        this.displayEndDate = displayEndDate;
    }

    public long getDisplayStartDate() {
        return displayStartDate;
    }

    public void setDisplayStartDate(long displayStartDate) {
        this.displayStartDate = displayStartDate;
    }

    public List<ShopCartCoursesBean> getShopCartCourses() {
        return shopCartCourses;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Pairs one ActivityInfo with its list of CourseInfo entries. It has no setters, so both
     * getters return whatever was stored, which may be null.
     */
    public static class ShopCartCoursesBean {

        private ActivityInfo activity;

        private List<CourseInfo> courses;

        public ActivityInfo getActivity() {
            return activity;
        }

        public List<CourseInfo> getCourses() {
            return courses;
        }


        /**
         * One cart course. Primitive fields read as 0, 0.0 or false when unset, and wrapper fields
         * can be null unless their getter supplies a default.
         */
        public static class CourseInfo {

            private ActivityInfo currentActivity;
            private boolean continuousDiscountCourse;
            private Integer activityCount;
            private Boolean matchSummerContinuousCourse;
            private Boolean checked;
            private Integer classType; //课程类型
            private long applyEndTime;
            private String courseMark;
            private Integer activityId;
            private int courseCount;
            private String courseIntro;
            private String courseLevel;
            private int courseLevelId;
            private String courseTitle;
            private double currentPrice;
            private String edition;
            private int editionId;
            private double entryPrice;
            private String grindingScenario;
            private double originalPrice;
            private String prodId;
            private int status;
            private int termId;
            private String term;
            private int gift;
            private String subject;
            private Double summerDiscountAmount;
            private Integer prodVerson;
            private String relatedProdId;
            private Double threeDiscountAmount;
            private Long shopCartId;
            private Integer groupNo;
            private String tutorName;
            private String tutorAvatar;
            private String teacherName;
            private String teacherAvatar;
            private boolean autoAddRelatedCourse;
            private String toast;
            private boolean editModelSelect;


            /**
             * A null activityCount comes back as 0, so callers can compare it as a number without
             * a null check; a stored 3 comes back as 3.
             */
            public Integer getActivityCount() {
                return activityCount == null ? 0 : activityCount;
            }

            public Integer getActivityId() {
                return activityId;
            }

            public long getApplyEndTime() {
                return applyEndTime;
            }

            /**
             * A null checked comes back as false, so setChecked(null) reads back exactly like
             * setChecked(false).
             */
            public Boolean getChecked() {
                return checked == null ? false : checked;
            }

            /**
             * A null classType comes back as -1, so the result can be unboxed or switched on
             * without a NullPointerException.
             */
            public Integer getClassType() {
                return classType == null ? -1 : classType;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public String getCourseIntro() {
                return courseIntro;
            }

            public String getCourseLevel() {
                return courseLevel;
            }

            public int getCourseLevelId() {
                return courseLevelId;
            }

            public String getCourseMark() {
                return courseMark;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public ActivityInfo getCurrentActivity() {
                return currentActivity;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public String getEdition() {
                return edition;
            }

            public int getEditionId() {
                return editionId;
            }

            public double getEntryPrice() {
                return entryPrice;
            }

            public int getGift() {
                return gift;
            }

            public String getGrindingScenario() {
                return grindingScenario;
            }

            /**
             * Returns the wrapper unchanged, so unlike getActivityCount and getProdVerson it may
             * return null.
             */
            public Integer getGroupNo() {
                return groupNo;
            }

            /**
             * Returns the stored Boolean with no default, so it may be null, and using it directly
             * in an if condition then throws NullPointerException.
             */
            public Boolean getMatchSummerContinuousCourse() {
                return matchSummerContinuousCourse;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public String getProdId() {
                return prodId;
            }

            /**
             * The return type is int while the field is Integer, so null becomes 0 and any other
             * value is unboxed; a stored 5 stays 5.
             */
            public int getProdVerson() {
                return prodVerson == null ? 0 : prodVerson;
            }

            public String getRelatedProdId() {
                return relatedProdId;
            }

            /**
             * No default is applied, so the cart id may be null.
             */
            public Long getShopCartId() {

                return shopCartId;
            }

            public int getStatus() {
                return status;
            }

            public String getSubject() {
                return subject;
            }

            /**
             * The discount amounts are Double wrappers returned as stored, so a null must be
             * checked before unboxing.
             */
            public Double getSummerDiscountAmount() {
                return summerDiscountAmount;
            }

            public String getTeacherAvatar() {
                return teacherAvatar;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTerm() {
                return term;
            }

            public int getTermId() {
                return termId;
            }

            public Double getThreeDiscountAmount() {
                return threeDiscountAmount;
            }

            public String getToast() {
                return toast;
            }

            public String getTutorAvatar() {
                return tutorAvatar;
            }

            public String getTutorName() {
                return tutorName;
            }


            public boolean isAutoAddRelatedCourse() {
                return autoAddRelatedCourse;
            }

            public boolean isContinuousDiscountCourse() {
                return continuousDiscountCourse;
            }

            public boolean isEditModelSelect() {
                return editModelSelect;
            }

            public void setAutoAddRelatedCourse(boolean autoAddRelatedCourse) {
                this.autoAddRelatedCourse = autoAddRelatedCourse;
            }

            public void setChecked(Boolean checked) {
                this.checked = checked;
            }

            public void setCourseMark(String courseMark) {
                this.courseMark = courseMark;
            }

            public void setEditModelSelect(boolean editModelSelect) {
                this.editModelSelect = editModelSelect;
            }

            public void setEdition(String edition) {
                this.edition = edition;
            }

            public void setEditionId(int editionId) {
                this.editionId = editionId;
            }

            public void setGift(int gift) {
                this.gift = gift;
            }

            public void setGrindingScenario(String grindingScenario) {
                this.grindingScenario = grindingScenario;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }
        }
    }
}
