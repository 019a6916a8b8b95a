/*
 * Response to creating an order, whose data payload is a DataBean describing the created order:
 * course count, intro, level and title, the current and expiry times, the amount, payment and
 * sub-payment ids, a state and a user id. DataBean has getters only and no setters, so its fields
 * keep their defaults unless filled without setters: boxed fields stay null and orderAmount stays
 * 0.0.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.io.Serializable;

public class AddOrderResponse extends PelleMexBaseResponseBean<AddOrderResponse.DataBean>  implements Serializable{

    public static class DataBean {
        /**
         * 课程数
         */
        private Integer courseCount;
        /**
         * 课程简介
         */
        private String courseIntro;
        /**
         * 课程等级ID
         */
        private Integer courseLevelId;
        /**
         * 课程名称
         */
        private String courseTitle;
        /**
         * 当前时间
         */
        private Long currTime;
        /**
         * 订单过期时间
         */
        private Long expiredAt;
        /**
         * 金额
         */
        private double orderAmount;
        /**
         * 账单ID
         */
        private String paymentId;
        /**
         * 状态
         */
        private Integer state;
        /**
         * 子账单ID
         */
        private String subPaymentId;
        /**
         * 用户ID
         */
        private String uerId;

        public Integer getCourseCount() {
            return courseCount;
        }

        public String getCourseIntro() {
            return courseIntro;
        }

        public Integer getCourseLevelId() {
            return courseLevelId;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        /**
         * currTime and expiredAt are boxed Longs and may be null, so unboxing them for a
         * comparison needs a null check first.
         */
        public Long getCurrTime() {
            return currTime;
        }

        public Long getExpiredAt() {
            return expiredAt;
        }

        /**
         * Primitive double, unlike the boxed fields, so a missing amount reads as 0.0 rather than
         * null.
         */
        public double getOrderAmount() {
            return orderAmount;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public Integer getState() {
            return state;
        }

        public String getSubPaymentId() {
            return subPaymentId;
        }

        /**
         * The getter keeps the field's spelling uerId as it stands.
         */
        public String getUerId() {
            return uerId;
        }
    }
}
