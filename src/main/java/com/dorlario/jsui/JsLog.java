/*
 * Static logging helpers. d writes to Logcat with a fixed prefix, but only after setDebug(true). w
 * always builds a DaiLog record and passes it to EngineLog.coreLog.
 */
package com.dorlario.jsui;

import android.util.Log;

import com.dorlario.dai.DaiLog;
import com.dorlario.engine.log.EngineLog;

public class JsLog {

    private static final String TAG = "JsUI , ";
    /**
     * Starts false, so debug output stays off until setDebug is called.
     */
    private static boolean isDebug;

    public static void d(String tag, String log) {
        if (isDebug) {
            Log.d(tag, TAG + log);
        }
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void w(String log) {
        DaiLog dailog = new DaiLog()
                .setTag("dorlario_js_ui")
                .setStack("dorlario_js_ui")
                .setTaskId(60101)
                .setParams("jsui", log);
        EngineLog.coreLog(dailog);
    }
}
