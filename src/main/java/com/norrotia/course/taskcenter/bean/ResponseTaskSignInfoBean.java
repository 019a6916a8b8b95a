/*
 * Response type for the sign-in information request. The nested DataBean carries the day value,
 * the rule text and the points total, plus a list of SignDayListBean entries, one per listed date.
 * Each entry holds that date's score, whether it is the current day and whether it has been
 * signed.
 */
package com.norrotia.course.taskcenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * 签到信息
 */
public class ResponseTaskSignInfoBean extends PelleMexBaseResponseBean<ResponseTaskSignInfoBean.DataBean> {
    /**
     * Fixes the serialization version identifier for this class, so its serialized form stays
     * compatible as long as the value is kept.
     */
    private static final long serialVersionUID = 2105152829357946153L;

    /**
     * Primitive int fields read 0 when unset, so a zero day or total may mean either a real zero
     * or no value.
     */
    public static class DataBean {

        private int day;
        private String signRule;
        private int totalPointsCount;
        /**
         * The list can be null if it was never set, so callers should check it before iterating.
         */
        private List<SignDayListBean> signDayList;

        public int getDay() {
            return day;
        }

        public List<SignDayListBean> getSignDayList() {
            return signDayList;
        }

        public String getSignRule() {
            return signRule;
        }

        /**
         * The total can be read through this getter, but the class has no matching setter for it.
         */
        public int getTotalPointsCount() {
            return totalPointsCount;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setSignDayList(List<SignDayListBean> signDayList) {
            this.signDayList = signDayList;
        }

        public void setSignRule(String signRule) {
            this.signRule = signRule;
        }

        /**
         * Describes one dated entry of the sign-in list; the date is kept as a String exactly as
         * received.
         */
        public static class SignDayListBean {

            /**
             * curDay marks the entry for the current day, and signFlag records whether that date
             * has been signed.
             */
            private boolean curDay;
            private String date;
            private int score;
            private boolean signFlag;

            public String getDate() {
                return date;
            }

            public int getScore() {
                return score;
            }

            public boolean isCurDay() {
                return curDay;
            }

            public boolean isSignFlag() {
                return signFlag;
            }

            public void setCurDay(boolean curDay) {
                this.curDay = curDay;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setSignFlag(boolean signFlag) {
                this.signFlag = signFlag;
            }
        }
    }
}
