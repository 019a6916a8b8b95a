/*
 * Carries the reply data for choosing courses to buy: a response wrapper whose payload is the
 * nested Data class, which holds discount figures and two lists, one of activity entries and one
 * of courses. Every nested class is a plain holder with getters and setters and no logic between
 * them, so its values are whatever the caller or a mapping layer stores. ActivityListBean and
 * ContinuousCourseListBean are static nested classes, so they can be created without an outer Data
 * instance.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * The type argument names Data as the payload type that the base response class carries, so code
 * reading this response gets a Data object from the base class rather than a raw map.
 */
public class SelectCourseToBuyBean extends PelleMexBaseResponseBean<SelectCourseToBuyBean.Data> {
    /**
     * Data declares no constructor, so until setters run every numeric field is zero and every
     * list is null; code that iterates activityList, continuousCourseList or extDiscountSet must
     * check for null first.
     */
    public static class Data {
        /**
         * Read together with extSingleDiscountNum as that field's comment describes; it stays 0.0
         * when the reply never sets it.
         */
        private double extSingleDiscount;
        private int extSingleDiscountNum;//额外优惠-每ext_single_discount_num门课优惠ext_single_discount元 num 几门
        /**
         * A plain amount with no link to the other discount fields in this class; nothing here
         * adds or compares the discounts, so combining them is left to the code that reads Data.
         */
        private double threeCourseDiscount;
        private double summerContinuousDiscount;
        /**
         * Kept as raw strings; this class neither parses nor de-duplicates them, so a duplicate
         * entry stays in the list as given.
         */
        private List<String> extDiscountSet;
        /**
         * Each element is one ActivityListBean; the list order is the order it was set in, as
         * nothing here sorts it.
         */
        private List<ActivityListBean> activityList;
        private List<ContinuousCourseListBean> continuousCourseList;

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes items
         * changes what every later caller of this getter sees.
         */
        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public List<ContinuousCourseListBean> getContinuousCourseList() {
            return continuousCourseList;
        }

        public List<String> getExtDiscountSet() {
            return extDiscountSet;
        }

        public double getExtSingleDiscount() {
            return extSingleDiscount;
        }

        public int getExtSingleDiscountNum() {
            return extSingleDiscountNum;
        }

        public double getSummerContinuousDiscount() {
            return summerContinuousDiscount;
        }

        public double getThreeCourseDiscount() {
            return threeCourseDiscount;
        }

        /**
         * Stores the passed list reference without copying it, so later edits to that list by the
         * caller show through getActivityList.
         */
        public void setActivityList(List<ActivityListBean> activityList) {
            this.activityList = activityList;
        }

        public void setContinuousCourseList(List<ContinuousCourseListBean> continuousCourseList) {
            this.continuousCourseList = continuousCourseList;
        }

        public void setExtDiscountSet(List<String> extDiscountSet) {
            this.extDiscountSet = extDiscountSet;
        }

        public void setExtSingleDiscount(int extSingleDiscount) {
            this.extSingleDiscount = extSingleDiscount;
        }

        public void setExtSingleDiscountNum(int extSingleDiscountNum) {
            this.extSingleDiscountNum = extSingleDiscountNum;
        }

        public void setSummerContinuousDiscount(int summerContinuousDiscount) {
            this.summerContinuousDiscount = summerContinuousDiscount;
        }

        public void setThreeCourseDiscount(int threeCourseDiscount) {
            this.threeCourseDiscount = threeCourseDiscount;
        }

        /**
         * One activity entry: a type code, a discount count and a discount price, and a long and a
         * short display name; all values are zero or null until set.
         */
        public static class ActivityListBean {
            private int activityType;//活动类型
            private int discountNum;
            private double discountPrice;
            private String activityName;
            private String activityShortName;

            public String getActivityName() {
                return activityName;
            }

            public String getActivityShortName() {
                return activityShortName;
            }

            public int getActivityType() {
                return activityType;
            }

            /**
             * An int count kept apart from the double discountPrice; this class stores the two
             * side by side and computes nothing from them.
             */
            public int getDiscountNum() {
                return discountNum;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public void setActivityShortName(String activityShortName) {
                this.activityShortName = activityShortName;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }

            public void setDiscountNum(int discountNum) {
                this.discountNum = discountNum;
            }

            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }
        }

        /**
         * One course offered for purchase, with ids, term and level, three prices, tutor and
         * teacher details, a signup deadline and a discount match flag; no field is checked, so
         * strings may be null and numbers zero.
         */
        public static class ContinuousCourseListBean {
            private int termId;
            private int status;
            /**
             * An int, distinct from the String version field below; the two are stored and read
             * separately and never compared here.
             */
            private int prodVerson;
            private int discountAmount;
            private int courseLevelId;
            private int courseCount;
            /**
             * Three separate price fields; this class derives none from another, so any relation
             * between entry, original and current price comes only from the values that were set.
             */
            private double entryPrice;
            private double originalPrice;
            private double currentPrice;

            private String term;
            private String version;
            private String prodId;
            private String tutorName;
            private String teacherName;
            private String tutorAvatar;
            private String teacherAvatar;
            private String courseIntro;
            private String courseLevel;
            private String courseTitle;
            /**
             * A primitive boolean, so an entry whose value was never set reads as false rather
             * than null.
             */
            private boolean fullRates;
            /**
             * Held as a plain string; nothing here parses it or checks its format, so any date
             * handling happens where the value is read.
             */
            private String applyEndTime;//最后报名时间
            /**
             * Primitive, so a missing value reads as false, the same as an explicit false.
             */
            private boolean matchSummerContinuousCourse;//是否匹配暑期连报优惠
            private String activityCourseTagDesc;//活动文案

            public String getActivityCourseTagDesc() {
                return activityCourseTagDesc;
            }

            public String getApplyEndTime() {
                return applyEndTime;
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

            public String getCourseTitle() {
                return courseTitle;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getDiscountAmount() {
                return discountAmount;
            }

            public double getEntryPrice() {
                return entryPrice;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public String getProdId() {
                return prodId;
            }

            public int getProdVerson() {
                return prodVerson;
            }

            public int getStatus() {
                return status;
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

            public String getTutorAvatar() {
                return tutorAvatar;
            }

            public String getTutorName() {
                return tutorName;
            }

            public String getVersion() {
                return version;
            }

            /**
             * Boolean properties use the is prefix, the JavaBeans form for primitive boolean
             * getters.
             */
            public boolean isFullRates() {
                return fullRates;
            }

            public boolean isMatchSummerContinuousCourse() {
                return matchSummerContinuousCourse;
            }

            public void setActivityCourseTagDesc(String activityCourseTagDesc) {
                this.activityCourseTagDesc = activityCourseTagDesc;
            }

            public void setApplyEndTime(String applyEndTime) {
                this.applyEndTime = applyEndTime;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            public void setCourseIntro(String courseIntro) {
                this.courseIntro = courseIntro;
            }

            public void setCourseLevel(String courseLevel) {
                this.courseLevel = courseLevel;
            }

            public void setCourseLevelId(int courseLevelId) {
                this.courseLevelId = courseLevelId;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
            }

            public void setCurrentPrice(int currentPrice) {
                this.currentPrice = currentPrice;
            }

            public void setDiscountAmount(int discountAmount) {
                this.discountAmount = discountAmount;
            }

            public void setEntryPrice(int entryPrice) {
                this.entryPrice = entryPrice;
            }

            public void setMatchSummerContinuousCourse(boolean matchSummerContinuousCourse) {
                this.matchSummerContinuousCourse = matchSummerContinuousCourse;
            }

            public void setOriginalPrice(int originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setProdId(String prodId) {
                this.prodId = prodId;
            }

            public void setProdVerson(int prodVerson) {
                this.prodVerson = prodVerson;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTeacherAvatar(String teacherAvatar) {
                this.teacherAvatar = teacherAvatar;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setTerm(String term) {
                this.term = term;
            }

            public void setTermId(int termId) {
                this.termId = termId;
            }

            public void setTutorAvatar(String tutorAvatar) {
                this.tutorAvatar = tutorAvatar;
            }

            public void setTutorName(String tutorName) {
                this.tutorName = tutorName;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
