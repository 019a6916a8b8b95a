/*
 * Holds one lesson row for display, title, time text and an int status, set only by the
 * constructor since the class has no setters.
 */
package com.norrotia.course.userorder.bean;

public class UnBuyLessonbean {
    private String lessonTitle;
    private String lessonTime;
    private int status;

    public UnBuyLessonbean(String lessonTitle, String lessonTime, int status) {
        this.lessonTitle = lessonTitle;
        this.lessonTime = lessonTime;
        this.status = status;
    }

    public String getLessonTime() {
        return lessonTime;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public int getStatus() {
        return status;
    }
}
