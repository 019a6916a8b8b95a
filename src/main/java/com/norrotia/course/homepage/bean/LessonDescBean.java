/*
 * Read-only entry of a lesson schedule. startTime and endTime are boxed Long, so either stays null
 * when no value was set.
 */
package com.norrotia.course.homepage.bean;

/**
 * 课程安排表中的一讲：名称与开始、结束时间
 */
public class LessonDescBean {
    private String name;
    private Long startTime;
    private Long endTime;

    public String getName() {
        return name;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }
}
