/*
 * Wraps a recent-lesson response whose DataBean payload carries three nullable Long values:
 * timeStamp, startTime and endTime.
 */
package com.norrotia.course.mycourse.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * Description: 最近课程信息
 */
public class ResponseRecentLesson extends PelleMexBaseResponseBean<ResponseRecentLesson.DataBean> {

    /**
     * Each field is a boxed Long, so any of the three may be null. Check before arithmetic such as
     * endTime minus startTime, which throws NullPointerException when unboxing null.
     */
    public static class DataBean {
        /**
         * 毫秒时间戳
         */
        private Long timeStamp;
        /**
         * 开课时间
         */
        private Long startTime;
        /**
         * 下课时间
         */
        private Long endTime;

        public Long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(Long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }
    }
}
