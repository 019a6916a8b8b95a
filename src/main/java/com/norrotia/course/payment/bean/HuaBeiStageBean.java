/*
 * Holds a list of installment options. Each StagePaymentListBean describes one stage count with
 * its first payment, per-stage payment, fee, fee rate, principal, principal plus fee and total,
 * all stored as doubles. The outer list has no setter and may be null. fee and prin have getters
 * only, while the other per-stage fields also have setters. Nothing here computes one amount from
 * another; each value is only stored and returned.
 */
package com.norrotia.course.payment.bean;

import java.util.List;

public class HuaBeiStageBean {

    private List<StagePaymentListBean> stagePaymentList;

    public List<StagePaymentListBean> getStagePaymentList() {
        return stagePaymentList;
    }

    /**
     * Every field is primitive, so an unset stageNum or amount reads as 0 rather than null.
     */
    public static class StagePaymentListBean {

        private double exceptPreAmount; //首期需支付金额
        private double exceptStageAmount; //每期需支付金额
        private double fee; //手续费
        private double feeRate; //费率
        private double prin; //分首期本金支付金额
        private double prinAndFee; //本金+手续费
        private int stageNum; //期数
        private double totalRepayAmount; //总支付金额

        public double getExceptPreAmount() {
            return exceptPreAmount;
        }

        public double getExceptStageAmount() {
            return exceptStageAmount;
        }

        public double getFee() {
            return fee;
        }

        public double getFeeRate() {
            return feeRate;
        }

        public double getPrin() {
            return prin;
        }

        public double getPrinAndFee() {
            return prinAndFee;
        }

        public int getStageNum() {
            return stageNum;
        }

        public double getTotalRepayAmount() {
            return totalRepayAmount;
        }

        public void setExceptPreAmount(double exceptPreAmount) {
            this.exceptPreAmount = exceptPreAmount;
        }

        public void setExceptStageAmount(double exceptStageAmount) {
            this.exceptStageAmount = exceptStageAmount;
        }

        public void setFeeRate(double feeRate) {
            this.feeRate = feeRate;
        }

        public void setPrinAndFee(double prinAndFee) {
            this.prinAndFee = prinAndFee;
        }

        public void setStageNum(int stageNum) {
            this.stageNum = stageNum;
        }

        public void setTotalRepayAmount(double totalRepayAmount) {
            this.totalRepayAmount = totalRepayAmount;
        }
    }
}
