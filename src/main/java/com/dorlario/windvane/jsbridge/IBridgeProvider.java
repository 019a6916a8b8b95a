package com.dorlario.windvane.jsbridge;

import com.dorlario.engine.event.bridge.BridgeCallBack;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 桥接容器接口
 */
public interface IBridgeProvider {


    /**
     * 发送HTML页面中初始化的JS函数
     */
    void startupMessage();

    /**
     * 开始刷新消息到H5中
     */
    void flushMessageQueue();

    /**
     * 刷新消息队列
     */
    void flushMessageQueue19();

    /**
     * 分发消息接口
     *
     * @param m 消息对象
     */
    void dispatchMessage(BridgeMessage m);

    /**
     * 执行JS脚本
     */
    void evaluateJavascript(String script, IBridgeCallback callback);

    /**
     * 是否完成加载
     *
     * @param isLoaded isLoaded
     */
    void setLoadStatus(boolean isLoaded);

    /**
     * 获取注册的消息内容
     *
     * @return 返回启动的消息列表
     */
    List<BridgeMessage> getStartupMessage();

    /**
     * 获取H5页面是否完成注入
     *
     * @return 注入是否成功标识
     */
    boolean getInjectJsState();

    /**
     * 通过原生的通道发送消息和结果到H5
     *
     * @param data 发送的数据内容
     */
    void send(String data);

    /**
     * 通过原生的通道发送消息和结果到H5
     *
     * @param data     发送的数据内容
     * @param callBack 结果回调
     */
    void send(String data, BridgeCallBack callBack);

    /**
     * 主动调用H5
     *
     * @param handlerName 函数名称
     * @param data        数据内容
     */
    void callHandler(String handlerName, String data);

    /**
     * 主动调用H5，并且返回处理结果
     *
     * @param data     消息
     * @param callBack 如果是异步执行，则需要返回结果
     */
    void callHandler(String handlerName, String data, BridgeCallBack callBack);

    /**
     * 加载指定的URL，并且返回结果
     *
     * @param url          加载url
     * @param bridgeCallBack 加载url加载成功回调
     */
    void loadUrl(String url, BridgeCallBack bridgeCallBack);

    /**
     * 加载指定的URL
     *
     * @param url url地址
     */
    void loadUrl(String url);

    /**
     * 根据指定的名称注册处理对象
     *
     * @param handlerName    指定名称
     * @param bridgeCallBack 消息回调处理器
     */
    void registerCallBack(String handlerName, BridgeCallBack bridgeCallBack);

    /**
     * 根据给定的名称注册处理器对象
     *
     * @param handlerName   指定名称
     * @param bridgeHandler 注册对象数据
     */
    void registerHandler(String handlerName, IBridgeHandler bridgeHandler);

    /**
     * 注册广播消息
     *
     * @param handlerName   消息广播名称
     * @param bridgeHandler 处理器对象
     */
    void registerBroadcastHandlers(String handlerName, IBridgeHandler bridgeHandler);

    /**
     * 根据给定的名称注册处理器对象
     *
     * @param bridgeHandlers 注册一个或多个
     */
    void registerHandlers(Map<String, IBridgeHandler> bridgeHandlers);

    /**
     * 移除已经注册的处理对象
     *
     * @param handlerName 指定名称
     */
    void unregisterHandler(String handlerName);

    /**
     * 移除已经注册的广播处理对象
     *
     * @param handlerName 指定名称
     */
    void unregisterBroadcastHandlers(String handlerName);

    /**
     * 注册所有的调用的回调接口
     */
    void registerReverseCallBack();

    /**
     * 反馈数据
     *
     * @param callbackId 对应的口令
     */
    void callReverseCallBack(String callbackId);

    /**
     * webview回调响应结果
     */
    void shouldOverrideUrlLoading(String url, boolean hasLoading);

    /**
     * 获取加载状态
     */
    boolean getLoadStatus();

    /**
     * 回收资源
     */
    void destroy();

    /**
     * 得到HandlerName
     */
    Set<String> getHandlerNames();

    /**
     * 得到广播HandlerName
     */
    Set<String> getBroadcastHandlerNames();

    /**
     * 页面开始
     */
    void onPageStarted(String url);

    /**
     * 页面结束
     */
    void onPageFinished(String url);

    /**
     * 加载出错
     */
    void onLoadError(final int errorCode, final String description, final String url, final boolean isForMainFrame);

    /**
     * 设置H5是否注入成功
     */
    void setInjectJsState(boolean injectJsState);
}
