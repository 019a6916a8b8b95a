package com.dorlario.lego.core;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Plain holder with public fields and no logic; data is an untyped Gson JsonObject.
 */
public class ContainerDataPathConfig {
    public int broadcast; // 是否广播

    public Map<String, String> dataModel;    // 数据模型 K - V

    public List<String> receivers; // 接收事件列表

    public List<String> actions; // 事件Action列表

    public String messageName; //消息名称

    public JsonObject data; //透传数据

}
