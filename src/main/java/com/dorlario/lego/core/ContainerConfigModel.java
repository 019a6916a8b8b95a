/*
 * Groups the top-level lists of controller and container configs with shared data and ext maps, an
 * int debug flag and a list of mock events.
 */
package com.dorlario.lego.core;

import com.dorlario.lego.event.LegoEvent;

import java.util.List;
import java.util.Map;

public class ContainerConfigModel {
    // 解析数据
    public Map<String, Object> data;
    // 扩展数据
    public Map<String, Object> ext;
    public List<ContainerConfig> controller;
    public List<ContainerConfig> container;
    public int debug;
    public List<LegoEvent> eventMock;
}
