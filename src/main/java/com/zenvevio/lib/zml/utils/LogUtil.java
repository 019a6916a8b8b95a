/*
 * Writes error-level logs under the tag "zmlLog", reading ZmlInit's debug flag on every call, so
 * changing the flag takes effect at once.
 */
package com.zenvevio.lib.zml.utils;

import android.util.Log;

import com.zenvevio.lib.zml.ZmlInit;

/**
 * 课件桥接日志，只在 ZmlInit 打开调试时输出
 */
public class LogUtil {

    private static final String TAG = "zmlLog";
    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void e(String msg) {
        if (ZmlInit.getInstance().isDebug) {
            // String.valueOf turns a null message into the text "null", so null is never passed to
            // Log.e.
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
