package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : CloseCurrentLesson </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 关闭课程</p>
 */
public class CloseCurrentLesson {
    /**
     * Defaults to false. It is also printed by toString.
     */
    public boolean isToast;

    @Override
    public String toString() {
        return "CloseCurrentLesson isToast="+isToast;
    }
}
