/*
 * Response type for the simple-task requests. Its payload is the nested DataBean, passed as the
 * type argument of the PelleMexBaseResponseBean base.
 */
package com.norrotia.course.taskcenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 简单任务部分
 */
public class ResponseSimpleTaskBean extends PelleMexBaseResponseBean<ResponseSimpleTaskBean.DataBean> {


    /**
     * The flags are primitive booleans, so an unset flag reads as false and cannot be told apart
     * from an explicit false.
     */
    public static class DataBean {

        private boolean maxShow;
        private String policyName;
        private boolean show;

        public String getPolicyName() {
            return policyName;
        }

        public boolean isMaxShow() {
            return maxShow;
        }

        public boolean isShow() {
            return show;
        }

        public void setMaxShow(boolean maxShow) {
            this.maxShow = maxShow;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
