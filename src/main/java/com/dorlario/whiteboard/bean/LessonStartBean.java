package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : LessonStartBean </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 课程开始</p>
 */
public class LessonStartBean {
    /**
     * Stored as a raw string. It is not parsed or validated here.
     */
    public String begintime;

    @Override
    public String toString() {
        return "LessonStartBean begintime="+begintime;
    }
}
