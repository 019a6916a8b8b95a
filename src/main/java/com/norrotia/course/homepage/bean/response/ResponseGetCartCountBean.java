/*
 * Binds the generic base response bean to DataBean, whose only value is a cart count kept boxed so
 * that it can be null.
 */
package com.norrotia.course.homepage.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class ResponseGetCartCountBean extends PelleMexBaseResponseBean<ResponseGetCartCountBean.DataBean> {
    public static class DataBean {
        private Integer shopCartCount;

        public Integer getShopCartCount() {
            return shopCartCount;
        }
    }
}
