/*
 * Supplies default customization hooks for web views keyed by bizId and soleId, where most hooks
 * do nothing and return false. The com.tencent.smtt.sdk settings hook tags the user agent of
 * open-API web views with a bridge type and version tokens. bizId 65537 marks the JS-bridge kind
 * and 65538 the DS-bridge kind; only 65538 gets an OpenApiDSBridge object attached.
 * registerJSBridge returns two named handlers for open-API views and an empty map otherwise.
 */
package com.dorlario.windvane.base;

import android.webkit.WebView;

import com.tencent.smtt.sdk.WebSettings;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.windvane.jsbridge.BridgeConstructor;
import com.dorlario.windvane.jsbridge.IBridgeHandler;
import com.dorlario.windvane.opanapi.OpenApiDSBridge;
import com.dorlario.windvane.open.WindvaneProvider;
import com.dorlario.windvane.spi.IWindvaneCustomConstructor;
import com.dorlario.windvane.webkit.ds.WindvaneDSWebview;

import java.util.HashMap;
import java.util.Map;

public class BaseWindvaneCustomConstructor implements IWindvaneCustomConstructor {

    @Override
    public boolean handleWebSetting(int bizId, long soleId, android.webkit.WebSettings webSetting) {
        // The android.webkit settings variant leaves the user agent untouched; only the
        // com.tencent.smtt.sdk variant below edits it.
        return false;
    }

    @Override
    public boolean handleWebSetting(int bizId, long soleId, WebSettings settings) {
        // Non-open-API views keep their user agent unchanged, and both paths return false.
        if (WindvaneProvider.isOpenApiWebView(bizId, soleId)) {
            String uaString = settings.getUserAgentString();
            // 添加WebView JSBridge类型标识
            if (WindvaneProvider.isOpenApiJSBridgeWebView(bizId, soleId)) {
                uaString += " jsBridgeType=0";
            } else if (WindvaneProvider.isOpenApiDSBridgeWebView(bizId, soleId)) {
                uaString += " jsBridgeType=1";
            }
            // 添加APP版本信息
            uaString += " AppVersion=" + DorlarioProvider.getEnv().apiVersion();
            // 添加OpenApi版本信息
            uaString += " OpenApiVersion=3.4.6.7";
            settings.setUserAgentString(uaString);
        }
        return false;
    }

    @Override
    public boolean handleWebView(int bizId, long soleId, WebView webView) {
        return false;
    }

    @Override
    public boolean handleWebView(int bizId, long soleId, com.tencent.smtt.sdk.WebView webView) {
        return false;
    }

    @Override
    public void initWebView(int bizId, long soleId, WebView webView) {

    }

    @Override
    public void initWebView(int bizId, long soleId, com.tencent.smtt.sdk.WebView webView) {

    }

    @Override
    public boolean handleWebChromeClient(int bizId, long soleId, WebView webView) {
        return false;
    }

    @Override
    public boolean handleWebChromeClient(int bizId, long soleId, com.tencent.smtt.sdk.WebView webView) {
        return false;
    }

    @Override
    public boolean handleClient(int bizId, long soleId, WebView webView) {
        return false;
    }

    @Override
    public boolean handleClient(int bizId, long soleId, com.tencent.smtt.sdk.WebView webView) {
        return false;
    }

    @Override
    public boolean isOpenApiJSBridgeWebView(int bizId, long soleId) {
        // Only bizId 65537 matches; soleId is ignored.
        return 65537 == bizId;
    }

    @Override
    public boolean isOpenApiDSBridgeWebView(int bizId, long soleId) {
        // Only bizId 65538 matches; soleId is ignored.
        return 65538 == bizId;
    }

    @Override
    public boolean registerDSBridge(int bizId, long soleId, WindvaneDSWebview dsWebView) {
        // Tests the literal 65538 directly rather than calling isOpenApiDSBridgeWebView; a null
        // view returns false without creating a bridge.
        if (65538 == bizId && dsWebView != null) {
            OpenApiDSBridge openApiDSBridge = new OpenApiDSBridge(bizId, soleId);
            // Page scripts reach this object under the namespace "openapi".
            dsWebView.addJavascriptObject(openApiDSBridge, "openapi");
            return true;
        }
        return false;
    }

    @Override
    public void initWebView(int bizId, long soleId, WindvaneDSWebview dsWebView) {

    }

    @Override
    public Map<String, IBridgeHandler> registerJSBridge(int bizId, long soleId) {
        // A new map is built on each call, so it is empty but never null for non-open-API views.
        Map<String, IBridgeHandler> map = new HashMap<>();
        if (WindvaneProvider.isOpenApiWebView(bizId, soleId)) {
            // Each map key is the same name passed to the handler generator.
            map.put("jsToNativeAction", BridgeConstructor.generateBridgeHandler(bizId, soleId, "jsToNativeAction"));
            map.put("openApiInitialRegister", BridgeConstructor.generateBridgeHandler(bizId, soleId, "openApiInitialRegister"));
        }
        return map;
    }

    @Override
    public Map<String, IBridgeHandler> registerJSBridgeBroadcast(int bizId, long soleId) {
        // Returns null, not an empty map like registerJSBridge, so callers must check for null.
        return null;
    }
}
