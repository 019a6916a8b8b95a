/*
 * Response type for the user sign-in request. Its DataBean holds a coin count, an image and a url.
 */
package com.norrotia.course.taskcenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 用户签到返回结果
 */
public class ResponseUserSignBean extends PelleMexBaseResponseBean<ResponseUserSignBean.DataBean> {

    /**
     * DataBean has getters only. coinCount is an Integer, so it can be null and must be checked
     * before unboxing.
     */
    public static class DataBean {

        private Integer coinCount;
        private String image;
        private String url;

        public Integer getCoinCount() {
            return coinCount;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
