/*
 * Response to a payment request. Its PayData payload carries a pay type, sub-payment id, trade
 * type and a jsonData string with the payment information. AliOrderInfo is a separate holder for
 * one callMessage string and is not referenced by PayData.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class AliPayBean extends PelleMexBaseResponseBean<AliPayBean.PayData> {

    public static class PayData {
        /**
         * 支付类型
         */
        private int payType;
        /**
         * 账单ID
         */
        private String subPaymentId;
        /**
         * 支付交易类型
         */
        private String tradeType;
        /**
         * 支付信息
         */
        private String jsonData;

        public int getPayType() {
            return payType;
        }

        public String getSubPaymentId() {
            return subPaymentId;
        }

        public String getTradeType() {
            return tradeType;
        }

        /**
         * Returned as the raw string; parsing it is left to the caller.
         */
        public String getJsonData() {
            return jsonData;
        }
    }

    public static class AliOrderInfo {
        private String callMessage;

        public String getCallMessage() {
            return callMessage;
        }

    }
}
