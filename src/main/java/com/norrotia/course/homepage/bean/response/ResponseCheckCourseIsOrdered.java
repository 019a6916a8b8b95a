/*
 * Binds the generic base response bean to DataBean, which exposes a payment id and a sub-payment
 * id through getters only; each is null when absent.
 */
package com.norrotia.course.homepage.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class ResponseCheckCourseIsOrdered extends PelleMexBaseResponseBean<ResponseCheckCourseIsOrdered.DataBean> {
    public static class DataBean {
        private String paymentId;
        private String subPaymentId;

        public String getPaymentId() {
            return paymentId;
        }

        public String getSubPaymentId() {
            return subPaymentId;
        }
    }
}
