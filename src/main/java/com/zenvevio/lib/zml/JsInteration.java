/*
 * Exposes bridgeLoad to page JavaScript. Each call clears the view's inject state and reruns the
 * injection check on the main thread, so WebViewJavascriptBridge.js is injected again.
 */
package com.zenvevio.lib.zml;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.zenvevio.lib.zml.impl.FinishedCallBack;
import com.zenvevio.lib.zml.impl.IWebView;

public class JsInteration {
    IWebView webView;
    FinishedCallBack callBack ;

    public JsInteration(IWebView webView) {
        this.webView = webView;
    }

    public JsInteration(IWebView webView, FinishedCallBack callback) {
        this.webView = webView;
        this.callBack = callback;
    }

    @JavascriptInterface
    public void bridgeLoad() {
        // JavaScript interface calls do not arrive on the main thread, so the view work is posted
        // to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.setInjectJsState(false);
                    BridgeUtil.checkIsEvaluateJs(webView, callBack);
                }
            }
        });
    }
}
