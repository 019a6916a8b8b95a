/*
 * Request to show a named dialog, posted on the bus and queued by DialogQueueManager, which
 * matches tiers and dismissals by name.
 */
package com.norrotia.course.operationaction;

import android.os.Bundle;

/**
 * 弹窗请求
 */
public class DialogRequest {
    private Bundle extras;
    private String name;

    public DialogRequest(String name, Bundle extras) {
        this.name = name;
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getName() {
        return name;
    }
}
