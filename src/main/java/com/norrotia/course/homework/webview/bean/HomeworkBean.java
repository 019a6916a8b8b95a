/*
 * Groups class, lesson, product, access token and student user ids for a homework request. The
 * fields are package-private with no getters, so only code in this package can read them.
 */
package com.norrotia.course.homework.webview.bean;

public class HomeworkBean {
    int classId;
    int lessonId;
    String prodId;
    String accessToken;

    public HomeworkBean(int classId, int lessonId, String prodId, String accessToken, long stuUserId) {
        this.classId = classId;
        this.lessonId = lessonId;
        this.prodId = prodId;
        this.accessToken = accessToken;
        this.stuUserId = stuUserId;
    }

    /**
     * Declared below the constructor but still assigned in it, since field order in a class does
     * not affect this.
     */
    long stuUserId;
}
