/*
 * Holds the classId and prodId parameters of a lesson list request, extending
 * PellemexBaseRequestBean.
 */
package com.norrotia.course.mycourse.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestLessonListBean extends PellemexBaseRequestBean {

    private Integer classId;
    private String prodId;

    /**
     * As the only constructor, it makes callers supply both values up front. Either may still be
     * null, since both are reference types.
     */
    public RequestLessonListBean(Integer classId, String prodId) {
        this.classId = classId;
        this.prodId = prodId;
    }

    public Integer getClassId() {
        return classId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
}
