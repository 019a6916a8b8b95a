/*
 * Carries the classId, prodId, currUserId and userType of a lesson homework list request, on top
 * of whatever PellemexBaseRequestBean contributes.
 */
package com.norrotia.course.mycourse.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestLessonHomeworkListBean extends PellemexBaseRequestBean {
    private Integer classId;
    private String prodId;
    private Long currUserId;
    private String userType;

    /**
     * Sets only classId and prodId. currUserId and userType stay null until their setters run, so
     * callers that need them must set them after construction.
     */
    public RequestLessonHomeworkListBean(Integer classId, String prodId) {
        this.classId = classId;
        this.prodId = prodId;
    }

    public Integer getClassId() {
        return classId;
    }

    public Long getCurrUserId() {
        return currUserId;
    }

    public String getProdId() {
        return prodId;
    }

    public String getUserType() {
        return userType;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setCurrUserId(Long currUserId) {
        this.currUserId = currUserId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
