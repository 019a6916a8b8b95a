/*
 * Acts as the static front for APM collection around one volatile singleton. startApmJob creates
 * the agent and runs openApmJob on a ThreadManager thread, which fetches an ApmConfigBean through
 * ApolloManager and exits unless the config enables APM and this agent is still current. It then
 * creates an ApmRepository and a PerformanceManager, optionally wraps OkHttp listeners, tracks a
 * device-info event and starts monitoring. trackApmEvent stamps the scene and AB values,
 * serializes the event through ZMTrackerConfig, wraps it in an ApmEvent and hands it to the
 * repository cache. The background and foreground hooks stop or start monitoring and flush or sync
 * the cache. stopApm tears everything down and clears the singleton; metric getters return 0 while
 * no agent or manager exists.
 */
package com.cyvozo.track.event.apm;

import android.text.TextUtils;

import com.cyvozo.track.event.ApmEvent;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.apm.bean.ApmCommonInfo;
import com.cyvozo.track.event.apm.bean.ApmConfigBean;
import com.cyvozo.track.event.apm.device.DeviceInfo;
import com.cyvozo.track.event.apm.network.ZmOkHttpEventListener;
import com.cyvozo.track.event.apm.network.ZmOkHttpWebSocketEventListener;
import com.cyvozo.track.event.apm.performance.PerformanceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

public class ApmAgent
{
    private static final String TAG = "ApmAgent";

    /**
     * Null before the first start and after stopApm. Background jobs compare it with their own
     * agent to detect a stop that happened while they ran.
     */
    private static volatile ApmAgent sApmAgent;
    private ApmRepository mApmRepository;
    private ApmConfigBean mConfigBean;

    /**
     * Set true as soon as startApmJob runs, before the config is fetched, so it stays true even if
     * the config later disables APM.
     */
    private static volatile boolean sIsEnabled;
    /**
     * Static with a default of true, changed only by openApmJob from the config; it keeps its
     * value across stopApm and a later start. When false, trackApmEvent drops every event.
     */
    private static boolean mApmUploadEnable = true;

    /**
     * 事件场景值
     * 非线程安全的
     */
    private static int sScene;

    private PerformanceManager mPerformanceManager;

    /**
     * Copied onto each tracked event only when non-null, so setting null leaves events without
     * these values instead of clearing them.
     */
    private static String sAbCode;
    private static String sAbParam;

    /**
     *  公开方法
     */
    /**
     * 是否开启了 ApmAgent
     */
    public static boolean isApmEnabled()
    {
        return sIsEnabled;
    }

    /**
     * 开启 ApmAgent
     */
    public static void startApmJob()
    {
        // Double-checked locking on the volatile field creates at most one agent. A repeated call
        // reuses it but runs openApmJob again, which refetches the config.
        if (null == sApmAgent)
        {
            synchronized (ApmAgent.class)
            {
                if (null == sApmAgent)
                {
                    sApmAgent = new ApmAgent();
                }
            }
        }

        sIsEnabled = true;

        sApmAgent.openApmJob();
    }

    /**
     * 停止 APM
     */
    public static void stopApm()
    {
        try
        {
            // Cleared before closing so isApmEnabled reports false at once. Nulling sApmAgent
            // makes a still-running openApmJob stop at its agent-identity check.
            sIsEnabled = false;

            if (null != sApmAgent)
            {
                sApmAgent.closeApm();

                sApmAgent = null;
            }
        }
        catch (Throwable e)
        {
        }
    }

    /**
     * 切换到后台时操作
     * 停止性能监控，上传 APM 事件
     */
    public static void apmOnBackground()
    {
        // Only acts after startApmJob; the repository and manager calls are no-ops until
        // openApmJob has created them.
        if (null != sApmAgent)
        {
            sApmAgent.autoStopMonitorPerformance();
            sApmAgent.forceFlushApmCache();
        }
    }

    /**
     * 返回到前台时操作
     * 开启性能监控，同步 APM 事件数量
     */
    public static void apmOnForeground()
    {
        if (null != sApmAgent)
        {
            sApmAgent.autoStartMonitorPerformance();
            sApmAgent.forceSyncApmCount();
        }
    }

    /**
     * 获取配置
     *
     * @return ApmConfigBean
     */
    public static ApmConfigBean getApmConfig() {
        // Null before the first config arrives and after stopApm.
        if (sApmAgent != null) {
            return sApmAgent.mConfigBean;
        }

        return null;
    }

    public static <T extends ApmCommonInfo> void trackApmEvent(T apmEvent)
    {
        try
        {
            // The upload flag is checked before the agent, so disabled uploads drop events even
            // while an agent exists.
            if (!mApmUploadEnable)
            {
                return;
            }

            ZLog.d(TAG, "trackApmEvent: " + apmEvent);

            if (null == sApmAgent)
            {
                ZLog.d(TAG, "trackApmEvent: sApmManager is null");
                return;
            }

            // The scene and AB values are read at track time, so the event carries whatever was
            // set when trackApmEvent was called.
            apmEvent.setScene(sScene);
            if (sAbCode != null) {
                apmEvent.setAbCode(sAbCode);
            }
            if (sAbParam != null) {
                apmEvent.setAbParam(sAbParam);
            }

            String jsonStr = null;
            try
            {
                // A serialization failure leaves jsonStr null, and the event is dropped without
                // logging.
                jsonStr = ZMTrackerConfig.getInstance().objToString(apmEvent);
            }
            catch (Exception e)
            {
            }

            if (!TextUtils.isEmpty(jsonStr))
            {
                // Timestamp, counter and track type are copied from the source event, so the
                // cached ApmEvent keeps its original timing.
                ApmEvent event = combineApmEvent(jsonStr, apmEvent.getTimeStamp(), apmEvent.getCounter(), apmEvent.getTrackType());
                sApmAgent.cacheApmEvent(event);
            }
        }
        catch (Throwable e)
        {
        }
    }

    /**
     * 进入场景
     */
    public static void enterApmScene(int scene)
    {
        // Plain static write with no synchronization; the last caller wins, and exitApmScene
        // resets the scene to 0.
        sScene = scene;
    }

    /**
     * 退出场景
     */
    public static void exitApmScene()
    {
        sScene = 0;
    }

    public static void setAbCode(String abCode) {
        sAbCode = abCode;
    }

    public static void setAbParam(String abParam) {
        sAbParam = abParam;
    }

    /**
     * This getter and the others below return 0 when no agent exists; the private helpers also
     * return 0 until PerformanceManager is created.
     */
    public static int getPingRtt()
    {
        if (null != sApmAgent)
        {
            return sApmAgent.getLatestPingRtt();
        }

        return 0;
    }

    public static int getFPS()
    {
        if (null != sApmAgent)
        {
            return sApmAgent.getPerformanceFPS();
        }

        return 0;
    }

    public static float getAppMaxMem()
    {
        if (null != sApmAgent)
        {
            return sApmAgent.getPerformanceAppMaxMem();
        }

        return 0;
    }

    public static float getAppCpuUsage()
    {
        if (null != sApmAgent)
        {
            return sApmAgent.getPerformanceAppCpuUsage();
        }

        return 0;
    }

    public static float getTotalCpuUsage()
    {
        if (null != sApmAgent)
        {
            return sApmAgent.getPerformanceTotalCpuUsage();
        }

        return 0;
    }

    public static float getAppMemRate()
    {
        if (null != sApmAgent)
        {
            return sApmAgent.getPerformanceAppMemRate();
        }

        return 0;
    }

    /**
     * 用于 http
     *
     * @return true, 需要被跟踪; false,不需要被跟踪
     */
    public static boolean needTrackedNetwork(String url) {
        // Excludes the tracker's own upload endpoints. For example, serverUrl plus "recordBatch"
        // contains serverUrl plus "record", so it returns false. Empty or null URLs also return
        // false without sampling.
        boolean needed = true;

        String recordApi = ZMTrackerConfig.getInstance().serverUrl() + "record";
        String batchApi = ZMTrackerConfig.getInstance().serverUrl() + "recordBatch";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(recordApi) || url.contains(batchApi)) {
                needed = false;
            }
        } else {
            needed = false;
        }

        // Sampling is applied only to URLs that passed the exclusion, so excluded URLs never
        // consume a random draw.
        return needed && httpSocketSampleRate();
    }

    /**
     * 用于 socket
     */
    public static boolean needTrackedWebSocket() {
        return httpSocketSampleRate();
    }

    public static void trackWebSocketEventError(int code, String description, int lines)
    {
        // The listener exists only after wrappedWebSocketEventListener(true) has run, so these
        // calls do nothing before HTTP wrapping or after a stop.
        if ((null != sApmAgent) && (null != sApmAgent.mZmOkHttpWebSocketEventListener))
        {
            sApmAgent.mZmOkHttpWebSocketEventListener.trackWebSocketEventError(code, description, lines);
        }
    }

    /**
     * WebSocket 自定义事件
     */
    public static void trackWebSocketEventName(String eventName)
    {
        if ((null != sApmAgent) && (null != sApmAgent.mZmOkHttpWebSocketEventListener))
        {
            sApmAgent.mZmOkHttpWebSocketEventListener.trackApmSocketEventName(eventName);
        }
    }

    /**
     *  私有方法
     */

    /**
     * 上传缓存
     */
    private void forceFlushApmCache()
    {
        if (null != mApmRepository)
        {
            // Runs on background entry so cached events are uploaded while the app is hidden.
            mApmRepository.uploadApmEventCacheJob();
        }
    }

    private void forceSyncApmCount()
    {
        if (null != mApmRepository)
        {
            mApmRepository.forceSyncApmEventCountJob();
        }
    }

    /**
     * 开启 Apm Job
     * 1. 获取 Apollo 配置；
     * 2. 初始化 mApmRepository、mPerformanceManager；
     * 3. 设置网络请求包装；
     * 4. 采集、上传设备信息；
     * 5. 监控设备信息、监控网络；
     */
    private void openApmJob() {
        // Runs on a ThreadManager thread, so the agent and mConfigBean are filled in
        // asynchronously after startApmJob returns.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try
                {
                    OkHttpClient okHttpClient = ZMTrackerConfig.getInstance().getOkHttpClient();

                    /** Apollo 配置 */
                    String dataId = "apm-config-" + ZMTrackerConfig.getInstance().trackAppId() + "-android.json";
                    // The config id is built from the app id. For example, app id "abc" gives
                    // "apm-config-abc-android.json", requested with version "1.0" and the tracker
                    // device id.
                    ApmConfigBean config = ApolloManager.requestApolloConfig(ApmConfigBean.class,
                            okHttpClient,
                            ZMTrackerConfig.getInstance().trackServerType(),
                            dataId,
                            "1.0",
                            ZMTrackerConfig.getInstance().trackDeviceId());

                    ZLog.d(TAG, "openApmJob: " + config);

                    // A null fetch keeps the config from an earlier run if there was one; only a
                    // first run with no config stops here.
                    if (null != config)
                    {
                        mConfigBean = config;
                    }
                    else if (null == mConfigBean)
                    {
                        ZLog.d(TAG, "openApmJob: Apollo configBean is null.");
                        return;
                    }

                    /** 某些情况下关闭 */
                    if (1 != mConfigBean.getApmEnable())
                    {
                        ZLog.d(TAG, "openApmJob: Apm is disabled.");
                        return;
                    }

                    // Stops if stopApm or a restart replaced the singleton while the config was
                    // being fetched, so a stopped agent is never initialized.
                    if (sApmAgent != ApmAgent.this)
                    {
                        ZLog.d(TAG, "openApmJob: agent was stopped.");
                        return;
                    }

                    /** 是否上传数据 */
                    mApmUploadEnable = (1 == mConfigBean.getUploadEnable());

                    ZLog.d(TAG, "openApmJob: mApmUploadEnable = " + mApmUploadEnable);

                    ZLog.d(TAG, "openApmJob: init.");

                    /** 初始化 */
                    initApm();

                    /** 网络请求包装 */
                    if (1 == mConfigBean.getHttpSocketEnable())
                    {
                        // HTTP and socket instrumentation is installed only when the config value
                        // is exactly 1.
                        okHttpClientWrapper(okHttpClient);
                    }

                    /** 设备信息采集与上传 */
                    trackApmDeviceEvent();

                    /** 监控设备信息 */
                    sApmAgent.monitorDevicePerformance(mConfigBean.getSampleRate());

                    /** 监控网络信息 */
                    sApmAgent.monitorNetworkPerformance(mConfigBean.getPingUrl(), mConfigBean.getPingSampleRate());
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 停止APM
     */
    private void closeApm()
    {
        // The repository is stopped first, then device and network monitoring, then the socket
        // listener is replaced so later socket calls are no-ops.
        ZLog.d(TAG, "closeApm");
        if (null != mApmRepository)
        {
            mApmRepository.stopApm();
            mApmRepository = null;
        }

        if (null != mPerformanceManager)
        {
            /** 停止设备信息监控 */
            mPerformanceManager.monitorDevice(false);
            /** 停止网络监控 */
            mPerformanceManager.monitorNetwork(false);
            mPerformanceManager = null;
        }

        /** socket 停止监控 */
        wrappedWebSocketEventListener(false);
    }

    private void initApm()
    {
        // Called on each successful openApmJob. Until this runs, every instance helper that checks
        // these fields for null does nothing.
        mApmRepository = new ApmRepository();
        mPerformanceManager = new PerformanceManager();
    }


    /**
     * 是否采样 Http、Socket 事件
     */
    private static boolean httpSocketSampleRate()
    {
        // Returns true, keeping every event, when no agent or config exists yet. Math.random() is
        // in [0, 1), so the scaled value is 0 to 99.
        boolean isOpen = true;

        if ((null != sApmAgent) && (null != sApmAgent.mConfigBean))
        {
            /** 生成随机数字 */
            int high_random = (int) (Math.random() * 100);
            int config = sApmAgent.mConfigBean.getHttpSocketSampleRate();
            ZLog.d(TAG, "random = " + high_random + ", config = " + config);

            // high_random is 0..99 and an event is kept when it is below config. For example,
            // config 30 keeps 30 of 100 values (about 30%), 0 or a negative value keeps none,
            // and 100 or more keeps all.
            if (high_random < 0 || high_random >= config)
            {
                isOpen = false;
            }
        }

        return isOpen;
    }

    private void autoStartMonitorPerformance()
    {
        if (null != mPerformanceManager)
        {
            mPerformanceManager.autoStartMonitor();
        }
    }

    private void autoStopMonitorPerformance()
    {
        if (null != mPerformanceManager)
        {
            mPerformanceManager.autoStopMonitor();
        }
    }

    private void monitorNetworkPerformance(String pingUrl, int pingSampleRate)
    {
        if (null != mPerformanceManager)
        {
            // Network monitoring is turned on before the ping URL and sampling rate are set, in
            // that order.
            mPerformanceManager.monitorNetwork(true);
            mPerformanceManager.setPerformanceNetworkSamplingInfo(pingUrl, pingSampleRate);
        }
    }

    private void monitorDevicePerformance(int sampleRate)
    {
        if (null != mPerformanceManager)
        {
            // The config sample rate is passed to PerformanceManager as the device sampling time.
            mPerformanceManager.monitorDevice(true);
            mPerformanceManager.setPerformanceDeviceSamplingTime(sampleRate);
        }
    }

    private int getLatestPingRtt()
    {
        if (null != mPerformanceManager)
        {
            return mPerformanceManager.getLatestPingRtt();
        }

        return 0;
    }

    private int getPerformanceFPS()
    {
        if (null != mPerformanceManager)
        {
            return mPerformanceManager.getFPS();
        }

        return 0;
    }

    private float getPerformanceAppMaxMem()
    {
        if (null != mPerformanceManager)
        {
            return mPerformanceManager.getAppMaxMem();
        }

        return 0;
    }

    private float getPerformanceAppCpuUsage()
    {
        if (null != mPerformanceManager)
        {
            return mPerformanceManager.getAppCpuUsage();
        }

        return 0;
    }

    private float getPerformanceTotalCpuUsage()
    {
        if (null != mPerformanceManager)
        {
            return mPerformanceManager.getTotalCpuUsage();
        }

        return 0;
    }

    private float getPerformanceAppMemRate()
    {
        if (null != mPerformanceManager)
        {
            return mPerformanceManager.getAppMemRate();
        }

        return 0;
    }

    /**
     * 将事件直接交由 ApmRepository 处理缓存
     */
    private void cacheApmEvent(ApmEvent apmEvent)
    {
        ZLog.d(TAG, "cacheApmEvent: apmEvent = " + apmEvent);
        // Events arriving before initApm or after closeApm are discarded here.
        if (null != mApmRepository)
        {
            mApmRepository.cacheApmEvent(apmEvent);
        }
    }

    private static void trackApmDeviceEvent()
    {
        ZLog.d(TAG, "trackDeviceEvent: ");
        // Passes through trackApmEvent, so the same upload flag, scene and AB stamping apply to
        // the device-info event.
        trackApmEvent(DeviceInfo.getDeviceInfoEvent());
    }


    private static ApmEvent combineApmEvent(String jsonData, long timestamp, int counter, int trackType)
    {
        ZLog.d(TAG, "combineApmEvent: jsonData: " + jsonData);
        ApmEvent apmEvent = new ApmEvent();
        apmEvent.setJsonData(jsonData);
        apmEvent.setTimeStamp(timestamp);
        apmEvent.setCounter(counter);
        apmEvent.setTrackType(trackType);

        return apmEvent;
    }

    private void okHttpClientWrapper(OkHttpClient okHttpClient)
    {
        ZLog.d(TAG, "okHttpClientWrapper: start");

        // Replaces OkHttpClient's private eventListenerFactory field by reflection with a
        // FactoryWrapper around the existing factory. The instanceof check prevents double
        // wrapping when openApmJob runs again. A reflection failure is only printed, and socket
        // wrapping still follows.
        if (null != okHttpClient)
        {
            try {
                /** EventListener 包装 */
                if (!(okHttpClient.eventListenerFactory() instanceof ZmOkHttpEventListener.FactoryWrapper))
                {
                    Class<OkHttpClient> httpClientClass = OkHttpClient.class;
                    Field eventListenerField = httpClientClass.getDeclaredField("eventListenerFactory");
                    eventListenerField.setAccessible(true);
                    eventListenerField.set(okHttpClient, new ZmOkHttpEventListener.FactoryWrapper(okHttpClient.eventListenerFactory()));
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            wrappedWebSocketEventListener(true);
        }

        ZLog.d(TAG, "okHttpClientWrapper: end.");
    }

    private ZmOkHttpWebSocketEventListener mZmOkHttpWebSocketEventListener;
    private void setZmOkHttpWebSocketEventListener(ZmOkHttpWebSocketEventListener listener)
    {
        mZmOkHttpWebSocketEventListener = listener;
    }

    private void wrappedWebSocketEventListener(boolean isEnable)
    {
        try
        {
            // Swaps the static EventListener.NONE. It relies on a Field member named accessFlags
            // to clear FINAL first; if that member is missing, the exception is swallowed and NONE
            // is left unchanged.
            Field noneField = EventListener.class.getDeclaredField("NONE");
            noneField.setAccessible(true);

            Field modifiersField = Field.class.getDeclaredField("accessFlags");
            modifiersField.setAccessible(true);
            modifiersField.setInt(noneField, noneField.getModifiers() & ~Modifier.FINAL);

            EventListener eventListener;
            if (isEnable)
            {
                // The instance is kept so trackWebSocketEventError and trackWebSocketEventName can
                // forward to it.
                ZmOkHttpWebSocketEventListener wsEventListener = new ZmOkHttpWebSocketEventListener();
                eventListener = wsEventListener;

                /** 记录 Socket 对象 */
                setZmOkHttpWebSocketEventListener(wsEventListener);
            }
            else
            {
                // Installs a fresh anonymous EventListener with no overrides and drops the held socket
                // listener, so trackWebSocketEvent calls become no-ops.
                eventListener = new EventListener(){};

                setZmOkHttpWebSocketEventListener(null);
            }

            /** 替换 NONE 监听器 */
            noneField.set(null, eventListener);

            // Restores the FINAL flag after the swap, leaving NONE with its original modifiers.
            modifiersField.setInt(noneField, noneField.getModifiers() | Modifier.FINAL);

        }
        catch (Throwable e)
        {
        }
    }
}
