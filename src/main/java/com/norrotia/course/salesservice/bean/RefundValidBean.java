/*
 * Carries the result of a refundability check: whether a refund is allowed, the amount, and a
 * remark. A new bean reads as not refundable, with amount 0.0 and a null remark, until set.
 */
package com.norrotia.course.salesservice.bean;

/**
 * @ClassName: RefundValidBean
 * @Description: 检查是否是可退款bean
 */
public class RefundValidBean {

    /**
     * realAmount : 设置退款的真实金额
     * refundValid : lesson判断是否可退
     * remark : 退款备注的内容 xxxx
     */

    private double realAmount;
    private boolean refundValid;
    private String remark;

    public double getRealAmount() {
        return realAmount;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isRefundValid() {
        return refundValid;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public void setRefundValid(boolean refundValid) {
        this.refundValid = refundValid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
