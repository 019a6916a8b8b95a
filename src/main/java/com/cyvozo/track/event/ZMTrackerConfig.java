/*
 * Process-wide singleton holding tracker setup and shared lookups. init sets up the worker thread
 * (from a Scheduler or an Executor) and then runs initConfig. initConfig stores the context, app
 * and channel ids, server URL, main handler and Gson, fills device common args and records launch.
 * It then registers network observation, initializes DataRepositoryWrapper and finally sets
 * sIsInit, which gates every ZMTrackAgent call. Chained setters either forward to
 * DataRepositoryWrapper or write role, namespace and user id into ZMTrackerConst.commonArgs, which
 * the track getters read back.
 */
package com.cyvozo.track.event;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvozo.track.event.config.TrackerConfigBean;
import com.cyvozo.track.event.net.TrackerRetrofitManager;
import com.cyvozo.track.event.utils.NetworkHelper;
import com.cyvozo.track.event.utils.SystemUtil;

import io.reactivex.Scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class ZMTrackerConfig {
    private boolean mIsMainProcess = false;
    private String mAppId;
    private String mChannelId;
    private int mServerType;
    /**
     * Null until setRpcConfig is called; getRpcConfig returns whatever was stored.
     */
    private TrackerConfigBean.Config.Rpc mRpcConfig = null;
    private Context context;
    private Handler mMainHandler;
    private OkHttpClient client;
    /**
     * Package-private gate read by every ZMTrackAgent method. It is set true once, at the end of
     * initConfig, and nothing here resets it.
     */
    static boolean sIsInit = false;
    private Gson gson;
    private String envUrl;

    /**
     * Holder class: the JVM initializes it on the first getInstance call, so the single instance
     * is created once and lazily.
     */
    private static class ZMInstance {
        private static final ZMTrackerConfig instance = new ZMTrackerConfig();
    }

    public static ZMTrackerConfig getInstance() {
        return ZMInstance.instance;
    }

    /**
     * The queue, cache, database and upload setters below only forward to DataRepositoryWrapper
     * and return this for chaining. Units and valid ranges are decided there.
     */
    public ZMTrackerConfig setCacheQueueSize(int num) {
        DataRepositoryWrapper.setCacheQueueSize(num);
        return this;
    }

    public ZMTrackerConfig setQuickCacheQueueSize(int num) {
        DataRepositoryWrapper.setQuickCacheQueueSize(num);
        return this;
    }

    public ZMTrackerConfig setQuickCacheTime(int time) {
        DataRepositoryWrapper.setQuickCacheTime(time);
        return this;
    }

    public ZMTrackerConfig setClearDbErrorCount(int day) {
        DataRepositoryWrapper.setClearDbErrorCount(day);
        return this;
    }

    public ZMTrackerConfig setDbFileSize(int fileSize) {
        DataRepositoryWrapper.setDbFileSize(fileSize);
        return this;
    }

    public ZMTrackerConfig setCursorWindowSize(int buffSize) {
        DataRepositoryWrapper.setCursorWindowSize(buffSize);
        return this;
    }

    public ZMTrackerConfig setUploadBuffSize(int buffSize) {
        DataRepositoryWrapper.setUploadBuffSize(buffSize);
        return this;
    }

    public ZMTrackerConfig setUploadNormalTimeInterval(int uploadTime) {
        DataRepositoryWrapper.setUploadNormalTimeInterval(uploadTime);
        return this;
    }

    public ZMTrackerConfig setUploadQuickTimeInterval(int uploadTime) {
        DataRepositoryWrapper.setUploadQuickTimeInterval(uploadTime);
        return this;
    }

    public ZMTrackerConfig setUploadBatchSize(int count) {
        DataRepositoryWrapper.setUploadBatchSize(count);
        return this;
    }

    /**
     * Writes into the shared ZMTrackerConst.commonArgs map that trackRole reads; setNamespace and
     * setUserId do the same under name_space and user_id.
     */
    public ZMTrackerConfig setRole(@NonNull String role) {
        ZMTrackerConst.commonArgs.put("role", role);
        return this;
    }

    public ZMTrackerConfig setDebugLog(boolean isDebug){
        ZLog.setDebug(isDebug);
        return this;
    }

    public ZMTrackerConfig setNamespace(@NonNull String namespace) {
        ZMTrackerConst.commonArgs.put("name_space", namespace);
        return this;
    }

    public ZMTrackerConfig setUserId(@NonNull String userId) {
        ZMTrackerConst.commonArgs.put("user_id", userId);
        return this;
    }

    /**
     * configServerUrl runs first, so envUrl already holds the new base URL when the Retrofit
     * manager is told to switch.
     */
    public ZMTrackerConfig serverType(int serverType) {
        configServerUrl(serverType);
        TrackerRetrofitManager.getInstance().chgServerUrl();
        return this;
    }

    /**
     * Body is empty; the time argument is ignored.
     */
    @Deprecated
    public static void setImmediateTime(int time) {
    }

    public void restoreDefaultValue() {
        DataRepositoryWrapper.restoreDefaultValue();
    }

    /**
     * Sets user_id and role to empty strings instead of removing them, so trackUserId and
     * trackRole return "" afterwards, not null.
     */
    public void userLogout() {
        ZMTrackerConst.commonArgs.put("user_id", "");
        ZMTrackerConst.commonArgs.put("role", "");
    }

    /**
     * Shows only when init has created the main handler and the server type is exactly SERVER_FAT.
     * The toast is posted to the main looper because Toast needs a looper thread, and it uses the
     * stored application context.
     */
    public void toastErrorMessageFAT(final String errorMsg) {
        Handler handler = mMainHandler;
        if (handler != null && mServerType == ZMTrackAgent.SERVER_FAT) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * mServerType keeps the raw argument while envUrl falls back for unknown codes. Example:
     * serverType 5 gives the same URL as SERVER_FAT, but isFAT() returns false and no error toasts
     * appear.
     */
    public void configServerUrl(int serverType) {
        mServerType = serverType;
        if (serverType == ZMTrackAgent.SERVER_FAT) {
            envUrl = "https://i-test.tracker-host.example/tracker/";
        } else if (serverType == ZMTrackAgent.SERVER_UAT) {
            envUrl = "https://i.uat.tracker-stage.example/tracker/";
        } else if (serverType == ZMTrackAgent.SERVER_PRD) {
            envUrl = "https://i.tracker-host.example/tracker/";
        } else {
            envUrl = "https://i-test.tracker-host.example/tracker/";
        }
    }

    /**
     * Null until configServerUrl has run, through init or serverType.
     */
    public String serverUrl() {
        return envUrl;
    }

    /**
     * Stored for getOkHttpClient, which returns null if this was never called.
     */
    public ZMTrackerConfig okHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /**
     * Each init overload sets up the worker thread before calling initConfig. A repeated init
     * still reaches initThread, although initConfig then logs and returns.
     */
    public void init(Application context, String appId, String channelId, int serverType, Scheduler scheduler) {
        ThreadManager.getInstance().initThread(scheduler);
        initConfig(context, appId, channelId, serverType);
    }

    public void init(Application context, String appId, String channelId, int serverType) {
        // Creates a new single-thread executor on every call to this overload.
        init(context, appId, channelId, serverType, Executors.newSingleThreadExecutor());
    }

    public void init(Application context, String appId, String channelId, int serverType, Executor executor) {
        ThreadManager.getInstance().initThread(executor);
        initConfig(context, appId, channelId, serverType);
    }

    /**
     * A null context returns before sIsInit is set, leaving every ZMTrackAgent call a no-op. A
     * non-main process is only logged and is still fully initialized.
     */
    private void initConfig(Application ctx, String appId, String channelId, int serverType) {
        if (ctx == null) {
            Log.e("zmtrack", "context 没有完成配置");
            return;
        }
        if (sIsInit) {
            Log.e("zmtrack", "Tracker is inited.");
            return;
        }
        mIsMainProcess = SystemUtil.isMainProcess(ctx);
        if (!mIsMainProcess) {
            ZLog.e("zmtrack", "child process!!!");
        }
        context = ctx.getApplicationContext();
        this.mAppId = appId;
        this.mChannelId = channelId;
        configServerUrl(serverType);
        mMainHandler = new Handler(ctx.getMainLooper());
        // Fields named "id" are left out of serialized JSON
        gson = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                // Matches by name alone, so a field called id is dropped from objects of any class
                // serialized with this Gson. disableHtmlEscaping keeps characters such as < and &
                // literal in the output.
                return fieldAttributes.getName().equals("id");
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        }).create();
        ZMTrackerConst.getInstance().configDeviceCommonArgs(ctx, appId, channelId);
        InternalTrack tracker = new InternalTrack();

        tracker.trackLaunch();
        // Outside the main process, the tracker marks the app as foreground right after the launch
        // event.
        if (!mIsMainProcess) {
            tracker.switchAppForeground(true);
        }

        NetworkHelper.regNetworkConnectionChangeObservable(context);
        DataRepositoryWrapper.init();
        // Set last, after the data layer is initialized, so ZMTrackAgent calls made before this
        // point return without tracking.
        sIsInit = true;
        ZLog.i("zmtrack", "ZMTrack init ok");
    }



    public Context getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * Requires init, since gson stays null until initConfig builds it.
     */
    public String objToString(Object o) {
        return gson.toJson(o);
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Creates the handler lazily if init has not; context must already be set, so this also needs
     * init first.
     */
    public Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(context.getMainLooper());
        }
        return mMainHandler;
    }

    public String trackAppId() {
        return mAppId;
    }

    public String trackChannelId() {
        return mChannelId;
    }


    public String trackRole() {
        return ZMTrackerConst.commonArgs.get("role");
    }

    public String trackUserId() {
        return ZMTrackerConst.commonArgs.get("user_id");
    }

    /**
     * Returns a fixed placeholder id when $device_id is missing or empty, so this never returns
     * null or empty.
     */
    public String trackDeviceId() {
        String deviceId = ZMTrackerConst.commonArgs.get("$device_id");
        if (TextUtils.isEmpty(deviceId)) {
            return "fakedeviceid1234567890abcdefghij";
        } else {
            return deviceId;
        }
    }

    /**
     * Page, session and counter values come from TrackAction's current state.
     */
    public String trackPageID() {
        return TrackAction.currentPageId();
    }

    public String trackPageUUID() {
        return TrackAction.currentPageUUID();
    }

    public String trackSessionId() {
        return TrackAction.getSessionId();
    }

    public int trackCounter() {
        return TrackAction.getCounter();
    }

    public int trackServerType() {
        return mServerType;
    }

    public boolean isFAT() {
        return mServerType == ZMTrackAgent.SERVER_FAT;
    }

    public String trackNamespace() {
        return ZMTrackerConst.commonArgs.get("name_space");
    }

    /**
     * Parses $new_device. A missing or empty value, or any parse failure, gives 0: "1" gives 1 and
     * "abc" gives 0.
     */
    public int trackNewDevice() {
        try {
            String newDevice = ZMTrackerConst.commonArgs.get("$new_device");
            if (!TextUtils.isEmpty(newDevice)) {
                return Integer.parseInt(newDevice);
            }
        } catch (Throwable t) {
        }
        return 0;
    }

    public String trackDeviceModel() {
        return ZMTrackerConst.commonArgs.get("$device_model");
    }

    public String trackDeviceManufacturer() {
        return ZMTrackerConst.commonArgs.get("$device_manufacturer");
    }

    public String trackAppVersion() {
        return ZMTrackerConst.commonArgs.get("app_version");
    }

    public String trackOSVersion() {
        return ZMTrackerConst.commonArgs.get("$os_version");
    }

    public boolean isTrackerSdkInited() {
        return sIsInit;
    }


    public boolean isMainProcess() {
        return mIsMainProcess;
    }

    /**
     * Compares the package name with the current process name. When no running process matches
     * this pid, the name stays empty and the result is false.
     */
    private boolean checkCurProcessIsMainProcess(Application ctx) {
        return ctx.getPackageName().equals(getCurrentProcessName(ctx));
    }

    private String getCurrentProcessName(Application ctx) {
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // The loop does not stop at a match, so if several entries had this pid the last one would
        // win.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                currentProcessName = appProcess.processName;
            }
        }
        return currentProcessName;
    }

    public TrackerConfigBean.Config.Rpc getRpcConfig() {
        return mRpcConfig;
    }

    public void setRpcConfig(TrackerConfigBean.Config.Rpc rpcConfig){
        mRpcConfig = rpcConfig;
    }


}
