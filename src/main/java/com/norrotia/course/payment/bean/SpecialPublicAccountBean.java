/*
 * Plain holder for two strings, a name and a QR value.
 * PaymentInfoDataSourceImpl.loadSpecialPublicAccount reads it as a response's data and passes it
 * to the view unchanged, without logic or validation.
 */
package com.norrotia.course.payment.bean;

public class SpecialPublicAccountBean {

    private String orderSuccessWechatName;
    private String orderSuccessWechatQR;

    public String getOrderSuccessWechatName() {
        return orderSuccessWechatName;
    }

    public String getOrderSuccessWechatQR() {
        return orderSuccessWechatQR;
    }

    public void setOrderSuccessWechatName(String orderSuccessWechatName) {
        this.orderSuccessWechatName = orderSuccessWechatName;
    }

    public void setOrderSuccessWechatQR(String orderSuccessWechatQR) {
        this.orderSuccessWechatQR = orderSuccessWechatQR;
    }
}
