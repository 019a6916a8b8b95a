package com.dorlario.engine.log

import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConstants
import com.dorlario.kit.log.DorlarioLogController

/**
 * Each method stamps the shared biz id and a task name looked up by log.taskId before handing the
 * log to DorlarioLogController.
 */
object EngineLog {

    /**
     * 核心链路日志
     */
    @JvmStatic
    fun coreLog(log: DaiLog) {
        log.setCore(true)
                .setBizId(DorlarioConstants.logBizIdDorlario)
                .setTaskName(DorlarioConstants.getEngineTaskName()[log.taskId])
        DorlarioLogController.instance.coreLog(log)
    }

    /**
     * 错误日志
     */
    @JvmStatic
    fun errorLog(log: DaiLog) {
        log.setError(true)
                .setBizId(DorlarioConstants.logBizIdDorlario)
                .setTaskName(DorlarioConstants.getEngineTaskName()[log.taskId])
        DorlarioLogController.instance.errorLog(log)
    }

    @JvmStatic
    fun linkLog(log: DaiLog) {
        // Sets neither the core nor the error flag, so only the controller method called sets this
        // log apart.
        log.setBizId(DorlarioConstants.logBizIdDorlario)
                .setTaskName(DorlarioConstants.getEngineTaskName()[log.taskId])
        DorlarioLogController.instance.linkLog(log)
    }

}
