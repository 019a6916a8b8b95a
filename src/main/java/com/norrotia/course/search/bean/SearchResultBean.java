/*
 * One page of course search results: the total, the page size and that page's courses.
 */
package com.norrotia.course.search.bean;

import com.google.gson.annotations.SerializedName;
import com.norrotia.course.homepage.bean.BasicCourseBean;

import java.util.List;

/**
 * 搜索课程结果的一页
 */
public class SearchResultBean {
    private int total;
    private int pageSize;
    /**
     * Gson fills datax from the JSON key "data".
     */
    @SerializedName("data")
    private List<BasicCourseBean> datax;

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<BasicCourseBean> getDatax() {
        return datax;
    }
}
