/*
 * Loads the local ZML player resource package, one load at a time, as a message-driven state
 * machine on a Handler bound to the main looper. Control runs START, then INIT on a worker thread,
 * which applies the remote switches and unpacks the built-in asset package if no index page
 * exists. It then runs REQ, which posts the local version, and the answer leads either to VERIFY,
 * which recomputes the unpacked files' digest, or to DOWNLOAD, which fetches, checks and unzips
 * the package and stores its version and MD5. SUCCESS and FAIL each post an event on
 * DorlarioEventBus and then queue RESET, which clears the shared busy flag, start time and
 * download engine. Two delayed messages guard the download: a 3 s stall check armed before the
 * download starts and cancelled by the first non-zero progress, and a 60 s overall check armed in
 * onReady.
 */
package com.dorlario.zml.resource.player

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import com.zaldetec.download.DownloadEngine
import com.google.gson.Gson
import com.dorlario.best.BestProvider
import com.dorlario.best.response.DorlarioZmlConfigData
import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConfig
import com.dorlario.engine.event.ZmlLocalPlayerEvent
import com.dorlario.engine.event.DorlarioEventBus
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.download.DorlarioDownload
import com.dorlario.kit.download.DorlarioDownloadCallBack
import com.dorlario.kit.download.DorlarioDownloadProps
import com.dorlario.kit.log.IDorlarioLog
import com.dorlario.kit.net.DorlarioApi
import com.dorlario.kit.net.DorlarioApiCallBack
import com.dorlario.kit.tools.DorlarioFileTools
import com.dorlario.kit.tools.DorlarioTools
import com.dorlario.kit.tools.DorlarioZipTools
import com.dorlario.zml.core.ZmlConfig
import com.dorlario.zml.log.ZmlLog
import com.dorlario.zml.resource.player.req.ZmlPlayerResZipResponse
import com.dorlario.zml.track.ZmlTrack
import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * As an object, the flag, timer, engine and digest builder below are shared by every caller in the
 * process, and the handler's message codes are private to it.
 */
object ZmlPlayerResourceController : IDorlarioLog {
    //开始
    private const val ZML_PALYER_RES_START = 0x1001
    //初始化
    private const val ZML_PALYER_RES_INIT = 0x1002
    //请求
    private const val ZML_PALYER_RES_REQ = 0x1003
    //验证
    private const val ZML_PALYER_RES_VERIFY = 0x1004
    //执行下载
    private const val ZML_PALYER_RES_DOWNLOAD = 0x1005
    //下载 错误数据 检测超时
    private const val ZML_PALYER_RES_DOWNLOAD_ERROR_TIME_OUT = 0x1006
    //下载 整体超时 检测
    private const val ZML_PALYER_RES_DOWNLOAD_TIME_OUT = 0x1007
    //成功
    private const val ZML_PALYER_RES_SUCCESS = 0x2001
    //失败
    private const val ZML_PALYER_RES_FAIL = 0x2002
    //调试信息
    private const val ZML_PALYER_RES_INFO = 0x3001
    //重置
    private const val ZML_PALYER_RES_RESET = 0x1008

    /**
     * Shared accumulator for computeMD5. localMd5 replaces it with a new builder before each walk,
     * and each file's digest string is appended to it.
     */
    private var mZmlPalyerResourceMd5Build: StringBuilder?= null
    //下载引擎
    private var mDownLoadEngine: DownloadEngine?= null

    /**
     * Busy flag. It is set only by the START case and cleared only by the RESET case.
     */
    private val mDownloadState = AtomicBoolean(false)
    //开始下载时间
    private val mDownloadStartTime = AtomicLong(0L)
    //超时时间 异常 error
    private const val DOWNLOAD_ERROR_TIME_OUT = 3 * 1000L
    //超时时间 总体加载
    private const val DOWNLOAD_TIME_OUT = 60 * 1000L

    /**
     * Zml播放器 加载资源包
     */
    @JvmStatic
    fun downloadZmlPlayerResource(props: ZmlPlayerResourceProps) {
        // This is a fast, non-atomic pre-check; the START handler repeats the test with getAndSet.
        if (!mDownloadState.get()) {
            linkLog(DaiLog().setTaskId(50301).setParams("bizId", props.code))
            // The props object travels as Message.obj through every later step.
            sendMessage(ZML_PALYER_RES_START, props)
        } else {
            // While busy, the request is reported only as debug text and is otherwise ignored.
            sendInfo("<font color=\"red\">[downloadZmlPlayerResource] 正在加载中... </font>")
        }
    }
    /**
     * Zml播放器 下载资源
     */
    internal fun downloadZmlPlayerResourceZip(result: ZmlPlayerResourceProps) {
        // Runs on the worker thread started by the DOWNLOAD case. Its callbacks finish the load by
        // sending SUCCESS or FAIL, or they are pre-empted by a timeout message.
        sendInfo("[downloadZmlPlayerResource]")
        linkLog(DaiLog().setTaskId(50310))
        val startTime = SystemClock.uptimeMillis()
        val dorlarioDownloadProps = DorlarioDownloadProps()
        result.incrementData?.let {
            // fullType 1 means a full package, so the existing local player files are removed
            // through the component action before downloading. Any other value is treated as
            // incremental and keeps them.
            if (it.fullType == 1) {
                //如果是全量 删除本地ZmlPlayer资源文件
                DorlarioProvider.handleComponent("action_del_zml_player_resource")
            }
            // When incrementData is null, resUrl is left unset.
            dorlarioDownloadProps.resUrl = it.ossUrl
        }
        // The file name, directory and unzip target all come from ZmlPlayerResourceConfig, the
        // same paths the verify and MD5 code reads.
        dorlarioDownloadProps.fileName = ZmlPlayerResourceConfig.fileName()
        dorlarioDownloadProps.preDic = ZmlPlayerResourceConfig.preDic()
        dorlarioDownloadProps.unZipFile = ZmlPlayerResourceConfig.unZipFile()
        sendInfo("<font color=\"red\">[downloadZmlPlayerResource] ${if (result.incrementData?.fullType == 1) "全量更新" else "增量更新"} , 更新版本: ${result.incrementData?.updateVersionNo} </font>")
        linkLog(DaiLog().setTaskId(50310).setParams("downloadProps", Gson().toJson(dorlarioDownloadProps)))
        ZmlTrack.downloadZmlPlayerResource()
        //超时处理 异常
        sendMessageDelayed(ZML_PALYER_RES_DOWNLOAD_ERROR_TIME_OUT, result, DOWNLOAD_ERROR_TIME_OUT)
        // The 3 s stall timer was queued just before this call. The returned engine is kept so
        // that a timeout case can cancel it.
        mDownLoadEngine = DorlarioDownload.downloadZmlLocalPlayer(dorlarioDownloadProps, object : DorlarioDownloadCallBack {
            override fun onCompleted() {
                // The download has ended, so there is nothing left for a timeout to cancel.
                mDownLoadEngine = null
                //处理超时
                mHandler.removeMessages(ZML_PALYER_RES_DOWNLOAD_TIME_OUT)
                // Both timers are removed so that a late timeout cannot report failure for a
                // download that already finished.
                mHandler.removeMessages(ZML_PALYER_RES_DOWNLOAD_ERROR_TIME_OUT)
                ZmlTrack.downloadZmlPlayerResourceCompleted()
                // Elapsed time uses uptime, so the figure is not affected by wall-clock changes.
                // For example, a start at 40,000 ms and completion at 46,200 ms gives 6,200.
                val endTime = SystemClock.uptimeMillis() - startTime
                sendInfo("<font color=\"red\">[downloadZmlPlayerResource] onCompleted ${endTime} </font>")
                linkLog(DaiLog().setTaskId(50310).setParams("action", "Completed").setTime(endTime))
                result.incrementData?.let {
                    try {
                        // This stays true when isVerifyMd5 is off, so the zip is unzipped without
                        // any digest check.
                        var verifyMd5 = true
                        if (result.isVerifyMd5) {
                            val downZipFileMd5 = DorlarioTools.getStreamMD5(ZmlPlayerResourceConfig.zipFile())
                            // A full package is checked against md5 and an incremental one against
                            // addMd5, both compared ignoring case. For example, with fullType 0
                            // and addMd5 "AB12", a file digest of "ab12" passes.
                            verifyMd5 = if (it.fullType == 1) {
                                it.md5.equals(downZipFileMd5, true)
                            } else {
                                it.addMd5.equals(downZipFileMd5, true)
                            }
                        }
                        // Because && short-circuits, a digest mismatch skips the unzip entirely
                        // and unZipFolder is reported as false.
                        val unZipFolder = verifyMd5 && DorlarioTools.unZipFolder(ZmlPlayerResourceConfig.zipFile(), ZmlPlayerResourceConfig.unZipFile())
                        sendInfo("[downloadZmlPlayerResource] onCompleted Verify")
                        linkLog(DaiLog().setTaskId(50310).setParams("action", "CompletedVerify").setParams("verifyMd5", verifyMd5).setParams("unZipFolder", unZipFolder))
                        if (verifyMd5 && unZipFolder) {
                            sendInfo("[downloadZmlPlayerResource] onCompleted Verify Success")
                            linkLog(DaiLog().setTaskId(50310).setParams("action", "success"))
                            // These three values are what reqZmlPlayerResource and
                            // verifyZmlPlayerResourceFile compare against next time. The
                            // full-package md5 is stored even after an incremental update.
                            val zmlNewestZipVersion = it.newestFullVersionNo
                            //本地ZML ZIP版本
                            ZmlPlayerResourceConfig.setZmlLocalZipVersion(zmlNewestZipVersion)
                            //本地ZML ZIP MD5
                            ZmlPlayerResourceConfig.setZmlLocalZipMD5(it.md5)
                            //本地ZML 文件 MD5
                            ZmlPlayerResourceConfig.setZmlLocalFileMD5(localMd5(result))
                            // SUCCESS marks the resource as latest and queues RESET.
                            sendMessage(ZML_PALYER_RES_SUCCESS)
                        } else {
                            sendInfo("[downloadZmlPlayerResource] onCompleted Verify Fail")
                            errorLog(DaiLog().setTaskId(50310).setParams("action", "fail"))
                            // The error code goes in arg1 and the text in obj; the FAIL case reads
                            // them from there.
                            sendMessage(ZML_PALYER_RES_FAIL, ZmlPlayerResourceConstants.ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_INSTALL_REVIEW_FAIL, "ZML本地播放器 下载&安装 校验异常")
                        }
                    } catch (e: Exception) {
                        sendInfo("[downloadZmlPlayerResource] onCompleted Error = ${e.message}")
                        errorLog(DaiLog().setTaskId(50310).setCoreParams("action", "error").setParams("errMsg", e.message))
                        // An exception during hashing or unzipping is reported with a separate
                        // error code from a plain mismatch.
                        sendMessage(ZML_PALYER_RES_FAIL, ZmlPlayerResourceConstants.ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_INSTALL_REVIEW_ERROR, "ZML本地播放器 下载&安装 校验异常")
                    }
                }
            }

            override fun onError() {
                // Both timers are cleared here as well, so a failed download produces only this
                // FAIL and no timeout event.
                mDownLoadEngine = null
                //处理超时
                mHandler.removeMessages(ZML_PALYER_RES_DOWNLOAD_ERROR_TIME_OUT)
                mHandler.removeMessages(ZML_PALYER_RES_DOWNLOAD_TIME_OUT)
                sendInfo("<font color=\"red\">[downloadZmlPlayerResource] onError... </font>")
                errorLog(DaiLog().setTaskId(50310).setParams("action", "error"))
                sendMessage(ZML_PALYER_RES_FAIL, ZmlPlayerResourceConstants.ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_INSTALL_ERROR, "ZML本地播放器 下载&安装 异常")
            }

            override fun onProgress(rate: Float) {
                // Only real progress above zero disarms the 3 s stall timer; the 60 s overall
                // timer keeps running.
                if (rate > 0) {
                    if (mHandler.hasMessages(ZML_PALYER_RES_DOWNLOAD_ERROR_TIME_OUT)) {
                        mHandler.removeMessages(ZML_PALYER_RES_DOWNLOAD_ERROR_TIME_OUT)
                    }
                }
            }

            // The overall 60 s limit is counted from onReady, not from the start of the request.
            override fun onReady() {
                //处理超时
                sendMessageDelayed(ZML_PALYER_RES_DOWNLOAD_TIME_OUT, result, DOWNLOAD_TIME_OUT)
                sendInfo("<font color=\"red\">[downloadZmlPlayerResource] onReady... </font>")
                linkLog(DaiLog().setTaskId(50310).setParams("action", "ready"))
            }
        })
    }

    /**
     * 初始化 Zml播放器 加载资源包
     */
    internal fun initDownloadZmlPlayerResource(result: ZmlPlayerResourceProps, zmlConfig: DorlarioZmlConfigData?) {
        // Runs on the INIT worker thread. Any exception thrown here, including from the asset
        // unpacking, reaches the INIT catch and becomes a LOAD_ERROR failure.
        sendInfo("[Init Dwnload ZmlPlayer Resource]")
        linkLog(DaiLog().setTaskId(50302).setParams("props", Gson().toJson(result)).setParams("config", Gson().toJson(zmlConfig)))
        //赋值配置项
        zmlConfig?.let {
            // A null config leaves the props' existing flags unchanged. The two "close" switches
            // are inverted, so close_verify_md5 = true gives isVerifyMd5 = false.
            result.isIncrementalBate = it.zmlLocalplayer_ii_bate
            result.isIncrementalFull = it.zmlLocalplayer_ii_full
            result.isVerifyMd5 = !it.zmllocalplayer_close_verify_md5
            result.isVerifyLocalFileMd5 = !it.zmllocalplayer_close_verify_local_file_md5
        }
        // Unpacking happens on this thread before REQ is queued, so the request step always sees
        // the built-in files in place.
        unZipBuiltInZmlPlayerResource(result)
        //请求 请求Zml的压缩资源包地址
        sendMessage(ZML_PALYER_RES_REQ, result)
    }

    /**
     * Zml播放器 解压内置包
     */
    private fun unZipBuiltInZmlPlayerResource(result: ZmlPlayerResourceProps) {
        sendInfo("[UnZip Built-In ZmlPlayer Resource]")
        linkLog(DaiLog().setTaskId(50306))
        val startTime = SystemClock.uptimeMillis()
        // An empty indexHtml() is used as the sign that no unpacked player exists; otherwise this
        // whole step is skipped.
        if (TextUtils.isEmpty(ZmlPlayerResourceConfig.indexHtml())) {
            val writeFile = ZmlPlayerResourceConfig.zipFile()
            // The asset is read from the "zmplayer" folder under the file name given by the
            // environment. It is written to the same zip path that downloads use and is then
            // unzipped into the same folder.
            val inputStream = DorlarioProvider.application().assets.open("zmplayer" + File.separator + DorlarioProvider.getEnv().zmlPlayerZipFile())
            DorlarioFileTools.writeFile(writeFile, inputStream)
            DorlarioZipTools.UnZipFolder(ZmlPlayerResourceConfig.zipFile(), ZmlPlayerResourceConfig.unZipFile())
            // localMd5 returns "" when isVerifyMd5 is off, so in that case the stored file digest
            // becomes empty.
            if (result.isVerifyLocalFileMd5) {
                ZmlPlayerResourceConfig.setZmlLocalFileMD5(localMd5(result))
            }
            val endTime = SystemClock.uptimeMillis() - startTime
            sendInfo("[UnZip Built-In ZmlPlayer Resource] 本地文件不存在 解压 ZmlPlayer 耗时 : ${endTime}")
            linkLog(DaiLog().setTaskId(50306).setTime(endTime))
            ZmlTrack.unZipBuiltInZmlPlayerResource(endTime)
        }
    }

    /**
     * ZmlPalyer 加载资源包验证
     */
    internal fun verifyZmlPlayerResourceFile(result: ZmlPlayerResourceProps) {
        // Runs on the VERIFY worker thread after REQ found the local version and MD5 match the
        // server's. The result is sent as SUCCESS, DOWNLOAD or FAIL.
        val startTime = SystemClock.uptimeMillis()
        sendInfo("[verifyZmlPlayerResourceFile]")
        linkLog(DaiLog().setTaskId(50309))
        try {
            var verifyMd5 = true
            // The files are checked only when both switches are on; otherwise verifyMd5 stays true
            // and the load succeeds without reading the files.
            if (result.isVerifyMd5 && result.isVerifyLocalFileMd5) {
                //更新完成MD5验证 && 单机版验证
                val localMd5 = localMd5(result)
                val zmlLocalFileMD5 = ZmlPlayerResourceConfig.getZmlLocalFileMD5()
                // When both values are empty, the check passes. When only one is empty, it fails.
                // For example, a stored "" against a computed "9f3c…" causes a full re-download.
                if (!TextUtils.isEmpty(localMd5) || !TextUtils.isEmpty(zmlLocalFileMD5)) {
                    verifyMd5 = zmlLocalFileMD5.equals(localMd5, true)
                }
                val endTime = SystemClock.uptimeMillis() - startTime
                sendInfo("[verifyZmlPlayerResourceFile] verify = ${verifyMd5} , endTime = ${endTime}")
                linkLog(DaiLog().setTaskId(50309).setParams("isVerifyMd5",result.isVerifyMd5).setParams("isVerifyLocalFileMd5",result.isVerifyLocalFileMd5).setParams("localMd5",localMd5).setParams("verify",verifyMd5).setTime(endTime))
            }else {
                val endTime = SystemClock.uptimeMillis() - startTime
                sendInfo("[verifyZmlPlayerResourceFile] not verify zml local player file , endTime = ${endTime}")
                linkLog(DaiLog().setTaskId(50309).setParams("action","notVerify").setParams("isVerifyMd5",result.isVerifyMd5).setParams("isVerifyLocalFileMd5",result.isVerifyLocalFileMd5).setParams("verify",true).setTime(endTime))
            }
            // A mismatch does not fail the load; it re-sends the same props to DOWNLOAD.
            if (verifyMd5) {
                //验证成功
                sendMessage(ZML_PALYER_RES_SUCCESS)
            } else {
                //md5不一致 整文件更新
                sendMessage(ZML_PALYER_RES_DOWNLOAD, result)
            }
        } catch (e: Exception) {
            // An I/O error while hashing is reported as VERIFY_ERROR and ends the load.
            sendInfo("[verifyZmlPlayerResourceFile] Error = ${e.message}")
            errorLog(DaiLog().setTaskId(50309).setCoreParams("action", "error").setParams("errMsg", e.message))
            sendMessage(ZML_PALYER_RES_FAIL, ZmlPlayerResourceConstants.ERROR_CODE_ZML_LOCAL_PLAYER_VERIFY_ERROR, "ZML本地播放器 校验本地文件 异常")
        }
    }

    /**
     * Zml 本地zml资源包 MD5获取
     */
    internal fun localMd5(result: ZmlPlayerResourceProps): String {
        // The digest is taken over the unpacked folder rather than the zip. It returns "" when
        // isVerifyMd5 is off or the folder does not exist.
        linkLog(DaiLog().setTaskId(50311))
        if (result.isVerifyMd5) {
            val indexZmlPlayFolder = File(ZmlPlayerResourceConfig.unZipFile())
            if (indexZmlPlayFolder.exists()) {
                mZmlPalyerResourceMd5Build = StringBuilder()
                computeMD5(indexZmlPlayFolder)
                // The result is an MD5 of the concatenated per-file MD5 strings. For two files
                // with digests "aa…" and "bb…", the string "aa…bb…" is hashed, so the value
                // depends on the order listFiles returns.
                return DorlarioTools.getStringMD5(mZmlPalyerResourceMd5Build.toString())
            }
        }
        return ""
    }

    /**
     * Walks the tree depth first. Directories add nothing themselves; each regular file adds its
     * stream MD5 to the shared builder.
     */
    private fun computeMD5(targetFolder: File) {
        if (targetFolder.isDirectory) {
            val lists = targetFolder.listFiles()
            // listFiles returns null for an unreadable directory, and such a directory is skipped.
            if (lists != null) {
                for (file in lists) {
                    computeMD5(file)
                }
            }
        } else {
            val md5 = DorlarioTools.getStreamMD5(targetFolder.absolutePath)
            mZmlPalyerResourceMd5Build?.append(md5)
        }
    }

    /**
     * 请求 请求Zml的压缩资源包地址
     */
    internal fun reqZmlPlayerResource(result: ZmlPlayerResourceProps) {
        // Called from the REQ case. Its callbacks choose VERIFY, DOWNLOAD or FAIL.
        sendInfo("[Req ZmlPlayerResource]")
        //1:URL
        val appId = ZmlPlayerResourceConfig.reqZmlSdkZipHost()
        //2:Params
        val params: MutableMap<String, Any> = HashMap()
        // The environment's appId is sent as the "appId" parameter. The local value named appId
        // above holds the request address from reqZmlSdkZipHost and is used as the URL.
        val code = DorlarioProvider.getEnv().appId()
        params["appId"] = code
        // isIncrementalBate selects the "bate" channel; otherwise "release" is sent.
        val entry = if (result.isIncrementalBate) "bate" else "release"
        params["entry"] = entry
        // With isIncrementalFull set, an empty local version is sent in place of the stored one.
        val localZipVersion = if (result.isIncrementalFull) "" else ZmlPlayerResourceConfig.getZmlLocalZipVersion()
        params["localFullZipVersionNo"] = localZipVersion
        // 用户Id
        val uid = DorlarioProvider.getEnv().userId()
        params["userId"] = uid
        linkLog(DaiLog().setTaskId(50304).setCoreParams("req", appId).setCoreParams("reqParams", Gson().toJson(params)))
        //3:格式化
        val requestClass = ZmlPlayerResZipResponse::class.java
        // The response is parsed as ZmlPlayerResZipResponse and then passed to onSuccess as
        // response.
        DorlarioApi.getInstance().reqPost(appId, params, requestClass, object : DorlarioApiCallBack {
            override fun onFail(e: String?) {
                sendInfo("[Req ZmlSdkZip] 增量更新 异常")
                errorLog(DaiLog().setTaskId(50304).setCoreParams("req", false).setParams("errMsg", e))
                sendMessage(ZML_PALYER_RES_FAIL, ZmlPlayerResourceConstants.ERROR_CODE_ZML_LOCAL_PLAYER_REQ_INCREMENTAL_ERROR, "ZML本地播放器 请求增量更新 异常")
            }

            // A response of any other type leaves incrementData unchanged, which may be null or a
            // value from an earlier run of the same props.
            override fun onSuccess(body: String?, response: Any?) {
                (response as? ZmlPlayerResZipResponse)?.let {
                    result.incrementData = it
                }
                sendInfo("[Req ZmlPlayerResource] Success")
                linkLog(DaiLog().setTaskId(50304).setCoreParams("req", true).setParams("body", body))
                result.incrementData?.let {
                    //local zml
                    val zmlLocalZipVersion = ZmlPlayerResourceConfig.getZmlLocalZipVersion()
                    val zmlNewestZipVersion = it.newestFullVersionNo
                    // Both checks must hold to skip the download: the MD5 must be equal ignoring
                    // case and the version must be equal. For example, the same version with a
                    // different MD5 still downloads.
                    val zmlLocalZipMD5 = ZmlPlayerResourceConfig.getZmlLocalZipMD5()
                    val zmlNewestZipMD5 = it.md5
                    //是否更新
                    if (zmlLocalZipMD5.equals(zmlNewestZipMD5, true) && zmlLocalZipVersion == zmlNewestZipVersion) {
                        //版本相同
                        ZmlTrack.downloadZmlPlayerResourceUploadType(it.fullType,false)
                        sendInfo("<font color=\"red\">[Req ZmlPlayerResource] 增量更新 本地版本与最新版本 相同 , 本地MD5:${zmlLocalZipMD5} , 最新MD5:${zmlNewestZipMD5} , 本地版本:${zmlLocalZipVersion} , 最新版本:${zmlNewestZipVersion}</font>")
                        //版本相同
                        sendMessage(ZML_PALYER_RES_VERIFY, result)
                    } else {
                        //版本不同
                        //下载更新
                        ZmlTrack.downloadZmlPlayerResourceUploadType(it.fullType,true)
                        sendInfo("<font color=\"red\">[Req ZmlPlayerResource] 增量更新 本地版本与最新版本 不同 , 本地MD5:${zmlLocalZipMD5} , 最新MD5:${zmlNewestZipMD5} , 本地版本:${zmlLocalZipVersion} , 最新版本:${zmlNewestZipVersion}</font>")
                        //执行下载
                        sendMessage(ZML_PALYER_RES_DOWNLOAD, result)
                    }
                } ?: let {
                    // A successful call without usable data is reported as a data error and ends
                    // the load.
                    sendInfo("[Req ZmlSdkZip] 增量更新 数据 异常")
                    errorLog(DaiLog().setTaskId(50304).setCoreParams("req", true).setCoreParams("dispose", false).setParams("body", body))
                    sendMessage(ZML_PALYER_RES_FAIL, ZmlPlayerResourceConstants.ERROR_CODE_ZML_LOCAL_PLAYER_REQ_INCREMENTAL_DATA_ERROR, "ZML本地播放器 请求增量更新 数据 异常")
                }
            }
        })
    }

    internal fun sendInfo(message: Any) {
        // Debug text is dropped entirely unless DorlarioConfig.debug is set; otherwise it reaches
        // the bus through the INFO case.
        if (DorlarioConfig.debug) {
            sendMessage(ZML_PALYER_RES_INFO, 0, message)
        }
    }

    /**
     * All cases run in order on the main thread. INIT, VERIFY and DOWNLOAD move their file and
     * network work onto new threads.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            msg?.also {
                when (it.what) {
                    ZML_PALYER_RES_START -> {
                        // A START is ignored if the close switch is on. The uptime is added to
                        // mDownloadStartTime, which RESET has set to 0, so the counter ends up
                        // holding the start time.
                        sendInfo("[Download ZmlPlayerResource] isZmlPalyerResDownloadClose = ${ZmlConfig.isZmlPalyerResDownloadClose()}")
                        //标记 加载中: a start that finds one loading (two asked for before either began) is dropped
                        if (!ZmlConfig.isZmlPalyerResDownloadClose() && !mDownloadState.getAndSet(true)) {
                            //标记 加载开始时间
                            mDownloadStartTime.addAndGet(SystemClock.uptimeMillis())
                            //初始化
                            sendMessage(ZML_PALYER_RES_INIT, it.obj)
                            // Tracking is recorded only for a START that actually begins a load.
                            ZmlTrack.loadZmlPlayerResource()
                        }
                    }
                    // INIT reads the remote config and unpacks the built-in files off the main
                    // thread. An obj that is not a ZmlPlayerResourceProps is ignored.
                    ZML_PALYER_RES_INIT -> {
                        (it.obj as? ZmlPlayerResourceProps)?.let { result ->
                            sendInfo("[Download ZmlPlayerResource] 初始化")
                            linkLog(DaiLog().setTaskId(50328))
                            //初始化
                            Thread {
                                // The catch covers the config fetch and the built-in unpacking,
                                // turning any exception into LOAD_ERROR.
                                try {
                                    //获取Zml 配置项
                                    initDownloadZmlPlayerResource(result, BestProvider.getZmlConfigData())
                                } catch (e: Exception) {
                                    errorLog(DaiLog().setTaskId(50302))
                                    sendMessage(ZML_PALYER_RES_FAIL, ZmlPlayerResourceConstants.ERROR_CODE_ZML_LOCAL_PLAYER_LOAD_ERROR, "ZML本地播放器 [加载异常]")
                                }
                            }.start()
                        }
                    }
                    // Only the request is issued here; the branch taken depends on the API
                    // callback.
                    ZML_PALYER_RES_REQ -> {
                        (it.obj as? ZmlPlayerResourceProps)?.let { result ->
                            sendInfo("[Download ZmlPlayerResource] 下载资源")
                            linkLog(DaiLog().setTaskId(50314).setParams("props", Gson().toJson(result)))
                            reqZmlPlayerResource(result)
                        }
                    }
                    // arg1 is logged as the bizId, but the plain sendMessage overload leaves it at
                    // Message's default.
                    ZML_PALYER_RES_VERIFY -> {
                        sendInfo("[Download ZmlPlayerResource] 检验本地资源")
                        linkLog(DaiLog().setTaskId(50317).setParams("bizId", it.arg1))
                        (it.obj as? ZmlPlayerResourceProps)?.let { result ->
                            Thread {
                                verifyZmlPlayerResourceFile(result)
                            }.start()
                        }
                    }
                    // The latest-version flag is cleared before downloading, so it is true only
                    // after a later SUCCESS.
                    ZML_PALYER_RES_DOWNLOAD -> {
                        ZmlPlayerResourceConfig.setLatestVersion(false)

                        sendInfo("[Download ZmlPlayerResource] 下载资源文件")
                        linkLog(DaiLog().setTaskId(50318).setParams("bizId", it.arg1))
                        (it.obj as? ZmlPlayerResourceProps)?.let { result ->
                            Thread {
                                // Only InterruptedException is caught here; other exceptions are
                                // not handled by this block.
                                try {
                                    downloadZmlPlayerResourceZip(result)
                                }catch (e : InterruptedException) {
                                    errorLog(DaiLog().setTaskId(50302))
                                    sendMessage(ZML_PALYER_RES_FAIL, ZmlPlayerResourceConstants.ERROR_CODE_ZML_LOCAL_PLAYER_LOAD_ERROR, "ZML本地播放器 [加载异常]")}
                            }.start()
                        }
                    }
                    // Both timeouts share this case. The what value chooses the error code and
                    // text for the failure event, which carries result.code, unlike the FAIL case.
                    ZML_PALYER_RES_DOWNLOAD_ERROR_TIME_OUT,
                    ZML_PALYER_RES_DOWNLOAD_TIME_OUT -> {
                        sendInfo("<font color=\"red\">[Download ZmlPlayerResource] 下载异常 超时 </font>[")
                        ZmlTrack.downloadZmlPlayerResourceTimeOut()
                        (it.obj as? ZmlPlayerResourceProps)?.let { result ->
                            DorlarioEventBus.post(ZmlLocalPlayerEvent().setCode(result.code).setAction("zml_local_player_event_fail").setData("errCode", if (it.what == ZML_PALYER_RES_DOWNLOAD_ERROR_TIME_OUT) ZmlPlayerResourceConstants.ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_ERROR_TIME_OUT else ZmlPlayerResourceConstants.ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_TIME_OUT).setData("errMsg", if (it.what == ZML_PALYER_RES_DOWNLOAD_ERROR_TIME_OUT) "ZML本地播放器 下载异常 超时" else "ZML本地播放器 整体下载 超时"))
                        }
                        //取消操作
                        DorlarioDownload.downloadZmlLocalPlayerCancel(mDownLoadEngine)
                        // The engine is cancelled first and then dropped, so later callbacks
                        // cannot reach it through this field.
                        mDownLoadEngine = null
                    }
                    // Marks the resource as latest before notifying listeners through the bus.
                    ZML_PALYER_RES_SUCCESS -> {
                        ZmlPlayerResourceConfig.setLatestVersion(true)
                        // The start uptime is subtracted from now. For example, a start at 10,000
                        // ms and success at 12,500 ms gives 2,500 ms.
                        val loadTime = SystemClock.uptimeMillis() - mDownloadStartTime.get()
                        // RESET is queued, not run inline, so it runs after this case finishes.
                        // The load time has already been read.
                        sendMessage(ZML_PALYER_RES_RESET)
                        DorlarioEventBus.post(ZmlLocalPlayerEvent().setAction("zml_local_player_event_success"))
                        sendInfo("[Download ZmlPlayerResource] 下载成功 耗时: ${loadTime}")
                        ZmlTrack.loadZmlPlayerResourceSuccess(loadTime)
                        linkLog(DaiLog().setTaskId(50329).setCoreParams("action", "diffusion"))
                    }
                    // FAIL is the single exit for request, verify, download and init errors.
                    ZML_PALYER_RES_FAIL -> {
                        //下载失败
                        ZmlPlayerResourceConfig.setLatestVersion(false)
                        // The error code comes from arg1 and the text from obj, as set by the
                        // three-argument sendMessage. A missing obj becomes "".
                        val errCode = it.arg1
                        val errMsg = it.obj?.toString() ?: ""
                        val loadTime = SystemClock.uptimeMillis() - mDownloadStartTime.get()
                        sendMessage(ZML_PALYER_RES_RESET)
                        DorlarioEventBus.post(ZmlLocalPlayerEvent().setAction("zml_local_player_event_fail").setData("errCode", errCode).setData("errMsg", errMsg))
                        sendInfo("[Download ZmlPlayerResource] 下载失败 耗时: ${loadTime}")
                        ZmlTrack.loadZmlPlayerResourceFail(errCode, errMsg, loadTime)
                        errorLog(DaiLog().setTaskId(50321).setCoreParams("errCode", errCode).setCoreParams("errMsg", errMsg).setTime(loadTime))
                    }
                    // Clearing the busy flag here is what allows the next
                    // downloadZmlPlayerResource call to start a new load.
                    ZML_PALYER_RES_RESET -> {
                        sendInfo("[Download ZmlPlayerResource] 重置完毕")
                        linkLog(DaiLog().setTaskId(50315))
                        //重置
                        //加载开始时间
                        mDownloadStartTime.getAndSet(0L)
                        //加载状态
                        mDownloadState.getAndSet(false)
                        //下载引擎
                        mDownLoadEngine = null
                    }
                    // Debug text is delivered to listeners as an event carrying the "info" data.
                    ZML_PALYER_RES_INFO -> {
                        //info
                        val info = it.obj?.toString() ?: ""
                        DorlarioEventBus.post(ZmlLocalPlayerEvent().setAction("debug_info_zml_local_player").setData("info", info))
                    }
                }
            }
        }
    }

    //发送
    internal fun sendMessage(action: Int, data: Any?) {
        // Two-argument form: sets only what and obj, leaving arg1 at Message's default.
        val dorlarioMessage = Message.obtain()?.let {
            it.what = action
            it.obj = data
            it
        }
        mHandler.sendMessage(dorlarioMessage)
    }

    //发送
    internal fun sendMessage(action: Int, code: Int, data: Any?) {
        // Three-argument form: used for FAIL, which carries the error code in arg1, and for INFO,
        // where arg1 is 0.
        val dorlarioMessage = Message.obtain()?.let {
            it.what = action
            it.arg1 = code
            it.obj = data
            it
        }
        mHandler.sendMessage(dorlarioMessage)
    }

    //发送
    internal fun sendMessage(action: Int) {
        // Sends an empty message with no obj; the SUCCESS and RESET cases need none.
        mHandler.sendEmptyMessage(action)
    }

    internal fun sendMessageDelayed(action: Int, data: Any?, delayMillis: Long) {
        // The message targets mHandler with the given what, so removeMessages(action) in the
        // download callbacks can cancel it before it fires.
        mHandler.sendMessageDelayed(Message.obtain(mHandler, action, data), delayMillis)
    }

    /**
     * All three log levels tag entries with the same tag and stack name before handing them to
     * ZmlLog.
     */
    override fun coreLog(log: DaiLog) {
        ZmlLog.coreLog(log.setTag("zml_local_player_controller").setStack("zml_local_player_controller"))
    }

    override fun linkLog(log: DaiLog) {
        ZmlLog.linkLog(log.setTag("zml_local_player_controller").setStack("zml_local_player_controller"))
    }

    override fun errorLog(log: DaiLog) {
        ZmlLog.errorLog(log.setTag("zml_local_player_controller").setStack("zml_local_player_controller"))
    }
}
