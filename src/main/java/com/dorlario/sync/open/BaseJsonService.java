/*
 * Base for services that exchange JSON events: a subclass names the events it listens for,
 * receives each one as an object or a whole array, chooses main-thread delivery with a list of
 * excluded events, and sends through the ISignalSend injected by setISendData.
 */
package com.dorlario.sync.open;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 *
 * 基础json 请求类
 *
 */
public abstract class BaseJsonService {


    /**
     * 监听服务事件列表
     */
    public abstract List<String> onEventNames();

    /**
     * 接收整包事件，需要自己解析处理包消息
     */
    public abstract void onReceiveData(String eventName, JsonArray data);

    /**
     * 接收事件 {@link #onEventNames()} 中定义的事件数据
     */
    public abstract void onReceiveData(String eventName, JsonObject data);

    /**
     * 是否再主线程处理回调数据
     */
    public abstract boolean receiveDataInMainThread();

    /**
     * 设置黑名单(即使receiveDataInMainThread为true，也不会在主线程返回结果)
     */
    public abstract List<String> receiveDataInMainThreadBlackList();

    public abstract String getServiceId();

    protected ISignalSend iSignalSend;

    public void setISendData(ISignalSend iSendData) {
        this.iSignalSend = iSendData;
    }
}
