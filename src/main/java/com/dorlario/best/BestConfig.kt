/*
 * Builds plan request URLs and the common request parameter map from DorlarioProvider's
 * environment. A non-empty bestHost from the environment is used directly as the URL prefix.
 * Otherwise the host is picked from BestHostMap by the environment's host type, and the secondary
 * domain path is inserted before the endpoint path.
 */
package com.dorlario.best

import android.text.TextUtils
import com.dorlario.best.BestConstants.BEST_PLAN_ENDPOINT_API
import com.dorlario.best.BestConstants.BEST_PLAN_ENDPOINT_BATCH_API
import com.dorlario.best.BestConstants.BEST_SECONDARY_DOMAIN
import com.dorlario.engine.core.DorlarioConstants
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.engine.spi.IDorlarioComponent
import kotlin.jvm.JvmStatic

object BestConfig {

    /**
     * Keys are DorlarioConstants environment types. A key missing from this map gives a null host,
     * and the string templates below then render it as the text "null".
     */
    private val BestHostMap = mapOf(
            DorlarioConstants.DORLARIO_FAT to "http://appapi-test.edu.example",
            DorlarioConstants.DORLARIO_UAT to "http://appapi.uat.ops.example",
            DorlarioConstants.DORLARIO_PRO to "https://appapi.edu.example"
    )

    @JvmStatic
    fun reqPlanEndpointAPI(): String? {
        val host = DorlarioProvider.getEnv().bestHost()
        return if (!TextUtils.isEmpty(host)) "$host$BEST_PLAN_ENDPOINT_API" else "${BEST_HOST()}$BEST_SECONDARY_DOMAIN$BEST_PLAN_ENDPOINT_API"
    }

    fun BEST_HOST(): String? {
        return BestHostMap[DorlarioProvider.getEnv().bizHostType()]
    }

    @JvmStatic
    fun reqPlanEndpointAPI(type: Int): String? {
        // The type is used directly as a map key, and bestHost is never consulted. A type that is
        // not in the map produces a URL starting with "null".
        return "${BestHostMap[type]}$BEST_SECONDARY_DOMAIN$BEST_PLAN_ENDPOINT_API"
    }


    @JvmStatic
    fun reqPlanEndpointBatchAPI(): String? {
        val host = DorlarioProvider.getEnv().bestHost()
        return if (!TextUtils.isEmpty(host)) "$host$BEST_PLAN_ENDPOINT_BATCH_API" else "${BEST_HOST()}$BEST_SECONDARY_DOMAIN$BEST_PLAN_ENDPOINT_BATCH_API"
    }

    @JvmStatic
    fun getReqParams(): Map<String, Any> {
        // The five environment identifiers go in first. Then each component adds its name mapped
        // to its version code, so a component named like one of those keys, or a repeated
        // component name, overwrites the earlier value.
        return HashMap<String, Any>().apply {
            put("appId", DorlarioProvider.getEnv().appId())
            put("appVersionCode", DorlarioProvider.getEnv().appVersionCode())
            put("userId", DorlarioProvider.getEnv().userId())
            put("deviceId", DorlarioProvider.getEnv().deviceId())
            put("role", DorlarioProvider.getEnv().role())
            if (DorlarioProvider.getComponents() != null) {
                for (component: IDorlarioComponent in DorlarioProvider.getComponents()) {
                    put(component.componentName(), component.componentVersionCode())
                }
            }
        }
    }
}
