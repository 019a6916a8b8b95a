package com.zenvevio.lib.zml;

/**
 * 处理 js 调用 native 的方法，function 用于回传结果
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
