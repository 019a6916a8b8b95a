package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : LessonEndBean </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 课程结束</p>
 */
public class LessonEndBean {
    /**
     * Stored as a raw string. This class does no time parsing.
     */
    public String endtime;

    @Override
    public String toString() {
        return "LessonEndBean endtime="+endtime;
    }
}
