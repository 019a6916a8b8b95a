/*
 * Holds the parameters of a lesson material request: class, two lesson ids, lesson name and
 * number, and product id, all of them nullable.
 */
package com.norrotia.course.mycourse.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestLessonMaterialBean extends PellemexBaseRequestBean {

    private Integer classId;
    /**
     * Kept apart from lessonId and assigned only by its own setter; neither constructor touches
     * it.
     */
    private Integer eduLessonId;
    private Integer lessonId;
    private String lessonName;
    private Integer lessonNum;
    private String prodId;

    /**
     * Leaves every field null, for callers that fill the bean through setters alone.
     */
    public RequestLessonMaterialBean() {
    }

    /**
     * Sets only classId and lessonId. eduLessonId, lessonName, lessonNum and prodId stay null
     * unless set afterwards.
     */
    public RequestLessonMaterialBean(Integer classId, Integer lessonId) {
        this.classId = classId;
        this.lessonId = lessonId;
    }

    public Integer getClassId() {
        return classId;
    }

    public Integer getEduLessonId() {
        return eduLessonId;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public Integer getLessonNum() {
        return lessonNum;
    }

    public String getProdId() {
        return prodId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setEduLessonId(Integer eduLessonId) {
        this.eduLessonId = eduLessonId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonNum(Integer lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
}
