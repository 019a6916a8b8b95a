/*
 * Binds the generic base response bean to DataBean, which holds a gift count, a toast text and an
 * auto-add switch.
 */
package com.norrotia.course.homepage.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class ResponseAddToCartBean extends PelleMexBaseResponseBean<ResponseAddToCartBean.DataBean> {
    public static class DataBean {

        private int gift;

        // 后台返回的提示文案
        private String toast;


        public int getGift() {
            return gift;
        }

        public void setGift(int gift) {
            this.gift = gift;
        }

        public String getToast() {
            return toast;
        }

        /**
         * Declared after the getters but still an ordinary field. No setter in this class writes
         * it or toast, so on a new instance they stay false and null.
         */
        private boolean autoAddRelatedCourse;

        /**
         * 自动加购开关
         */
        public boolean isAutoAddRelatedCourse() {
            return autoAddRelatedCourse;
        }
    }
}
