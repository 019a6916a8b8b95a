/*
 * The response envelope whose data is a list of DataBean, one entry for each task in the task
 * center. Each task carries its code, title and points, today's remaining count, three display
 * flags and a redirect URL. All fields have getters, and all except redirectUrl also have setters.
 */
package com.norrotia.course.taskcenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * 任务列表
 */
public class ResponseInfoTasksBean extends PelleMexBaseResponseBean<List<ResponseInfoTasksBean.DataBean>> {

    /**
     * One task as the server describes it. The fields are read through getters, and every field
     * except redirectUrl has a setter.
     */
    public static class DataBean {

        private String taskCode;
        private String taskTitle;
        private int points;
        /**
         * An int, so it is 0 whenever it is not set.
         */
        private int remainingCountInDay;
        /**
         * The three booleans are false until they are set.
         */
        private boolean once;
        private boolean showFirstReward;
        private boolean showRemainingCount;
        /**
         * The only field with a getter and no setter.
         */
        private String redirectUrl;

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getRemainingCountInDay() {
            return remainingCountInDay;
        }

        public void setRemainingCountInDay(int remainingCountInDay) {
            this.remainingCountInDay = remainingCountInDay;
        }

        public boolean isOnce() {
            return once;
        }

        public void setOnce(boolean once) {
            this.once = once;
        }

        public boolean getShowFirstReward() {
            return showFirstReward;
        }

        public void setShowFirstReward(boolean showFirstReward) {
            this.showFirstReward = showFirstReward;
        }

        public boolean isShowRemainingCount() {
            return showRemainingCount;
        }

        public void setShowRemainingCount(boolean showRemainingCount) {
            this.showRemainingCount = showRemainingCount;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
