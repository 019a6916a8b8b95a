/*
 * Carries the classId and lessonId of a lesson new-status request as a PellemexBaseRequestBean
 * subclass.
 */
package com.norrotia.course.mycourse.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestLessonNewStatusBean extends PellemexBaseRequestBean {

    private Integer classId;
    private Integer lessonId;

    /**
     * The only constructor takes both ids. The setters can replace either one later, null
     * included.
     */
    public RequestLessonNewStatusBean(Integer classId, Integer lessonId) {
        this.classId = classId;
        this.lessonId = lessonId;
    }

    public Integer getClassId() {
        return classId;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }
}
