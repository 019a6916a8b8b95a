/*
 * Holds one schedule-conflict result as five strings: the lesson's name, title, start and end
 * time, plus a checkExist value. Each is read and written through a plain accessor pair.
 */
package com.norrotia.course.salesservice.bean;

public class CheckConflictBean {

    /**
     * Kept as a String rather than a boolean, so callers compare its text; it is null until set.
     */
    private String checkExist;
    /**
     * Times are strings with no parsing here, so any ordering done by callers is textual unless
     * they convert the values first.
     */
    private String endTime;
    private String lessonName;
    private String lessonTitle;
    private String startTime;

    public String getCheckExist() {
        return checkExist;
    }

    public void setCheckExist(String checkExist) {
        this.checkExist = checkExist;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
