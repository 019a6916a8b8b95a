package com.dorlario.windvane.jsbridge;

import com.dorlario.engine.event.bridge.BridgeCallBack;

/**
 * 桥接处理器接口
 * <p>
 * jsbridgeH5调用业务端之后数据处理接口
 * </p>
 */
public interface IBridgeHandler {

    /**
     * 通过JSBride交互处理前端和app桥接中的各类请求
     *
     * @param data     请求的参数
     * @param callBack 结果回调异步方式
     */
    void handleBridge(String data, BridgeCallBack callBack);
}
