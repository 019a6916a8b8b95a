/*
 * Holds a refund's detail view: the reason and remark given, plus an ordered list of ProgressBean
 * steps. Each step pairs display text (flow, type, detail, operator, time, link) with two int
 * codes: confirmMoneyState, read against the STATUS_ constants, and status, read against the
 * PROGRESS_ constants. No code here orders, filters or checks the steps, so the list keeps
 * whatever order it was set in. The sample lists pending steps first and the completed submission
 * last.
 */
package com.norrotia.course.salesservice.bean;

import java.util.List;

/**
 * 退款详情-进度-bean
 */
public class RefundDetailProcessBean {

    /**
     * progress : [{"confirmMoneyState":1,"jumpUrl":"","operateDetail":"以下任一事项未完成：签署课耗、申报校务管理、不可退课程仍正常出勤","operateTime":"","operateType":"等待老师/学校确认","operator":"","refundFlow":"确认可退款","status":0},{"confirmMoneyState":1,"jumpUrl":"","operateDetail":"您的退款申请已提交，我们将在2-3个交易日内处理","operateTime":"","operateType":"等待始终判断是否可退款","operator":"系统","refundFlow":"确认可退款","status":0},{"confirmMoneyState":1,"jumpUrl":"","operateDetail":"您已提交退款申请","operateTime":"2021-06-07  16:30","operateType":"申请退款","operator":"用户","refundFlow":"申请退款","status":2}]
     * refundReMark :
     * refundReason : 对课程效果不满意，已选择了其他课程
     */

    private String refundReMark;
    private String refundReason;
    /**
     * Stored by reference and null until set, so code iterating it needs a null check.
     */
    private List<ProgressBean> progress;

    public List<ProgressBean> getProgress() {
        return progress;
    }

    public String getRefundReMark() {
        return refundReMark;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setProgress(List<ProgressBean> progress) {
        this.progress = progress;
    }

    public void setRefundReMark(String refundReMark) {
        this.refundReMark = refundReMark;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }


    /**
     * The naming crosses over. The STATUS_ constants describe confirmMoneyState, not the status
     * field, while the PROGRESS_ constants describe status.
     */
    public static class ProgressBean {

        /**
         * confirmMoneyState : 1
         * jumpUrl :
         * operateDetail : 以下任一事项未完成：签署课耗、申报校务管理、不可退课程仍正常出勤
         * operateTime :
         * operateType : 等待老师/学校确认
         * operator :
         * refundFlow : 确认可退款
         * status : 0
         */
        public static final int STATUS_DISABLE = 1;//已禁用
        public static final int STATUS_ENABLE = 2;//正常
        public static final int STATUS_CONFIRMED = 3;//老师学校鉴定完成,状态在1，2中间，显示钱下，文案黑色不可点击，显示箭头

        /**
         * Values of the status field. A new ProgressBean has status 0, which reads as
         * PROGRESS_PLANNING, so an unset step shows as not started.
         */
        public static final int PROGRESS_PLANNING = 0;//未开始
        public static final int PROGRESS_DOING = 1;//进行中
        public static final int PROGRESS_DONE = 2;//完成

        /**
         * A new bean holds 0 here, which matches none of STATUS_DISABLE, STATUS_ENABLE or
         * STATUS_CONFIRMED.
         */
        private int confirmMoneyState;//确认可退款状态，是否同意退款。1置灰禁用，2正常，3正常但是可点击
        private String jumpUrl;//跳转链接地址
        private String operateDetail;//操作详情
        /**
         * Kept as display text rather than a timestamp, and no parsing happens here.
         */
        private String operateTime;//操作时间
        private String operateType;//操作类型
        private String operator;//操作人
        private String refundFlow;//退款流程
        private int status;// 0：未开始 1：进行中（为进行中的流程时会看到进行中标签,,,为0时也显示）2：完成 （为2时流程和操作详情都是黑色，显示时间）

        public int getConfirmMoneyState() {
            return confirmMoneyState;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOperateDetail() {
            return operateDetail;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getOperateType() {
            return operateType;
        }

        public String getOperator() {
            return operator;
        }

        public String getRefundFlow() {
            return refundFlow;
        }

        public int getStatus() {
            return status;
        }

        public void setConfirmMoneyState(int confirmMoneyState) {
            this.confirmMoneyState = confirmMoneyState;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setOperateDetail(String operateDetail) {
            this.operateDetail = operateDetail;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setRefundFlow(String refundFlow) {
            this.refundFlow = refundFlow;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
