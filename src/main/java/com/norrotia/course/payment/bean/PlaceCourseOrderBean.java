/*
 * Holds an order-placement result: a ContinuousJudgeVOBean with discount counters, an activity
 * list and a continuous-course list, discount groups of ProductsBean items, cart entries outside
 * any group, protocol title and url pairs, and a showCoupon flag. Only a few setters exist, for
 * protocols, some activity and course fields and the userSelect flag, so most values are read-only
 * here. Several fields are typed Object, so callers must check the runtime type before casting.
 * userSelect is the only field given a non-default initial value.
 */
package com.norrotia.course.payment.bean;

import java.util.List;

public class PlaceCourseOrderBean {

    /**
     * Neither continuousJudgeVO nor the three lists has a default, so each getter can return null;
     * only protocols can be set here.
     */
    private ContinuousJudgeVOBean continuousJudgeVO;

    /**
     * Each element groups products under one discount entry, so iterate its products only after
     * checking getProducts for null.
     */
    private List<DiscountCoursesBean> discountCourses;

    /**
     * Holds cart entries directly, not wrapped in groups as discountCourses is.
     */
    private List<NoDiscountShopCartVOSBean> noDiscountShopCartVOS;

    private List<ProtocolBean> protocols;

    /**
     * Primitive flag, false when nothing set it.
     */
    private boolean showCoupon;

    public ContinuousJudgeVOBean getContinuousJudgeVO() {
        return continuousJudgeVO;
    }

    public List<DiscountCoursesBean> getDiscountCourses() {
        return discountCourses;
    }

    public List<NoDiscountShopCartVOSBean> getNoDiscountShopCartVOS() {
        return noDiscountShopCartVOS;
    }

    public List<ProtocolBean> getProtocols() {
        return protocols;
    }

    public boolean isShowCoupon() {
        return showCoupon;
    }

    /**
     * Stores the caller's list reference itself, so later additions to that list show through
     * getProtocols, and passing null clears the field.
     */
    public void setProtocols(List<ProtocolBean> protocols) {
        this.protocols = protocols;
    }

    /**
     * Groups five int discount values and three lists. The ints read as 0 when unset and the lists
     * as null, and there are no setters, so all of these values are only read here.
     */
    public static class ContinuousJudgeVOBean {

        private List<String> extDiscountSet;
        /**
         * These are plain ints, so an absent value and an explicit 0 look the same.
         */
        private int threeCourseDiscount;
        private int summerContinuousDiscount;
        private int extSingleDiscount;
        /**
         * Separate from extSingleDiscount: each has its own getter, and neither is derived from
         * the other here.
         */
        private int extSingleDiscountNum;
        private List<ActivityListBean> activityList;

        private List<ContinuousCourseListBean> continuousCourseList;

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public List<ContinuousCourseListBean> getContinuousCourseList() {
            return continuousCourseList;
        }

        public List<String> getExtDiscountSet() {
            return extDiscountSet;
        }

        public int getExtSingleDiscount() {
            return extSingleDiscount;
        }

        public int getExtSingleDiscountNum() {
            return extSingleDiscountNum;
        }

        public int getSummerContinuousDiscount() {
            return summerContinuousDiscount;
        }

        public int getThreeCourseDiscount() {
            return threeCourseDiscount;
        }

        /**
         * One activity entry holding a name, a short name, a type, a count and an amount; unlike
         * its neighbours, every field here has a setter.
         */
        public static class ActivityListBean {
            private String activityName;
            private String activityShortName;
            private int discountNum;
            private int activityType;
            private double discountPrice; //优惠金额

            public String getActivityName() {
                return activityName;
            }

            public String getActivityShortName() {
                return activityShortName;
            }

            public int getActivityType() {
                return activityType;
            }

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

            /**
             * The int argument is widened to the double field, so setDiscountPrice(30) stores 30.0
             * and getDiscountPrice returns 30.0.
             */
            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }
        }

        /**
         * One entry of the continuous course list. Primitive fields read as 0 or false when unset,
         * while entryPrice, discountAmount and activityCourseTagDesc are Object, so their runtime
         * type must be checked before a cast.
         */
        public static class ContinuousCourseListBean {


            private long applyEndTime;
            private int courseCount;
            private String courseIntro;
            private String courseLevel;
            private int courseLevelId;
            private String courseMark;
            private String courseTitle;
            private double currentPrice;
            /**
             * A String, kept separate from the int prodVerson.
             */
            private String version; //版本
            private String subject;
            private int subjectId;
            private String edition;
            private int editionId;
            /**
             * Typed Object, so getEntryPrice returns whatever was stored, possibly null, and the
             * caller must check its type with instanceof before casting.
             */
            private Object entryPrice;
            private int gift;
            private String prodId;
            /**
             * Primitive int here, so an absent version reads as 0 without the null mapping that
             * CourseInfo.getProdVerson performs.
             */
            private int prodVerson;
            private int status;
            private String teacherAvatar;
            private String teacherName;
            private String tutorAvatar;
            private String tutorName;
            private String grindingScenario;
            private String term;
            private int termId;
            private String toast;
            private Object activityCourseTagDesc;
            private Object discountAmount;
            private boolean autoAddRelatedCourse;
            /**
             * Primitive here, unlike the Boolean in CourseInfo, so it cannot be null and reads as
             * false when unset.
             */
            private boolean matchSummerContinuousCourse;
            private boolean fullRates;
            /**
             * Kept as Integer; getClassType maps null to -1, as CourseInfo does.
             */
            private Integer classType;

            /**
             * The only initialized field: a new entry reads as selected until setUserSelect(false)
             * is called.
             */
            private boolean userSelect = true;
            private double originalPrice; //原价

            public Object getActivityCourseTagDesc() {
                return activityCourseTagDesc;
            }

            public long getApplyEndTime() {
                return applyEndTime;
            }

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

            public double getCurrentPrice() {
                return currentPrice;
            }

            /**
             * Returned untyped and possibly null, so unlike the double currentPrice and
             * originalPrice it cannot be used in arithmetic without a checked cast.
             */
            public Object getDiscountAmount() {
                return discountAmount;
            }

            public String getEdition() {
                return edition;
            }

            public int getEditionId() {
                return editionId;
            }

            public Object getEntryPrice() {
                return entryPrice;
            }

            public int getGift() {
                return gift;
            }

            public String getGrindingScenario() {
                return grindingScenario;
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

            public String getSubject() {
                return subject;
            }

            public int getSubjectId() {
                return subjectId;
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

            public String getToast() {
                return toast;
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

            public boolean isAutoAddRelatedCourse() {
                return autoAddRelatedCourse;
            }

            public boolean isFullRates() {
                return fullRates;
            }

            public boolean isMatchSummerContinuousCourse() {
                return matchSummerContinuousCourse;
            }

            /**
             * Reflects the last setUserSelect call, or true if none has been made.
             */
            public boolean isUserSelect() {
                return userSelect;
            }

            public void setCourseMark(String courseMark) {
                this.courseMark = courseMark;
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

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setUserSelect(boolean userSelect) {
                this.userSelect = userSelect;
            }
        }
    }

    /**
     * One cart entry outside any discount group. It has no setters. checked, shopCartId,
     * currentActivity, activityCount, batchNo and the discount amounts are Object with no default,
     * so their getters can return null or any type. Primitive fields such as groupNo and
     * activityId read as 0 when unset.
     */
    public static class NoDiscountShopCartVOSBean {
        private String courseIntro;
        private int groupNo;
        private long applyEndTime;
        /**
         * Unlike CourseInfo.getChecked, this has no null-to-false mapping, so getChecked cannot be
         * cast to Boolean and unboxed without a check.
         */
        private Object checked;
        private String tutorAvatar;
        private Object entryPrice;
        private Object currentActivity;
        private Object matchSummerContinuousCourse;
        private String courseTitle;
        private String tutorName;
        private int courseCount;
        private int prodVerson;
        /**
         * Typed Object rather than Long, so comparing it with CourseInfo.getShopCartId needs a
         * type check first; Long 5 equals Integer 5 returns false.
         */
        private Object shopCartId;
        private int activityId;
        private Object summerDiscountAmount;
        private String teacherName;
        private String prodId;
        private String teacherAvatar;
        private int status;
        private int courseLevelId;
        private String courseLevel;
        private double currentPrice;
        private int termId;
        private String term;
        private Object threeDiscountAmount;
        /**
         * Typed Object with no default, whereas CourseInfo maps a null activityCount to 0.
         */
        private Object activityCount;
        private Object batchNo;

        public Object getActivityCount() {
            return activityCount;
        }

        public int getActivityId() {
            return activityId;
        }

        public long getApplyEndTime() {
            return applyEndTime;
        }

        public Object getBatchNo() {
            return batchNo;
        }

        public Object getChecked() {
            return checked;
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

        public Object getCurrentActivity() {
            return currentActivity;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public Object getEntryPrice() {
            return entryPrice;
        }

        public int getGroupNo() {
            return groupNo;
        }

        public Object getMatchSummerContinuousCourse() {
            return matchSummerContinuousCourse;
        }

        public String getProdId() {
            return prodId;
        }

        public int getProdVerson() {
            return prodVerson;
        }

        public Object getShopCartId() {
            return shopCartId;
        }

        public int getStatus() {
            return status;
        }

        public Object getSummerDiscountAmount() {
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

        public Object getThreeDiscountAmount() {
            return threeDiscountAmount;
        }

        public String getTutorAvatar() {
            return tutorAvatar;
        }

        public String getTutorName() {
            return tutorName;
        }
    }

    /**
     * One discount group: activity id and name, discount type, benefit percent and money, discount
     * amount, an untyped threshold and its products. There are no setters, and products may be
     * null.
     */
    public static class DiscountCoursesBean {
        /**
         * An int, so it holds whole percentages only, and nothing here derives it from
         * benefitMoney.
         */
        private int benefitPercent;
        private String activityName;
        private double benefitMoney;
        private int activityId;
        private int discountType;
        /**
         * Typed Object with no default, so it may be null and must be checked before it is treated
         * as an amount.
         */
        private Object orderAmountThreshold;
        private double discountAmount;

        private List<ProductsBean> products;

        public int getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public double getBenefitMoney() {
            return benefitMoney;
        }

        public int getBenefitPercent() {
            return benefitPercent;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public int getDiscountType() {
            return discountType;
        }

        public Object getOrderAmountThreshold() {
            return orderAmountThreshold;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        /**
         * One product within a discount group. It is read-only, and its primitive fields read as 0
         * when unset.
         */
        public static class ProductsBean {
            private Object activityCount;
            private int activityId;
            private long applyEndTime;
            private Object batchNo;
            private int courseCount;
            private String courseIntro;
            private String courseLevel;
            private int courseLevelId;
            private String courseTitle;
            private Object currentActivity;
            private double currentPrice;
            private int groupNo;
            /**
             * Both originalPrice and currentPrice are doubles, and no difference between them is
             * computed in this class.
             */
            private double originalPrice;
            private String prodId;
            /**
             * prodVersion and prodVerson are two independent fields with their own getters, so a
             * value stored in one never appears in the other.
             */
            private int prodVersion;
            private int prodVerson;
            private String teacherAvatar;
            private String teacherName;
            private String term;
            private int termId;
            private String tutorAvatar;
            private String tutorName;

            public Object getActivityCount() {
                return activityCount;
            }

            public int getActivityId() {
                return activityId;
            }

            public long getApplyEndTime() {
                return applyEndTime;
            }

            public Object getBatchNo() {
                return batchNo;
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

            public Object getCurrentActivity() {
                return currentActivity;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getGroupNo() {
                return groupNo;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public String getProdId() {
                return prodId;
            }

            public int getProdVersion() {
                return prodVersion;
            }

            /**
             * Returns prodVerson, not prodVersion.
             */
            public int getProdVerson() {
                return prodVerson;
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
        }
    }

    /**
     * A title and url pair; both fields have setters, and the getters return them as set, possibly
     * null.
     */
    public static class ProtocolBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
