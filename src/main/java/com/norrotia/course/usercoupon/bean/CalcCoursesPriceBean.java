/*
 * Holds the answer of a course price calculation: a list of discount entries, each with the
 * products it covers, plus one total discount amount. The type is a plain getter/setter bean with
 * no logic, so nothing here checks or derives a value. CombineCourseListPresenter.calcCoursesPrice
 * gets it wrapped in a PelleMexBaseResponseBean and hands it unchanged to
 * CombineCourseListView.onCalcPriceResult. The setters keep the list references they are given, so
 * a caller that changes a list afterwards changes the bean too.
 */
package com.norrotia.course.usercoupon.bean;

import java.util.List;

public class CalcCoursesPriceBean {


    /**
     * Stays null until setDiscountCourses is called, so readers must be ready for null as well as
     * for an empty list.
     */
    private List<DiscountCoursesBean> discountCourses;
    /**
     * A double, so sums of amounts can carry binary rounding error; compare or display with
     * rounding rather than exact equality.
     */
    private double totalDiscountAmount;

    public List<DiscountCoursesBean> getDiscountCourses() {
        return discountCourses;
    }

    public double getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setDiscountCourses(List<DiscountCoursesBean> discountCourses) {
        this.discountCourses = discountCourses;
    }

    public void setTotalDiscountAmount(double totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    /**
     * One discount entry of the calculation, with its own amount and the products it applies to.
     */
    public static class DiscountCoursesBean {

        private int activityId;
        private double benefitMoney;
        /**
         * Held as an int, so only whole values fit, unlike benefitMoney and discountAmount, which
         * are doubles.
         */
        private int benefitPercent;
        private double discountAmount;
        private int discountType;
        /**
         * Typed Object, so any value can be stored here; code that reads it has to check the
         * runtime type before casting.
         */
        private Object orderAmountThreshold;
        /**
         * The products this entry covers; null until set, like the outer list.
         */
        private List<ProductsBean> products;

        public int getActivityId() {
            return activityId;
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

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setBenefitMoney(double benefitMoney) {
            this.benefitMoney = benefitMoney;
        }

        public void setBenefitPercent(int benefitPercent) {
            this.benefitPercent = benefitPercent;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }

        public void setOrderAmountThreshold(Object orderAmountThreshold) {
            this.orderAmountThreshold = orderAmountThreshold;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * One product line inside a discount entry.
         */
        public static class ProductsBean {

            /**
             * This field and activityId, currentActivity and shopCartId are typed Object, so each
             * may hold any type or null and needs a type check before use.
             */
            private Object activityCount;
            private Object activityId;
            private Object currentActivity;
            /**
             * The only price-like field on a product, kept as a double.
             */
            private double currentPrice;
            private int groupNo;
            private String prodId;
            private int prodVersion;
            private Object shopCartId;

            public Object getActivityCount() {
                return activityCount;
            }

            public Object getActivityId() {
                return activityId;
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

            public String getProdId() {
                return prodId;
            }

            public int getProdVersion() {
                return prodVersion;
            }

            public Object getShopCartId() {
                return shopCartId;
            }

            public void setActivityCount(Object activityCount) {
                this.activityCount = activityCount;
            }

            public void setActivityId(Object activityId) {
                this.activityId = activityId;
            }

            public void setCurrentActivity(Object currentActivity) {
                this.currentActivity = currentActivity;
            }

            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public void setGroupNo(int groupNo) {
                this.groupNo = groupNo;
            }

            public void setProdId(String prodId) {
                this.prodId = prodId;
            }

            public void setProdVersion(int prodVersion) {
                this.prodVersion = prodVersion;
            }

            public void setShopCartId(Object shopCartId) {
                this.shopCartId = shopCartId;
            }
        }
    }
}
