/*
 * Declares the WebView operations callers use: calling, registering and unregistering bridge
 * handlers by name, loading a URL, clearing the cache, pausing and resuming, a listener for
 * mismatched game ids, and basic view properties such as background, layout and visibility.
 */
package com.zenvevio.lib.zml;

import android.view.ViewGroup;

import com.zenvevio.lib.zml.impl.IWebView;

/**
 * 课件工具类对外提供的 WebView 操作
 */
public interface IWebViewListener {

    void callHandler(String handlerName, String data, CallBackFunction callBack);

    void clearCache(boolean includeDiskFiles);

    void loadUrl(String url);

    void onPause();

    void onResume();

    void registerHandler(String handlerName, BridgeHandler handler);

    void unregisterHandler(String handlerName);

    void setBackgroundColor(int color);

    void setLayoutParams(ViewGroup.LayoutParams params);

    void setVisibility(int visibility);

    void setWebListener(IWebView.Listener listener);
}
