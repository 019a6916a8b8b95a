/*
 * Response data for online homework parameters: lesson, edu lesson, class, teacher user and group
 * ids plus a product id. Every number is boxed, so a missing value reads as null rather than 0.
 */
package com.norrotia.course.homework.webview.bean.response;

public class OnlineWorkParamsResponse {

    private Integer lessonId;
    private String prodId;
    /**
     * An Integer here, whereas JsParam keeps eduLessonId as a String and teaUserId as a long.
     */
    private Integer eduLessonId;
    private Integer classId;
    private Integer teaUserId;
    private Integer groupId;

    public Integer getClassId() {
        return classId;
    }

    public Integer getEduLessonId() {
        return eduLessonId;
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

    public Integer getTeaUserId() {
        return teaUserId;
    }
}
