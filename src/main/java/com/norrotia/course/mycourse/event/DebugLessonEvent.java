/*
 * Carries one status value, which is fixed at construction and read through getStatus.
 */
package com.norrotia.course.mycourse.event;

/**
 * 自检状态变化：1 通过，0 未通过，-1 未检测
 */
public class DebugLessonEvent {
    private int status;

    public DebugLessonEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
