/*
 * Plugs into the web-view bridge framework through its custom-constructor interface. Every web
 * view, settings, client and initialisation hook is a no-op, and each of these boolean hooks
 * returns false, for both the platform WebView types and the alternative SDK's types. The only
 * real work is in registerJSBridge: for constructor id 10001 it returns handlers for eight view
 * and status actions, each built by BridgeConstructor from that constructor id, soleId and action
 * name; any other id yields an empty map. Broadcast registration returns null, and DS bridge
 * registration and the open-API checks return false.
 */
package com.dorlario.jsui.spi;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorlario.jsui.JsLog;
import com.dorlario.windvane.jsbridge.BridgeConstructor;
import com.dorlario.windvane.jsbridge.IBridgeHandler;
import com.dorlario.windvane.spi.IWindvaneCustomConstructor;
import com.dorlario.windvane.webkit.ds.WindvaneDSWebview;

import java.util.HashMap;
import java.util.Map;

public class JsuiWindvaneConstructorImpl implements IWindvaneCustomConstructor {

    /**
     * Callers must pass this id for registerJSBridge to return any handlers.
     */
    public static final int WINDVANE_CONSTRUCTOR_JS_UI_ID = 10001;

    @Override
    public boolean handleWebView(int constructorId, long soleId, WebView view) {
        return false;
    }

    @Override
    public boolean handleWebView(int constructorId, long soleId, com.tencent.smtt.sdk.WebView view) {
        return false;
    }

    @Override
    public boolean handleWebSetting(int constructorId, long soleId, WebSettings webSetting) {
        return false;
    }

    @Override
    public boolean handleWebSetting(int constructorId, long soleId, com.tencent.smtt.sdk.WebSettings webSetting) {
        return false;
    }

    @Override
    public boolean handleWebChromeClient(int constructorId, long soleId, WebView view) {
        return false;
    }

    @Override
    public boolean handleWebChromeClient(int constructorId, long soleId, com.tencent.smtt.sdk.WebView view) {
        return false;
    }

    @Override
    public boolean handleClient(int constructorId, long soleId, WebView view) {
        return false;
    }

    @Override
    public boolean handleClient(int constructorId, long soleId, com.tencent.smtt.sdk.WebView view) {
        return false;
    }

    @Override
    public void initWebView(int constructorId, long soleId, WebView view) {
    }

    @Override
    public void initWebView(int constructorId, long soleId, com.tencent.smtt.sdk.WebView view) {
    }

    @Override
    public Map<String, IBridgeHandler> registerJSBridge(int constructorId, long soleId) {
        JsLog.d("WindvaneConstructorImpl", "registerJSBridge, soleId = " + soleId);
        // A fresh map is built on every call, and each key string is also the action name passed
        // to BridgeConstructor along with constructorId and soleId.
        Map<String, IBridgeHandler> map = new HashMap<>();

        if (WINDVANE_CONSTRUCTOR_JS_UI_ID == constructorId) {
            map.put("create_view", BridgeConstructor.generateBridgeHandler(constructorId, soleId, "create_view"));
            map.put("remove_view", BridgeConstructor.generateBridgeHandler(constructorId, soleId, "remove_view"));
            map.put("update_view", BridgeConstructor.generateBridgeHandler(constructorId, soleId, "update_view"));
            map.put("get_view", BridgeConstructor.generateBridgeHandler(constructorId, soleId, "get_view"));
            map.put("clear_all", BridgeConstructor.generateBridgeHandler(constructorId, soleId, "clear_all"));
            map.put("add_animation", BridgeConstructor.generateBridgeHandler(constructorId, soleId, "add_animation"));
            map.put("get_webview_frame", BridgeConstructor.generateBridgeHandler(constructorId, soleId, "get_webview_frame"));
            map.put("get_system_status", BridgeConstructor.generateBridgeHandler(constructorId, soleId, "get_system_status"));
        }
        return map;
    }

    @Override
    public Map<String, IBridgeHandler> registerJSBridgeBroadcast(int constructorId, long soleId) {
        // Returns null rather than an empty map, so callers must handle a null result.
        return null;
    }

    @Override
    public boolean registerDSBridge(int constructorId, long soleId, WindvaneDSWebview windvaneDSWebview) {
        return false;
    }

    @Override
    public boolean isOpenApiJSBridgeWebView(int constructorId, long soleId) {
        return false;
    }

    @Override
    public boolean isOpenApiDSBridgeWebView(int constructorId, long soleId) {
        return false;
    }

    /**
     * Left empty, like the other initWebView overloads.
     */
    @Override
    public void initWebView(int constructorId, long soleId, WindvaneDSWebview windvaneDSWebview) {

    }
}
