/*
 * Read-only parameter set holding class, group, lcs, lesson and teacher ids plus a product id.
 * Only getters exist, so numbers default to 0 and strings to null until filled directly.
 */
package com.norrotia.course.homework.webview.bean;

public class JsParam {
    private int classId;
    /**
     * Held as a String here, while lessonId is an int.
     */
    private String eduLessonId;
    private int groupId;
    private int lcsId;
    private int lessonId;
    private String prodId;
    private long teaUserId;

    public int getClassId() {
        return classId;
    }

    public String getEduLessonId() {
        return eduLessonId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getLcsId() {
        return lcsId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getProdId() {
        return prodId;
    }

    public long getTeaUserId() {
        return teaUserId;
    }
}
