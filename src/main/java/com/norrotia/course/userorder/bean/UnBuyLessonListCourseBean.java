/*
 * Carries the lessons of one course in a response: the base response bean holds a DataBean with
 * the course's ids, title, level, price and its Lesson list. No field has a setter, so nothing
 * here changes through ordinary calls once the data is filled. getCourseLevelId is the only getter
 * that replaces null with a default.
 */
package com.norrotia.course.userorder.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

public class UnBuyLessonListCourseBean extends PelleMexBaseResponseBean<UnBuyLessonListCourseBean.DataBean> {

    public static class DataBean {
        // 课时列表
        private List<Lesson> lessons;
        private Integer version;
        private String paymentId;
        private Long userId;
        private Integer id;
        private String courseTitle;
        private String courseLevel;

        private String prodId;

        private String subPaymentId;

        /**
         * Null becomes 0, so callers can unbox the result or compare it with int values without a
         * NullPointerException.
         */
        public Integer getCourseLevelId() {
            return courseLevelId == null ? 0 : courseLevelId;
        }

        private Integer  courseLevelId;
        /**
         * price and the other wrapper fields have plain getters and may return null.
         */
        private Double price;

        public String getProdId() {
            return prodId;
        }

        public String getSubPaymentId() {
            return subPaymentId;
        }

        public String getCourseLevel() {
            return courseLevel;
        }

        public List<Lesson> getLessons() {
            return lessons;
        }

        public Integer getVersion() {
            return version;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public Long getUserId() {
            return userId;
        }

        public Integer getId() {
            return id;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public Double getPrice() {
            return price;
        }

        /**
         * One lesson row; time is held as text, not a timestamp, so any ordering or formatting is
         * up to the caller.
         */
        public static class Lesson {
            private Integer id;
            private Integer status;
            private String time;
            private String title;

            public Integer getId() {
                return id;
            }

            public Integer getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
