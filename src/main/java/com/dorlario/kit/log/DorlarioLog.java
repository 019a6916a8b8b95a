/*
 * Static logging helpers. linkLog, coreLog and errorLog each pass a level code to log. log writes
 * to ZMLogan when it is initialized, stamped with a cached user id and role and a running counter.
 * It then mirrors the message to logcat when DorlarioConfig.debug is set. uploadZMLogan asks
 * ZMLogan to send today's logs; on completion it reports the status through a tracking event and a
 * toast.
 */
package com.dorlario.kit.log;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cyvozo.inf.an.logan.LogSendCallback;
import com.cyvozo.track.event.ZMLogan;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.kit.track.DorlarioTrackAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that write to ZMLogan once it is initialized and, when DorlarioConfig.debug is set,
 * also to logcat.
 */
public class DorlarioLog {

    /**
     * Read from the environment on a ZMLogan write while empty, then reused; the same holds for
     * role below.
     */
    private static String userID;
    private static String role;
    /**
     * Starts at 0 and rises by one per ZMLogan write; nothing here resets it.
     */
    private static int counter;

    /**
     * linkLog, 存储log日志到 ZMLogan 日志，级别 info
     */
    public static void linkLog(int tag, String tagName, String module, String eventName) {
        log(tag, tagName, module, eventName, 1);
    }

    /**
     * coreLog, 存储log日志到 ZMLogan 日志，级别 warn
     */
    public static void coreLog(int tag, String tagName, String module, String eventName) {
        log(tag, tagName, module, eventName, 0);
    }

    /**
     * errorLog, 存储log日志到 ZMLogan 日志，级别 error
     */
    public static void errorLog(int tag, String tagName, String module, String eventName) {
        log(tag, tagName, module, eventName, 2);
    }

    /**
     * 生成 log 日志
     *
     * @param tag        日志自定义表格
     * @param tagName    表格中名称
     * @param module     线路名称
     * @param eventName  log内容
     * @param debugIndex 日志级别：0 warn，1 info，2 error，其他 other
     */
    public static void log(int tag, String tagName, String module, String eventName, int debugIndex) {
        // A code outside 0 to 2 keeps "other" here and goes to Log.d in debugLog.
        String level = "other";
        switch (debugIndex) {
            case 0:
                level = "warn";
                break;
            case 1:
                level = "info";
                break;
            case 2:
                level = "error";
                break;
        }
        // Without an initialized ZMLogan nothing is stored and the counter does not advance, but
        // the logcat mirror below still runs.
        if (ZMLogan.isInitialized()) {
            if (TextUtils.isEmpty(userID)) {
                userID = DorlarioProvider.getEnv().userId();
            }
            if (TextUtils.isEmpty(role)) {
                role = DorlarioProvider.getEnv().role();
            }
            // counter++ passes the current value before incrementing, so the first stored entry
            // gets 0.
            ZMLogan.w(tag, tagName, eventName, 7, counter++, level, userID, role, module);
        }
        // The module is bracketed ahead of the event, so module "net" and event "x" log as
        // "[net],x".
        debugLog(tagName, "[" + module + "]," + eventName, debugIndex);
    }

    /**
     * 发送log日志
     */
    public static void uploadZMLogan(int biz, Map<String, Object> params) {
        // Without an initialized ZMLogan nothing is sent, and no track event or toast follows.
        if (!ZMLogan.isInitialized()) {
            return;
        }
        // Today's date in the device's default time zone, as yyyy-MM-dd, selects which day's logs
        // to send.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        ZMLogan.s(biz, date, new LogSendCallback() {
            @Override
            public void onLogSendCompleted(int i, byte[] bytes) {
                // params is copied, so status and biz are added without touching the caller's map;
                // a "status" or "biz" key in params is overwritten.
                HashMap<String, String> typeMap = new HashMap<>();
                Map<String, Object> reqMap = new HashMap<>();
                if (params != null) {
                    reqMap.putAll(params);
                }
                reqMap.put("status", i);
                reqMap.put("biz", biz);
                // The whole map is sent as one JSON string under "message".
                typeMap.put("message", new Gson().toJson(reqMap));
                typeMap.put("code", "zm_yun_zmlogan_code");
                DorlarioTrackAgent.track("zm_yun_middleware", "zm_yun_zmlogan_code", typeMap);
                DorlarioProvider.toast("本地日志上传 [status:" + i + ",biz" + biz + "]");
            }
        });
    }


    public static void uploadZMLogan(int biz) {
        // Sends with no extra params, so the report carries only status and biz.
        uploadZMLogan(biz, null);
    }

    private static void debugLog(String tag, String message, int index) {
        // Level codes map as in log: 0 warn, 1 info, 2 error, anything else debug.
        if (DorlarioConfig.debug) {
            switch (index) {
                case 0:
                    Log.w(tag, message);
                    break;
                case 1:
                    Log.i(tag, message);
                    break;
                case 2:
                    Log.e(tag, message);
                    break;
                default:
                    Log.d(tag, message);
                    break;
            }
        }
    }
}
