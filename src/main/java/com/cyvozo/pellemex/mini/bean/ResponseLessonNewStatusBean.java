/*
 * Binds the base response type to DataBean, which carries a current time and a NewCourseLesson.
 */
package com.cyvozo.pellemex.mini.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class ResponseLessonNewStatusBean extends PelleMexBaseResponseBean<ResponseLessonNewStatusBean.DataBean> {

    public static class DataBean {
        /**
         * A boxed Long that can be null; assigning it to a primitive long would throw
         * NullPointerException.
         */
        private Long currTime;
        private NewCourseLesson courseLesson;

        public NewCourseLesson getCourseLesson() {
            return courseLesson;
        }

        public Long getCurrTime() {
            return currTime;
        }
    }
}
