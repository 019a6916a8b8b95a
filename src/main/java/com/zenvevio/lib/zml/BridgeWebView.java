/*
 * Subclasses the SDK WebView and meets IWebView mostly by forwarding to a CommonWebView built
 * around this view. That delegate holds the handler registrations, message sending, queue
 * flushing, inject and load state, the listener and the startup messages. Each constructor creates
 * the delegate before init, which turns off scrollbars, enables JavaScript, extends the user
 * agent, enables remote debugging for debuggable apps and installs the client from
 * generateBridgeWebViewClient. evaluateJavascript is the one IWebView call handled here, by
 * adapting the callback type to the SDK's own overload, and destroy releases the delegate before
 * the view itself.
 */
package com.zenvevio.lib.zml;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.impl.CommonWebView;
import com.zenvevio.lib.zml.impl.IWebView;
import com.zenvevio.lib.zml.listener.JsNativeInfoInterface;
import com.zenvevio.lib.zml.utils.NetUtils;

import java.util.List;
import java.util.Set;

public class BridgeWebView extends WebView implements IWebView {

    private CommonWebView commonWebView;
    /**
     * Set only through setAllReady and never read inside this class; it is separate from the
     * delegate's load status.
     */
    private boolean isAllReady;

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor builds the delegate first, and every forwarding method relies on it
        // being non-null.
        commonWebView = new CommonWebView(this);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonWebView = new CommonWebView(this);
        init();
    }

    public BridgeWebView(Context context) {
        super(context);
        commonWebView = new CommonWebView(this);
        init();
    }


    private void init() {
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        String userAgent = getSettings().getUserAgentString();
        // Appends the common suffix only when the current agent lacks the marker text, and leaves
        // a null agent unchanged.
        if (userAgent != null && !userAgent.contains("Android Zenvevio NetType")) {
            settings.setUserAgentString(userAgent + NetUtils.addCommonUA(getContext()));
        }
        // Remote debugging needs API 19 and is switched on only when the app's manifest marks it
        // debuggable; as a static call it is not limited to this instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The client is installed last, after the settings above are in place.
        this.setWebViewClient(generateBridgeWebViewClient());
    }

    @Override
    public List<Message> getStartupMessage() {
        return commonWebView.getStartupMessage();
    }

    @Override
    public void setStartupMessage() {
        commonWebView.setStartupMessage();
    }

    @Override
    public void loadCoursewareUrl(String url) {
        commonWebView.loadCoursewareUrl(url);
    }


    public boolean isAllReady() {
        return isAllReady;
    }

    public void setAllReady(boolean allReady) {
        isAllReady = allReady;
    }

    /**
     * Subclasses can override this to install their own client. It is called from init during
     * construction, so an override must not depend on subclass fields, which are not yet set at
     * that point.
     */
    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    @Override
    public void unregisterHandler(String handlerName) {
        commonWebView.unregisterHandler(handlerName);
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler bridgeHandler) {
        commonWebView.registerHandler(handlerName, bridgeHandler);
    }


    @Override
    public void registerBroadcastHandlers(String broadcastHandlerName, BridgeHandler handler) {
        commonWebView.registerBroadcastHandlers(broadcastHandlerName, handler);
    }

    @Override
    public void unregisterBroadcastHandlers(String broadcastHandlerName) {
        commonWebView.unregisterBroadcastHandlers(broadcastHandlerName);
    }

    @Override
    public void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        commonWebView.loadUrl(jsUrl, returnCallback);
    }


    @Override
    public void handlerReturnData(String url) {
        commonWebView.handlerReturnData(url);
    }


    @Override
    public void send(String data) {
        commonWebView.send(data);
    }


    @Override
    public void send(String data, CallBackFunction responseCallback) {
        commonWebView.send(data, responseCallback);
    }

    /**
     * Not one of the overridden interface methods here; it forwards a single Message to the
     * delegate.
     */
    public void dispatchMessage(Message message) {
        commonWebView.dispatchMessage(message);
    }


    /**
     * 主动发消息给 js
     */
    @Override
    public void callHandler(String handlerName, String data,
                            CallBackFunction callBack) {
        commonWebView.callHandler(handlerName, data, callBack);
    }

    @Override
    public void flushMessageQueue() {
        commonWebView.flushMessageQueue();
    }

    @Override
    public void flushMessageQueue19() {
        commonWebView.flushMessageQueue19();
    }

    @Override
    public boolean getInjectJsState() {
        return commonWebView.getInjectJsState();
    }

    @Override
    public void setInjectJsState(boolean injectJsState) {
        commonWebView.setInjectJsState(injectJsState);
    }

    /**
     * Wraps the compat callback in an SDK ValueCallback and calls the SDK's evaluateJavascript
     * overload, not this one. resultCallback is dereferenced when the value arrives, so it must
     * not be null. BridgeUtil uses this path on API 19 and later.
     */
    @Override
    public void evaluateJavascript(String javaScript, final ValueCallbackCompat resultCallback) {
        evaluateJavascript(javaScript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                resultCallback.onReceiveValue(s);
            }
        });
    }
    
    @Override
    public JsNativeInfoInterface getJsNativeInfoInterface() {
        return commonWebView.getJsNativeInfoInterface();
    }

    @Override
    public void setJsNativeInfoInterface(JsNativeInfoInterface jsNativeInfoInterface) {
        commonWebView.setJsNativeInfoInterface(jsNativeInfoInterface);
    }

    @Override
    public boolean getLoadStatus() {
        return commonWebView.getLoadStatus();
    }

    @Override
    public void setLoadStatus(boolean ready) {
        commonWebView.setLoadStatus(ready);
    }

    @Override
    public void setListener(Listener listener) {
        commonWebView.setListener(listener);
    }

    @Override
    public void destroy() {
        // The delegate is torn down first, while the underlying view is still alive.
        commonWebView.destroy();
        super.destroy();
    }


    @Override
    public Set<String> getHandlerNames() {
        return commonWebView.getHandlerNames();
    }

    @Override
    public Set<String> getBroadcastHandlerNames() {
        return commonWebView.getBroadcastHandlerNames();
    }
}
