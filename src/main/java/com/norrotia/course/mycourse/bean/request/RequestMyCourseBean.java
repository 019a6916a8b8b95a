/*
 * Holds the subjectId, courseLevelId, currUserId and userType of a my-course request. All four are
 * nullable and are set through a constructor or the setters.
 */
package com.norrotia.course.mycourse.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestMyCourseBean extends PellemexBaseRequestBean {

    private Integer subjectId;
    private Integer courseLevelId;
    private Long currUserId;
    private String userType;
    /**
     * Leaves all four fields null.
     */
    public RequestMyCourseBean() {
    }
    /**
     * Sets subjectId and courseLevelId only. currUserId and userType remain null until
     * setCurrUserId and setUserType are called.
     */
    public RequestMyCourseBean(Integer subjectId, Integer courseLevelId) {
        this.subjectId = subjectId;
        this.courseLevelId = courseLevelId;
    }
    public Integer getCourseLevelId() {
        return courseLevelId;
    }

    /**
     * Returns null when setCurrUserId was never called, so unboxing the result to long would throw
     * NullPointerException.
     */
    public Long getCurrUserId() {
        return currUserId;

    }


    public Integer getSubjectId() {
        return subjectId;
    }


    public String getUserType() {
        return userType;
    }

    public void setCourseLevelId(Integer courseLevelId) {
        this.courseLevelId = courseLevelId;
    }

    public void setCurrUserId(Long currUserId) {
        this.currUserId = currUserId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }


    public void setUserType(String userType) {
        this.userType = userType;
    }
}
