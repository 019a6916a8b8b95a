/*
 * Gathers key-value parameters for one named usage event and passes them to UsageReporter when
 * reported.
 */
package com.norrotia.logmansdk.usage;

import java.util.HashMap;

/**
 * 功能使用情况对象
 */
public class UsageEvent {

    /**
     * 参数
     */
    public HashMap<String, Object> params = new HashMap<>();

    /**
     * 事件名称
     */
    public String eventName;

    public UsageEvent(String eventName) {
        this.eventName = eventName;
    }


    /**
     * 添加参数
     */
    public UsageEvent addParam(String key, Object vaue) {
        // A repeated key replaces the earlier value; returning this allows chained calls.
        params.put(key, vaue);
        return this;
    }

    public void report() {
        UsageReporter.collectUsage(eventName, params);
    }
}
