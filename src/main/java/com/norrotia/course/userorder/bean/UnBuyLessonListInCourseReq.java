/*
 * Request parameters for listing a course's lessons: a class id, the number of lessons already
 * taken and a product id, all set together by the constructor and changeable later through
 * setters.
 */
package com.norrotia.course.userorder.bean;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

/***
 *     当前课时列表页面
 * **/
public class UnBuyLessonListInCourseReq extends PellemexBaseRequestBean {

    /**
     * classId is a primitive int and must be given, while lessonNum is an Integer and may be
     * passed as null.
     */
    public UnBuyLessonListInCourseReq(int classId, Integer lessonNum, String prodId) {
        this.classId = classId;
        this.lessonNum = lessonNum;
        this.prodId = prodId;
    }

    private int classId;

    /**
     * lessonNum  // 当前已上课时
     */
    private Integer lessonNum;

    private String prodId;

    public int getClassId() {
        return classId;
    }

    public Integer getLessonNum() {
        return lessonNum;
    }

    public String getProdId() {
        return prodId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setLessonNum(Integer lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
}
