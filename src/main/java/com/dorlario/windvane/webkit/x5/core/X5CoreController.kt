/*
 * Decides whether the X5 web core should be loaded and, if so, drives its setup through QbSdk
 * while reporting each stage as an X5CoreEvent on DorlarioEventBus and as logs. Both public entry
 * points lead into handleX5Core. It checks a busy flag, reads the installed core version, gets the
 * environment config (fetching it when absent) and passes the verdict of verifyLoadX5Core to
 * loadX5Core. loadX5Core registers download, install and init listeners before calling
 * initX5Environment, and those callbacks clear the busy flag on failure or when view init ends.
 * Failed downloads may be restarted by retryDownload within limits taken from the config.
 */
package com.dorlario.windvane.webkit.x5.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils

import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsDownloader
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.utils.TbsLogClient
import com.dorlario.best.BestCallBack
import com.dorlario.best.BestParams
import com.dorlario.best.BestProvider
import com.dorlario.best.response.DorlarioEnvConfigData
import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConfig
import com.dorlario.engine.event.X5CoreEvent
import com.dorlario.engine.event.DorlarioEventBus
import com.dorlario.engine.log.EngineLog
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.log.IDorlarioLog
import com.dorlario.kit.track.DorlarioTrackAgent
import com.dorlario.windvane.track.X5CoreTrack

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmStatic

/**
 * desc: X5内核 控制器
 */
object X5CoreController : IDorlarioLog {

    /**
     * Busy flag, set in handleX5Core before a load attempt. It is reset when loading is skipped,
     * when install or download fails, or when view init finishes, and while it is true further
     * calls get a negative verdict.
     */
    private var x5CoreState = AtomicBoolean(false)
    /**
     * Becomes true at the first download progress callback of an attempt, so later callbacks are
     * reported as progress rather than as a start. It is reset together with x5CoreState.
     */
    private var x5CoreDownload = AtomicBoolean(false)
    /**
     * Uptime in milliseconds taken just before setup begins, used to time the view init result.
     */
    private var loadBeginTime = 0L
    /**
     * Installed core version read in handleX5Core. A value of 0 makes the default verdict true,
     * triggers QbSdk.reset in loadX5Core and is compared against the config version in
     * verifyLoadX5Core.
     */
    private var localX5CoreVersion = 0
    /**
     * Number of download restarts made so far. The shown code only increments it, so
     * X5CoreRetryDownloadMax caps retries for the life of this object.
     */
    private var retryCount = 0

    /**
     * Does nothing until DorlarioProvider is initialized, unlike initX5Core, which always proceeds.
     */
    @JvmStatic
    fun checkoutX5Core(context: Context?) {
        if (DorlarioProvider.isInit()) {
            X5CoreTrack.checkoutX5Core()
            handleX5Core(context)
        }
    }

    @JvmStatic
    fun initX5Core(context: Context?) {
        // Tracked separately from checkoutX5Core, then follows the same handling path.
        X5CoreTrack.initX5Core()
        handleX5Core(context)
    }

    @JvmStatic
    fun getX5CoreVersion(): Int {
        // Reads the version using the application context, not the caller's context.
        return QbSdk.getTbsVersion(DorlarioProvider.application())
    }

    @JvmStatic
    private fun retryDownload(context: Context, errCode: Int) {
        // Logged on every download failure, whether or not a retry follows.
        linkLog(DaiLog().setTaskId(40410).setParams("retryCount", retryCount).setParams("errCode", errCode)
            .setInfo("RetryX5CoreDownload ${retryCount < 3}"))
        // A retry happens only when the config exists, its retry code list contains errCode and
        // retryCount is below the max. With a max of 2, failures while retryCount is 0 and then 1
        // restart the download, and the third failure does not.
        val envConfig = BestProvider.getEnvConfigData()
        if (envConfig != null) {
            envConfig.X5CoreRetryDownloadCodes?.let {
                if (it.contains(errCode)) {
                    if (retryCount < envConfig.X5CoreRetryDownloadMax) {
                        retryCount++
                        TbsDownloader.stopDownload()
                        Handler(Looper.getMainLooper()).postDelayed({
                            TbsDownloader.startDownload(context)
                        }, envConfig.X5CoreRetryDownloadInterval)
                    }
                }
            }
        }
    }

    @JvmStatic
    private fun loadX5Core(context: Context, z: Boolean,traceId:String) {
        // Listeners learn the verdict either way. A false verdict ends here and frees the busy
        // flag so a later call can try again.
        DorlarioEventBus.post(X5CoreEvent().setAction("verify_is_load").setData("loadX5Core", z))
        if (!z) {
            x5CoreState.getAndSet(false)
            return
        }
        X5CoreTrack.loadX5Core(traceId)
        linkLog(DaiLog().setTaskId(40402).setInfo("LoadX5Core Begin"))
        loadBeginTime = SystemClock.uptimeMillis()
        // In debug builds the SDK's own log output is forwarded: error lines go to errorLog, and
        // every other level goes to linkLog under the same task id.
        if (DorlarioConfig.debug) {
            QbSdk.setTbsLogClient(object : TbsLogClient(context) {
                @SuppressLint("LongLogTag")
                override fun v(tag: String?, msg: String?) {
                    linkLog(DaiLog().setTaskId(40412).setParams("log_v","$tag : $msg"))
                }

                @SuppressLint("LongLogTag")
                override fun e(tag: String?, msg: String?) {
                    errorLog(DaiLog().setTaskId(40412).setParams("log_e","$tag : $msg").setInfo("$tag : $msg"))
                }

                @SuppressLint("LongLogTag")
                override fun d(tag: String?, msg: String?) {
                    linkLog(DaiLog().setTaskId(40412).setParams("log_d","$tag : $msg"))
                }

                @SuppressLint("LongLogTag")
                override fun w(tag: String?, msg: String?) {
                    linkLog(DaiLog().setTaskId(40412).setParams("log_w","$tag : $msg"))
                }

                @SuppressLint("LongLogTag")
                override fun i(tag: String?, msg: String?) {
                    linkLog(DaiLog().setTaskId(40412).setParams("log_i","$tag : $msg"))
                }
            })
        }
        // With no installed core, QbSdk is reset before settings are applied.
        if (localX5CoreVersion == 0) {
            QbSdk.reset(DorlarioProvider.application(), true)
        }
        // Settings and the listener are set before initX5Environment below, so its download and
        // install callbacks report through them.
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadProgress(i: Int) {
                // The first callback of an attempt is always reported as "download" and sets the
                // flag; after that only values divisible by 5 are reported. For example, 3, 4, 5
                // gives "download" at 3, nothing at 4 and "download_progress" at 5.
                if (i % 5 == 0 || !x5CoreDownload.get()) {
                    if (!x5CoreDownload.get()) {
                        x5CoreDownload.getAndSet(true)
                        DorlarioEventBus.post(X5CoreEvent().setAction("download").setData("progress", i))
                        linkLog(DaiLog().setTaskId(40407).setParams("progress", i).setInfo("LoadX5Core Download Start... $i"))
                    } else {
                        DorlarioEventBus.post(X5CoreEvent().setAction("download_progress").setData("progress", i))
                        linkLog(DaiLog().setTaskId(40407).setParams("progress", i).setInfo("LoadX5Core DownloadProgress... $i"))
                    }
                }
            }

            override fun onInstallFinish(i: Int) {
                val event = X5CoreEvent()
                // Only 200 and 232 count as success. Any other code is logged as an error, tracked
                // with the traceId and clears both flags, which ends the attempt.
                when (i) {
                    200 -> {
                        linkLog(DaiLog().setTaskId(40405).setParams("code", "DOWNLOAD_INSTALL_SUCCESS")
                            .setInfo("LoadX5Core InstallFinish Success DOWNLOAD_INSTALL_SUCCESS"))
                        event.setAction("install_finish_success_download_install_success").setData("code", "DOWNLOAD_INSTALL_SUCCESS")
                    }
                    232 -> {
                        linkLog(DaiLog().setTaskId(40406).setParams("code", "INSTALL_SUCCESS_AND_RELEASE_LOCK")
                            .setInfo("LoadX5Core InstallFinish Success INSTALL_SUCCESS_AND_RELEASE_LOCK"))
                        event.setAction("install_finish_success_install_success_and_release_lock").setData("code", "INSTALL_SUCCESS_AND_RELEASE_LOCK")
                    }
                    else -> {
                        errorLog(DaiLog().setTaskId(40404).setCoreParams("errCode",i)
                            .setInfo("<font color=\"red\">LoadX5Core InstallFinish Error , errCode = $i</font>"))
                        event.setAction("install_finish_fail").setData("errorCode", i)
                        X5CoreTrack.loadX5CoreInstallFail(traceId,i)
                        x5CoreState.getAndSet(false)
                        x5CoreDownload.getAndSet(false)
                    }
                }
                DorlarioEventBus.post(event)
            }

            override fun onDownloadFinish(i: Int) {
                val event = X5CoreEvent()
                // 100 means success. Any other value clears both flags and passes the code to
                // retryDownload, which may restart the download.
                if (100 == i) {
                    linkLog(DaiLog().setTaskId(40403).setInfo("LoadX5Core DownloadFinish Success"))
                    event.setAction("download_finish_success")
                } else {
                    errorLog(DaiLog().setTaskId(40403).setCoreParams("errCode", i).setInfo("<font color=\"red\">LoadX5Core DownloadFinish Error , errCode = $i</font>"))
                    event.setAction("download_finish_fail").setData("errorCode", i)
                    X5CoreTrack.loadX5CoreDownloadFail(traceId,i)
                    x5CoreState.getAndSet(false)
                    x5CoreDownload.getAndSet(false)
                    retryDownload(context, i)
                }
                DorlarioEventBus.post(event)
            }
        })
        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
            // Only posts and logs; no state changes here.
            override fun onCoreInitFinished() {
                DorlarioEventBus.post(X5CoreEvent().setAction("core_init_finished"))
                linkLog(DaiLog().setTaskId(40408).setInfo("LoadX5Core CoreInitFinished"))
            }

            override fun onViewInitFinished(result: Boolean) {
                X5CoreTrack.loadX5CoreResult(traceId,result)
                val event = X5CoreEvent()
                // Elapsed time since loadBeginTime, attached to the log for both outcomes.
                val deltaTime = SystemClock.uptimeMillis() - loadBeginTime
                if (result) {
                    linkLog(DaiLog().setTaskId(40409).setCoreParams("result",result).setTime(deltaTime).setInfo("LoadX5Core ViewInitFinished Success"))
                    event.setAction("view_init_finished_success").setData("result", result)
                } else {
                    errorLog(DaiLog().setTaskId(40409).setCoreParams("result",result).setTime(deltaTime).setInfo("<font color=\"red\">LoadX5Core ViewInitFinished Fail</font>"))
                    event.setAction("view_init_finished_fail").setData("result", result)
                }
                DorlarioEventBus.post(event)
                // Whatever the result, the attempt ends here, so both flags are cleared.
                x5CoreState.getAndSet(false)
                x5CoreDownload.getAndSet(false)
            }
        })
    }

    @JvmStatic
    private fun handleX5Core(context: Context?) {
        // One trace id per call ties together the track events of this attempt.
        val traceId = DorlarioTrackAgent.generateTraceID()
        linkLog(DaiLog().setTaskId(40401).setParams("context",context!=null).setParams("x5State",x5CoreState.get()))
        // A null context or an attempt already in progress gets a negative verdict, and the flags
        // are left unchanged.
        if (null == context || x5CoreState.get()) {
            DorlarioEventBus.post(X5CoreEvent().setAction("verify_is_load").setData("loadX5Core", false))
        } else {
            x5CoreState.getAndSet(true)
            localX5CoreVersion = getX5CoreVersion()
            // Default verdict, used when the config fetch fails or returns null: load only when no
            // core is installed.
            var loadX5Core = localX5CoreVersion == 0
            // Without a cached config, the config is fetched asynchronously and loadX5Core runs
            // from the callback. The verdict is a captured var so the callback can overwrite it.
            if (null == BestProvider.getEnvConfigData()) {
                BestProvider.getDorlarioZmlConfig(BestParams(object : BestCallBack {
                    override fun onSuccess(data: Any?) {
                        if (data != null) {
                            loadX5Core = verifyLoadX5Core(data as DorlarioEnvConfigData)
                        }
                        linkLog(DaiLog().setTaskId(40401).setParams("loadX5Core",loadX5Core)
                            .setInfo("[verifyX5Core] ${if (loadX5Core) "need LoadX5Core" else "needless LoadX5Core"}"))
                        loadX5Core(context, loadX5Core,traceId)
                    }

                    override fun onFail(errCode: Int, errMsg: String?) {
                        errorLog(DaiLog().setTaskId(40401).setCoreParams("loadX5Core",loadX5Core).setCoreParams("errCode",errCode).setCoreParams("errMsg",errMsg)
                            .setInfo("[verifyX5Core] getDorlarioZmlConfig Fail , errCode=$errCode ,errMsg=$errMsg "))
                        loadX5Core(context, loadX5Core,traceId)
                    }
                }))
            } else {
                // With a cached config, verifyLoadX5Core replaces the default above, so a missing
                // local core alone no longer forces a load.
                loadX5Core = verifyLoadX5Core(BestProvider.getEnvConfigData())
                linkLog(DaiLog().setTaskId(40401).setParams("loadX5Core",loadX5Core)
                    .setInfo("[verifyX5Core] ${if (loadX5Core) "need LoadX5Core" else "needless LoadX5Core"}"))
                loadX5Core(context, loadX5Core,traceId)
            }
        }
    }

    private fun verifyLoadX5Core(config: DorlarioEnvConfigData?): Boolean {
        var loadX5Core = false
        // Load only if the config enables checkout and either its version is 0 or the local
        // version is older. For example, with local 100, config 200 gives true, config 100 gives
        // false, config 0 gives true, and checkout off gives false.
        if (null != config && config.X5CoreCheckout) {
            val x5CoreVersion = config.X5CoreVersion
            loadX5Core = (x5CoreVersion == 0) || localX5CoreVersion < x5CoreVersion
        }
        linkLog(DaiLog().setTaskId(40411).setParams("loadX5Core",loadX5Core)
            .setParams("X5CoreCheckout",config?.X5CoreCheckout).setParams("X5CoreVersion",config?.X5CoreVersion).setParams("localX5CoreVersion",localX5CoreVersion)
            .setInfo("[verifyLoadX5Core] loadX5Core=$loadX5Core , X5CoreCheckout=${config?.X5CoreCheckout} , X5CoreVersion=${config?.X5CoreVersion} , localX5CoreVersion=$localX5CoreVersion"))
        return loadX5Core
    }

    private fun sendInfo(info: String?) {
        // Info text reaches the event bus only in debug builds and only when it is non-empty.
        if (DorlarioConfig.debug && !TextUtils.isEmpty(info)) {
            DorlarioEventBus.post(X5CoreEvent().setAction("debug_info_x5_core").setData("info", info))
        }
    }

    /**
     * Each log override first mirrors its info to sendInfo, then passes the log to the matching
     * EngineLog level with this controller's tag and stack.
     */
    override fun coreLog(log: DaiLog) {
        sendInfo(log.info)
        EngineLog.coreLog(log.setTag("dorlario_x5_core_controller").setStack("dorlario_x5_core_controller"))
    }

    override fun linkLog(log: DaiLog) {
        sendInfo(log.info)
        EngineLog.linkLog(log.setTag("dorlario_x5_core_controller").setStack("dorlario_x5_core_controller"))
    }

    override fun errorLog(log: DaiLog) {
        sendInfo(log.info)
        EngineLog.errorLog(log.setTag("dorlario_x5_core_controller").setStack("dorlario_x5_core_controller"))
    }

}
