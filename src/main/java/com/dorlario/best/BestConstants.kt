/*
 * Holds the constants for the plan engine: URL path fragments that BestConfig joins as secondary
 * domain plus endpoint, two failure codes, subscriber namespace names, and the default JSON text
 * for some of those namespaces. Each NAME_SPACE_ value is the key sent as grayCode. A matching
 * _DATA_DEF string, where one exists, is plain JSON text built by joining literal pieces. Because
 * these are const vals, every piece of each concatenation must itself be a compile-time constant.
 */
package com.dorlario.best

object BestConstants {

    /**
     * 计划引擎的二级域名
     */
    const val BEST_SECONDARY_DOMAIN = "/gray-plan/api/grayApi"

    /**
     * 计划引擎获取计划接口
     */
    const val BEST_PLAN_ENDPOINT_API = "/toc/plan/findPlanByCodeAndParam"

    /**
     * 计划引擎获取批量计划接口
     */

    const val BEST_PLAN_ENDPOINT_BATCH_API = "/toc/gray/findBatchGrayEffectByCodeAndParam"


    /**
     * 系统异常
     */
    const val BEST_FAIL_ERROR_CODE_ANALYSIS = 1001

    /**
     * 请求错误
     */
    const val BEST_FAIL_ERROR_CODE_QUERY = 1002

    /**
     * 订阅方配置项
     */

    const val NAME_SPACE_DORLARIO_LOG_CONFIG = "PLAN_DORLARIO_LOG_CONFIG"
    /**
     * Default for the log namespace: interval 0, open_log and open_dai both true, and empty
     * log_filter and dai_filter arrays. Any key renamed here must also change wherever the text is
     * parsed.
     */
    const val DORLARIO_LOG_CONFIG_DATA_DEF = "{\n" +
            "    \"interval\": 0,\n" +
            "    \"open_log\": true,\n" +
            "    \"open_dai\": true,\n" +
            "    \"log_filter\": [],\n" +
            "    \"dai_filter\": []\n" +
            "}"

    /**
     * The _DATA_DEF string that follows is the default text for this namespace.
     */
    const val NAME_SPACE_DORLARIO_ENV_CONFIG = "PLAN_DORLARIO_ENV_CONFIG"
    /**
     * Keys are taken exactly as written, so changing the spelling of opneDorlarioConfigPage here
     * yields a different key.
     */
    const val DORLARIO_ENV_CONFIG_DATA_DEF = "{\n" +
            "  \"X5CoreVersion\": 0,\n" +
            "  \"X5CoreCheckout\": true,\n" +
            "  \"X5CoreRetryDownloadMax\":3,\n" +
            "  \"X5CoreRetryDownloadInterval\":1000,\n" +
            "  \"interval\": 0,\n" +
            "  \"opneDorlarioConfigPage\": true\n" +
            "}"


    /**
     * This namespace and NAME_SPACE_DORLARIO_LEGO_COMPONENT_TEST_CONFIG have no default text defined
     * in this object.
     */
    const val NAME_SPACE_DORLARIO_ZML_SDK_DEMO_CONFIG = "PLAN_DORLARIO_ZML_SDK_DEMO_CONFIG"

    /**
     * Namespace for the ZML settings, paired with the default text below.
     */
    const val NAME_SPACE_DORLARIO_ZML_CONFIG = "PLAN_DORLARIO_ZML_CONFIG"
    /**
     * Besides the boolean switches, the text holds four numeric settings (40000, 10000, 500, plus
     * interval 0) and several arrays of action names. set_courseware_ids lists the same seven
     * names, in the same order, as zml_send_data_all_ready_actions, but the two arrays are
     * separate, so editing one leaves the other unchanged. checkout_courseware_ids holds eight
     * names, and filter_checkout_keys holds only allReady. zml_player_usage_end_symbol is a nested
     * object with the keys class, replay and preview. Note the differing capitalisation of
     * zmlLocalplayer_ii versus zmllocalplayer_close: they are distinct keys.
     */
    const val DORLARIO_ZML_CONFIG_DATA_DEF =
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

    /**
     * The namespace value ends in DNS_DOWNGRADE_CONFIG even though the constant name says
     * SYNC_CONFIG. Match on the value, not on the constant name.
     */
    const val NAME_SPACE_DORLARIO_SYNC_CONFIG = "PLAN_DORLARIO_SYNC_DNS_DOWNGRADE_CONFIG"
    /**
     * This is the only default here with a non-zero interval (10000). track_rpc_header lists one
     * host. The http_dns object holds an enable flag, an account_id and 35 pre_resolve_hosts. The
     * dns_downgrade object holds two flags and domain_backups: 8 objects, each pairing one main
     * host with one backup host through the keys main and backup. Any new pair must use both keys.
     */
    const val DORLARIO_SYNC_CONFIG_DATA_DEF = "{\n" +
            "  \"interval\": 10000,\n" +
            "  \"track_rpc_header\": [\n" +
            "    \"kids-active.axis.example\"\n" +
            "  ],\n" +
            "  \"http_dns\": {\n" +
            "    \"http_dns_enable\": true,\n" +
            "    \"account_id\": \"\",\n" +
            "    \"pre_resolve_hosts\": [\n" +
            "      \"image.edu.example\",\n" +
            "      \"chat-slides.oss.example\",\n" +
            "      \"chat-lessons.oss.example\",\n" +
            "      \"x-chat-test.edu.example\",\n" +
            "      \"chat.uat.ops.example\",\n" +
            "      \"chat.edu.example\",\n" +
            "      \"player.edu.example\",\n" +
            "      \"player-test.edu.example\",\n" +
            "      \"player.uat.ops.example\",\n" +
            "      \"app-gateway-test.edu.example\",\n" +
            "      \"app-gateway.uat.ops.example\",\n" +
            "      \"app-gateway.edu.example\",\n" +
            "      \"appapi-test.edu.example\",\n" +
            "      \"app.uat.ops.example\",\n" +
            "      \"appapi.edu.example\",\n" +
            "      \"pad-vip-h5.test.ops.example\",\n" +
            "      \"pad-vip-h5.uat.ops.example\",\n" +
            "      \"pad-vip-h5.brand.example\",\n" +
            "      \"upload-test.edu.example\",\n" +
            "      \"upload.uat.ops.example\",\n" +
            "      \"upload.edu.example\",\n" +
            "      \"kids-h5.uat.ops.example\",\n" +
            "      \"kids-h5.kids.example\",\n" +
            "      \"test.hdkj.edu.example\",\n" +
            "      \"hdkj.uat.ops.example\",\n" +
            "      \"rs.hdkj.edu.example\",\n" +
            "      \"observer-ward.edu.example\",\n" +
            "      \"web-data.edu.example\",\n" +
            "      \"airecorder-lessons.oss.example\",\n" +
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
            "        \"main\": \"app-gateway.uat.ops.example\",\n" +
            "        \"backup\": \"app-gateway-uat-ops-example.backup.example\"\n" +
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
            "        \"main\": \"i-test.alt.example\",\n" +
            "        \"backup\": \"i-test.edu.example\"\n" +
            "      }\n" +
            "    ]\n" +
            "  }\n" +
            "}"

    /**
     * Referenced here only by name. Like the ZML SDK demo namespace, it has no _DATA_DEF in this
     * object.
     */
    const val NAME_SPACE_DORLARIO_LEGO_COMPONENT_TEST_CONFIG = "PLAN_LEGO_COMPONENT_TEST"
}
