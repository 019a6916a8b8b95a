/*
 * Loads a zml player for one caller. It first makes sure Best config data is present, then records
 * the props and registers their soleId in ZmlCache. It then builds a ZmlWebView on the main thread
 * and hands it to the listener. destroyZmlPlayer undoes this on the main thread and then triggers
 * a player resource download, while the stored props decide which events belong to this player.
 */
package com.dorlario.zml.open

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.dorlario.best.BestCallBack
import com.dorlario.best.BestContrller
import com.dorlario.best.BestProvider
import com.dorlario.engine.event.base.BaseEvent
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.zml.core.ZmlCache
import com.dorlario.zml.open.listener.ZmlProviderListener
import com.dorlario.zml.zmlkit.ZmlWebView
import com.dorlario.zml.zmlkit.core.ZmlProps

class ZmlProvider {

    private var mZmlWebView: ZmlWebView? = null
    private var mZmlProps: ZmlProps? = null
    private var mHandler: Handler? = Handler(Looper.getMainLooper())


    fun destroyZmlPlayer() {
        mHandler?.post(object : Runnable {
            override fun run() {

                mZmlWebView?.destroy()
                mZmlWebView = null

                mZmlProps?.let {
                    ZmlCache.delZmlPlayerCode(it.soleId)
                }
                mZmlProps = null
            }
        })
        // The handler is cleared right after posting, so the queued teardown still runs, but any
        // later loadZmlPlayerSuccess on this instance posts nothing and builds no web view.
        mHandler = null

        //下载zml player资源
        DorlarioProvider.handleComponent("action_download_zml_player_resource", 0L);
    }


    fun isAnswerEvent(event: BaseEvent): Boolean {
        return mZmlProps != null && mZmlProps!!.soleId == event.soleId;
    }


    @Synchronized
    fun loadZmlPlayer(bizId:Int, props:ZmlProps, listener:ZmlProviderListener){
        if(BestProvider.getZmlConfigData() == null){
            // Config is fetched first only when it is absent, and both the success and failure
            // callbacks go on to loadZmlPlayerSuccess, so a failed fetch does not stop the load.
            BestContrller.instance.initBestConfigData(object: BestCallBack{
                override fun onSuccess(data: Any) {
                    DorlarioProvider.toast("loadZmlPlayer Req Best Success")
                    loadZmlPlayerSuccess(bizId,props,listener)
                }

                override fun onFail(errCode: Int, errMsg: String) {
                    DorlarioProvider.toast("loadZmlPlayer Req Best Fail : errCode:$errCode , errMsg:$errMsg")
                    loadZmlPlayerSuccess(bizId,props,listener)
                }

            })
        }else{
            DorlarioProvider.toast("loadZmlPlayer Not Req Best")
            loadZmlPlayerSuccess(bizId,props,listener)
        }
    }

    fun loadZmlPlayerSuccess(bizId:Int, props:ZmlProps, listener:ZmlProviderListener){
        ZmlCache.addZmlPlayerCode(props.soleId);
        props.bizId = bizId;
        props.beginTime = SystemClock.uptimeMillis();
        mZmlProps = props;

        mHandler?.post(object : Runnable {
            override fun run() {
                var activity = listener.getContext()
                // The web view is built only for a live, unfinished activity. Otherwise the
                // listener is not called, though the props and the ZmlCache entry stay recorded.
                if (activity != null && !activity.isFinishing()) {
                    mZmlWebView = ZmlWebView(props.bizId, props.soleId, activity, props)
                    listener.onZmlPlayerSuccess(mZmlWebView)
                }
            }
        })
    }

}
