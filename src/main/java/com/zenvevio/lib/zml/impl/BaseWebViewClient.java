/*
 * Page callbacks that take IWebView instead of an engine-specific view. The second onPageFinished
 * overload also takes a callback that reports whether the injection succeeded.
 */
package com.zenvevio.lib.zml.impl;

import android.graphics.Bitmap;

/**
 * 与具体内核无关的页面回调，由系统和 X5 的 WebViewClient 转交
 */
public interface BaseWebViewClient {

    void onPageStarted(IWebView view, String url, Bitmap favicon);

    boolean shouldOverrideUrlLoading(IWebView view, String url);

    void onPageFinished(IWebView view, String url);

    void onPageFinished(IWebView view, String url, FinishedCallBack callBack);
}
