/*
 * Holds a class id, lesson id and lesson name read through getters. toString labels each one:
 * classId 3, lessonId 7 and name Math give "classId:3 lessonId:7 name:Math".
 */
package com.norrotia.course.homework.webview.bean;

public class OfflineParam {
    private int classId;
    private int lessonId;
    private String lessonName;

    public int getClassId() {
        return classId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    @Override
    public String toString() {
        return "classId:" + this.classId + " lessonId:"+this.lessonId+ " name:" + this.lessonName;
    }
}
