/*
 * Wraps the single int id returned for a submitted refund application. It reads 0 until set.
 */
package com.norrotia.course.salesservice.bean;

public class RefundCommitBean {

    /**
     * applyRefundId : 5
     */

    private int applyRefundId;

    public int getApplyRefundId() {
        return applyRefundId;
    }

    public void setApplyRefundId(int applyRefundId) {
        this.applyRefundId = applyRefundId;
    }
}
