/*
 * Sends plan requests to the Best plan endpoints through the shared DorlarioApi client. Each
 * request method follows the same steps: log the request, put the namespace and parameters into a
 * HashMap body, and post that body to a URL built by BestConfig, passing the caller's response
 * class and callback. The IDorlarioLog overrides stamp a fixed tag and stack on each log and
 * forward it to EngineLog.
 */
package com.dorlario.best

import com.dorlario.dai.DaiLog
import com.dorlario.engine.log.EngineLog
import com.dorlario.kit.log.IDorlarioLog
import com.dorlario.kit.net.DorlarioApi
import com.dorlario.kit.net.DorlarioApiCallBack
import kotlin.jvm.JvmStatic

/**
 * Sends plan requests for one or several namespaces. Every log it writes gets "dorlario_best" as both
 * tag and stack.
 */
object BestApi : IDorlarioLog {

    /**
     * Single-namespace request. Its URL comes from BestConfig.reqPlanEndpointAPI(), which uses the
     * environment's bestHost when one is set.
     */
    @JvmStatic
    fun <T : BestResponse<*>> reqPlanEndpoint(
        namespace : String,
        params: Map<String, Any?>,
        clazz: Class<T>,
        callBack: DorlarioApiCallBack?
    ) {
        linkLog(DaiLog().setTaskId(20201).setParams("grayCode", namespace).setParams("map", params))
        // The params map goes into the body as it is, so any null values inside it are sent along
        // with it.
        val body = HashMap<String, Any>()
        body["grayCode"] = namespace
        body["map"] = params
        DorlarioApi.getInstance().reqPost(BestConfig.reqPlanEndpointAPI(), body, clazz, callBack)
    }

    /**
     * The URL is looked up by the given type in BestConfig's host map, so bestHost is ignored
     * here. The log task id (20201) and body keys match the other overload, so the logs cannot
     * tell the two apart.
     */
    @JvmStatic
    fun <T : BestResponse<*>> reqPlanEndpoint(
        type : Int,
        namespace : String,
        params: Map<String, Any?>,
        clazz: Class<T>,
        callBack: DorlarioApiCallBack?
    ) {
        linkLog(DaiLog().setTaskId(20201).setParams("grayCode", namespace).setParams("map", params))
        val body = HashMap<String, Any>()
        body["grayCode"] = namespace
        body["map"] = params
        DorlarioApi.getInstance().reqPost(BestConfig.reqPlanEndpointAPI(type), body, clazz, callBack)
    }

    /**
     * One params map goes with the whole list of namespaces under the keys grayCodeList and maps,
     * logged as task 20202.
     */
    @JvmStatic
    fun <T : BestResponse<*>> reqPlanEndpointBatch(
        namespaces : List<String>,
        params: Map<String, Any?>,
        clazz: Class<T>,
        callBack: DorlarioApiCallBack?
    ) {
        linkLog(DaiLog().setTaskId(20202).setParams("grayCodeList", namespaces).setParams("maps", params))
        val body = HashMap<String, Any>()
        body["grayCodeList"] = namespaces
        body["maps"] = params
        DorlarioApi.getInstance().reqPost(BestConfig.reqPlanEndpointBatchAPI(), body, clazz, callBack)
    }

    /**
     * Each log override overwrites any tag and stack already set on the log before forwarding it
     * to the EngineLog method of the same name.
     */
    override fun coreLog(log: DaiLog) {
        EngineLog.coreLog(log.setTag("dorlario_best").setStack("dorlario_best"))
    }

    override fun errorLog(log: DaiLog) {
        EngineLog.errorLog(log.setTag("dorlario_best").setStack("dorlario_best"))
    }

    override fun linkLog(log: DaiLog) {
        EngineLog.linkLog(log.setTag("dorlario_best").setStack("dorlario_best"))
    }
}
