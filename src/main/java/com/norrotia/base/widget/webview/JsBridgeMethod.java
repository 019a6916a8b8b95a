/*
 * Keeps a static table, filled once at class load, that maps each bridge action name to a
 * same-named method, next to share and skip, which take the calling activity, a payload, a
 * callback id and a callback.
 */
package com.norrotia.base.widget.webview;

import android.app.Activity;

import com.zenvevio.lib.zml.CallBackFunction;

import java.util.HashMap;

public class JsBridgeMethod {

    private static HashMap<String, String> actionMethodMap = new HashMap<>();

    static {
        actionMethodMap.put("share", "share");
        actionMethodMap.put("skip", "skip");
    }

    /**
     * Returns null for any key not in the table.
     */
    public static String getMethod(String key) {
        return actionMethodMap.get(key);
    }

    public void share(Activity activity, String data, String callbackId, CallBackFunction function) {

    }

    public void skip(Activity activity, String data, String callbackId, CallBackFunction function) {

    }

}
