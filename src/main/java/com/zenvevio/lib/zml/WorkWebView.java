/*
 * A WebView that configures itself when constructed and hands all bridge work to one CommonWebView
 * created around it. Each constructor runs init(), which hides scrollbars, enables JavaScript,
 * appends a common suffix to the user agent, turns on content debugging for debuggable apps and
 * installs the client from generateBridgeWebViewClient(). The remaining methods forward handler
 * registration, message sending and dispatch, queue flushing, startup messages and load state to
 * that helper. The helper holds all the bridge state; this class adds none of its own.
 */
package com.zenvevio.lib.zml;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvevio.lib.zml.impl.CommonWebView;
import com.zenvevio.lib.zml.impl.IWebView;
import com.zenvevio.lib.zml.listener.JsNativeInfoInterface;
import com.zenvevio.lib.zml.utils.NetUtils;

import java.util.List;
import java.util.Set;

public class WorkWebView extends WebView implements IWebView {
    /**
     * Initialised after the WebView super constructor returns and before init() runs. The
     * forwarding methods below depend on it, and the same instance is kept until destroy().
     */
    private CommonWebView commonWebView = new CommonWebView(this);

    public WorkWebView(Context context) {
        super(context);
        init();
    }

    public WorkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by the three constructors so each inflation path gets identical settings.
     */
    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = getSettings();

        webSettings.setJavaScriptEnabled(true);
        //在 UA 后追加公共标识
        String userAgent = getSettings().getUserAgentString();
        // The suffix from NetUtils.addCommonUA is added only when the agent is non-null and does
        // not already contain the marker text, so a view whose settings already carry it is not
        // tagged twice.
        if (null != userAgent) {
            if (!userAgent.contains("Android Zenvevio NetType")) {
                String newUserAgent = userAgent + NetUtils.addCommonUA(getContext());
                webSettings.setUserAgentString(newUserAgent);
            }
        }

        // This static switch applies to every WebView in the process, and it is turned on only when
        // the app is debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            //android 4.4 版本以上 可以调试 webView
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Installed after the settings above; the client routes page start, page finish and URL
        // interception to the bridge helper.
        setWebViewClient(generateBridgeWebViewClient());
    }

    /**
     * Overridable factory called from init() during construction, so a subclass override runs
     * before that subclass's own field initialisers.
     */
    protected WorkWebViewClient generateBridgeWebViewClient() {
        return new WorkWebViewClient();
    }

    @SuppressWarnings("unused")
    public Set<String> getBroadcastHandlerNames() {
        return commonWebView.getBroadcastHandlerNames();
    }

    @SuppressWarnings("unused")
    public Set<String> getHandlerNames() {
        return commonWebView.getHandlerNames();
    }

    public boolean getInjectJsState() {
        return commonWebView.getInjectJsState();
    }

    public JsNativeInfoInterface getJsNativeInfoInterface() {
        return commonWebView.getJsNativeInfoInterface();
    }

    @Override
    public boolean getLoadStatus() {
        return commonWebView.getLoadStatus();
    }

    @Override
    public List<Message> getStartupMessage() {
        return commonWebView.getStartupMessage();
    }

    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        commonWebView.callHandler(handlerName, data, callBack);
    }

    @Override
    public void destroy() {
        // The helper is torn down first, while the underlying WebView is still alive, and only
        // then is the platform view destroyed.
        commonWebView.destroy();
        super.destroy();
    }

    @Override
    public void dispatchMessage(Message m) {
        commonWebView.dispatchMessage(m);
    }

    @Override
    public void evaluateJavascript(String script, final ValueCallbackCompat resultCallback) {
        // Adapts the compat callback to the platform ValueCallback; below API 19 the script is not
        // run and resultCallback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Calls the platform two-argument overload, not this method, because the anonymous
            // ValueCallback selects that signature.
            evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    resultCallback.onReceiveValue(value);
                }
            });
        }
    }

    public void flushMessageQueue() {
        commonWebView.flushMessageQueue();
    }

    @Override
    public void flushMessageQueue19() {
        commonWebView.flushMessageQueue19();
    }

    @Override
    public void handlerReturnData(String url) {
        commonWebView.handlerReturnData(url);
    }

    @Override
    public void loadCoursewareUrl(String url) {
        commonWebView.loadCoursewareUrl(url);
    }

    @Override
    public void loadUrl(final String url, CallBackFunction handler) {
        commonWebView.loadUrl(url, handler);
    }

    @Override
    public void registerBroadcastHandlers(String handlerName, BridgeHandler handler) {
        commonWebView.registerBroadcastHandlers(handlerName, handler);
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        commonWebView.registerHandler(handlerName, handler);
    }

    @Override
    public void send(String data) {
        commonWebView.send(data);
    }

    @Override
    public void send(String data, CallBackFunction handler) {
        commonWebView.send(data, handler);
    }

    public void setInjectJsState(boolean injectJsState) {
        commonWebView.setInjectJsState(injectJsState);
    }

    @Override
    public void setJsNativeInfoInterface(JsNativeInfoInterface jsNativeInfoInterface) {

        commonWebView.setJsNativeInfoInterface(jsNativeInfoInterface);
    }

    public void setListener(IWebView.Listener listener) {
        commonWebView.setListener(listener);
    }

    public void setLoadStatus(boolean loadStatus) {
        commonWebView.setLoadStatus(loadStatus);
    }

    @Override
    public void setStartupMessage() {
        commonWebView.setStartupMessage();
    }

    @Override
    public void unregisterBroadcastHandlers(String handlerName) {
        commonWebView.unregisterBroadcastHandlers(handlerName);
    }

    @SuppressWarnings("unused")
    public void unregisterHandler(String handlerName) {
        commonWebView.unregisterHandler(handlerName);
    }
}
