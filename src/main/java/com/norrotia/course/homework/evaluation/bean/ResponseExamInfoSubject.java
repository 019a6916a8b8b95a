/*
 * Holds a subject id and name, read through getSubjectId and getSubject.
 */
package com.norrotia.course.homework.evaluation.bean;

public class ResponseExamInfoSubject {
    private int id;
    private String name;
    public String getSubject() {
        return name;
    }
    public int getSubjectId() {
        return id;
    }
}
