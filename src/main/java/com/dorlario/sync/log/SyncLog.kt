/*
 * Three log helpers stamp a DaiLog with the same business id, tag and stack "dorlario_sync", and a
 * task name looked up by the log's taskId, then hand it to the matching DorlarioLogController
 * method. Core logs are also flagged with setCore(true), error logs with setError(true), and link
 * logs with neither. errorLogDetails flattens a throwable into one string.
 */
package com.dorlario.sync.log

import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConstants
import com.dorlario.kit.log.DorlarioLogController

/**
 * sdk log 工具
 */
object SyncLog {

    @JvmStatic
    fun coreLog(log: DaiLog) {
        log.setCore(true).setBizId(DorlarioConstants.logBizIdDorlario).setTag("dorlario_sync").setStack("dorlario_sync")
            .setTaskName(DorlarioConstants.syncTaskName[log.taskId])
        DorlarioLogController.instance.coreLog(log)
    }

    @JvmStatic
    fun errorLog(log: DaiLog) {
        log.setError(true).setBizId(DorlarioConstants.logBizIdDorlario).setTag("dorlario_sync").setStack("dorlario_sync")
            .setTaskName(DorlarioConstants.syncTaskName[log.taskId])
        DorlarioLogController.instance.errorLog(log)
    }

    @JvmStatic
    fun errorLogDetails(e: Throwable?): String? {
        val sb = StringBuilder(e?.message + "")
        val ste = if (e != null) e.stackTrace else null
        if (ste != null) for (s in ste) sb.append(s)
        return sb.toString()
    }

    @JvmStatic
    fun linkLog(log: DaiLog) {
        log.setBizId(DorlarioConstants.logBizIdDorlario).setTag("dorlario_sync").setStack("dorlario_sync")
            .setTaskName(DorlarioConstants.syncTaskName[log.taskId])
        DorlarioLogController.instance.linkLog(log)
    }

}
