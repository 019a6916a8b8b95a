/*
 * Contract of a WebView with a js bridge. It covers loading plain and courseware URLs, evaluating
 * scripts, sending data to the page with an optional reply callback, and dispatching and flushing
 * queued messages. It also keeps registries of named handlers and broadcast handlers that page
 * code can call. The implementing view holds the bridge state behind these accessors: the handler
 * names, a startup message list, whether the bridge script was injected, whether the page has
 * loaded, and the native-info and listener objects.
 */
package com.zenvevio.lib.zml.impl;

import android.content.Context;

import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.zenvevio.lib.zml.Message;
import com.zenvevio.lib.zml.listener.JsNativeInfoInterface;

import java.util.List;
import java.util.Set;

/**
 * 带 js 桥的 WebView（系统内核与 X5 内核共用）
 */
public interface IWebView {

    Context getContext();

    void loadUrl(String url);

    void loadUrl(String url, CallBackFunction returnCallback);

    void loadCoursewareUrl(String url);

    /**
     * The result reaches resultCallback as a string through ValueCallbackCompat, so callers need
     * no engine-specific callback type.
     */
    void evaluateJavascript(String script, ValueCallbackCompat resultCallback);

    void callHandler(String handlerName, String data, CallBackFunction callBack);

    void send(String data);

    void send(String data, CallBackFunction responseCallback);

    void dispatchMessage(Message message);

    void flushMessageQueue();

    void flushMessageQueue19();

    void handlerReturnData(String url);

    void registerHandler(String handlerName, BridgeHandler handler);

    void unregisterHandler(String handlerName);

    void registerBroadcastHandlers(String broadcastAction, BridgeHandler handler);

    void unregisterBroadcastHandlers(String broadcastAction);

    Set<String> getHandlerNames();

    Set<String> getBroadcastHandlerNames();

    List<Message> getStartupMessage();

    void setStartupMessage();

    boolean getInjectJsState();

    void setInjectJsState(boolean injectJsState);

    boolean getLoadStatus();

    void setLoadStatus(boolean loadStatus);

    JsNativeInfoInterface getJsNativeInfoInterface();

    void setJsNativeInfoInterface(JsNativeInfoInterface jsNativeInfoInterface);

    void setListener(Listener listener);

    void destroy();

    /**
     * Single-method callback that receives the evaluated script's result as a string.
     */
    interface ValueCallbackCompat {
        void onReceiveValue(String value);
    }

    /**
     * 课件消息的 gameId 与当前页面不一致时回调
     */
    interface Listener {
        void errorGameId(String gameId, String receivedId);
    }
}
