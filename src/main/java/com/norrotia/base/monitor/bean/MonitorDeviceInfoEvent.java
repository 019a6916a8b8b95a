/*
 * Wraps a string map as an event, returning the same map instance it was given.
 */
package com.norrotia.base.monitor.bean;

import java.util.Map;

public class MonitorDeviceInfoEvent {
    private final Map<String, String> map;

    public MonitorDeviceInfoEvent(Map<String, String> map){
        this.map = map;
    }

    public Map<String, String> getEventMap() {
        return map;
    }
}
