/*
 * Event that DialogQueueManager posts to say which dialog may show now, with its extras; priority
 * carries the manager's displayState at posting time, not a rank.
 */
package com.norrotia.course.operationaction;

import android.os.Bundle;

/**
 * 通知可以显示弹窗
 */
public class DialogDisplayEvent {
    private String name;
    private Bundle extras;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int priority = 0;

    public DialogDisplayEvent(String name, Bundle extras) {
        this.name = name;
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public DialogDisplayEvent(String name, Bundle extras, int priority) {
        this.name = name;
        this.extras = extras;
        this.priority = priority;
    }
}
