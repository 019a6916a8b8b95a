/*
 * Fetches four remote configuration blocks (environment, zml, log, and sync/DNS downgrade) through
 * BestApi, keeps the latest of each in an in-memory field, and persists each one to
 * DorlarioSharedPreferences under a namespace with the suffixes _interval, _last and _data. Each
 * fetch method first checks a throttle: if fewer than the stored interval milliseconds have passed
 * since the stored last-success time, it answers from memory or, when the field is still null,
 * from the local path. A transport failure, a response of the wrong type, or a null planParam all
 * fall back to getDorlarioBestLocal. That method parses the stored JSON, or a built-in default
 * JSON when params.def is set, updates the matching field through its setter, and reports to the
 * caller. A separate lego component test request has no throttle, no caching and no fallback.
 */
package com.dorlario.best

import android.text.TextUtils
import com.google.gson.Gson
import com.dorlario.best.response.DorlarioEnvConfigData
import com.dorlario.best.response.DorlarioEnvConfigResponse
import com.dorlario.best.response.DorlarioLegoComponentTestResponse
import com.dorlario.best.response.DorlarioLogConfigData
import com.dorlario.best.response.DorlarioLogConfigResponse
import com.dorlario.best.response.DorlarioSyncConfigData
import com.dorlario.best.response.DorlarioSyncConfigResponse
import com.dorlario.best.response.DorlarioZmlConfigData
import com.dorlario.best.response.DorlarioZmlConfigResponse
import com.dorlario.dai.DaiLog
import com.dorlario.engine.log.EngineLog
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.log.IDorlarioLog
import com.dorlario.kit.net.DorlarioApiCallBack
import com.dorlario.kit.sp.DorlarioSharedPreferences

object BestProvider : IDorlarioLog {

    // 环境配置
    private var envConfigData: DorlarioEnvConfigData? = null

    /**
     * Returns null until a remote fetch or a local load has passed a non-null value to
     * setDorlarioEnvConfigData; reading it never triggers a fetch.
     */
    @JvmStatic
    fun getEnvConfigData(): DorlarioEnvConfigData? = envConfigData

    // zml配置
    private var zmlConfigData: DorlarioZmlConfigData? = null

    /**
     * Null until setDorlarioZmlConfigData has received a value from the remote or local path.
     */
    @JvmStatic
    fun getZmlConfigData(): DorlarioZmlConfigData? = zmlConfigData

    // log配置
    private var logConfigData: DorlarioLogConfigData? = null

    /**
     * Null until setDorlarioLogConfigData has received a value from the remote or local path.
     */
    @JvmStatic
    fun getLogConfigData(): DorlarioLogConfigData? = logConfigData

    // 同步 / DNS降级配置
    private var syncConfigData: DorlarioSyncConfigData? = null

    /**
     * Holds the sync/DNS downgrade data and stays null until setDorlarioDnsDowngradeConfigData has
     * run with a non-null value.
     */
    @JvmStatic
    fun getSyncConfigData(): DorlarioSyncConfigData? = syncConfigData

    /**
     * 获取zmyun环境配置接口
     */
    @JvmStatic
    fun getDorlarioEnvConfig(params: BestParams) {
        // Task id 20102 tags every log on the env remote path and 20103 the env local path; the
        // other configs use the pairs 20104/20105, 20106/20107 and 20108/20109, and 20101 is the
        // shared local loader.
        linkLog(DaiLog().setTaskId(20102).setParams("def", params.def))
        // The defaults 0 and 0L make a first run with nothing stored skip the throttle, because
        // now minus 0 is not below 0, so the request goes out. The casts expect the stored values
        // to keep their Int and Long types.
        val interval = DorlarioSharedPreferences.get(
            DorlarioProvider.application(), "PLAN_DORLARIO_ENV_CONFIG_interval", 0
        ) as Int
        val last = DorlarioSharedPreferences.get(
            DorlarioProvider.application(), "PLAN_DORLARIO_ENV_CONFIG_last", 0L
        ) as Long
        // Example: with a stored interval of 60000, a last success at 1,000,000 and now at
        // 1,030,000, the gap 30000 is below 60000, so no request is made. With a stored interval
        // of 0 the check is false on every call and each call hits the network.
        if (System.currentTimeMillis() - last < interval) {
            // Inside the window the in-memory copy is returned when present. After a process
            // restart the field is null while the preferences still hold the window, so the stored
            // JSON is parsed instead.
            envConfigData?.let {
                params.callBack.onSuccess(it)
            } ?: getDorlarioEnvConfigLocal(params)
            return
        }
        // The callback can run after this method has returned. Each branch below ends either in
        // the caller's onSuccess or in the local fallback, which reports success or failure
        // itself.
        BestApi.reqPlanEndpoint(
            "PLAN_DORLARIO_ENV_CONFIG",
            BestConfig.getReqParams(),
            DorlarioEnvConfigResponse::class.java,
            object : DorlarioApiCallBack {
                // On a transport failure the caller is not told directly; it receives whatever the
                // stored copy or the built-in default yields.
                override fun onFail(errMsg: String?) {
                    errorLog(DaiLog().setTaskId(20102).setCoreParams("req", false).setParams("errMsg", errMsg))
                    getDorlarioEnvConfigLocal(params)
                }

                override fun onSuccess(body: String?, response: Any?) {
                    // dispose is true only when the response has the expected type and a non-null
                    // planParam. Both other cases leave it false and are routed to the local
                    // fallback below.
                    val dispose = if (response != null && response is DorlarioEnvConfigResponse) {
                        response.planParam?.let {
                            // The field is set before the caller is notified, so a callback that
                            // reads getEnvConfigData already sees the new value.
                            setDorlarioEnvConfigData(it)
                            params.callBack?.onSuccess(response.planParam)
                            // The interval comes from the server payload, so the server decides
                            // how long later calls skip the network.
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(),
                                "PLAN_DORLARIO_ENV_CONFIG_interval",
                                (response.planParam as DorlarioEnvConfigData).interval
                            )
                            // This success timestamp starts the throttle window that the check at
                            // the top of the next call measures against.
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(),
                                "PLAN_DORLARIO_ENV_CONFIG_last",
                                System.currentTimeMillis()
                            )
                            // This key must equal "${namespace}_data" for the namespace passed to
                            // getDorlarioBestLocal, or the local fallback never finds this copy.
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(),
                                "PLAN_DORLARIO_ENV_CONFIG_data",
                                Gson().toJson(response.planParam)
                            )
                            // Logged only after all three keys are written, so a req=true link log
                            // means memory and storage were both updated.
                            linkLog(DaiLog().setTaskId(20102).setCoreParams("req", true).setParams("body", body))
                            true
                        } ?: false
                    } else {
                        false
                    }
                    // The req=true core parameter separates a response that arrived but was
                    // unusable from the req=false transport failure logged in onFail.
                    if (!dispose) {
                        errorLog(
                            DaiLog().setTaskId(20102).setCoreParams("req", true).setCoreParams("dispose", dispose)
                                .setParams("body", body)
                        )
                        getDorlarioEnvConfigLocal(params)
                    }
                }
            })
    }

    /**
     * 获取zmyun环境配置本地接口
     */
    @JvmStatic
    fun getDorlarioEnvConfigLocal(params: BestParams) {
        // Only logs and delegates; the namespace passed here must match the prefix of the keys
        // written by the remote path.
        linkLog(DaiLog().setTaskId(20103))
        getDorlarioBestLocal("PLAN_DORLARIO_ENV_CONFIG", DorlarioEnvConfigData::class.java, params)
    }

    /**
     * 获取zmyun zml配置接口
     */
    @JvmStatic
    fun getDorlarioZmlConfig(params: BestParams) {
        // Throttle keys for zml are read with the same defaults as the env path, so a first run
        // always requests.
        linkLog(DaiLog().setTaskId(20104).setParams("def", params.def))
        val interval = DorlarioSharedPreferences.get(
            DorlarioProvider.application(), "PLAN_DORLARIO_ZML_CONFIG_interval", 0
        ) as Int
        val last = DorlarioSharedPreferences.get(
            DorlarioProvider.application(), "PLAN_DORLARIO_ZML_CONFIG_last", 0L
        ) as Long
        // Same throttle and fallback as getDorlarioEnvConfig, keyed by "PLAN_DORLARIO_ZML_CONFIG".
        if (System.currentTimeMillis() - last < interval) {
            // Within the window, a null field after a restart falls through to the stored zml
            // JSON.
            zmlConfigData?.let {
                params.callBack.onSuccess(it)
            } ?: getDorlarioZmlConfigLocal(params)
            return
        }
        // Same request shape as the env fetch, with the zml namespace and response class.
        BestApi.reqPlanEndpoint(
            "PLAN_DORLARIO_ZML_CONFIG", BestConfig.getReqParams(),
            DorlarioZmlConfigResponse::class.java,
            object : DorlarioApiCallBack {
                override fun onFail(errMsg: String?) {
                    errorLog(DaiLog().setTaskId(20104).setCoreParams("req", false).setParams("errMsg", errMsg))
                    getDorlarioZmlConfigLocal(params)
                }

                override fun onSuccess(body: String?, response: Any?) {
                    val dispose = if (response != null && response is DorlarioZmlConfigResponse) {
                        response.planParam?.let {
                            // Here the caller is notified before the field is set, the reverse of
                            // the env path, so a callback that reads getZmlConfigData sees the
                            // previous value.
                            params.callBack?.onSuccess(it)
                            setDorlarioZmlConfigData(response.planParam)
                            // Persisted under the zml keys that the throttle check above and
                            // getDorlarioBestLocal read back.
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(), "PLAN_DORLARIO_ZML_CONFIG_interval",
                                (response.planParam as DorlarioZmlConfigData?)?.interval
                            )
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(),
                                "PLAN_DORLARIO_ZML_CONFIG_last",
                                System.currentTimeMillis()
                            )
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(),
                                "PLAN_DORLARIO_ZML_CONFIG_data",
                                Gson().toJson(response.planParam)
                            )
                            linkLog(DaiLog().setTaskId(20104).setCoreParams("req", true).setParams("body", body))
                            true
                        } ?: false
                    } else {
                        false
                    }
                    // Unusable zml responses are logged and then served from the stored copy or
                    // the default.
                    if (!dispose) {
                        errorLog(
                            DaiLog().setTaskId(20104).setCoreParams("req", true).setCoreParams("dispose", dispose)
                                .setParams("body", body)
                        )
                        getDorlarioZmlConfigLocal(params)
                    }
                }

            })
    }

    /**
     * 获取zmyun zml配置本地接口
     */
    @JvmStatic
    fun getDorlarioZmlConfigLocal(params: BestParams) {
        linkLog(DaiLog().setTaskId(20105))
        getDorlarioBestLocal("PLAN_DORLARIO_ZML_CONFIG", DorlarioZmlConfigData::class.java, params)
    }

    /**
     * 获取zmyun log配置接口
     */
    @JvmStatic
    fun getDorlarioLogConfig(params: BestParams) {
        // Log config uses its own namespace, so its throttle window is independent of the other
        // three.
        linkLog(DaiLog().setTaskId(20106).setParams("def", params.def))
        val interval = DorlarioSharedPreferences.get(
            DorlarioProvider.application(), "PLAN_DORLARIO_LOG_CONFIG_interval", 0
        ) as Int
        val last = DorlarioSharedPreferences.get(
            DorlarioProvider.application(), "PLAN_DORLARIO_LOG_CONFIG_last", 0L
        ) as Long
        // Same throttle and fallback as getDorlarioEnvConfig, keyed by "PLAN_DORLARIO_LOG_CONFIG".
        if (System.currentTimeMillis() - last < interval) {
            // The in-memory log config is preferred; otherwise the stored JSON is parsed through
            // the local path.
            logConfigData?.let {
                params.callBack.onSuccess(it)
            } ?: getDorlarioLogConfigLocal(params)
            return
        }
        BestApi.reqPlanEndpoint(
            "PLAN_DORLARIO_LOG_CONFIG", BestConfig.getReqParams(),
            DorlarioLogConfigResponse::class.java,
            object : DorlarioApiCallBack {
                override fun onFail(errMsg: String?) {
                    errorLog(DaiLog().setTaskId(20106).setCoreParams("req", false).setParams("errMsg", errMsg))
                    getDorlarioLogConfigLocal(params)
                }

                override fun onSuccess(body: String?, response: Any?) {
                    val dispose = if (response != null && response is DorlarioLogConfigResponse) {
                        response.planParam?.let {
                            // Same order as the env path: the field is set first, then the caller
                            // is notified.
                            setDorlarioLogConfigData(it)
                            params.callBack?.onSuccess(response.planParam)
                            // The server-supplied interval becomes the throttle window for the
                            // next getDorlarioLogConfig call.
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(),
                                "PLAN_DORLARIO_LOG_CONFIG_interval",
                                (response.planParam as DorlarioLogConfigData).interval
                            )
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(), "PLAN_DORLARIO_LOG_CONFIG_last",
                                System.currentTimeMillis()
                            )
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(),
                                "PLAN_DORLARIO_LOG_CONFIG_data",
                                Gson().toJson(response.planParam)
                            )
                            linkLog(DaiLog().setTaskId(20106).setCoreParams("req", true).setParams("body", body))
                            true
                        } ?: false
                    } else {
                        false
                    }
                    // A wrong type or a null planParam ends in the local log-config path.
                    if (!dispose) {
                        errorLog(
                            DaiLog().setTaskId(20106).setCoreParams("req", true).setCoreParams("dispose", dispose)
                                .setParams("body", body)
                        )
                        getDorlarioLogConfigLocal(params)
                    }
                }

            })
    }

    /**
     * 获取zmyun log配置本地接口
     */
    @JvmStatic
    fun getDorlarioLogConfigLocal(params: BestParams) {
        linkLog(DaiLog().setTaskId(20107))
        getDorlarioBestLocal("PLAN_DORLARIO_LOG_CONFIG", DorlarioLogConfigData::class.java, params)
    }

    /**
     * 获取zmyun同步配置接口
     */
    @JvmStatic
    fun getDorlarioSyncConfig(params: BestParams) {
        // The sync config namespace differs from the method name, and the interval, last, data and
        // local lookup all use that same namespace string.
        linkLog(DaiLog().setTaskId(20108).setParams("def", params.def))
        val interval = DorlarioSharedPreferences.get(
            DorlarioProvider.application(), "PLAN_DORLARIO_SYNC_DNS_DOWNGRADE_CONFIG_interval", 0
        ) as Int
        val last = DorlarioSharedPreferences.get(
            DorlarioProvider.application(), "PLAN_DORLARIO_SYNC_DNS_DOWNGRADE_CONFIG_last", 0L
        ) as Long
        // Same throttle and fallback as getDorlarioEnvConfig, keyed by
        // "PLAN_DORLARIO_SYNC_DNS_DOWNGRADE_CONFIG".
        if (System.currentTimeMillis() - last < interval) {
            // In-window calls answer from syncConfigData, which is also set by
            // setDorlarioDnsDowngradeConfigData from outside.
            syncConfigData?.let {
                params.callBack.onSuccess(it)
            } ?: getDorlarioSyncConfigLocal(params)
            return
        }
        BestApi.reqPlanEndpoint(
            "PLAN_DORLARIO_SYNC_DNS_DOWNGRADE_CONFIG", BestConfig.getReqParams(),
            DorlarioSyncConfigResponse::class.java,
            object : DorlarioApiCallBack {
                override fun onFail(errMsg: String?) {
                    errorLog(DaiLog().setTaskId(20108).setCoreParams("req", false).setParams("errMsg", errMsg))
                    getDorlarioSyncConfigLocal(params)
                }

                override fun onSuccess(body: String?, response: Any?) {
                    val dispose = if (response != null && response is DorlarioSyncConfigResponse) {
                        response.planParam?.let {
                            // The setter named for DNS downgrade is the one that fills
                            // syncConfigData.
                            setDorlarioDnsDowngradeConfigData(response.planParam)
                            params.callBack?.onSuccess(response.planParam)
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(),
                                "PLAN_DORLARIO_SYNC_DNS_DOWNGRADE_CONFIG_interval",
                                (response.planParam as DorlarioSyncConfigData).interval
                            )
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(),
                                "PLAN_DORLARIO_SYNC_DNS_DOWNGRADE_CONFIG_last",
                                System.currentTimeMillis()
                            )
                            // This stored JSON is the first choice of getDorlarioSyncConfigLocal,
                            // ahead of the built-in default.
                            DorlarioSharedPreferences.put(
                                DorlarioProvider.application(),
                                "PLAN_DORLARIO_SYNC_DNS_DOWNGRADE_CONFIG_data",
                                Gson().toJson(response.planParam)
                            )
                            linkLog(DaiLog().setTaskId(20108).setCoreParams("req", true).setParams("body", body))
                            true
                        } ?: false
                    } else {
                        false
                    }
                    // Failed handling of the sync response falls back like the other three
                    // configs.
                    if (!dispose) {
                        errorLog(
                            DaiLog().setTaskId(20108).setCoreParams("req", true).setCoreParams("dispose", dispose)
                                .setParams("body", body)
                        )
                        getDorlarioSyncConfigLocal(params)
                    }
                }

            })
    }

    /**
     * 获取zmyun同步配置本地接口
     */
    @JvmStatic
    fun getDorlarioSyncConfigLocal(params: BestParams) {
        linkLog(DaiLog().setTaskId(20109))
        // Passes the same namespace string used for the sync keys, so the stored copy is found.
        getDorlarioBestLocal("PLAN_DORLARIO_SYNC_DNS_DOWNGRADE_CONFIG", DorlarioSyncConfigData::class.java, params)
    }

    /**
     * 获取乐高组件测试配置接口
     */
    @JvmStatic
    fun getDorlarioLegoComponentTestConfig(params: BestParams, name: String) {
        // toMutableMap returns a new map, so adding componentName leaves the map from
        // BestConfig.getReqParams unchanged.
        val reqParams = BestConfig.getReqParams().toMutableMap()
            .also { it["componentName"] = name }
        // Unlike the four config fetches there is no throttle, no persistence and no local
        // fallback here.
        BestApi.reqPlanEndpoint(
            0, "PLAN_LEGO_COMPONENT_TEST", reqParams, DorlarioLegoComponentTestResponse::class.java,
            object : DorlarioApiCallBack {
                override fun onFail(errMsg: String?) {
                    // Only transport failures reach onFail, and they use the query error code.
                    params.callBack?.onFail(BestConstants.BEST_FAIL_ERROR_CODE_QUERY, errMsg)
                }

                override fun onSuccess(body: String?, response: Any?) {
                    // When the response has another type or planParam is null, neither onSuccess
                    // nor onFail is called, so the caller gets no callback in that case.
                    if (response != null && response is DorlarioLegoComponentTestResponse) {
                        response.planParam?.let {
                            params.callBack.onSuccess(it)
                        }
                    }
                }
            })
    }

    /**
     * 获取zmyun本地接口
     */
    private fun <T : Any> getDorlarioBestLocal(namespace: String, clazz: Class<T>, params: BestParams) {
        // The generic clazz drives both the choice of default JSON and the Gson target type, and
        // it selects which field is updated.
        linkLog(DaiLog().setTaskId(20101).setCoreParams("clazz", clazz.name))
        // Reads the JSON written by a previous successful remote fetch; an empty string means
        // nothing has been stored under this namespace yet.
        var body = DorlarioSharedPreferences.get(
            DorlarioProvider.application(), "${namespace}_data", ""
        ) as String
        // Built-in defaults apply only when nothing is stored and the caller set params.def. With
        // def false, an empty store goes straight to the query-failure callback.
        if (TextUtils.isEmpty(body) && params.def) {
            errorLog(DaiLog().setTaskId(20101).setCoreParams("degradation", true))
            // Picks the default by the requested class. Any other class maps to an empty string,
            // which ends in the query failure below.
            body = when (clazz) {
                DorlarioEnvConfigData::class.java -> {
                    "{\n" +
                            "  \"X5CoreVersion\": 0,\n" +
                            "  \"X5CoreCheckout\": true,\n" +
                            "  \"X5CoreRetryDownloadMax\":3,\n" +
                            "  \"X5CoreRetryDownloadInterval\":1000,\n" +
                            "  \"interval\": 0,\n" +
                            "  \"opneDorlarioConfigPage\": true\n" +
                            "}"
                }
                // Gson ignores a key that matches no field of the target class, so a misspelled
                // key here silently drops that setting.
                DorlarioZmlConfigData::class.java -> {
                    "{\n" +
                            "    \"interval\": 0,\n" +
                            "    \"zml_open\": true,\n" +
                            "    \"zml_time_out\": 40000,\n" +
                            "    \"zml_retry_interval\": 10000,\n" +
                            "    \"zml_send_data_interval\": 500,\n" +
                            "    \"zmlplayer_entry\": \"zmlsdk\",\n" +
                            "    \"zmlplayer_js_log_close\": true,\n" +
                            "    \"zmllocalplayer_close\": false,\n" +
                            "    \"zmllocalplayer_close_verify_md5\": false,\n" +
                            "    \"zmllocalplayer_close_verify_local_file_md5\": false,\n" +
                            "    \"zmlLocalplayer_ii\": false,\n" +
                            "    \"zmlLocalplayer_ii_bate\": false,\n" +
                            "    \"zmlLocalplayer_ii_full\": false,\n" +
                            "    \"zml_send_data_all_ready_actions\": [\n" +
                            "        \"initialize\",\n" +
                            "        \"setPagesUrl\",\n" +
                            "        \"setUserInfo\",\n" +
                            "        \"setUsersInfo\",\n" +
                            "        \"setWatermarkInfo\",\n" +
                            "        \"setLessonInfo\",\n" +
                            "        \"setTrackData\"\n" +
                            "    ],\n" +
                            "    \"zml_send_data_data_ready_actions\": [\n" +
                            "        \"def\"\n" +
                            "    ],\n" +
                            "    \"zmlplayer_checkout_key_close\": true,\n" +
                            "    \"set_courseware_ids\": [\n" +
                            "        \"initialize\",\n" +
                            "        \"setPagesUrl\",\n" +
                            "        \"setUserInfo\",\n" +
                            "        \"setUsersInfo\",\n" +
                            "        \"setWatermarkInfo\",\n" +
                            "        \"setLessonInfo\",\n" +
                            "        \"setTrackData\"\n" +
                            "    ],\n" +
                            "    \"checkout_courseware_ids\": [\n" +
                            "        \"dataReady\",\n" +
                            "        \"getHistory\",\n" +
                            "        \"returnPageNumber\",\n" +
                            "        \"setHeightRatio\",\n" +
                            "        \"scrollTop\",\n" +
                            "        \"showPage\",\n" +
                            "        \"showPageIndex\",\n" +
                            "        \"questionOperation\"\n" +
                            "    ],\n" +
                            "    \"filter_checkout_keys\": [\n" +
                            "        \"allReady\"\n" +
                            "    ],\n" +
                            "    \"zml_player_end_symbol\": \"env=pro\",\n" +
                            "    \"zml_player_usage_end_symbol\": {\n" +
                            "        \"class\": \"\",\n" +
                            "        \"replay\": \"\",\n" +
                            "        \"preview\": \"\"\n" +
                            "    }\n" +
                            "}"
                }
                DorlarioLogConfigData::class.java -> {
                    "{\n" +
                            "    \"interval\": 0,\n" +
                            "    \"open_log\": true,\n" +
                            "    \"open_dai\": true,\n" +
                            "    \"log_filter\": [],\n" +
                            "    \"dai_filter\": []\n" +
                            "}"
                }
                // This default sets interval to 10000, but defaults are never written back to the
                // preferences, so the value reaches syncConfigData only and does not change the
                // throttle.
                DorlarioSyncConfigData::class.java -> {
                    "{\n" +
                            "  \"interval\": 10000,\n" +
                            "  \"track_rpc_header\": [\n" +
                            "    \"kids-active.tracker.example\"\n" +
                            "  ],\n" +
                            "  \"http_dns\": {\n" +
                            "    \"http_dns_enable\": true,\n" +
                            "    \"account_id\": \"\",\n" +
                            "    \"pre_resolve_hosts\": [\n" +
                            "      \"image.edu.example\",\n" +
                            "      \"chat-slides.bucket.example\",\n" +
                            "      \"chat-lessons.bucket.example\",\n" +
                            "      \"x-chat-test.edu.example\",\n" +
                            "      \"chat.uat.stage.example\",\n" +
                            "      \"chat.edu.example\",\n" +
                            "      \"player.edu.example\",\n" +
                            "      \"player-test.edu.example\",\n" +
                            "      \"player.uat.stage.example\",\n" +
                            "      \"app-gateway-test.edu.example\",\n" +
                            "      \"app-gateway.uat.stage.example\",\n" +
                            "      \"app-gateway.edu.example\",\n" +
                            "      \"appapi-test.edu.example\",\n" +
                            "      \"app.uat.stage.example\",\n" +
                            "      \"appapi.edu.example\",\n" +
                            "      \"pad-vip-h5.test.stage.example\",\n" +
                            "      \"pad-vip-h5.uat.stage.example\",\n" +
                            "      \"pad-vip-h5.tutor.example\",\n" +
                            "      \"upload-test.edu.example\",\n" +
                            "      \"upload.uat.stage.example\",\n" +
                            "      \"upload.edu.example\",\n" +
                            "      \"kids-h5.uat.stage.example\",\n" +
                            "      \"kids-h5.kids.example\",\n" +
                            "      \"test.hdkj.edu.example\",\n" +
                            "      \"hdkj.uat.stage.example\",\n" +
                            "      \"rs.hdkj.edu.example\",\n" +
                            "      \"observer-ward.edu.example\",\n" +
                            "      \"web-data.edu.example\",\n" +
                            "      \"airecorder-lessons.bucket.example\",\n" +
                            "      \"doc.edu.example\",\n" +
                            "      \"rs-ws.hdkj.edu.example\",\n" +
                            "      \"web-data-ws.edu.example\",\n" +
                            "      \"hdkj-ws.edu.example\",\n" +
                            "      \"hdkj.edu.example\",\n" +
                            "      \"i.edu.example\"\n" +
                            "    ]\n" +
                            "  },\n" +
                            "  \"dns_downgrade\": {\n" +
                            "    \"dns_downgrade_enable\": true,\n" +
                            "    \"domain_socket_timeout_downgrade\": true,\n" +
                            "    \"domain_backups\": [\n" +
                            "      {\n" +
                            "        \"main\": \"app-gateway.edu.example\",\n" +
                            "        \"backup\": \"app-gateway-edu-example.backup.example\"\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"main\": \"app-gateway.uat.stage.example\",\n" +
                            "        \"backup\": \"app-gateway-uat-stage-example.backup.example\"\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"main\": \"app-gateway-test.edu.example\",\n" +
                            "        \"backup\": \"app-gateway-test-edu-example.backup.example\"\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"main\": \"upload.edu.example\",\n" +
                            "        \"backup\": \"upload-edu-example.backup.example\"\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"main\": \"player.edu.example\",\n" +
                            "        \"backup\": \"player-edu-example.backup.example\"\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"main\": \"chat.edu.example\",\n" +
                            "        \"backup\": \"chat-edu-example.backup.example\"\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"main\": \"user-behavior-log.edu.example\",\n" +
                            "        \"backup\": \"user-behavior-log-edu-example.backup.example\"\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"main\": \"i-test.testhost.example\",\n" +
                            "        \"backup\": \"i-test.edu.example\"\n" +
                            "      }\n" +
                            "    ]\n" +
                            "  }\n" +
                            "}"
                }
                else -> {
                    ""
                }
            }
        }
        // Empty at this point means no stored copy and either def was false or no default exists
        // for the class.
        if (body.isNotEmpty()) {
            try {
                // Any exception inside this block is reported as an analysis failure, including a
                // Gson parse error or one thrown by the caller's onSuccess.
                Gson().fromJson(body, clazz).let {
                    // Updates the matching field so later in-window calls can answer from memory;
                    // the when has no else, so other classes only reach the callback.
                    when (clazz) {
                        DorlarioEnvConfigData::class.java -> setDorlarioEnvConfigData(it)
                        DorlarioZmlConfigData::class.java -> setDorlarioZmlConfigData(it)
                        DorlarioLogConfigData::class.java -> setDorlarioLogConfigData(it)
                        DorlarioSyncConfigData::class.java -> setDorlarioDnsDowngradeConfigData(it)
                    }
                    params.callBack?.onSuccess(it)
                    linkLog(DaiLog().setTaskId(20101).setCoreParams("clazz", clazz.name).setParams("body", body))
                }
            } catch (e: Exception) {
                // e.message can be null, so an empty string is passed to keep the callback's
                // message non-null.
                params.callBack?.onFail(BestConstants.BEST_FAIL_ERROR_CODE_ANALYSIS, e.message ?: "")
                errorLog(DaiLog().setTaskId(20101).setCoreParams("errCode", BestConstants.BEST_FAIL_ERROR_CODE_ANALYSIS).setCoreParams("errMsg", e.message)
                    .setParams("body", body))
            }
        } else {
            // The failure message carries the namespace so the caller can tell which config had no
            // data.
            params.callBack?.onFail(BestConstants.BEST_FAIL_ERROR_CODE_QUERY, "namespace:$namespace")
            errorLog(DaiLog().setTaskId(20101).setCoreParams("errCode", BestConstants.BEST_FAIL_ERROR_CODE_QUERY).setParams("namespace", namespace))
        }
    }

    /**
     * 设置 dorlario 环境配置数据 Type: DorlarioEnvConfigData
     */
    @JvmStatic
    fun setDorlarioEnvConfigData(data: Any?) {
        // A null argument is ignored and keeps the previous value. A non-null value of another
        // type makes the cast throw ClassCastException.
        data?.let {
            envConfigData = it as DorlarioEnvConfigData
        }
    }

    /**
     * 设置 dorlario ZML配置数据 Type: DorlarioZmlConfigData
     */
    @JvmStatic
    fun setDorlarioZmlConfigData(data: Any?) {
        // Same contract as setDorlarioEnvConfigData for DorlarioZmlConfigData.
        data?.let {
            zmlConfigData = it as DorlarioZmlConfigData
        }
    }

    /**
     * 设置 dorlario Log配置数据 Type: DorlarioLogConfigData
     */
    @JvmStatic
    fun setDorlarioLogConfigData(data: Any?) {
        // Same contract as setDorlarioEnvConfigData for DorlarioLogConfigData.
        data?.let {
            logConfigData = it as DorlarioLogConfigData
        }
    }

    /**
     * 设置 dorlario DnsDowngrade配置数据 Type: DorlarioSyncConfigData
     */
    @JvmStatic
    fun setDorlarioDnsDowngradeConfigData(data: Any?) {
        // Same contract as setDorlarioEnvConfigData for DorlarioSyncConfigData.
        data?.let {
            syncConfigData = it as DorlarioSyncConfigData
        }
    }

    /**
     * All three log levels stamp tag and stack "dorlario_best" so entries from this object can be
     * grouped together.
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
