/*
 * Response listing coupons for a course, split into availableCoupon and unavailableCoupon lists.
 * Each unavailable entry wraps a CouponInfoBean and adds four booleans named for unmet grade,
 * minimum price, subject and term conditions. An available entry holds the same sixteen coupon
 * fields directly rather than through a CouponInfoBean. The two field sets are declared
 * separately, so a new field has to be added to both by hand.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

public class CourseCouponsBean extends PelleMexBaseResponseBean<CourseCouponsBean.Data> {

    public static class Data {

        /**
         * Neither list has an initializer, so each stays null if the payload leaves it out, and
         * code that iterates them needs a null check.
         */
        private List<AvailableCouponBean> availableCoupon;
        private List<UnavailableCouponBean> unavailableCoupon;

        public List<AvailableCouponBean> getAvailableCoupon() {
            return availableCoupon;
        }

        public List<UnavailableCouponBean> getUnavailableCoupon() {
            return unavailableCoupon;
        }

        /**
         * One unavailable coupon. Its details sit one level down in couponInfo, and each flag is
         * false unless set, so an entry can report several unmet conditions at once or none at
         * all.
         */
        public static class UnavailableCouponBean {

            /**
             * Null until set; code that reads the details of an unavailable coupon goes through
             * this reference and should check it first.
             */
            private CouponInfoBean couponInfo;

            /**
             * The flags pair with CouponInfoBean's gradeState, minPrice, subjectState and
             * termState by name only; nothing in this class links them or recomputes them.
             */
            private boolean gradeNotSatisfied;

            private boolean minPriceNotSatisfied;

            private boolean subjectNotSatisfied;

            private boolean termNotSatisfied;

            public CouponInfoBean getCouponInfo() {
                return couponInfo;
            }

            public boolean isGradeNotSatisfied() {
                return gradeNotSatisfied;
            }

            public boolean isMinPriceNotSatisfied() {
                return minPriceNotSatisfied;
            }

            public boolean isSubjectNotSatisfied() {
                return subjectNotSatisfied;
            }

            public boolean isTermNotSatisfied() {
                return termNotSatisfied;
            }

            public void setCouponInfo(CouponInfoBean couponInfo) {
                this.couponInfo = couponInfo;
            }

            public void setGradeNotSatisfied(boolean gradeNotSatisfied) {
                this.gradeNotSatisfied = gradeNotSatisfied;
            }

            public void setMinPriceNotSatisfied(boolean minPriceNotSatisfied) {
                this.minPriceNotSatisfied = minPriceNotSatisfied;
            }

            public void setSubjectNotSatisfied(boolean subjectNotSatisfied) {
                this.subjectNotSatisfied = subjectNotSatisfied;
            }

            public void setTermNotSatisfied(boolean termNotSatisfied) {
                this.termNotSatisfied = termNotSatisfied;
            }

            /**
             * Coupon details for an unavailable entry. Field for field it matches
             * AvailableCouponBean, but the two types share no base class, so one cannot be passed
             * where the other is expected.
             */
            public static class CouponInfoBean {

                /**
                 * Both benefit fields are primitive doubles that default to 0.0, and this class
                 * ties neither of them to benefitType.
                 */
                private double benefitMoney;
                private double benefitPercent;
                private int benefitType;
                /**
                 * couponId and id are separate primitive ints, and each reads as 0 when unset.
                 */
                private int couponId;
                private String couponName;
                private int couponType;
                private String couponTypeName;
                /**
                 * drawTime and expireTime are plain strings, not parsed dates, so any comparison
                 * or formatting is left to the caller; expireSoon is a separate flag and is not
                 * derived from expireTime here.
                 */
                private String drawTime;
                private boolean expireSoon;
                private String expireTime;
                /**
                 * The grade, subject and term states are also kept as unparsed strings.
                 */
                private String gradeState;
                private int id;
                /**
                 * No code in this class compares minPrice with anything; the minPriceNotSatisfied
                 * flag on the enclosing entry is supplied rather than computed from it.
                 */
                private double minPrice;
                private String subjectState;
                private String termState;
                private String userId;

                public double getBenefitMoney() {
                    return benefitMoney;
                }

                public double getBenefitPercent() {
                    return benefitPercent;
                }

                public int getBenefitType() {
                    return benefitType;
                }

                public int getCouponId() {
                    return couponId;
                }

                public String getCouponName() {
                    return couponName;
                }

                public int getCouponType() {
                    return couponType;
                }

                public String getCouponTypeName() {
                    return couponTypeName;
                }

                public String getDrawTime() {
                    return drawTime;
                }

                public String getExpireTime() {
                    return expireTime;
                }

                public String getGradeState() {
                    return gradeState;
                }

                public int getId() {
                    return id;
                }

                public double getMinPrice() {
                    return minPrice;
                }

                public String getSubjectState() {
                    return subjectState;
                }

                public String getTermState() {
                    return termState;
                }

                /**
                 * userId has a getter but no setter, unlike every other field of this class.
                 */
                public String getUserId() {
                    return userId;
                }

                public boolean isExpireSoon() {
                    return expireSoon;
                }

                /**
                 * Setters assign without checks, so negative amounts or percentages pass through
                 * unchanged.
                 */
                public void setBenefitMoney(double benefitMoney) {
                    this.benefitMoney = benefitMoney;
                }

                public void setBenefitPercent(double benefitPercent) {
                    this.benefitPercent = benefitPercent;
                }

                public void setBenefitType(int benefitType) {
                    this.benefitType = benefitType;
                }

                public void setCouponId(int couponId) {
                    this.couponId = couponId;
                }

                public void setCouponName(String couponName) {
                    this.couponName = couponName;
                }

                public void setCouponType(int couponType) {
                    this.couponType = couponType;
                }

                public void setCouponTypeName(String couponTypeName) {
                    this.couponTypeName = couponTypeName;
                }

                public void setDrawTime(String drawTime) {
                    this.drawTime = drawTime;
                }

                public void setExpireSoon(boolean expireSoon) {
                    this.expireSoon = expireSoon;
                }

                public void setExpireTime(String expireTime) {
                    this.expireTime = expireTime;
                }

                public void setGradeState(String gradeState) {
                    this.gradeState = gradeState;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setMinPrice(double minPrice) {
                    this.minPrice = minPrice;
                }

                public void setSubjectState(String subjectState) {
                    this.subjectState = subjectState;
                }

                public void setTermState(String termState) {
                    this.termState = termState;
                }
            }
        }

        /**
         * One available coupon, carrying the same sixteen fields as CouponInfoBean directly and
         * none of the unmet-condition flags.
         */
        public static class AvailableCouponBean {

            /**
             * Amounts, ids and type codes are primitives, so an absent value reads as 0 or 0.0
             * rather than null; only the string fields can be null.
             */
            private double benefitMoney;
            private double benefitPercent;
            private int benefitType;
            private int couponId;
            private String couponName;
            private int couponType;
            private String couponTypeName;
            /**
             * drawTime and expireTime are raw strings here as well.
             */
            private String drawTime;
            private boolean expireSoon;
            private String expireTime;
            private String gradeState;
            private int id;
            private double minPrice;
            private String subjectState;
            private String termState;
            private String userId;

            public double getBenefitMoney() {
                return benefitMoney;
            }

            public double getBenefitPercent() {
                return benefitPercent;
            }

            public int getBenefitType() {
                return benefitType;
            }

            public int getCouponId() {
                return couponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public int getCouponType() {
                return couponType;
            }

            public String getCouponTypeName() {
                return couponTypeName;
            }

            public String getDrawTime() {
                return drawTime;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getGradeState() {
                return gradeState;
            }

            public int getId() {
                return id;
            }

            public double getMinPrice() {
                return minPrice;
            }

            public String getSubjectState() {
                return subjectState;
            }

            public String getTermState() {
                return termState;
            }

            /**
             * As in CouponInfoBean, userId has a getter but no setter.
             */
            public String getUserId() {
                return userId;
            }

            public boolean isExpireSoon() {
                return expireSoon;
            }

            /**
             * These setters mirror CouponInfoBean's one for one, so a field added to one class
             * needs a matching setter in the other.
             */
            public void setBenefitMoney(double benefitMoney) {
                this.benefitMoney = benefitMoney;
            }

            public void setBenefitPercent(double benefitPercent) {
                this.benefitPercent = benefitPercent;
            }

            public void setBenefitType(int benefitType) {
                this.benefitType = benefitType;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public void setCouponTypeName(String couponTypeName) {
                this.couponTypeName = couponTypeName;
            }

            public void setDrawTime(String drawTime) {
                this.drawTime = drawTime;
            }

            /**
             * expireSoon is set independently of expireTime; nothing here derives one from the
             * other.
             */
            public void setExpireSoon(boolean expireSoon) {
                this.expireSoon = expireSoon;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public void setGradeState(String gradeState) {
                this.gradeState = gradeState;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMinPrice(double minPrice) {
                this.minPrice = minPrice;
            }

            public void setSubjectState(String subjectState) {
                this.subjectState = subjectState;
            }

            public void setTermState(String termState) {
                this.termState = termState;
            }
        }
    }
}
