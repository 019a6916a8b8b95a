/*
 * Mutable carrier for a homework web page's access token, lcs id, lesson id, and student and
 * teacher user ids. The constructor sets all five fields, and each field has a matching getter and
 * setter, so any value can be replaced after construction.
 */
package com.norrotia.course.homework.webview.bean;

public class HomeworkWebBean {

    private String accessToken;
    private int lcsId;
    private int lessonId;
    /**
     * Both user ids are long while lcsId and lessonId are int, so only the user ids accept values
     * beyond the int range.
     */
    private long stuUserId;
    private long teaUserId;


    public HomeworkWebBean(String accessToken, int lcsId, int lessonId, long stuUserId, long teaUserId) {
        this.accessToken = accessToken;
        this.lcsId = lcsId;
        this.lessonId = lessonId;
        this.stuUserId = stuUserId;
        this.teaUserId = teaUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getLcsId() {
        return lcsId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public long getStuUserId() {
        return stuUserId;
    }

    public long getTeaUserId() {
        return teaUserId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLcsId(int lcsId) {
        this.lcsId = lcsId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setStuUserId(long stuUserId) {
        this.stuUserId = stuUserId;
    }

    public void setTeaUserId(long teaUserId) {
        this.teaUserId = teaUserId;
    }
}
