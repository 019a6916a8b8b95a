/*
 * Starts a download through CommonDownLoadManager and forwards its lifecycle callbacks to a
 * DorlarioDownloadCallBack. The three DorlarioDownloadProps values are copied into a DownloadInfo.
 * The DownloadEngine that comes back is the handle needed to cancel the download later.
 */
package com.dorlario.kit.download

import com.zaldetec.download.DownloadEngine
import com.zaldetec.download.DownloadInfo
import com.zaldetec.download.DownloadParams
import com.zenvevio.download.dl.CommonDownLoadManager
import com.zenvevio.download.dl.ZMDownLoadCallBack
import com.zenvevio.download.model.BaseDownLoadBean

/**
 * 类说明：下载工具
 */
object DorlarioDownload {

    fun downloadZmlLocalPlayer(props: DorlarioDownloadProps,
                               callBack: DorlarioDownloadCallBack): DownloadEngine? {
        val info = DownloadInfo()
        info.type = 5
        info.fileName = props.resUrl
        info.dir = props.fileName
        info.tag = props.preDic
        // Each library callback calls exactly one DorlarioDownloadCallBack method and drops its
        // own arguments, status text and error included.
        return CommonDownLoadManager.getInstance().start(info, object : ZMDownLoadCallBack<BaseDownLoadBean>() {
            override fun onCompleted(base: BaseDownLoadBean?, statrusText: String?) {
                callBack.onCompleted()
            }

            override fun onProgress(base: BaseDownLoadBean?, current: Float,
                                    downSize: String?, totalSize: String?, speed: String?) {
                // Only the float progress is passed on; the size and speed strings are dropped.
                callBack.onProgress(current)
            }

            override fun ready(base: BaseDownLoadBean?, params: DownloadParams?, statrusText: String?) {
                callBack.onReady()
            }

            override fun onError(base: BaseDownLoadBean?, error: Throwable?, statrusText: String?) {
                callBack.onError()
            }

        })
    }

    fun downloadZmlLocalPlayerCancel(engine: DownloadEngine?) {
        // A null engine is ignored, so cancel is harmless when start returned null.
        engine?.cancel()
    }

}
