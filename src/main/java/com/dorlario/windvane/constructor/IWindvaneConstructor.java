/*
 * Contract for an object holding one web view identified by bizId and soleId, exposing it as
 * Object, with setup hooks and destroy.
 */
package com.dorlario.windvane.constructor;

import com.dorlario.windvane.jsbridge.IBridgeProvider;

public interface IWindvaneConstructor {

    int getBizId();

    long getSoleId();

    Object getWebView();

    IBridgeProvider getWebViewProvider();

    void handleWebSetting();

    void handleWebView();

    void initWebView();

    void handleWebChromeClient();

    void handleWebViewClient();

    void destroy();
}
