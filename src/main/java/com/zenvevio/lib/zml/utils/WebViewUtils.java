/*
 * Tears down a bridge WebView in a fixed order: it stops loading, turns JavaScript off, clears
 * history, detaches the view from its parent, then destroys it. A null view is ignored.
 */
package com.zenvevio.lib.zml.utils;

import android.view.ViewGroup;

import com.zenvevio.lib.zml.BridgeWebView;

/**
 * 释放课件 WebView
 */
public class WebViewUtils {

    public static void onDestory(BridgeWebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        // The view is removed from its parent before destroy, as Android requires that a WebView
        // be out of the view hierarchy before it is destroyed.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
