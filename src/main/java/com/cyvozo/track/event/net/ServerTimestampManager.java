/*
 * Keeps a process-wide estimate of how far the server clock is from the device clock.
 * syncTimeFromServer fetches the server time on a pool thread, corrects it by half the round trip
 * and stores the offset. On any failure it reschedules itself through the main handler every five
 * seconds until a sync succeeds. getClientTime returns the raw device clock and getSyncTime the
 * corrected one.
 */
package com.cyvozo.track.event.net;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.utils.NetworkHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务端时间戳
 */
public class ServerTimestampManager {

    private static final String TAG = "ServerTimestampManager";
    /**
     * A server time at or below this value is rejected, which leaves the manager unsynced so that
     * it retries.
     */
    private static final long DEFAULT_TIME_STAMP = 1585162343000L;

    private String mGetServerTimestampUrl;
    private static final int SYNC_TIME_INTERVAL = 5 * 1000;

    /**
     * 是否已同步服务器时间
     */
    private volatile boolean isSynced = false;

    /**
     * 本地时间与服务器时间之差
     */
    private volatile long timeDiff = 0L;


    private static volatile ServerTimestampManager sInstance;

    private ServerTimestampManager() {

    }

    /**
     * Uses double-checked locking. sInstance is volatile, so other threads never see a partly
     * built instance.
     */
    public static ServerTimestampManager getInstance() {
        if (null == sInstance) {
            synchronized (ServerTimestampManager.class) {
                if (null == sInstance) {
                    sInstance = new ServerTimestampManager();
                }
            }
        }
        return sInstance;
    }

    public long getClientTime() {
        return System.currentTimeMillis();
    }

    /**
     * timeDiff is server time minus device time, so adding it converts between them. If the device
     * reads 1200 and the server is 300 ahead, this returns 1500.
     */
    public long getSyncTime() {
        return System.currentTimeMillis() + timeDiff;
    }

    /**
     * 获取本地时间与服务器时间之差
     *
     * @return long timeDiff
     */
    public long getTimeDiff() {
        return timeDiff;
    }


    /**
     * 同步服务器时间
     */
    public void syncTimeFromServer() {
        ZLog.d(TAG, "syncTimeFromServer");
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a failed attempt always reaches the retry at the end of this
                // run.
                isSynced = false;
                try {
                    if (NetworkHelper.isNetworkConnected()) {
                        // server timestamp request url.
                        mGetServerTimestampUrl = ZMTrackerConfig.getInstance().serverUrl() + "getServerTimestamp";
                        OkHttpClient okHttpClient = ZMTrackerConfig.getInstance().getOkHttpClient();
                        Request request = new Request.Builder().url(mGetServerTimestampUrl).build();
                        long stampBefore = System.currentTimeMillis();
                        // execute request
                        Response response = okHttpClient.newCall(request).execute();
                        // The HTTP status is not checked. A body that fails to parse throws, and
                        // the catch below still leads to a retry.
                        if (response.body() != null) {
                            long stampNow = System.currentTimeMillis();
                            // 计算往返延时
                            long delay = (stampNow - stampBefore) / 2;
                            // ok http Response body to object
                            String result = response.body().string();
                            TimeJsonBean bean = ZMTrackerConfig.getInstance().getGson().fromJson(result, TimeJsonBean.class);
                            if (null != bean) {
                                long serverTime = bean.getTime();
                                if (serverTime > DEFAULT_TIME_STAMP) {
                                    ZLog.d(TAG, "syncTimeFromServer, sync ok.");
                                    timeDiff = serverTime + delay - stampNow;
                                    isSynced = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isSynced) {
                    // mSyncRunnable checks isSynced again and calls syncTimeFromServer, which
                    // returns the work to the thread pool. There is no limit on attempts.
                    ZMTrackerConfig.getInstance().getMainHandler().postDelayed(mSyncRunnable, SYNC_TIME_INTERVAL);
                }
            }
        });
    }

    /**
     * Gson target for the response. Only the time field is read.
     */
    private class TimeJsonBean {
        @SerializedName("time")
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    private Runnable mSyncRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isSynced) {
                syncTimeFromServer();
            }
        }
    };
}
