/*
 * Carries the parameters for a course-detail request on top of PellemexBaseRequestBean: a product
 * id string and a version number. It is Serializable. Both values can be set through the
 * two-argument constructor or the setters; the no-arg constructor leaves prodId null and version
 * 0.
 */
package com.norrotia.course.homepage.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

import java.io.Serializable;

/**
 * 请求课程详情参数
 */
public class RequestCourseDetailBean extends PellemexBaseRequestBean implements Serializable {

    /**
     * 课程id
     */
    private String prodId;
    /**
     * 版本号
     */
    private int version;

    public String getProdId() {
        return prodId;
    }

    public int getVersion() {
        return version;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public RequestCourseDetailBean(String prodId, int version) {
        this.prodId = prodId;
        this.version = version;
    }

    public RequestCourseDetailBean() {
    }
}
