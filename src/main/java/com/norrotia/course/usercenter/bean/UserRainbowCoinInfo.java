/*
 * Response whose payload UserCoinInfo groups two parts plus a popup flag. PointsRuleInfo carries
 * the ratio, the daily limits and the display texts. UserPointsInfo carries the user's point
 * counts, an amount and a withdraw flag. All counts and amounts are plain int with no unit or
 * range check here, so any conversion between points and amount happens outside these types.
 */
package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class UserRainbowCoinInfo extends PelleMexBaseResponseBean<UserRainbowCoinInfo.UserCoinInfo> {
    public static class UserCoinInfo{

        /**
         * Either nested object is null if it was never assigned, so check for null before calling
         * its getters.
         */
        private PointsRuleInfo pointsRuleInfo;

        private UserPointsInfo userPointsInfo;


        /** 彩虹币过期弹层是否显示 */
        private boolean showPointsExpiredPopup;
        public PointsRuleInfo getPointsRuleInfo() {
            return pointsRuleInfo;
        }

        public UserPointsInfo getUserPointsInfo() {
            return userPointsInfo;
        }

        public boolean isShowPointsExpiredPopup() {
            return showPointsExpiredPopup;
        }

        /**
         * This is the only setter among these three types, so the popup flag is the one value that
         * can be changed after construction without reflection.
         */
        public void setShowPointsExpiredPopup(boolean showPointsExpiredPopup) {
            this.showPointsExpiredPopup = showPointsExpiredPopup;
        }
    }

    public static class PointsRuleInfo{
        /** 兑换比例 */
        private int ratio;

        /** 当日最小兑换积分个数 */
        private int minPointsCount;

        /** 当日最大兑换金额 */
        private int dailyWithdrawAmountLimit;

        /** 规则说明文字 */
        private String ruleText;

        /** 公告文字 */
        private String announcement;

        public int getRatio() {
            return ratio;
        }

        public int getMinPointsCount() {
            return minPointsCount;
        }

        public int getDailyWithdrawAmountLimit() {
            return dailyWithdrawAmountLimit;
        }

        public String getRuleText() {
            return ruleText;
        }

        public String getAnnouncement() {
            return announcement;
        }
    }

    public static class UserPointsInfo{
        /** 总积分数 */
        private int totalPointsCount;

        /** 当前剩余可提取积分数 */
        private int remainingPointsCountInDay;

        /** 当日已提现积分数 */
        private int withdrawPointsCount;

        /** 当前提现可得金额 */
        private int amount;

        /** 提现按钮是否可点击 */
        private boolean withdrawFlag;

        public int getTotalPointsCount() {
            return totalPointsCount;
        }

        public int getRemainingPointsCountInDay() {
            return remainingPointsCountInDay;
        }

        public int getWithdrawPointsCount() {
            return withdrawPointsCount;
        }

        public int getAmount() {
            return amount;
        }

        /**
         * withdrawFlag defaults to false, so an object that never had it assigned reports
         * withdrawal as not allowed.
         */
        public boolean isWithdrawFlag() {
            return withdrawFlag;
        }
    }
}
