/*
 * Holds the lessonId and stuId of a lesson report request, extending PellemexBaseRequestBean.
 */
package com.norrotia.course.mycourse.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestLessonReportBean extends PellemexBaseRequestBean {

    private Integer lessonId;
    /**
     * A Long, unlike the Integer lessonId, so it accepts values beyond the int range.
     */
    private Long stuId;

    public RequestLessonReportBean(Integer lessonId, Long stuId) {
        this.lessonId = lessonId;
        this.stuId = stuId;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public Long getStuId() {
        return stuId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public void setStuId(Long stuId) {
        this.stuId = stuId;
    }
}
