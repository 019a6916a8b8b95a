/*
 * Wraps a lesson list response whose DataBean payload holds group and class names, a group id, a
 * timestamp and two separate LessonBean lists.
 */
package com.norrotia.course.mycourse.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.mycourse.bean.LessonBean;

import java.util.List;

public class ResponseLessonListBean extends PelleMexBaseResponseBean<ResponseLessonListBean.DataBean> {


    public static class DataBean {

        /**
         * The fields are package-private, so classes in this package can reach them directly as
         * well as through the accessors. All are reference types and stay null until set.
         */
        Integer groupId;
        String ukeClassName;
        String groupName;
        Long timeStamp;
        /**
         * notFinishLesson and finishLesson are kept as two lists rather than one flagged list.
         * Code showing every lesson must join them and guard each against null.
         */
        List<LessonBean> notFinishLesson;
        List<LessonBean> finishLesson;

        public List<LessonBean> getFinishLesson() {
            return finishLesson;
        }

        public Integer getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<LessonBean> getNotFinishLesson() {
            return notFinishLesson;
        }

        public Long getTimeStamp() {
            return timeStamp;
        }

        public String getUkeClassName() {
            return ukeClassName;
        }

        public void setFinishLesson(List<LessonBean> finishLesson) {
            this.finishLesson = finishLesson;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setNotFinishLesson(List<LessonBean> notFinishLesson) {
            this.notFinishLesson = notFinishLesson;
        }

        public void setUkeClassName(String ukeClassName) {
            this.ukeClassName = ukeClassName;
        }
    }
}
