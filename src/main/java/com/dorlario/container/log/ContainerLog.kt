/*
 * Fills in the shared fields on a DaiLog record and hands it to the matching DorlarioLogController
 * channel. Each helper also sets the task name by looking up the record's task id in
 * DorlarioConstants.containerTaskName, so the id should be set on the record before the call.
 */
package com.dorlario.container.log

import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConstants
import com.dorlario.kit.log.DorlarioLogController

import kotlin.jvm.JvmStatic

/**
 * All three helpers stamp the same biz id, tag and stack before forwarding to DorlarioLogController.
 */
object ContainerLog {

    @JvmStatic
    fun coreLog(log: DaiLog) {
        // Only coreLog flags the record as core; errorLog flags it as error, and linkLog sets
        // neither flag.
        log.setCore(true)
            .setBizId(DorlarioConstants.logBizIdDorlario)
            .setTag("dorlario_container")
            .setStack("dorlario_container")
            .setTaskName(DorlarioConstants.containerTaskName[log.taskId])
        DorlarioLogController.instance.coreLog(log)
    }

    @JvmStatic
    fun errorLog(log: DaiLog) {
        log.setError(true)
            .setBizId(DorlarioConstants.logBizIdDorlario)
            .setTag("dorlario_container")
            .setStack("dorlario_container")
            .setTaskName(DorlarioConstants.containerTaskName[log.taskId])
        DorlarioLogController.instance.errorLog(log)
    }

    @JvmStatic
    fun linkLog(log: DaiLog) {
        log
            .setBizId(DorlarioConstants.logBizIdDorlario)
            .setTag("dorlario_container")
            .setStack("dorlario_container")
            .setTaskName(DorlarioConstants.containerTaskName[log.taskId])
        DorlarioLogController.instance.linkLog(log)
    }
}
