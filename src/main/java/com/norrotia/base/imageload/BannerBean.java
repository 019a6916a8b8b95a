/*
 * Wraps a list of ResponseImageUrlBean.DataBean.ListBean entries given at construction;
 * getBeanList returns that same list reference.
 */
package com.norrotia.base.imageload;

import java.util.List;

public class BannerBean {


    private List<ResponseImageUrlBean.DataBean.ListBean> beanList;

    public BannerBean(List<ResponseImageUrlBean.DataBean.ListBean> beanList) {
        this.beanList = beanList;
    }

    public List<ResponseImageUrlBean.DataBean.ListBean> getBeanList() {
        return beanList;
    }
}
