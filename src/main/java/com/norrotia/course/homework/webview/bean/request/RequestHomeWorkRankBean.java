/*
 * Request for a homework ranking, adding class, lesson and group ids and a product id to
 * PellemexBaseRequestBean. HomeworkRankPresenterImpl passes it to HomeworkRankModelImpl, which
 * sends it with CourseApi.getHomeWorkRank.
 */
package com.norrotia.course.homework.webview.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestHomeWorkRankBean extends PellemexBaseRequestBean {

    /**
     * These ids are boxed Integer values, unlike the int ids in the other beans, so each of them
     * may be null. The constructor and setters accept null for every field.
     */
    private Integer classId;
    private Integer lessonId;
    private String prodId;
    private Integer groupId;

    public RequestHomeWorkRankBean(Integer classId, Integer lessonId, String prodId, Integer groupId) {
        this.classId = classId;
        this.lessonId = lessonId;
        this.prodId = prodId;
        this.groupId = groupId;
    }

    public Integer getClassId() {
        return classId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
}
