package com.cyvozo.track.event;

import android.util.Log;

import com.google.gson.JsonObject;
import com.cyvozo.inf.an.logan.LogSendCallback;
import com.cyvozo.inf.an.logan.LoganWorker;
import com.cyvozo.track.event.apm.ApolloManager;
import com.cyvozo.track.event.logan.ZMLoganManager;
import com.cyvozo.track.event.logan.ZMSendLogRunnable;

import okhttp3.OkHttpClient;

/**
 * Local log files: w() writes a line, f() flushes, s() sends a day's file. Log back (the server
 * asking for a day's file) is polled by ZMLoganManager and sent through internalSend.
 * App, device, channel, client and hosts come from ZMTrackerConfig, so the tracker is set up first.
 */
public class ZMLogan {
    private static final String TAG = "ZMLogan";
    /** 回捞: the server asked for the file */
    private static final String TYPE_LOG_BACK = "logBack";
    /** 主动上传: the app sends the file */
    private static final String TYPE_ACTIVE = "active";
    private static final int FLAG_LOG_BACK = 0;
    private static final int FLAG_ACTIVE = 1;

    private static volatile boolean sIsInit = false;

    public static boolean isInitialized() {
        return sIsInit;
    }

    public static void w(int tag, String tagName, String eventName, int type, int counter, String level,
                         String userId, String role, String module) {
        if (!sIsInit) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("tag", tag);
        json.addProperty("tagName", tagName);
        json.addProperty("event", eventName);
        json.addProperty("counter", counter);
        json.addProperty("level", level);
        json.addProperty("userId", userId);
        json.addProperty("role", role);
        json.addProperty("module", module);
        String content = json.toString();
        if (Config.getInstance().mDebug) {
            Log.d(TAG, content);
        }
        LoganWorker.w(content, type);
    }

    public static void f() {
        LoganWorker.f();
    }

    /**
     * Sends the file of date (yyyy-MM-dd) for business bizId; callback gets the HTTP status code.
     */
    public static void s(int bizId, String date, LogSendCallback callback) {
        LoganWorker.s(date, new ZMSendLogRunnable(date, bizId, TYPE_ACTIVE, FLAG_ACTIVE, callback));
    }

    static void internalSend(String date, int bizId) {
        LoganWorker.s(date, new ZMSendLogRunnable(date, bizId, TYPE_LOG_BACK, FLAG_LOG_BACK, null));
    }

    public static class Config {
        private static final Config sInstance = new Config();

        private int mMaxFile = 10;
        private String mCachePath;
        private String mPath;
        private boolean mDebug;
        private String mUserId;
        private String mRole;
        private String mApolloConfigVersion;

        public static Config getInstance() {
            return sInstance;
        }

        /**
         * @param maxFile largest size of a day's file, in MB
         */
        public Config setMaxFile(int maxFile) {
            mMaxFile = maxFile;
            return this;
        }

        public Config setCachePath(String cachePath) {
            mCachePath = cachePath;
            return this;
        }

        public Config setPath(String path) {
            mPath = path;
            return this;
        }

        public Config setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Config setUserId(String userId) {
            mUserId = userId;
            return this;
        }

        public Config setRole(String role) {
            mRole = role;
            return this;
        }

        /**
         * Opens the log files and starts the log back checks.
         *
         * @param apolloConfigVersion version of the log back config to ask for
         */
        public void init(String userId, String role, String apolloConfigVersion) {
            mUserId = userId;
            mRole = role;
            mApolloConfigVersion = apolloConfigVersion;
            LoganWorker.init(mPath, mMaxFile * 1024L * 1024L);
            sIsInit = true;
            ZMLoganManager.getInstance().asyncRequestApolloConfig();
        }

        public String getUserId() {
            return mUserId;
        }

        public String getRole() {
            return mRole;
        }

        public String getApolloConfigVersion() {
            return mApolloConfigVersion;
        }

        public String getAppId() {
            return ZMTrackerConfig.getInstance().trackAppId();
        }

        public String getDeviceId() {
            return ZMTrackerConfig.getInstance().trackDeviceId();
        }

        public String getChannelId() {
            return ZMTrackerConfig.getInstance().trackChannelId();
        }

        public String getAppVersion() {
            return ZMTrackerConfig.getInstance().trackAppVersion();
        }

        public OkHttpClient getOkHttpClient() {
            return ZMTrackerConfig.getInstance().getOkHttpClient();
        }

        public String getUploadLogUrl() {
            return ZMTrackerConfig.getInstance().serverUrl() + "uploadLog";
        }

        public String getLogBackCheckUrl() {
            return ZMTrackerConfig.getInstance().serverUrl() + "checkLogBack";
        }

        public String getApolloUrl() {
            return ApolloManager.getApolloUrl(ZMTrackerConfig.getInstance().trackServerType());
        }
    }
}
