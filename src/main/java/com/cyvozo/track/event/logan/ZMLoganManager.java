/*
 * Polls a server for log-retrieval requests and triggers the upload of the requested day's logs,
 * gated by a remote config switch. asyncRequestApolloConfig posts a runnable on the main thread
 * that fetches the config file on a ThreadManager thread and re-posts itself every five minutes
 * until a body has been read. If the switch is on and the current user ID is listed, startPolling
 * schedules the poll runnable after 30 seconds, and it then repeats every ten minutes. Each poll
 * posts the app and device IDs to the check URL, parses a ZMCheckLogBean and hands the formatted
 * date and business ID to InternalTrack.sendLogBack. The singleton also registers a receiver, so
 * the broadcast from sendFlushAction makes ZMLogan flush its logs.
 */
package com.cyvozo.track.event.logan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyvozo.track.event.InternalTrack;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMLogan;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <pre>
 * desc:日志回捞
 * </pre>
 */
public class ZMLoganManager {

    private final static String TAG = "ZMLoganManager";
    //刷新日志的广播action
    private static final String FLUSH_LOG_ACTION = "zm_logan_flush_action";
    /**
     * 10 * 60 * 1000 = 600000 ms between polls once polling has started.
     */
    private static final int POLLING_TIME = 10 * 60 * 1000; //轮询时间

    /**
     * 5 * 60 * 1000 = 300000 ms between config attempts until one response body has been read.
     */
    private static final int REQUEST_APOLLO_TIME = 5 * 60 * 1000; //轮询时间

    /**
     * 30000 ms between enabling polling and the first poll.
     */
    private static final int DELAY_POLL = 30 * 1000;  //开始轮询前的延迟

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily by formatDate together with the formatter and reused on every call.
     */
    private Date mDate;
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Built once and reused for every flush broadcast; its action matches the filter that
     * registerBroadcastReceiver installs.
     */
    private Intent flushIntent;
    /**
     * Both runnables are queued on the main looper, so their scheduling happens on one thread
     * while the network work runs elsewhere.
     */
    private Handler mMainHandler;
    /**
     * The IDs are copied from ZMLogan.Config once, at construction, so later changes to that
     * config do not reach this singleton.
     */
    private String mAppId;
    private String mUserId;
    private String mDeviceId;
    /**
     * Check request built on the first poll and reused by every later poll.
     */
    private Request mRequest;
    private Gson mGson;
    /**
     * Set on a worker thread once a config body has been read; the request runnable stops
     * re-posting after it sees true.
     */
    private boolean mHasRequestedApollo;

    /**
     * ZMLogan.Config must already hold the app, device and user IDs before the first getInstance
     * call, because they are copied here.
     */
    private ZMLoganManager() {
        mMainHandler = new Handler(Looper.getMainLooper());
        mAppId = ZMLogan.Config.getInstance().getAppId();
        mDeviceId = ZMLogan.Config.getInstance().getDeviceId();
        mUserId = ZMLogan.Config.getInstance().getUserId();
        flushIntent = new Intent(FLUSH_LOG_ACTION);
        registerBroadcastReceiver();
    }

    /**
     * Runs on the main thread and moves the HTTP call onto ThreadManager. It re-posts itself while
     * no config body has been read. The flag is checked before this round's request finishes, so
     * the run queued by the round that succeeds is removed once its body has been read.
     */
    private Runnable mRequestApolloRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mHasRequestedApollo) {
                if (mMainHandler != null) {
                    mMainHandler.postDelayed(this, REQUEST_APOLLO_TIME);
                }
            }
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    requestApolloConfig();
                }
            });
        }
    };

    /**
     * Runs on the main thread. It hands the check to ThreadManager and re-posts itself each time,
     * so after the first run a poll is queued every POLLING_TIME.
     */
    private Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            ZLog.d(TAG, "run: PollRunnable...");


            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    checkAndSendLog();
                }
            });

            if (mMainHandler != null) {
                mMainHandler.postDelayed(this, POLLING_TIME);
            }
        }
    };


    /**
     * 每隔一段时间去查询一下有没有日志回捞的
     */
    private void checkAndSendLog() {
        // Every exception is caught and printed, so a failure ends only this round and never
        // escapes to the worker thread.
        try {
            ZLog.d(TAG, "checkAndSendLog: ");
            //无网络的情况下，不请求日志回捞
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "checkAndSendLog: internet is disable.");
                return;
            }

            // Blocks on the network call. Null covers a missing client, a non-200 status, an IO
            // failure, an empty body or unparsable JSON.
            ZMCheckLogBean checkLogBean = requestLogBackServer();
            if (null == checkLogBean) {
                ZLog.d(TAG, "checkAndSendLog: check bean is null.");
                return;
            }

            if (null == checkLogBean.getCode() || checkLogBean.getCode().equals("0")) {
                //未查询到需要回捞的日志
                ZLog.d(TAG, "checkAndSendLog: code == 0");
                return;
            }

            ZMCheckLogBean.Data data = checkLogBean.getData();
            if (null == data) {
                ZLog.d(TAG, "checkAndSendLog: data is null.");
                return;
            }
            //请求日志回捞发送
            String date = formatDate(data.getPullDate());
            // -1 marks "no business ID" for the downstream upload.
            int bizId = -1;
            if (!TextUtils.isEmpty(data.getBizId())) {
                try {
                    bizId = Integer.parseInt(data.getBizId());
                } catch (Exception e) {
                    //无法解析的bizId保持为-1
                }
            }

            ZLog.d(TAG, "checkAndSendLog: date = " + date + ", bizId = " + bizId);
            // Only triggers the send; the upload itself happens outside this class.
            InternalTrack.sendLogBack(date, bizId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a millisecond timestamp as yyyy-MM-dd in the default time zone, reusing one
     * formatter and one Date across calls.
     */
    private String formatDate(long pullDate) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mDate = new Date();
        }

        mDate.setTime(pullDate);
        return mSimpleDateFormat.format(mDate);
    }

    private static ZMLoganManager sInstance;

    /**
     * Double-checked creation. The first call runs the constructor, which registers the flush
     * receiver, so the receiver is registered once per instance.
     */
    public static ZMLoganManager getInstance() {
        if (sInstance == null) {
            synchronized (ZMLoganManager.class) {
                if (sInstance == null) {
                    sInstance = new ZMLoganManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sends through ZMTrackerConfig's context; the receiver registered in the constructor reacts
     * by calling ZMLogan.f().
     */
    public void sendFlushAction() {
        ZMTrackerConfig.getInstance().getContext().sendBroadcast(flushIntent);
    }

    /**
     * Body is {"appId":...,"deviceId":...} built from the IDs and the check URL as they were at
     * first use; the result is cached for later polls.
     */
    private Request getRequest() {
        if (null == mRequest) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("appId", mAppId);
            jsonObject.addProperty("deviceId", mDeviceId);

            String jsonStr = jsonObject.toString();

            ZLog.d(TAG, "getRequest: request, post json = " + jsonStr);

            mRequest = new Request.Builder()
                    .url(ZMLogan.Config.getInstance().getLogBackCheckUrl())
                    .post(RequestBody.create(JSON, jsonStr))
                    .build();
        }
        return mRequest;
    }

    private ZMCheckLogBean requestLogBackServer() {
        ZLog.d(TAG, "requestLogBackServer: ");
        OkHttpClient okHttpClient = ZMLogan.Config.getInstance().getOkHttpClient();
        if (okHttpClient == null) {
            ZLog.d(TAG, "requestLogBackServer: okhttp client is null.");
            return null;
        }


        Response response = null;
        try {
            // execute blocks the worker thread; an IOException leaves response null, which the
            // next check handles.
            response = okHttpClient.newCall(getRequest()).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Any status other than 200 counts as failure, and the response is closed so its
        // connection is released.
        if (null == response || response.code() != 200) {
            if (null != response) {
                response.close();
            }
            return null;
        }

        String resultJson;
        try {
            // string() reads the whole body into memory before the response is closed.
            resultJson = response.body().string();
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ZLog.d(TAG, "requestLogBackServer: resultJson = " + resultJson);

        if (TextUtils.isEmpty(resultJson)) {
            ZLog.d(TAG, "requestLogBackServer: result json is null");
            return null;
        }

        // Malformed JSON comes back as null, so the caller sees the same result as for a network
        // failure.
        ZMCheckLogBean checkLogBean = convertJsonToBean(resultJson, ZMCheckLogBean.class);

        ZLog.d(TAG, "requestLogBackServer: checkLogBean = " + checkLogBean);

        return checkLogBean;
    }

    /**
     * Creates one Gson lazily and reuses it. Parse errors are printed and turned into null instead
     * of being thrown.
     */
    private <T> T convertJsonToBean(String json, Class<T> clazz) {
        if (null == mGson) {
            mGson = new Gson();
        }
        try {
            T t = mGson.fromJson(json, clazz);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 开始轮询
     */
    private void startPolling() {
        ZLog.d(TAG, "startPolling: ");
        // First poll comes after 30 s, and mPollRunnable then re-posts itself every 10 min.
        mMainHandler.postDelayed(mPollRunnable, DELAY_POLL);
    }

    private void stopPolling() {

    }

    /**
     * 开始Apollo配置的轮询
     */
    public void asyncRequestApolloConfig() {
        ZLog.d(TAG, "asyncRequestApolloConfig: userId = " + mUserId);
        mMainHandler.post(mRequestApolloRunnable);
    }

    /**
     * Runs on a ThreadManager thread. Every return before the body is read leaves
     * mHasRequestedApollo false, so the next scheduled run tries again.
     */
    private void requestApolloConfig() {
        try {
            ZLog.d(TAG, "requestApolloConfig: ");

            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "requestApolloConfig: internet is disable.");
                return;
            }

            OkHttpClient okHttpClient = ZMLogan.Config.getInstance().getOkHttpClient();
            if (okHttpClient == null) {
                ZLog.d(TAG, "requestLogBackServer: okhttp client is null.");
                return;
            }

            Response response = null;
            try {
                // e.g. appId "demo" gives the path segment "log-back-demo-android.json", appended
                // to the config base URL.
                String fileName = "log-back-" + mAppId + "-android.json";
                HttpUrl httpUrl = HttpUrl.parse(ZMLogan.Config.getInstance().getApolloUrl());
                if (null == httpUrl) {
                    ZLog.d(TAG, "requestApolloConfig: http url is null.");
                    return;
                }

                // noCache makes OkHttp check with the server instead of serving a stored copy, so
                // a changed switch is seen.
                CacheControl cacheControl = new CacheControl.Builder().noCache().build();
                // Builds
                // base/log-back-<appId>-android.json?version=<configVersion>&deviceId=<deviceId>.
                HttpUrl urlWithFile = httpUrl.newBuilder().addPathSegment(fileName)
                        .addQueryParameter("version", ZMLogan.Config.getInstance().getApolloConfigVersion())
                        .addQueryParameter("deviceId", mDeviceId)
                        .build();

                Request request = new Request.Builder().url(urlWithFile).cacheControl(cacheControl).build();

                ZLog.d(TAG, "requestApolloConfig: request = " + request.url());

                response = okHttpClient.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // A non-200 status closes the response and returns before the flag is set, so the
            // queued retry stays in place.
            if (response.code() != HttpURLConnection.HTTP_OK) {
                ZLog.d(TAG, "requestApolloConfig: response.code = " + response.code());
                response.close();
                return;
            }

            String json;
            try {
                json = response.body().string();
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Set before parsing, so a body that fails to parse or says "off" still ends the
            // retries. removeCallbacks drops the run that is already queued on the main thread.
            mHasRequestedApollo = true;
            mMainHandler.removeCallbacks(mRequestApolloRunnable);
            ZMApolloConfigBean configBean = convertJsonToBean(json, ZMApolloConfigBean.class);

            ZLog.d(TAG, "requestApolloConfig: configBean = " + configBean);

            if (null == configBean) {
                ZLog.d(TAG, "requestApolloConfig: apollo config is null.");
                return;
            }

            // 0 means off, and it is also the value when log_back_enable is missing.
            if (configBean.getLogBackEnable() == 0) {
                ZLog.d(TAG, "requestApolloConfig: config is turned off.");
                return;
            }

            List<String> userIds = configBean.getUserIds();
            // The user ID read in the constructor must be listed; otherwise polling never starts,
            // and with the flag already set no retry is queued.
            if (null == userIds || !userIds.contains(mUserId)) {
                return;
            } else {
                //启动轮询
                startPolling();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册接收刷新日志的广播
     */
    private void registerBroadcastReceiver() {
        // Throwable is caught, so a missing context or a failed registration leaves the manager
        // running without flush support.
        try {
            IntentFilter intentFilter = new IntentFilter(FLUSH_LOG_ACTION);
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ZLog.d(TAG, "FLUSH LOGAN");
                    // A receiver registered without a handler runs on the main thread, so the
                    // flush is called there.
                    ZMLogan.f();
                }
            };
            Context context = ZMTrackerConfig.getInstance().getContext();
            context.registerReceiver(broadcastReceiver, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
