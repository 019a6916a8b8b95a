/*
 * Holds the static reporting settings that the report classes share: the access token, the tag,
 * the application context and the current session id that names cache files.
 */
package com.norrotia.base.report;

import android.content.Context;

import com.norrotia.base.utils.EncryptUtils;

import java.util.UUID;

/**
 * 上报初始化配置
 */

public class ReportConfig {

    private static String token;

    private static String tag = "zmyk";
    private static Context context;
    private static String sessionId;

    public static void init(Context ctx, String moduleName, String tagName) {
        context = ctx;
        tag = tagName;
    }


    public static String getToken() {
        return token;
    }

    public static String getTag() {
        return tag;
    }

    public static Context getContext() {
        return context;
    }

    static String getSessionId() {
        return sessionId;
    }

    public static void setToken(String token) {
        ReportConfig.token = token;
    }

    /**
     * Each call starts a new session, so files named with the old id can now be uploaded and
     * deleted by ReportCache.
     */
    public static void generateSessionId() {
        ReportConfig.sessionId = EncryptUtils.encrypt(
                UUID.randomUUID().toString()
        );
    }

}
