/*
 * Client configuration split into two nested groups, hands-up and question, each reached through a
 * getter that returns null when the group was never assigned; the int settings inside read 0 when
 * unassigned.
 */
package com.cyvozo.pellemex.mini.bean;

public class CurrentConfig {

    public static class QuestionConfig {

        /**
         * 答题器的展示时间
         */
        private int feedbackExistTime;
        /**
         * PK弹窗展示时间
         */
        private int groupPkExistTime;

        /**
         * Both display times are plain ints with no unit checked here; unassigned, they are 0.
         */
        public int getFeedbackExistTime() {
            return feedbackExistTime;
        }

        public int getGroupPkExistTime() {
            return groupPkExistTime;
        }
    }

    public static class HandsUpConfig {

        /**
         * 请求老师交卷举手再次请求答案的超时时间，单位：s
         */
        private int autoHandsDownTimeout;

        /**
         * Returns seconds; an unassigned field yields 0.
         */
        public int getAutoHandsDownTimeout() {
            return autoHandsDownTimeout;
        }
    }

    /**
     * 学生举手配置信息
     */
    private HandsUpConfig handsUp;
    /**
     * 课堂互动题目配置信息
     */
    private QuestionConfig question;

    public HandsUpConfig getHandsUp() {
        return handsUp;
    }

    public QuestionConfig getQuestion() {
        return question;
    }
}
