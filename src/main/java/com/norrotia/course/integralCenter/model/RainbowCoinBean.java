/*
 * Groups two parts of a points response: a PointsRuleInfoBean with rule texts, a link and numeric
 * limits, and a UserPointsInfoBean with the user's point counts. The outer bean only holds and
 * hands out the two parts, and either one stays null until its setter is called or a parser fills
 * it. All numeric fields are primitive ints, so a missing value reads as 0 rather than null, and a
 * caller cannot tell an absent value from a real zero.
 */
package com.norrotia.course.integralCenter.model;

public class RainbowCoinBean {

    private PointsRuleInfoBean pointsRuleInfo;
    private UserPointsInfoBean userPointsInfo;

    public PointsRuleInfoBean getPointsRuleInfo() {
        return pointsRuleInfo;
    }

    public void setPointsRuleInfo(PointsRuleInfoBean pointsRuleInfo) {
        this.pointsRuleInfo = pointsRuleInfo;
    }

    public UserPointsInfoBean getUserPointsInfo() {
        return userPointsInfo;
    }

    public void setUserPointsInfo(UserPointsInfoBean userPointsInfo) {
        this.userPointsInfo = userPointsInfo;
    }

    /**
     * Static nested class, so it can be built and set on its own without a RainbowCoinBean.
     */
    public static class PointsRuleInfoBean {

        /**
         * The String fields here are null until set, and the class does no URL or text checking on
         * them.
         */
        private String tmailUrl;
        private String transformRuleText;
        private String unfreezeRuleText;
        private String announcement;
        /**
         * These limits are ints that default to 0; a ratio of 0 used as a divisor in int
         * arithmetic throws ArithmeticException, so a zero check belongs before any division by
         * getRatio().
         */
        private int dailyWithdrawAmountLimit;
        private int ratio;
        private int minPointsCount;
        private String ruleText;

        public String getTmailUrl() {
            return tmailUrl;
        }

        public void setTmailUrl(String tmailUrl) {
            this.tmailUrl = tmailUrl;
        }

        public String getTransformRuleText() {
            return transformRuleText;
        }

        public void setTransformRuleText(String transformRuleText) {
            this.transformRuleText = transformRuleText;
        }

        public String getUnfreezeRuleText() {
            return unfreezeRuleText;
        }

        public void setUnfreezeRuleText(String unfreezeRuleText) {
            this.unfreezeRuleText = unfreezeRuleText;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public int getDailyWithdrawAmountLimit() {
            return dailyWithdrawAmountLimit;
        }

        public void setDailyWithdrawAmountLimit(int dailyWithdrawAmountLimit) {
            this.dailyWithdrawAmountLimit = dailyWithdrawAmountLimit;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }

        public int getMinPointsCount() {
            return minPointsCount;
        }

        public void setMinPointsCount(int minPointsCount) {
            this.minPointsCount = minPointsCount;
        }

        public String getRuleText() {
            return ruleText;
        }

        public void setRuleText(String ruleText) {
            this.ruleText = ruleText;
        }
    }

    /**
     * Holds counts only; nothing here checks them against one another, for example that
     * totalFrozenPoints stays within totalPointsCount.
     */
    public static class UserPointsInfoBean {

        /**
         * Each count is an int, so no value above 2147483647 can be stored here.
         */
        private int remainingPointsCountInDay;
        private int totalFrozenPoints;
        private int totalPointsCount;
        private int transformPointsCount;
        private int withdrawPointsCount;

        public int getRemainingPointsCountInDay() {
            return remainingPointsCountInDay;
        }

        public void setRemainingPointsCountInDay(int remainingPointsCountInDay) {
            this.remainingPointsCountInDay = remainingPointsCountInDay;
        }

        public int getTotalFrozenPoints() {
            return totalFrozenPoints;
        }

        public void setTotalFrozenPoints(int totalFrozenPoints) {
            this.totalFrozenPoints = totalFrozenPoints;
        }

        public int getTotalPointsCount() {
            return totalPointsCount;
        }

        public void setTotalPointsCount(int totalPointsCount) {
            this.totalPointsCount = totalPointsCount;
        }

        public int getTransformPointsCount() {
            return transformPointsCount;
        }

        public void setTransformPointsCount(int transformPointsCount) {
            this.transformPointsCount = transformPointsCount;
        }

        public int getWithdrawPointsCount() {
            return withdrawPointsCount;
        }

        public void setWithdrawPointsCount(int withdrawPointsCount) {
            this.withdrawPointsCount = withdrawPointsCount;
        }
    }
}
