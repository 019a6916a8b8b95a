/*
 * Hands DaiLog records to the main thread and sends each one to one of three DorlarioLog channels.
 * coreLog, linkLog and errorLog wrap the record in a Message tagged with a channel code and post
 * it with a 10 ms delay to a main-looper handler. The handler checks the remote log config, drops
 * filtered records, serializes the rest with Gson and chooses the channel by code. One shared
 * controller comes from the synchronized lazy instance.
 */
package com.dorlario.kit.log

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.gson.Gson
import com.dorlario.best.BestProvider
import com.dorlario.dai.DaiLog
import com.dorlario.engine.track.EngineTrack
import kotlin.LazyThreadSafetyMode

class DorlarioLogController private constructor() {
    /**
     * Message codes that tell the handler which DorlarioLog channel a queued DaiLog goes to.
     */
    private val HANDLER_CORE_LOG = 65537; // 描述: 核心日志
    private val HANDLER_LINK_LOG = 65538; // 描述: 链路日志
    private val HANDLER_ERROR_LOG = 65539; // 描述: 错误日志



    /**
     * Returns true only when a config exists and its dai_filter list holds this exact string. A
     * null config or a null list gives false.
     */
    private fun filterDaiLog(dailog: String): Boolean{
        val logData = BestProvider.getLogConfigData()
        return if (logData != null)  {
            val list = logData.dai_filter
            list?.contains(dailog) ?: false
        } else {
            false
        }
    }

    /**
     * Same as filterDaiLog, but checks the log_filter list.
     */
    private fun filterLog(log :String) : Boolean {
        val logData = BestProvider.getLogConfigData()
        return if (logData != null) {
            val list = logData.log_filter
            list?.contains(log) ?: false
        } else {
            false
        }
    }

    fun coreLog(log: DaiLog){
        val message = Message.obtain()
        message.what = HANDLER_CORE_LOG
        message.obj = log
        // Posting to the main looper means the DorlarioLog call runs on the main thread, whichever
        // thread called this.
        mHandler.sendMessageDelayed(message, 10)
    }

    fun errorLog(log: DaiLog){
        val message = Message.obtain()
        message.what = HANDLER_ERROR_LOG
        message.obj = log
        mHandler.sendMessageDelayed(message, 10)
    }

    fun linkLog(log: DaiLog){
        val message = Message.obtain()
        message.what = HANDLER_LINK_LOG
        message.obj = log
        mHandler.sendMessageDelayed(message, 10)
    }

    fun isFilter(log: DaiLog?) : Boolean {
        val logData = BestProvider.getLogConfigData()
        if (logData != null && log != null) {
            // Builds the key compared with log_filter. For example, bizId "b", tag "t", stack "s",
            // taskId "1" and error "e" give "b|t|s|1|e", and only an exact match filters the
            // record.
            val daiFilter = "${log.bizId}|${log.tag}|${log.stack}|${log.taskId}|${log.error}"
            return filterLog(daiFilter)
        }
        return false
    }

    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val logData = BestProvider.getLogConfigData()
            // Logging is off only when a config exists with open_log false. With no config at all,
            // every record still goes through.
            if (logData != null && !logData.open_log) {
                return
            }
            if (msg.obj != null && msg.obj is DaiLog) {
                val log = msg.obj.run {  this as DaiLog }
                // Filtered records are dropped silently before any serialization.
                if (isFilter(log)) return
                try {
                    if (msg.what == HANDLER_CORE_LOG) {
                        DorlarioLog.coreLog(log.bizId, log.tag, log.stack, Gson().toJson(log))
                    } else if (msg.what == HANDLER_LINK_LOG) {
                        DorlarioLog.linkLog(log.bizId, log.tag, log.stack, Gson().toJson(log))
                    } else if (msg.what == HANDLER_ERROR_LOG) {
                        DorlarioLog.errorLog(log.bizId, log.tag, log.stack, Gson().toJson(log))
                    }
                } catch (e: Exception) {
                    // 上报被错误的消息
                    EngineTrack.engineErrTrack("dorlario_error_msg", log.toString())
                    // If the Gson or channel call threw, this records the failure through
                    // EngineTrack and then writes a fallback error entry built from the record's
                    // toString instead of JSON.
                    DorlarioLog.errorLog(log.bizId, log.tag, log.stack, "DaiLog catchErrorMsg$log")
                }
            }
        }
    }

    companion object {

        /**
         * SYNCHRONIZED makes concurrent first callers share one controller, so every record goes
         * through the same handler.
         */
        val instance by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) { DorlarioLogController() }
    }

}
