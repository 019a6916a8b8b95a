/*
 * Reaches a web screen's bridge handlers by reflection through three private fields: the
 * activity's mWebView, that object's commonWebView, and its messageHandlers map, keyed by handler
 * name.
 */
package com.norrotia.course.homework.webview;

import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.zenvevio.lib.zml.BridgeHandler;

import java.lang.reflect.Field;
import java.util.Map;

/** The JS-bridge handler that a web screen registered under a name, as its page would call it. */
final class WebBridge {
    private WebBridge() {
    }

    /**
     * Looks only at fields declared on type itself, so an inherited field is found only when its
     * declaring class is passed.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @SuppressWarnings("unchecked")
    static BridgeHandler handler(CommonWebViewActivity activity, String name) throws Exception {
        Object web = field(activity, CommonWebViewActivity.class, "mWebView");
        Object bridge = field(web, web.getClass(), "commonWebView");
        // Map.get gives null when no handler is registered under name.
        return ((Map<String, BridgeHandler>) field(bridge, bridge.getClass(), "messageHandlers")).get(name);
    }
}
