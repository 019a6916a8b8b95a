/*
 * Runs a periodic remote update check in the main process. A main-thread CountDownTimer fires
 * after CHECK_INTERVAL_TIME and, outside class time, hands checkNetWorkRunnable to a thread pool;
 * that runnable posts signed parameters to the sync endpoint and keeps the parsed ChannelGrayBean
 * in mLastData. A forced deployment opens the tip activity at once. Otherwise the package is
 * downloaded, or reused if already on disk, and a tip is shown subject to a per-date count, hourly
 * spacing, class and foreground checks. Lifecycle callbacks stop the timer in the background and
 * restart it on return; onStartCommand or startLocalService must run first so checkUrl and
 * mDownloadPath are set.
 */
package com.norrotia.channelgraysdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.tordalia.downloadsdk.DownLoadApp;
import com.tordalia.downloadsdk.callbacks.DownLoadCallBackAdapter;
import com.tordalia.downloadsdk.callbacks.DownloadCallback;
import com.tordalia.downloadsdk.downloads.DownLoadTaskBuilder;
import com.tordalia.downloadsdk.downloads.DownloadManger;
import com.norrotia.channelgraysdk.ChannelGrayApp;
import com.norrotia.channelgraysdk.bases.BaseRunnable;
import com.norrotia.channelgraysdk.datas.ChannelGrayBean;
import com.norrotia.channelgraysdk.datas.ChannelGrayResponse;
import com.norrotia.channelgraysdk.net.HttpUtil;
import com.norrotia.channelgraysdk.usage.UsageBuilder;
import com.norrotia.channelgraysdk.utils.ApkInstallUtil;
import com.norrotia.channelgraysdk.utils.GsonUtil;
import com.norrotia.channelgraysdk.utils.LogUtil;
import com.norrotia.channelgraysdk.utils.MainThreadUtils;
import com.norrotia.channelgraysdk.utils.SPUtils;
import com.norrotia.channelgraysdk.utils.ThreadPool;
import com.norrotia.channelgraysdk.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckControllerService {

    /**
     * Milliseconds between checks, 5 * 60 * 1000 = 300000 by default; static, so startLocalService
     * changes it for every instance.
     */
    public static long CHECK_INTERVAL_TIME = 5 * 60 * 1000;

    /**
     * Activity class launched by startTargetTipActivity; static and replaced by startLocalService
     * only when a non-null class is passed.
     */
    public static Class tartgetTipActivity = DefChannelGrayActivity.class;

    /**
     * Wall-clock time the timer was last stopped by the app leaving the foreground;
     * onActivityStarted compares against it to decide whether a check is already due.
     */
    public long mLastFrontTime = 0;

    /**
     * Written on worker threads (sync response or cached response) and read on the main thread
     * when building the tip intent, hence volatile.
     */
    public volatile ChannelGrayBean mLastData = null;

    /**
     * Each version's file lives at mDownloadPath + clientVersionId + File.separator +
     * mDownloadName; needStartDownload, startDownload and startTargetTipActivity must all build
     * this same path.
     */
    public String checkUrl = null, mDownloadPath = null;

    public final String mDownloadName = "channelgray.apk";

    public final String mDownloadGroup = "group_channelgray";

    /**
     * Reused download task, rebuilt by startDownload only when the package URL changes and cleared
     * in onDestroy.
     */
    public DownLoadTaskBuilder downloadBuilder = null;

    /**
     * Version name saved at the previous start; differing from currentVersionName marks an app
     * upgrade in onStartCommand.
     */
    public String lastversion = "0";

    public String currentVersionName = "";

    /**
     * Refreshed from the deployment's forced flag after each check with a deployment and attached
     * to the usage events.
     */
    public volatile boolean isForceInstall = false;

    /**
     * Null means no timer is running; the lifecycle callbacks rely on this to know whether to
     * start or stop one.
     */
    public volatile TimeCount mTimeCount = null;

    /**
     * 被动逻辑
     */
    public BaseRunnable checkNetWorkRunnable = new BaseRunnable() {
        @Override
        public void run() {
            // Runs on the thread pool because checkNetwork makes a blocking HTTP post.
            super.run();
            LogUtil.d("check", " start check from remote");
            checkNetwork();
        }
    };

    /**
     * 被动逻辑
     */
    private void checkNetwork() {
        this.getSyncNetData();
        // A failed or non-"0" response leaves mLastData unchanged, so a deployment from an earlier
        // check can still be acted on here.
        if (mLastData != null && mLastData.getDeployment() != null) {
            isForceInstall = mLastData.getDeployment().isForced();
            // A forced update goes straight to the tip page without downloading here.
            if (isForceInstall) {
                this.startTargetTipActivity();
            } else {//非强制更新，启动下载
                this.needStartDownload();
            }
        }
    }

    /**
     * Used for non-forced downloads: errors are only reported as usage, while a finished file goes
     * through the reminder rules in needInstallApk.
     */
    public DownloadCallback downloadNoForceCallback = new DownLoadCallBackAdapter(){
        @Override
        public void onError(String url, String filePath, final int errorCode, final String msg) {
            super.onError(url, filePath, errorCode, msg);
            new UsageBuilder("chg_dl_fal").record("er_code",errorCode).
                    record("isForce",isForceInstall).
                    record("er_msg",msg).
                    collect();
        }

        @Override
        public void onFinish(String url, String name, File file) {
            super.onFinish(url, name, file);
            LogUtil.d("check", "download finish");
            new UsageBuilder("chg_dl_suf").record("isForce",isForceInstall).collect();
            needInstallApk();
        }
    };

    /**
     * 开启下载前判断下载文件是否存在，不存在直接启动下载
     */
    private void needStartDownload() {
        // Only existence of the file is tested; when it is there the download is skipped and the
        // reminder rules run directly.
        if (Utils.isFileExists(new File(mDownloadPath + this.mLastData.getDeployment().getClientVersionId() + File.separator + this.mDownloadName))) {
            this.needInstallApk();
        } else {
            this.startDownload(this.downloadNoForceCallback);
        }
    }

    /**
     * 判断文件下载完毕，是否允许立即启动安装
     */
    private void needInstallApk() {
        new UsageBuilder("chg_trigger_tip").record("isForce",isForceInstall).collect();
        // The counter key carries the formatted date, so each new date string starts again from a
        // count of 0.
        String time = new SimpleDateFormat("yyyy-MM-DD").format(new Date());
        int times = SPUtils.getInt(ChannelGrayApp.instance().getContext(), "chg_reminder_times" + time, 0);
        // With reminderNumber 3, tips show while the stored count is 0 through 3 and it rises to 4
        // after the fourth, so up to four tips per date key before this returns.
        if (times > this.mLastData.getReminderNumber()) {
            LogUtil.d("check", " No tip by reminder timeout");
            new UsageBuilder("chg_shouldshow_tip").record("should_show","1").record("isForce",isForceInstall).collect();
            return;
        }
        long lastTime = SPUtils.getLong(ChannelGrayApp.instance().getContext(), "chg_reminder_intervel");
        // From the fourth tip of a date on (stored count 3 or more), a tip also needs at least
        // 3600000 ms since the time saved under "chg_reminder_intervel".
        if (times > 2) {
            if ((System.currentTimeMillis() - lastTime) < (60 * 60 * 1000L)) {
                LogUtil.d("check", " No tip by reminder in interval");
                new UsageBuilder("chg_shouldshow_tip").record("should_show","2").record("isForce",isForceInstall).collect();
                return;
            }

        }
        // During class a tip is shown only when the deployment allows reminders in class.
        if (ChannelGrayApp.instance().getProxyPubFunctions().isInClass() && !this.mLastData.isReminderInClass()) {
            LogUtil.d("check", " No tip by in class");
            new UsageBuilder("chg_shouldshow_tip").record("should_show","3").record("isForce",isForceInstall).collect();
            return;
        }
        // Skipped while another package is on top; the next timer check retries.
        if (!ApkInstallUtil.isTopActivity(ChannelGrayApp.instance().getContext(), ChannelGrayApp.instance().getContext().getPackageName())) {
            LogUtil.d("check", " No tip by in backgroud");
            new UsageBuilder("chg_shouldshow_tip").record("should_show","4").record("isForce",isForceInstall).collect();
            return;
        }
        // Count and timestamp are written before the activity is launched, so a launched tip
        // counts against both limits.
        times++;
        SPUtils.putIntCommit(ChannelGrayApp.instance().getContext(), "chg_reminder_times" + time, times);
        SPUtils.putLong(ChannelGrayApp.instance().getContext(), "chg_reminder_intervel", System.currentTimeMillis());
        this.startTargetTipActivity();
    }

    /**
     * 定时器，必须在MainThread执行，否则无法保证准点执行
     *
     * @param interTime
     */
    private void newTimerTickerInMainThread(final long interTime) {
        // mTimeCount is assigned inside the posted runnable, so callers see the new timer only
        // after the main thread runs it; the 1000 ms tick is unused since onTick is empty.
        MainThreadUtils.runOnMainThread(new BaseRunnable() {
            @Override
            public void run() {
                super.run();
                mTimeCount = new TimeCount(interTime, 1000);//构造CountDownTimer对象
                mTimeCount.start();
            }
        });
    }

    /**
     * 每隔指定时间检测一次当前是否处于上课状态
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The check is skipped during class or when no proxy functions exist, but the timer is
            // restarted either way so checks keep coming each interval.
            if (ChannelGrayApp.instance().getProxyPubFunctions() != null && (!ChannelGrayApp.instance().getProxyPubFunctions().isInClass())) {
                ThreadPool.getInstance().getThreadPoolExecutor().execute(checkNetWorkRunnable);
                LogUtil.d("check", " Check out of class");
            }
            // Replacing mTimeCount with a fresh timer turns the one-shot countdown into a
            // repeating cycle.
            newTimerTickerInMainThread(CHECK_INTERVAL_TIME);
            LogUtil.d("check", " restart time count");
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * 启动提示页面
     */
    private void startTargetTipActivity() {
        MainThreadUtils.runOnMainThread(new BaseRunnable() {
            @Override
            public void run() {
                // Extras read by the tip activity: the expected APK path, the intro text and the
                // forced flag.
                Bundle data = new Bundle();
                data.putString("file_path", mDownloadPath + mLastData.getDeployment().getClientVersionId() + File.separator + mDownloadName);
                data.putString("tip_content", mLastData.getIntro());
                data.putBoolean("isforce", mLastData.getDeployment().isForced());
                Intent intent = new Intent(ChannelGrayApp.instance().getContext(), tartgetTipActivity);
                intent.putExtras(data);
                intent.setPackage(ChannelGrayApp.instance().getContext().getPackageName());
                // NEW_TASK is set because the start comes from the application context, not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ChannelGrayApp.instance().getContext().startActivity(intent);
            }
        });
    }

    /**
     * 获取检查更新的数据
     */
    public String getUpdateData() {
        // Blocking network call, so call it off the main thread; returns null when no deployment
        // is known or JSON building fails. cltName, cltVersion and lastVersion all carry
        // targetClientVersionId.
        this.getSyncNetData();
        if (mLastData != null && mLastData.getDeployment() != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("cltChannel", this.mLastData.getChannelCode());
                ret.put("cltName", mLastData.getTargetClientVersionId());
                ret.put("cltVersion", mLastData.getTargetClientVersionId());
                ret.put("intro", mLastData.getIntro());
                ret.put("lastVersion", mLastData.getTargetClientVersionId());
                ret.put("isForced", mLastData.getDeployment().isForced());
                ret.put("url", mLastData.getDeployment().getPacketUrl());
                ret.put("reminderNum", mLastData.getReminderNumber());
                ret.put("pid", mLastData.getProductId());
                return ret.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void onDestroy() {
        // Releases the download task and the timer; the lifecycle callbacks are removed so no new
        // timer is started afterwards.
        if (downloadBuilder != null) {
            downloadBuilder.clear();
            downloadBuilder = null;
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        try {
            if (ChannelGrayApp.instance().getApplication() != null) {
                ChannelGrayApp.instance().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        } catch (Exception e) {
        }

    }

    public void onStartCommand(boolean isMainProcess) {
        if (ChannelGrayApp.instance().getProxyPubFunctions() != null) {
            String url = ChannelGrayApp.instance().getProxyPubFunctions().getHostUrl();
            this.checkUrl = (TextUtils.isEmpty(url) || (!url.startsWith("https")) ? "https://room.example/uke-api/" : url) + "bc-mt/setup/sync";
        }
        // Set before the process check, so sub-processes also get a download path even though they
        // run no checks.
        mDownloadPath = Utils.getDefaultSaveRootPath(ChannelGrayApp.instance().getContext()) + File.separator + "/channelgray/" + File.separator;
        if (!isMainProcess) {
            LogUtil.d("check", " Check version do not work in subProcess");
            return;
        }
        if (isMainProcess && ChannelGrayApp.instance().getApplication() != null) {
            // Unregistering first keeps repeated onStartCommand calls from registering the
            // callbacks twice.
            ChannelGrayApp.instance().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            ChannelGrayApp.instance().getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        newTimerTickerInMainThread(CHECK_INTERVAL_TIME);
        this.lastversion = SPUtils.getString(ChannelGrayApp.instance().getContext(), "chg_last_version_name");
        this.currentVersionName = ApkInstallUtil.getPackageVersionName(ChannelGrayApp.instance().getContext());
        // On a version change the cached last response is loaded and a statistics post reports the
        // upgrade; opGrayType is 1 when the installed version equals the cached deployment's
        // clientVersionId, otherwise 0.
        if (!TextUtils.equals(this.lastversion, this.currentVersionName)) {//检测到版本更新
            ThreadPool.getInstance().getThreadPoolExecutor().execute(new BaseRunnable() {
                @Override
                public void run() {
                    super.run();
                    String data = SPUtils.getString(ChannelGrayApp.instance().getContext(), "last_gray_data");
                    if (!TextUtils.isEmpty(data)) {
                        ChannelGrayResponse cachedResp = (ChannelGrayResponse) GsonUtil.toBean(data, ChannelGrayResponse.class);
                        if (cachedResp != null) {
                            mLastData = cachedResp.getData();
                        }
                    }
                    int opGrayType = 0;
                    if (mLastData != null && mLastData.getDeployment() != null && TextUtils.equals(mLastData.getDeployment().getClientVersionId(), currentVersionName)) {
                        opGrayType = 1;
                        new UsageBuilder("chg_ins_suf").record("oldCltVersion", lastversion).
                                record("isForce",isForceInstall).
                                record("currCltVersion",currentVersionName).collect();
                    }
                    //上报版本更新数据
                    if (ChannelGrayApp.instance().getProxyPubFunctions() != null) {
                        String url = ChannelGrayApp.instance().getProxyPubFunctions().getHostUrl();
                        // Same host rule as checkUrl, with "bc-mt/setup/sync/statistics" appended.
                        url = (TextUtils.isEmpty(url) || (!url.startsWith("https")) ? "https://room.example/uke-api/" : url) + "bc-mt/setup/sync/statistics";
                        Map<String, Object> params = HttpUtil.getBasePrams();
                        params.put("currCltVersion", currentVersionName);
                        params.put("oldCltVersion", TextUtils.isEmpty(lastversion)?"0":lastversion);
                        params.put("opGrayType", opGrayType);
                        HttpUtil.post(url, ChannelGrayApp.instance().getProxyPubFunctions().getSignParames(params));
                    }
                }
            });
        }
        // Saved after the comparison so the upgrade is reported once; the runnable still reads the
        // old value from the lastversion field.
        SPUtils.putStringCommit(ChannelGrayApp.instance().getContext(), "chg_last_version_name", this.currentVersionName);
        LogUtil.d("check", " start time count");
        // Runs one check at once, besides the timer's first check after CHECK_INTERVAL_TIME.
        ThreadPool.getInstance().getThreadPoolExecutor().execute(checkNetWorkRunnable);
    }

    public void pauseDownload() {
        // Does nothing until the download library is initialised and a task has been built.
        if(DownLoadApp.instance().isInit() && downloadBuilder != null){
            DownloadManger.getInstance().pauseTask(downloadBuilder.getUrl());
            LogUtil.d("check"," stop download");
        }
    }

    public void startDownload(DownloadCallback downloadCallback){
        // The download library is initialised lazily on first download.
        if(!DownLoadApp.instance().isInit()){
            DownLoadApp.instance().init(ChannelGrayApp.instance().getApplication());
            DownLoadApp.instance().setDebug(true);
        }
        // The builder is created once per package URL and then reused. Its URL, path and MD5 come
        // from mLastData when it is created. Later calls for the same URL only swap the callback.
        if(downloadBuilder == null || !TextUtils.equals(downloadBuilder.getUrl(), this.mLastData.getDeployment().getPacketUrl())){
            downloadBuilder = new DownLoadTaskBuilder().setCallback(downloadCallback)
                    .setGroupName(mDownloadGroup).setUrl(this.mLastData.getDeployment().getPacketUrl())
                    .setEnableForMobileData(true).setLowStorage(2).setFilePath(mDownloadPath + this.mLastData.getDeployment().getClientVersionId() + File.separator)
                    .setFileMD5(this.mLastData.getDeployment().getMd5()).setFileName(this.mDownloadName);
        }
        new UsageBuilder("chg_dl_trigger").record("isForce",isForceInstall).collect();
        // Set again so a reused builder reports to the callback of this call.
        downloadBuilder.setCallback(downloadCallback);
        downloadBuilder.build();
        LogUtil.d("check", " start download file");
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            try {
                // Acts only when this package is on top and no timer runs; after six minutes in
                // the background with a five-minute interval the check fires after 1000 ms,
                // otherwise after a full interval.
                if (ApkInstallUtil.isTopActivity(activity, activity.getPackageName())) {
                    if (mTimeCount == null) {
                        if (System.currentTimeMillis() - mLastFrontTime > CHECK_INTERVAL_TIME) {
                            newTimerTickerInMainThread(1000);
                        } else {
                            newTimerTickerInMainThread(CHECK_INTERVAL_TIME);
                        }
                        LogUtil.d("check", " App in for");
                    }
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                // If downloadBuilder is still null the call throws and is caught below, so nothing
                // is paused.
                if (ChannelGrayApp.instance().getProxyPubFunctions().isInClass()) {
                    DownloadManger.getInstance().pauseTask(downloadBuilder.getUrl());
                    LogUtil.d("check", " Cancel download by in class");
                }
            } catch (Throwable throwable) {

            }

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            try {
                // Leaving the foreground stops the timer and records the time used by
                // onActivityStarted.
                if (!ApkInstallUtil.isTopActivity(activity, activity.getPackageName())) {
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        mTimeCount = null;
                        mLastFrontTime = System.currentTimeMillis();
                        LogUtil.d("check", " App in back");
                    }
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private ChannelGrayBean getSyncNetData() {
        new UsageBuilder("chg_remote_trigger").record("isForce",isForceInstall).collect();
        // Parameters are signed before checkUrl is filled in, so a missing URL does not change
        // what is sent.
        Map<String, Object> params = ChannelGrayApp.instance().getProxyPubFunctions().getSignParames(HttpUtil.getBasePrams());
        if (TextUtils.isEmpty(this.checkUrl)) {
            if (ChannelGrayApp.instance().getProxyPubFunctions() != null) {
                String url = ChannelGrayApp.instance().getProxyPubFunctions().getHostUrl();
                this.checkUrl = (TextUtils.isEmpty(url) || (!url.startsWith("https")) ? "https://room.example/uke-api/" : url) + "bc-mt/setup/sync";
            }
        }
        String ret = HttpUtil.post(this.checkUrl, params);
        LogUtil.d("check", " check result：" + ret);
        if (!TextUtils.isEmpty(ret)) {
            ChannelGrayResponse respBean = (ChannelGrayResponse) GsonUtil.toBean(ret, ChannelGrayResponse.class);
            // Only code "0" updates mLastData; the raw body is cached only when it has a
            // deployment, and onStartCommand reads that cache after an upgrade.
            if (respBean != null && TextUtils.equals(respBean.getCode(), "0")) {
                this.mLastData = respBean.getData();
                if (this.mLastData != null && this.mLastData.getDeployment() != null) {
                    new UsageBuilder("chg_remote_suf").record("targetCltVersion",this.mLastData.getDeployment().getClientVersionId()).
                            record("currCltVersion",this.currentVersionName).
                            record("isForce",isForceInstall).collect();
                    SPUtils.putStringCommit(ChannelGrayApp.instance().getContext(), "last_gray_data", ret);
                }
            }
        }
        // May be the value from an earlier check when this request failed.
        return this.mLastData;
    }

    /**
     * 可以通过调用这个方法来自定义间隔时间检测时间
     * @param intervalTime
     * @param  unit
     * @param targetTipActivity
     * @param  isMainProcess
     */
    public <T extends AbstractTipActivity> void startLocalService(final Context context,long intervalTime,TimeUnit unit,Class<? extends T> targetTipActivity,boolean isMainProcess){
        // A null class keeps the current tip activity.
        if(targetTipActivity != null){
            tartgetTipActivity = targetTipActivity;
        }
        // Set before onStartCommand because it starts the timer with this value, e.g. 10 MINUTES
        // gives 600000 ms.
        CHECK_INTERVAL_TIME = unit.toMillis(intervalTime);
        this.onStartCommand(isMainProcess);
    }

}
