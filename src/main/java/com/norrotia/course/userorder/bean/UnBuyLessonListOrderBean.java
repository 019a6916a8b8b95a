/*
 * Carries the order page's lesson list in a response: the base response bean holds a plain List of
 * DataBean entries, each with a lesson's id, number, name, watch link, time text and status. Only
 * status has a setter, so it is the one field callers can change on an entry.
 */
package com.norrotia.course.userorder.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

public class UnBuyLessonListOrderBean extends PelleMexBaseResponseBean<List<UnBuyLessonListOrderBean.DataBean>> {


    public static class DataBean {
        private Integer lessonId;
        private String lessonWatchUrl;
        private String lessonName;

        public Integer getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        /**
         * lessonNum is an Integer, so this can return null, and unboxing that into an int throws.
         */
        public Integer getLessonNum() {
            return lessonNum;
        }

        public String getLessonWatchUrl() {
            return lessonWatchUrl;
        }

        private Integer status;

        public String getLessonTime() {
            return lessonTime;
        }

        private String lessonTime;

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        private Integer lessonNum;
    }
}
