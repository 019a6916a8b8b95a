/*
 * Forwards a usage event name and its parameters to the config provider held by LogManager, which
 * must be non-null.
 */
package com.norrotia.logmansdk.usage;

import com.norrotia.logmansdk.LogManager;

import java.util.HashMap;

/**
 * 用于整个App收集功能的使用情况
 */

public class UsageReporter {


    public static void collectUsage(String eventName, HashMap<String, Object> params) {
        LogManager.getInstance().getConfigProvider()
                .collectUsage(eventName, params);
    }


}
