/*
 * A singleton that gathers VideoBeans from three samplers and uploads them in signed batches: a
 * VideoStatsReporter fed by callers, a SystemMonitor and a NetworkDelayProbe. init builds the
 * samplers and requests the upload config. When that request ends, both timed samplers are
 * submitted to a shared four-thread executor and the 3-second poll starts. Each poll sums the
 * samplers' pending counts and calls flushBeans when the count reaches beanThreshold or the flush
 * period comes round. flushBeans drains all three samplers, adds channel, userId and lessonId from
 * extraParams, then signs and sends. Device info is posted on the event bus from the same poll.
 * release tears everything down and clears the singleton.
 */
package com.norrotia.base.sampler;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norrotia.base.monitor.bean.MonitorDeviceInfoEvent;
import com.norrotia.base.monitor.bean.UploadRateResponse;
import com.norrotia.base.monitor.bean.VideoRequestBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.report.bean.ResultBean;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description: 直播视频质量监控
 * 流程：每3秒轮询一次，采样数据堆积量达到阈值或到达定时上报周期时上报
 * 设备信息：首次轮询时上报，之后有新的设备信息时每15秒检查上报一次
 * <p>
 * 数据上报验签： MD5(userId + lessonId + channel + t + "@uke_monitor")
 **/
public class VideoMonitor {
    /**
     * Volatile for the double-checked locking in getInstance. release sets it back to null, so the
     * next getInstance builds a fresh monitor.
     */
    private volatile static VideoMonitor instance;

    private VideoStatsReporter renderReporter;
    private SystemMonitor netStatsCollector;
    private NetworkDelayProbe delayProbe;

    /**
     * Session values shared by the report methods, uploads and device-info events. It is
     * synchronized because the public setters write it while executor threads read it.
     */
    private final Map<String, String> extraParams = Collections.synchronizedMap(new HashMap<String, String>());
    private static final String LESSON_ID_KEY = "lessonId";
    private static final String AI_LESSON_KEY = "aiLesson";
    private static final String USER_ID_KEY = "userId";
    private static final String USER_NAME_KEY = "userName";
    private static final String CHANNEL_KEY = "channel";
    private static final String WIDTH_KEY = "width";
    private static final String HEIGHT_KEY = "height";
    private static final String IS_HARDWARE_VDEC_KEY = "isHardwareVdec";
    private static final String SERVER_IP_KEY = "serverIp";
    private static final String AUDIO_INFO_KEY = "audioInfo";
    private static final String PING_TIME_KEY = "pingtime";


    /**
     * True until a report with positive width and height arrives. startSession sets it back, so
     * the next session records its size again.
     */
    private volatile boolean firstReport = true;

    /**
     * Set when new device info is stored. The poll then posts device info at the next tick where
     * (tick + 1) % 5 == 0 and clears the flag.
     */
    private volatile boolean reportPending = false;

    /**
     * Read only in init, so setStatsListener must be called before init to reach the
     * SystemMonitor.
     */
    private SystemMonitor.AlertListener statsListener;

    /**
     * 达到此阈值立即上报，数量为一条上报记录的VideoBean数量
     * 客户端启动时加载上报配置信息，按照配置信息走
     */
    private AtomicInteger beanThreshold = new AtomicInteger(200);
    /**
     * 定时上报的时间间隔，每隔指定的时间轮询一次
     * 时间单位是秒
     */
    private AtomicInteger flushPeriod = new AtomicInteger(90);

    /**
     * 准备上传的VideoBean队列，每次上报前清空重新收集
     * 因为多个线程存入，并集中上传,所以使用线程安全的队列
     */
    private List<VideoRequestBean.VideoBean> pendingBeans = Collections.synchronizedList(new ArrayList<VideoRequestBean.VideoBean>());

    /**
     * timerSubscription：轮询及采样的订阅
     * reportSubscriptions：网络请求的订阅
     */
    private CompositeDisposable timerSubscription, reportSubscriptions;

    /**
     * Created lazily. After release shuts it down and nulls it, the next post creates a new one.
     */
    private ExecutorService executor;

    private VideoMonitor() {
        ensureExecutor();
    }

    /**
     * Read only in init, so setServerUrl must be called before init to change the probe target.
     */
    private String serverUrl = "https://room.norrotia.com";
    /**
     * 网络延迟探测间隔（毫秒）
     */
    private long probeInterval = 1500;

    /**
     * 轮询订阅是否已释放
     */
    private boolean isMonitorDisposed() {
        // A scheduler that was never started counts as disposed, which lets the first
        // startScheduler call run.
        return timerSubscription != null ? timerSubscription.isDisposed() : true;
    }

    /**
     * 网络状态采样间隔（毫秒）
     */
    private long statsInterval = 3000;

    public static VideoMonitor getInstance() {
        // The unsynchronized check skips the lock once the instance exists. The second check stops
        // two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (VideoMonitor.class) {
                if (instance == null) {
                    instance = new VideoMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 在线程池中启动网络状态采样
     */
    private void disposeNetStats() {
        // Submits the sampler itself to the executor, where its run starts its own timer. Before
        // init has created the sampler, nothing happens.
        if (netStatsCollector != null) {
            post(netStatsCollector);
        }
    }

    /**
     * 在线程池中启动网络延迟探测
     */
    private void disposeDelayProbe() {
        if (delayProbe != null) {
            post(delayProbe);
        }
    }

    /**
     * Runs once the upload config request ends, whether it succeeded or failed. The samplers, and
     * the scheduler unless startSession already started it, therefore start with the server's
     * threshold and period already applied.
     */
    private void resetMonitors() {
        disposeNetStats();
        disposeDelayProbe();
        startScheduler();
    }

    /**
     * 每3秒轮询一次
     */
    private void startScheduler() {
        // A scheduler that is already running is kept.
        if (!isMonitorDisposed()) {
            return;
        }
        ensureExecutor();
        // The first tick comes after 20 ms and then every 3000 ms, numbered 0, 1, 2 and so on, and
        // onNext runs on the executor. Device info goes out at tick 1, about 3 s in. While
        // reportPending is set, it also goes out at ticks 4, 9, 14 and so on, one chance every 15
        // s.
        Observable.interval(20, 3000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.from(executor))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        //上报设备信息
                        if (aLong == 1||(reportPending&&(aLong+1)%5==0)) {
                            reportDeviceInfo();
                            reportPending = false;
                        }
                        onTick(aLong);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error or completion disposes and drops the subscription, so
                        // isMonitorDisposed becomes true and a later startScheduler can start a
                        // new poll.
                        disposeSubscription();
                    }

                    @Override
                    public void onComplete() {
                        disposeSubscription();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The interval's Disposable is kept in timerSubscription so that
                        // disposeSubscription can stop polling.
                        addSubscription(d);
                    }
                });
    }

    private void reportDeviceInfo() {
        // A fresh map is built per call, so the posted event holds a snapshot. SystemMonitor info
        // is added after extraParams and wins on shared keys.
        final Map<String,String> params=Collections.synchronizedMap(new HashMap<String, String>());
        try{
            if (extraParams!=null){
                params.putAll(extraParams);
            }
            if (netStatsCollector!=null){
                params.putAll(netStatsCollector.getInfo());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //传入服务器延迟
        try{
            if (delayProbe!=null){
                // Uses the server delay of the first queued bean that carries one. With no such
                // bean, the pingtime key is left out.
                List<VideoRequestBean.VideoBean> pending = delayProbe.getPending();
                if (pending!=null&&!pending.isEmpty()){
                    for (VideoRequestBean.VideoBean bean : pending) {
                        Double serverDelay = bean.getServerDelay();
                        if (serverDelay!=null){
                            params.put(PING_TIME_KEY, String.valueOf(serverDelay));
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Without both userId and lessonId the event is not posted, so setUserId and setLessonId
        // must be called before device info can go out.
        if (!TextUtils.isEmpty(params.get(USER_ID_KEY))&&!TextUtils.isEmpty(params.get(LESSON_ID_KEY))){
            EventBusHelper.postEvent(new MonitorDeviceInfoEvent(params));
        }
    }

    /**
     * 清除网络请求的订阅
     */
    private void disposeReportSubscription() {
        if (reportSubscriptions != null) {
            // Uses clear rather than dispose, so the same container keeps accepting later
            // requests.
            reportSubscriptions.clear();
        }
    }

    private void disposeSubscription() {
        if (timerSubscription != null) {
            // Nulling the field after dispose lets addSubscription build a new container for the
            // next poll.
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    /**
     * 获取当前时间戳
     */
    private long currentTime() {
        return System.currentTimeMillis();
    }


    public VideoMonitor setLessonId(String lessonId) {
        if (extraParams!=null){
            extraParams.put(LESSON_ID_KEY,lessonId);
        }
        // Returns the singleton field rather than this, for chaining.
        return instance;
    }

    public VideoMonitor setServerUrl(String liveChatUrl) {
        this.serverUrl = liveChatUrl;
        return instance;
    }

    public VideoMonitor setUserId(String userId) {
        if (extraParams!=null){
            extraParams.put(USER_ID_KEY,userId);
        }
        return instance;
    }

    public VideoMonitor setUserName(String userName) {
        if (extraParams!=null){
            extraParams.put(USER_NAME_KEY,userName);
        }
        return instance;
    }

    public VideoMonitor setAiLesson(boolean isAi) {
        if (extraParams!=null){
            extraParams.put(AI_LESSON_KEY,isAi?"true":"false");
        }
        return instance;
    }

    /**
     * 获取发送配置，完成后启动监控
     */
    private void fetchUploadRate(final Context context) {
        // The server's count becomes beanThreshold and its rate, in seconds, becomes flushPeriod.
        // A null response or null data keeps the defaults of 200 and 90.
        Disposable disposable = RequestSender.fetchUploadRate(context, new DisposableObserver<UploadRateResponse>() {
            @Override
            public void onNext(UploadRateResponse response) {
                if (response!=null){
                    UploadRateResponse.DataBean data = response.getData();
                    if (data!=null){
                        beanThreshold.set(data.getCount());
                        flushPeriod.set(data.getRate());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both endings start the samplers and the poll, so a failed config request still
                // starts monitoring with the current values.
                resetMonitors();
            }

            @Override
            public void onComplete() {
                resetMonitors();
            }
        });
        // Held with the upload requests, so a clear in release cancels it, and resetMonitors then
        // does not run.
        getReportSubscriptions().add(disposable);
    }

    /**
     * 准备工作
     */
    public void startSession(String channel) {
        // Removes only the device keys stored by the first valid report; user, lesson, name, width
        // and height stay.
        if (extraParams!=null) {
            //移除设备信息
            extraParams.remove(IS_HARDWARE_VDEC_KEY);
            extraParams.remove(SERVER_IP_KEY);
            extraParams.remove(AUDIO_INFO_KEY);
        }

        // Anything left from the previous session is uploaded under the old channel, before
        // setChannel replaces it.
        flushBeans();
        firstReport = true;
        setChannel(channel);
        // Starts polling at once if no poll is running. The samplers themselves start only when
        // the config request from init ends.
        startScheduler();
    }

    private void ensureExecutor(){
        if (executor == null) {
            // A fixed pool of four threads runs the poll's onNext, the samplers' run calls and
            // every posted metric report.
            executor = Executors.newFixedThreadPool(4);
        }
    }

    /**
     * 上报
     */
    private synchronized void flushBeans() {

        // synchronized so that flushes from the poll, startSession and other callers cannot
        // interleave on pendingBeans. The list is cleared first and then refilled from each
        // sampler's drainPending.
        if (pendingBeans != null) {
            pendingBeans.clear();
        }
        if (renderReporter != null) {
            addBeans(renderReporter.drainPending());
        }

        if (netStatsCollector != null) {
            addBeans(netStatsCollector.drainPending());
        }

        if (delayProbe != null) {
            addBeans(delayProbe.drainPending());
        }

        if (pendingBeans!=null&&!pendingBeans.isEmpty()) {
            VideoRequestBean videoRequestBean = new VideoRequestBean();
            // A copy is sent, so the next flush's clear cannot alter the list inside a request
            // still in flight.
            videoRequestBean.setList(new ArrayList<VideoRequestBean.VideoBean>(pendingBeans));
            try {
                if (extraParams != null) {
                    videoRequestBean.setChannel(extraParams.get(CHANNEL_KEY));
                    videoRequestBean.setUserId(extraParams.get(USER_ID_KEY));
                    videoRequestBean.setLessonId(extraParams.get(LESSON_ID_KEY));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //发送时间截
            videoRequestBean.setT(currentTime());
            // t is set just before this call because signRequest includes it in the checksum.
            sendRequest(videoRequestBean);
        }


    }

    public VideoMonitor setProbeInterval(long probeInterval) {
        this.probeInterval = probeInterval;
        return instance;
    }

    /**
     * 主动触发上报设备信息
     */
    public void flushReport() {
        reportDeviceInfo();
    }

    /**
     * Reads serverUrl, probeInterval, statsInterval and statsListener, so their setters take
     * effect only if called before init.
     */
    public VideoMonitor init(Context context) {
        //设置上下文为全局的
        Context applicationContext = context.getApplicationContext();
        renderReporter = new VideoStatsReporter();
        netStatsCollector = new SystemMonitor(applicationContext, statsInterval);
        delayProbe = new NetworkDelayProbe(serverUrl, probeInterval);
        if (statsListener != null) {
            netStatsCollector.setAlertListener(statsListener);
        }
        fetchUploadRate(context);
        return instance;
    }

    /**
     * 获取设备信息
     */
    public Map<String, String> buildDeviceParams(Context context) {
        // Extra params are added last, so a session key with the same name as a device key
        // replaces it.
        Map<String, String> bodyParams = new HashMap<>(10);
        bodyParams.put("cpuInfo", DeviceUtils.getCpuName());
        bodyParams.put("memInfo", DeviceUtils.getTotalMemory(context));
        // Tablets get a fixed prefix before the brand and model. Screen sizes are converted from
        // pixels with px2dp.
        bodyParams.put("operateSys", (ScreenUtils.isTablet(ActivityTracker.getContext()) ? "平板-" : "")
                + DeviceUtils.getDeviceBrand() + ":" + DeviceUtils.getDeviceModel());
        bodyParams.put("operateSysVersion", DeviceUtils.getSystemVersion());
        bodyParams.put("screenWidth", String.valueOf(ScreenUtils.px2dp(ScreenUtils.getScreenWidth(context))));
        bodyParams.put("screenHeight", String.valueOf(ScreenUtils.px2dp(ScreenUtils.getScreenHeight(context))));
        if (extraParams != null) {
            bodyParams.putAll(extraParams);
        }
        return bodyParams;
    }

    public VideoMonitor setChannel(String channel) {
        if (extraParams!=null){
            extraParams.put(CHANNEL_KEY,channel);
        }
        return instance;
    }

    /**
     * 默认为3s
     */
    public VideoMonitor setStatsInterval(long statsInterval) {
        this.statsInterval = statsInterval;
        return instance;
    }

    public VideoMonitor setStatsListener(SystemMonitor.AlertListener listener) {
        this.statsListener = listener;
        return instance;
    }


    private void onTick(Long tick) {
        int count = 0;
        if (renderReporter != null) {
            count += renderReporter.pendingCount();
        }
        if (netStatsCollector != null) {
            count += netStatsCollector.pendingCount();
        }
        if (delayProbe != null) {
            count += delayProbe.pendingCount();
        }

        // The threshold counts beans across all three samplers. Otherwise the period in seconds is
        // turned into 3 s ticks. With the default of 90, a flush happens at ticks 30, 60, 90 and
        // so on, every 90 s, and tick 0 never flushes. Integer division means a 10 s rate gives 3
        // ticks, or 9 s.
        if (count >= beanThreshold.get()) {
            flushBeans();
        } else if (tick != 0 && tick % (flushPeriod.get() / 3) == 0) {
            //每3秒轮询一次，到达定时上报周期时上报
            flushBeans();
        }
    }


    /**
     * Passes the flag through to the probe. Before init or after release it does nothing.
     */
    public void setProbeCollecting(boolean collecting) {
        if (delayProbe != null) {
            delayProbe.setCollecting(collecting);
        }
    }

    /**
     * 释放监控
     */
    public void release() {
        // Shutdown and nulling happen under the same class lock that post uses, and a later post
        // creates a new executor.
        synchronized (VideoMonitor.class){
            if (executor != null) {
                executor.shutdown();
                executor = null;
            }
        }
        disposeReportSubscription();
        disposeSubscription();
        if (renderReporter != null) {
            renderReporter.release();
            renderReporter = null;
        }
        if (netStatsCollector != null) {
            netStatsCollector.release();
            netStatsCollector = null;
        }
        if (delayProbe != null) {
            delayProbe.release();
            delayProbe = null;
        }

        if (pendingBeans!=null){
            pendingBeans.clear();
        }
        if (extraParams!=null){
            extraParams.clear();
        }
        // Clearing the singleton means the next getInstance builds a new monitor, which needs init
        // again before it samples anything.
        instance=null;
    }

    /**
     * 为轮询订阅添加订阅关系
     */
    private void addSubscription(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a new one is
        // made after disposeSubscription.
        if (timerSubscription == null || timerSubscription.isDisposed()) {
            timerSubscription = new CompositeDisposable();
        }
        timerSubscription.add(disposable);
    }

    /**
     * 获取网络请求的订阅
     */
    public CompositeDisposable getReportSubscriptions() {
        if (reportSubscriptions == null) {
            reportSubscriptions = new CompositeDisposable();
        }
        return reportSubscriptions;
    }

    /**
     * 上报渲染统计数据 video
     * afps=25,arnFps=25.0,akbps=28120,vfps=20,vrndFps=20,vbps=30896,quality=40
     * kbps和fps是传输的质量和数量 一个是码率  另一个是帧率
     */
    public void reportRenderStats(final double afps, final double arnFps, final double akbps,
                                  final double vfps, final double vrndFps, final double vbps,
                                  final int quality, final int aDelay, int width, int height,
                                  boolean isHardwareDec) {

        // Only the first report with a positive size in a session stores the size and decoder
        // type. Setting reportPending makes the poll post device info that includes them.
        if (width > 0 && height > 0 && firstReport) {
            //上报一次后做标志位判断 不必再进行拼接了
            if (extraParams != null) {
                extraParams.put(WIDTH_KEY, String.valueOf(width));
                extraParams.put(HEIGHT_KEY, String.valueOf(height));
                extraParams.put(IS_HARDWARE_VDEC_KEY, String.valueOf(isHardwareDec));
            }
            firstReport = false;
            reportPending = true;
        }
        // The bean is built on the executor, so its time stamp is taken when the task runs, not
        // when this method is called.
        post(new Runnable() {
            @Override
            public void run() {
                if (renderReporter != null) {
                    renderReporter.reportRenderMetrics(afps, arnFps, akbps, vfps, vrndFps, vbps,
                            quality, aDelay, currentTime());
                }
            }
        });
    }

    /**
     * 上报解码统计数据，首次宽高有效时记录宽高、服务器IP和音频信息
     */
    public void reportNetStats(final String label, final int akbps, final int vdecFps, final int vbps,
                               final int netKbps, final int djFps, final int sumCacheSize,
                               int width, int height, String serverIp, String audioInfo,
                               final int pInterval, final int rInterval, final int vCache,
                               final int vgop, final int decCacheSize, final String extra) {

        // Shares firstReport with reportRenderStats, so only whichever valid report comes first
        // stores the size. This one adds serverIp and audioInfo; the other adds the decoder type.
        if (width > 0 && height > 0 && firstReport) {
            if (extraParams != null) {
                extraParams.put(WIDTH_KEY, String.valueOf(width));
                extraParams.put(HEIGHT_KEY, String.valueOf(height));
                extraParams.put(SERVER_IP_KEY, serverIp);
                extraParams.put(AUDIO_INFO_KEY, audioInfo);
            }
            firstReport = false;
            reportPending = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (renderReporter != null) {
                    renderReporter.reportDecodeMetrics(label, akbps, vdecFps, vbps, netKbps, djFps,
                            sumCacheSize, currentTime(), pInterval, rInterval, vCache, vgop, decCacheSize, extra);
                }
            }
        });
    }


    /**
     * 添加元素到准备上报队列
     */
    private void addBeans(List<VideoRequestBean.VideoBean> beans) {
        // Null or empty lists are ignored.
        if (beans != null&&!beans.isEmpty()) {
            if (pendingBeans != null) {
                pendingBeans.addAll(beans);
            }
        }
    }


    /**
     * 签名并发送请求
     */
    private void sendRequest(VideoRequestBean videoRequestBean) {
        // All three callbacks are empty, so neither success nor failure changes any state here.
        Disposable disposable = RequestSender.sendMonitorReport(RequestSender.signRequest(videoRequestBean), new DisposableObserver<ResultBean>() {
            @Override
            public void onNext(ResultBean result) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        getReportSubscriptions().add(disposable);
    }

    protected void post(Runnable data) {
        ExecutorService exec;
        synchronized (VideoMonitor.class){
            ensureExecutor();
            exec = executor;
        }
        // A task is dropped without running when the executor is shut down or rejects it.
        if (!exec.isShutdown()) {
            try {
                exec.execute(data);
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
            }
        }
    }

}
