/*
 * Holds one page of marketing-course items next to the server's total, and exposes getters only.
 */
package com.norrotia.course.marketingcourse.bean;

import java.util.List;

/**
 * 营销课模块的一页课程；total 为服务端总条数
 */
public class MarketingCourseModuleListBean {
    private int total;
    private List<MarketingCourseBean> data;

    public int getTotal() {
        return total;
    }

    public List<MarketingCourseBean> getData() {
        return data;
    }
}
