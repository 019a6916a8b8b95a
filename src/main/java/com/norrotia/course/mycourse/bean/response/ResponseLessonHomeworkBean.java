/*
 * Wraps a lesson homework response whose DataBean payload carries one list of HomeworkDescBean
 * entries.
 */
package com.norrotia.course.mycourse.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.mycourse.bean.HomeworkDescBean;

import java.util.List;

public class ResponseLessonHomeworkBean extends PelleMexBaseResponseBean<ResponseLessonHomeworkBean.DataBean> {

    public static class DataBean {

        public List<HomeworkDescBean> getFinishLesson() {
            return finishLesson;
        }

        public void setFinishLesson(List<HomeworkDescBean> finishLesson) {
            this.finishLesson = finishLesson;
        }

        /**
         * The field is public and also has accessors, so callers may read or replace the list
         * either way. It is null until set.
         */
        public List<HomeworkDescBean> finishLesson;


    }
}
