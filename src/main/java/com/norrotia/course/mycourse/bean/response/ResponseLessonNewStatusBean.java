/*
 * Wraps a lesson new-status response whose DataBean payload exposes a NewCourseLesson and a
 * currTime through getters only.
 */
package com.norrotia.course.mycourse.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.mycourse.bean.NewCourseLesson;

public class ResponseLessonNewStatusBean extends PelleMexBaseResponseBean<ResponseLessonNewStatusBean.DataBean> {

    public static class DataBean {
        public NewCourseLesson getCourseLesson() {
            return courseLesson;
        }

        /**
         * Returns a Long that is null when absent, so unboxing it throws NullPointerException.
         */
        public Long getCurrTime() {
            return currTime;
        }

        private NewCourseLesson courseLesson;
        private Long currTime;

    }
}
