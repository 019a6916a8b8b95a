/*
 * Stamps each DaiLog with the Dorlario biz id and a task name looked up by the log's taskId, flags
 * it as core or error where needed, then hands it to the matching DorlarioLogController channel.
 */
package com.dorlario.windvane.log

import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConstants
import com.dorlario.kit.log.DorlarioLogController

import kotlin.jvm.JvmStatic

/**
 * 公共
 */
object WindvaneLog {
        /**
         * Sets the core flag before the log reaches the controller's core channel.
         */
        @JvmStatic
        fun coreLog(log: DaiLog) {
            log.setCore(true)
                .setBizId(DorlarioConstants.logBizIdDorlario)
                .setTaskName(
                    DorlarioConstants.windvaneTaskName[log.taskId]
                )
            DorlarioLogController.instance.coreLog(log)
        }

        /**error log
         * @param log log
         */
        @JvmStatic
        fun errorLog(log: DaiLog) {
            // Sets the error flag, unlike the core and link paths.
            log.setError(true)
                .setBizId(DorlarioConstants.logBizIdDorlario)
                .setTaskName(
                    DorlarioConstants.windvaneTaskName[log.taskId]
                )
            DorlarioLogController.instance.errorLog(log)
        }

        /**link log
         * @param log log
         */
        @JvmStatic
        fun linkLog(log: DaiLog) {
            // Sets no core or error flag; only the biz id and task name are filled in.
            log.setBizId(DorlarioConstants.logBizIdDorlario)
                .setTaskName(
                    DorlarioConstants.windvaneTaskName[log.taskId]
                )
            DorlarioLogController.instance.linkLog(log)
        }
}
