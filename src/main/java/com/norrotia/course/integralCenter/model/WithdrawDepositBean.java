/*
 * Describes a withdrawal-record response: WithdrawDepositBean fixes the generic payload of
 * PelleMexBaseResponseBean to a list of Item, and each Item holds one record's amounts, status
 * strings, times and ids. Item has getters for every field but a setter only for orderId.
 */
package com.norrotia.course.integralCenter.model;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class WithdrawDepositBean extends PelleMexBaseResponseBean<List<WithdrawDepositBean.Item>> {

    public static class Item implements Serializable {
        private int amount;
        private String auditStatus;
        /**
         * Times are raw strings; no parsing or ordering check happens here.
         */
        private String auditTime;
        private String completeTime;
        private String consumeTime;
        private String description;
        private String failedReason;
        private int id;
        private int itemType;
        private String orderId;
        private int points;
        private String submitTime;
        private String withDrawDesc;
        private int withdrawItemId;
        // Stays -1 when the response carries no value
        private double realAmount = -1;

        public int getAmount() {
            return amount;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public String getConsumeTime() {
            return consumeTime;
        }

        public String getDescription() {
            return description;
        }

        public String getFailedReason() {
            return failedReason;
        }

        public int getId() {
            return id;
        }

        public int getItemType() {
            return itemType;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getPoints() {
            return points;
        }

        public double getRealAmount() {
            return realAmount;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getWithDrawDesc() {
            return withDrawDesc;
        }

        public int getWithdrawItemId() {
            return withdrawItemId;
        }

        /**
         * Item's only mutator; every other field has no setter in this class.
         */
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
