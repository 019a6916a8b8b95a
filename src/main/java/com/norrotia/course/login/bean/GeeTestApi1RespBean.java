/*
 * Response bean whose DataBean payload holds three strings and a boolean flag. DataBean has
 * getters for all four and a setter only for success.
 */
package com.norrotia.course.login.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class GeeTestApi1RespBean extends PelleMexBaseResponseBean<GeeTestApi1RespBean.DataBean> {

    /**
     * Through its methods only success can be changed, and new_captcha reads false when it is not
     * set.
     */
    public static class DataBean {
        private String success;
        private String gt;
        private String challenge;
        private boolean new_captcha;

        public String getChallenge() {
            return challenge;
        }

        public String getGt() {
            return gt;
        }

        public String getSuccess() {
            return success;
        }

        public boolean isNew_captcha() {
            return new_captcha;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }
}
