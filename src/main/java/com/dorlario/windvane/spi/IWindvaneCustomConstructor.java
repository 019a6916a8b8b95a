/*
 * Declares the hooks a host supplies to customize each WebView, each called with a bizId and
 * soleId. Most hooks are overloaded for the platform android.webkit WebView and the
 * com.tencent.smtt.sdk WebView, and initWebView also has a WindvaneDSWebview form. The groups
 * cover UI setup, client, chrome client, view and settings handling, JSBridge handler registration
 * and DSBridge registration.
 */
package com.dorlario.windvane.spi;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorlario.windvane.jsbridge.IBridgeHandler;
import com.dorlario.windvane.webkit.ds.WindvaneDSWebview;

import java.util.Map;

/**
 * The two JSBridge registration methods return maps keyed by handler name, one for ordered
 * handlers and one for broadcast handlers. The isOpenApi methods report, for a given bizId and
 * soleId, whether that bridge uses the open API.
 */
public interface IWindvaneCustomConstructor {


    /**
     * 【UI】初始化WebView
     */
    void initWebView(int bizId, long soleId, WebView webView);

    /**
     * 【UI】初始化WebView
     */
    void initWebView(int bizId, long soleId, com.tencent.smtt.sdk.WebView webView);

    /**
     * 【UI】初始化WebView
     */
    void initWebView(int bizId, long soleId, WindvaneDSWebview webView);

    /**
     * 【能力】处理客户端
     */
    boolean handleClient(int bizId, long soleId, com.tencent.smtt.sdk.WebView webView);

    /**
     * 【能力】处理客户端
     */
    boolean handleClient(int bizId, long soleId, WebView webView);

    /**
     * 【能力】处理ChromeClient
     */
    boolean handleWebChromeClient(int bizId, long soleId, WebView webView);

    /**
     * 【能力】处理X5ChromeClient
     */
    boolean handleWebChromeClient(int bizId, long soleId, com.tencent.smtt.sdk.WebView webView);

    /**
     * 【能力】处理WebView
     */
    boolean handleWebView(int bizId, long soleId, WebView webView);

    /**
     * 【能力】处理WebView
     */
    boolean handleWebView(int bizId, long soleId, com.tencent.smtt.sdk.WebView webView);

    /**
     * 【能力】处理WebSetting
     */
    boolean handleWebSetting(int bizId, long soleId, WebSettings webView);

    /**
     * 【能力】处理WebSetting
     */
    boolean handleWebSetting(int bizId, long soleId, com.tencent.smtt.sdk.WebSettings webView);

    /**
     * 【JSBridge】是否JSBridge开放API
     */
    boolean isOpenApiJSBridgeWebView(int bizId, long soleId);

    /**
     * 【JSBridge】（有序）注册JSBridge
     */
    Map<String, IBridgeHandler> registerJSBridge(int bizId, long soleId);

    /**
     * 【JSBridge】（广播）注册JSBridge
     */
    Map<String, IBridgeHandler> registerJSBridgeBroadcast(int bizId, long soleId);

    /**
     * 【DSBridge】是否DSBridge开放API
     */
    boolean isOpenApiDSBridgeWebView(int bizId, long soleId);

    /**
     * 【DSBridge】注册DSBridge
     */
    boolean registerDSBridge(int bizId, long soleId, WindvaneDSWebview baseWebView);
}
