/*
 * Stamps each DaiLog with the Dorlario biz id and the task name looked up by its taskId, marks it
 * as core or error where relevant, and hands it to the shared DorlarioLogController on the
 * matching channel.
 */
package com.dorlario.zml.log

import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConstants
import com.dorlario.kit.log.DorlarioLogController

object ZmlLog {
    @JvmStatic
    fun coreLog(log : DaiLog){
        // The flag, biz id and task name are set on the same instance before it is handed to the
        // controller, so they travel with the log.
        log.setCore(true).setBizId(DorlarioConstants.logBizIdDorlario).setTaskName(DorlarioConstants.zmlTaskName.get(log.taskId))
        DorlarioLogController.instance.coreLog(log)
    }
    @JvmStatic
    fun errorLog(log : DaiLog){
        log.setError(true).setBizId(DorlarioConstants.logBizIdDorlario).setTaskName(DorlarioConstants.zmlTaskName.get(log.taskId))
        DorlarioLogController.instance.errorLog(log)
    }
    @JvmStatic
    fun linkLog(log : DaiLog){
        log.setBizId(DorlarioConstants.logBizIdDorlario).setTaskName(DorlarioConstants.zmlTaskName.get(log.taskId))
        DorlarioLogController.instance.linkLog(log)
    }

    @JvmStatic
    fun zmlperformanceTestLog(log : DaiLog){
        // Performance-test logs use their own fixed biz id and tag instead of logBizIdDorlario, and
        // go out on the link-log channel.
        log.setBizId(DorlarioConstants.LOG_BIZ_ID_ZML_PERFORMANCE_TEST).setTag("zml_performance_test").setStack("zml_performance_test")
        DorlarioLogController.instance.linkLog(log)
    }
}
