/*
 * Holds compile-time constants for the engine: five-digit task ids, intent and action strings, log
 * levels, log stack and tag names, a log business id taken from the current env, user role
 * strings, and five maps (engine, windvane, zml, sync, container) that turn a task id into a
 * readable task name. Each task id is a private block base plus a small offset, so the digits read
 * as layer, module and task: ZML_CONTROLLER_SEND_SKIN_INFO is 50400 + 33 = 50433, which is layer
 * 5, module 04, task 33. Every map is exposed only through a read-only Map type, and looking up an
 * id that has no entry gives null. Reads of a const val are inlined at compile time, so code that
 * only reads constants never initializes the object. The first read of a map or of
 * logBizIdDorlario does initialize it, which builds the eager maps once, while syncTaskName is
 * built only on its own first read.
 */
package com.dorlario.engine.core

import com.dorlario.engine.open.DorlarioProvider

/**
 * Y云各业务常量：常量编号规划:五位层级
 * |层级编码... 一位层级代表
 *   |模块编码... 两位模块的编号，在层级下唯一
 *     |任务编码...两位任务的排序号，在模块下唯一
 */
object DorlarioConstants {

    //默认api版本号
    const val API_VERSION = "6.39.0"

    /**
     * 任务编号配置：1至3开头：基本框架（引擎，引擎组件）任务编号，4开头：白板webview相关（windvane组建，windvane）任务编号，5开头：业务相关任务编号，6开头：js桥任务编号，7开头：融合中间件相关任务编号，8开头：移动底层容器
     * */
    //测试环境
    const val DORLARIO_FAT = 0
    //UAT
    const val DORLARIO_UAT = 1

    //PRO
    const val DORLARIO_PRO = 2

    // Dorlario Provider 任务编号初始值
    private const val ENGINE_TASK_ID_DORLARIO_PROVIDER = 10100
    // Dorlario Provider 任务：初始化完成
    const val DORLARIO_PROVIDER_TASK_INIT_FINISH = ENGINE_TASK_ID_DORLARIO_PROVIDER + 1
    // Dorlario Provider 任务：刷新完成
    const val DORLARIO_PROVIDER_TASK_REFRESH_FINISH = ENGINE_TASK_ID_DORLARIO_PROVIDER + 2
    // Dorlario Provider 任务：环境初始化
    const val DORLARIO_PROVIDER_TASK_INIT_DORLARIO_ENV = ENGINE_TASK_ID_DORLARIO_PROVIDER + 3
    // Dorlario Provider 任务：信令初始化
    const val DORLARIO_PROVIDER_TASK_INIT = ENGINE_TASK_ID_DORLARIO_PROVIDER + 6
    // Dorlario Provider 任务：刷新配置，任务回发ZMYUN_PROVIDER_TASK_REFRESH_FINISH
    const val DORLARIO_PROVIDER_TASK_REFRESH = ENGINE_TASK_ID_DORLARIO_PROVIDER + 7

    // Dorlario Best 任务编号初始值
    private const val ENGINE_TASK_ID_BEST_PROVIDER = 20100
    // Dorlario Best 任务：获取本地缓存获取环境配置
    const val DORLARIO_BEST_LOCAL = ENGINE_TASK_ID_BEST_PROVIDER + 1
    // Dorlario Best 任务：获取环境配置
    const val DORLARIO_ENV_CONFIG = ENGINE_TASK_ID_BEST_PROVIDER + 2
    // Dorlario Best 任务：获取本地缓存环境配置
    const val DORLARIO_ENV_CONFIG_LOCAL = ENGINE_TASK_ID_BEST_PROVIDER + 3
    // WebView Best 任务：获取TXZ配置
    const val DORLARIO_ZML_CONFIG = ENGINE_TASK_ID_BEST_PROVIDER + 4
    // WebView Best 任务：获取本地缓存TXZ配置
    const val DORLARIO_ZML_CONFIG_LOCAL = ENGINE_TASK_ID_BEST_PROVIDER + 5
    // Log Best 任务：获取Log配置
    const val DORLARIO_LOG_CONFIG = ENGINE_TASK_ID_BEST_PROVIDER + 6
    // Log Best 任务：获取本地缓存Log配置
    const val DORLARIO_LOG_CONFIG_LOCAL = ENGINE_TASK_ID_BEST_PROVIDER + 7
    // Sync Best 任务：获取同步模式配置
    const val DORLARIO_SYNC_CONFIG = ENGINE_TASK_ID_BEST_PROVIDER + 8
    // Sync Best 任务：获取本地缓存同步模式配置
    const val DORLARIO_SYNC_CONFIG_LOCAL = ENGINE_TASK_ID_BEST_PROVIDER + 9

    // Best Api 任务编号初始值
    private const val ENGINE_TASK_ID_BEST_API = 20200
    // Best Api 任务：调用BEST服务获取配置
    const val DORLARIO_BEST_API_REQ_PLAN_ENDPOINT = ENGINE_TASK_ID_BEST_API + 1
    // Best Api 任务：批量
    const val DORLARIO_BEST_API_REQ_PLAN_ENDPOINT_BATCH = ENGINE_TASK_ID_BEST_API + 2

    // DorlarioApi 任务编号初始值
    private const val ENGINE_TASK_ID_DORLARIO_API = 30100
    // Http Get 任务：调用get请求
    const val DORLARIO_API_REQ_GET = ENGINE_TASK_ID_DORLARIO_API + 1
    // Http POST 任务：调用POST请求
    const val DORLARIO_API_REQ_POST = ENGINE_TASK_ID_DORLARIO_API + 2

    // DorlarioTrack 任务编号初始值
    private const val ENGINE_TASK_ID_DORLARIO_TRACK_AGENT = 30200
    // Track 任务：调用即时上报
    const val DORLARIO_TRACK_AGENT_IMME = ENGINE_TASK_ID_DORLARIO_TRACK_AGENT + 1
    // Track 任务：调用直接上报
    const val DORLARIO_TRACK_AGENT = ENGINE_TASK_ID_DORLARIO_TRACK_AGENT + 2
    // Track 任务：调用服务端转发
    const val DORLARIO_TRACK_AGENT_FORWARD = ENGINE_TASK_ID_DORLARIO_TRACK_AGENT + 3

    // Engine Component 任务编号初始值
    private const val ENGINE_TASK_ID_ENGINE_COMPONENT = 20300
    // engine component 任务：初始化
    const val ENGINE_COMPONENT_INIT = ENGINE_TASK_ID_ENGINE_COMPONENT + 1
    // engine component 任务：启动
    const val ENGINE_COMPONENT_HANDLE = ENGINE_TASK_ID_ENGINE_COMPONENT + 2

    // Windvane Component 任务编号初始值
    private const val WINDVANE_TASK_ID_WINDVANE_COMPONENT = 40100
    // windvane component 任务：初始化
    const val WINDVANE_COMPONENT_INIT = WINDVANE_TASK_ID_WINDVANE_COMPONENT + 1
    // windvane component 任务：启动
    const val WINDVANE_COMPONENT_HANDLE = WINDVANE_TASK_ID_WINDVANE_COMPONENT + 2

    // bridge Constructor 任务编号初始值
    private const val WINDVANE_TASK_ID_BRIDGE_CONSTRUCTOR = 40200
    // 解析CallBackName
    const val BRIDGE_CONSTRUCTOR_PARSE_CALL_BACK_NAME = WINDVANE_TASK_ID_BRIDGE_CONSTRUCTOR + 1
    // 从url中解析CallBackName
    const val BRIDGE_CONSTRUCTOR_GET_DATA_FROM_RETURN_URL = WINDVANE_TASK_ID_BRIDGE_CONSTRUCTOR + 2
    // js脚本检验
    const val BRIDGE_CONSTRUCTOR_CHECK_IS_EVALUATE_JS = WINDVANE_TASK_ID_BRIDGE_CONSTRUCTOR + 3
    // evaluateJavascript
    const val BRIDGE_CONSTRUCTOR_EVALUATE_JAVASCRIPT = WINDVANE_TASK_ID_BRIDGE_CONSTRUCTOR + 4
    // assetFile2Str
    const val BRIDGE_CONSTRUCTOR_ASSETFILE2STR = WINDVANE_TASK_ID_BRIDGE_CONSTRUCTOR + 5

    // WebViewProvider 任务编号初始值
    private const val WINDVANE_TASK_ID_WEBVIEW_PROVIDER = 40300
    // loadUrl
    const val WEBVIEW_PROVIDER_LOAD_URL = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 1
    // _registerCallBack
    const val WEBVIEW_PROVIDER_REGISTER_CALLBACK = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 2
    // registerReverseCallBack
    const val WEBVIEW_PROVIDER_REGISTER_REVERSE_CALLBACK = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 3
    // callReverseCallBack
    const val WEBVIEW_PROVIDER_CALL_REVERSE_CALLBACK = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 4
    // registerHandler
    const val WEBVIEW_PROVIDER_REGISTER_HANDLER = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 5
    // unregisterHandler
    const val WEBVIEW_PROVIDER_UNREGISTER_HANDLER = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 6
    // callHandler
    const val WEBVIEW_PROVIDER_CALL_HANDLER = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 7
    // startupMessage
    const val WEBVIEW_PROVIDER_START_UP_MESSAGE = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 8
    // getStartupMessage
    const val WEBVIEW_PROVIDER_GET_STARTUP_MESSAGE = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 9
    // dispatchMessage
    const val WEBVIEW_PROVIDER_DISPATCH_MESSAGE = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 10
    // flushMessageQueue
    const val WEBVIEW_PROVIDER_FLUSH_MESSAGE_QUEUE = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 11
    // flushMessageQueue19
    const val WEBVIEW_PROVIDER_FLUSH_MESSAGE_QUEUE_19 = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 12
    // setInjectJsState
    const val WEBVIEW_PROVIDER_SET_INJECT_JS_STATE = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 13
    // registerBroadcastHandlers
    const val WEBVIEW_PROVIDER_REGISTER_BROADCAST_HANDLERS = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 14
    // unregisterBroadcastHandlers
    const val WEBVIEW_PROVIDER_UNREGISTER_BROADCAST_HANDLERS = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 15
    //setLoadStatus
    const val WEBVIEW_PROVIDER_SET_LOAD_STATUS = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 16
    //evaluateJavascript
    const val WEBVIEW_PROVIDER_EVALUATE_JAVASCRIPT = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 17
    //Send
    const val WEBVIEW_PROVIDER_SEND = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 18
    //doSend
    const val WEBVIEW_PROVIDER_DO_SEND = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 19
    //sendMessage
    const val WEBVIEW_PROVIDER_SEND_MESSAGE = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 20
    // shouldOverrideUrlLoading
    const val WEBVIEW_PROVIDER_SHOULD_OVERRIDE_URL_LOADING = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 21
    // onPageStarted
    const val WEBVIEW_PROVIDER_ON_PAGE_STARTED = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 22
    // onPageFinished
    const val WEBVIEW_PROVIDER_ON_PAGE_FINISHED = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 23
    // onLoadError
    const val WEBVIEW_PROVIDER_ON_LOAD_ERROR = WINDVANE_TASK_ID_WEBVIEW_PROVIDER + 24

    // X5CoreController 任务编号初始值
    private const val WINDVANE_TASK_ID_X5_CORE_CONTROLLER = 40400
    // checkoutX5Core
    const val X5_CORE_CONTROLLER_CHECKOUT_X5_CORE = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 1
    // loadX5Core
    const val X5_CORE_CONTROLLER_LOAD_X5_CORE = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 2
    // loadX5Core DownloadFinish
    const val X5_CORE_CONTROLLER_LOAD_X5_CORE_DOWNLOAD_FINISH = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 3
    // loadX5Core InstallFinish
    const val X5_CORE_CONTROLLER_LOAD_X5_CORE_INSTALL_FINISH = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 4
    // loadX5Core InstallFinishInstallSuccess
    const val X5_CORE_CONTROLLER_LOAD_X5_CORE_INSTALL_FINISH_DOWNLOAD_INSTALL_SUCCESS = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 5
    // loadX5Core InstallFinishInstallSuccessAndReleaseLock
    const val X5_CORE_CONTROLLER_LOAD_X5_CORE_INSTALL_FINISH_INSTALL_SUCCESS_AND_RELEASE_LOCK = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 6
    // loadX5Core DownloadProgress
    const val X5_CORE_CONTROLLER_LOAD_X5_CORE_DOWNLOAD_PROGRESS = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 7
    // loadX5Core CoreInitFinished
    const val X5_CORE_CONTROLLER_LOAD_X5_CORE_CORE_INIT_FINISHED = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 8
    // loadX5Core ViewInitFinished
    const val X5_CORE_CONTROLLER_LOAD_X5_CORE_VIEW_INIT_FINISHED = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 9
    // loadX5Core RetryDownload
    const val X5_CORE_CONTROLLER_LOAD_X5_CORE_DOWNLOAD_RETRY = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 10
    // verifyLoadX5Core Download
    const val X5_CORE_CONTROLLER_VERIFY_LOAD_X5_CORE = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 11
    // loadX5Core JsLog
    const val X5_CORE_CONTROLLER_LOAD_X5_CORE_LOG = WINDVANE_TASK_ID_X5_CORE_CONTROLLER + 12

    // WindvaneConstructor 任务编号初始值
    private const val WINDVANE_TASK_WINDVANE_CONSTRUCTOR = 40500
    // Js Log
    const val WINDVANE_CONSTRUCTOR_JS_LOG = WINDVANE_TASK_WINDVANE_CONSTRUCTOR + 1

    // ZmlComponent 任务编号初始值
    private const val ZML_TASK_ID_ZML_COMPONENT = 50100
    // zml component 任务：初始化
    const val ZML_COMPONENT_INIT = ZML_TASK_ID_ZML_COMPONENT + 1
    // zml component 任务：启动
    const val ZML_COMPONENT_HANDLE = ZML_TASK_ID_ZML_COMPONENT + 2
    // zml component 任务：删除全部本地资源
    const val ZML_COMPONENT_DEL_ZML_LOCAL_PLAYER = ZML_TASK_ID_ZML_COMPONENT + 3
    // zml component 任务：批量下载本地资源
    const val ZML_COMPONENT_LOAD_ZML_LOCAL_PLAYER = ZML_TASK_ID_ZML_COMPONENT + 4
    // preloadZmlPlayer component 任务：预加载zml
    const val ZML_COMPONENT_PRELOAD_ZML_PLAYER = ZML_TASK_ID_ZML_COMPONENT + 5
    // preloadZmlPlayerResult component 任务：预加载zml结果
    const val ZML_COMPONENT_PRELOAD_ZML_PLAYER_RESULT = ZML_TASK_ID_ZML_COMPONENT + 6

    // ZmlWindvaneConstructor 任务编号初始值
    private const val ZML_TASK_ID_ZML_WINDVANE_CONSTRUCTOR = 50200
    // Js控制台Log
    const val ZML_WINDVANE_CONSTRUCTOR_JS_CONSOLE_LOG = ZML_TASK_ID_ZML_WINDVANE_CONSTRUCTOR + 1

    // ZmlPlayerController 任务编号初始值
    private const val ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER = 50300
    // handleZmlPlayerController 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLE = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 1
    // zmlInit 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_INIT = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 2
    // reqZmlLocalPlayer 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_REQ_ZML_LOCAL_PLAYER = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 3
    // reqZmlSdkZip 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_REQ_ZML_SDK_ZIP = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 4
    // verifyStrategy 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_VERIFY_STRATEGY = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 5
    // verifyZmlPlayerLocalZip 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_VERIFY_ZML_PLAYER_LOCAL_ZIP = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 6
    // startServer 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_START_SERVER = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 7
    // stopServer 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_STOP_SERVER = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 8
    // verifyZmlLocalPlayerFile 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_VERIFY_ZML_LOCAL_PLAYER_FILE = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 9
    // downloadZmlLocalPlayer 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_DOWNLOAD_ZML_LOCAL_PLAYER = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 10
    // localMd5 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_LOCAL_MD5 = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 11
    // getZmlLocalUrl 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_GET_ZML_LOCAL_URL = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 12
    // getLocalHost 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_GET_LOCAL_HOST = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 13
    // schedule begin 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_BEGIN = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 14
    // schedule end 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_END = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 15
    // schedule handle results 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_HANDLE_RESULT = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 16
    // schedule verify 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_VERIFY = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 17
    // schedule download 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_DOWNLOAD = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 18
    // schedule start server 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_START_SERVER = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 19
    // schedule load success 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_LOAD_SUCCESS = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 20
    // schedule load fail 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_LOAD_FAIL = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 21
    // handler_zml_local_server_gray 任务
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_SERVER_GRAY = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 22
    // 时序图begin：适配兼容协作模式（diffusion）
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_LOAD_SUCCESS_DIFFUSION = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 29
    // 时序图：适配兼容协作模式（diffusion）
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_LOAD_FAIL_DIFFUSION = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 30
    // 时序图：适配兼容协作模式（diffusion）
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_SERVER_GRAY_DIFFUSION = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 31
    // 时序图：适配兼容协作模式（diffusion）
    const val ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_INIT = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 28
    //老方案（old）
    const val ZML_LOCAL_PLAYER_CONTROLLER_OLD_INIT_REQ_STATE = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 23
    //老方案（old）
    const val ZML_LOCAL_PLAYER_CONTROLLER_OLD_REQ_LOCAL_PLAYER_INFO = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 24
    //老方案（old）
    const val ZML_LOCAL_PLAYER_CONTROLLER_OLD_REQ_CHECK_UPDATE_LOCAL_PLAYER = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 25
    //老方案（old）
    const val ZML_LOCAL_PLAYER_CONTROLLER_OLD_HANDLE_REQ_RESULT = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 26
    //老方案（old）
    const val ZML_LOCAL_PLAYER_CONTROLLER_OLD_DOWNLOAD_ZML_LOCAL_PLAYER = ZML_TASK_ID_ZML_LOCAL_PLAYER_CONTROLLER + 27

    // run ZmlController 任务编号初始值
    private const val ZML_TASK_ID_ZML_CONTROLLER = 50400
    // runController begin 任务
    const val ZML_CONTROLLER_BEGIN = ZML_TASK_ID_ZML_CONTROLLER + 1
    // runController end 任务
    const val ZML_CONTROLLER_END = ZML_TASK_ID_ZML_CONTROLLER + 2
    // loadZmlPlayer 任务
    const val ZML_CONTROLLER_LOAD_ZML_PLAYER = ZML_TASK_ID_ZML_CONTROLLER + 3
    // refreshZmlPlayer 任务
    const val ZML_CONTROLLER_REFRESH_ZML_PLAYER = ZML_TASK_ID_ZML_CONTROLLER + 4
    // retryZmlPlayer 任务
    const val ZML_CONTROLLER_RETRY_ZML_PLAYER = ZML_TASK_ID_ZML_CONTROLLER + 5
    // loadZmlCourseware 任务
    const val ZML_CONTROLLER_LOAD_ZML_COURSEWARE = ZML_TASK_ID_ZML_CONTROLLER + 6
    // updateZmlParams 任务
    const val ZML_CONTROLLER_UPDATE_ZML_PARAMS = ZML_TASK_ID_ZML_CONTROLLER + 7
    // sendDataToZmlPlayer 任务
    const val ZML_CONTROLLER_SEND_DATA_TO_ZML_PLAYER = ZML_TASK_ID_ZML_CONTROLLER + 8
    // updateDataToZmlPlayer 任务
    const val ZML_CONTROLLER_UPDATE_DATA_TO_ZML_PLAYER = ZML_TASK_ID_ZML_CONTROLLER + 9
    // callAskHandler 任务
    const val ZML_CONTROLLER_CALL_ASK_HANDLER = ZML_TASK_ID_ZML_CONTROLLER + 10
    // callMsgHandler 任务
    const val ZML_CONTROLLER_CALL_MSG_HANDLER = ZML_TASK_ID_ZML_CONTROLLER + 11
    // callWebViewdidFinishMsgHandler 任务
    const val ZML_CONTROLLER_CALL_WEB_VIEWDID_FINISH_MSG_HANDLER = ZML_TASK_ID_ZML_CONTROLLER + 12
    // sendInitializeDate 任务
    const val ZML_CONTROLLER_SEND_INITIALIZE_DATE = ZML_TASK_ID_ZML_CONTROLLER + 13
    // sendDistributedInitializeDate 任务
    const val ZML_CONTROLLER_SEND_DISTRIBUTED_INITIALIZE_DATE = ZML_TASK_ID_ZML_CONTROLLER + 14
    // handleGetActionData 任务
    const val ZML_CONTROLLER_HANDLE_GET_ACTION_DATA = ZML_TASK_ID_ZML_CONTROLLER + 15
    // onBridgeHandlerEvent 任务
    const val ZML_CONTROLLER_ON_BRIDGE_HANDLER_EVENT = ZML_TASK_ID_ZML_CONTROLLER + 16
    // onWindvaneLifecycleEvent 任务
    const val ZML_CONTROLLER_ON_WINDVANE_LIFECYCLE_EVENT = ZML_TASK_ID_ZML_CONTROLLER + 17
    // handleSendData 任务
    const val ZML_CONTROLLER_HANDLE_SEND_DATA = ZML_TASK_ID_ZML_CONTROLLER + 18
    // setZmlPlayerState 任务
    const val ZML_CONTROLLER_SET_ZML_PLAYER_STATE = ZML_TASK_ID_ZML_CONTROLLER + 19
    // pushStudentLoadingFail 任务
    const val ZML_CONTROLLER_PUSH_STUDENT_LOADING_FAIL = ZML_TASK_ID_ZML_CONTROLLER + 20
    // onZmlPlayerDemotion 任务
    const val ZML_CONTROLLER_ON_ZML_PLAYER_DEMOTION = ZML_TASK_ID_ZML_CONTROLLER + 21
    // onZmlPlayerTimeOut 任务
    const val ZML_CONTROLLER_ON_ZML_PLAYER_TIMEOUT = ZML_TASK_ID_ZML_CONTROLLER + 22
    // on_zml_player_courseware_time_out 任务
    const val ZML_CONTROLLER_ON_ZML_PLAYER_COURSEWARE_TIMEOUT = ZML_TASK_ID_ZML_CONTROLLER + 23
    // handler_get_pages_data_type 任务
    const val ZML_CONTROLLER_HANDLER_GET_PAGES_DATA_TYPE = ZML_TASK_ID_ZML_CONTROLLER + 24
    // handler_web_viewdid_finish_type 任务
    const val ZML_CONTROLLER_HANDLER_WEB_VIEWDID_FINISH_TYPE = ZML_TASK_ID_ZML_CONTROLLER + 25
    // handler_zml_player_demotion_type 任务
    const val ZML_CONTROLLER_HANDLER_ZML_PLAYER_DEMOTION_TYPE = ZML_TASK_ID_ZML_CONTROLLER + 26
    // handler_zml_player_time_out_type 任务
    const val ZML_CONTROLLER_HANDLER_ZML_PLAYER_TIME_OUT_TYPE = ZML_TASK_ID_ZML_CONTROLLER + 27
    // handler_zml_courseware_time_out_type 任务
    const val ZML_CONTROLLER_HANDLER_ZML_COURSEWARE_TIME_OUT_TYPE = ZML_TASK_ID_ZML_CONTROLLER + 28
    // handler_zml_ask_type 任务
    const val ZML_CONTROLLER_HANDLER_ZML_ASK_TYPE = ZML_TASK_ID_ZML_CONTROLLER + 29
    // handler_zml_send_data_type 任务
    const val ZML_CONTROLLER_HANDLER_ZML_SEND_DATA_TYPE = ZML_TASK_ID_ZML_CONTROLLER + 30
    // handler_zml_send_data_cache_type 任务
    const val ZML_CONTROLLER_HANDLER_ZML_SEND_DATA_CACHE_TYPE = ZML_TASK_ID_ZML_CONTROLLER + 31
    // 发送皮肤信息 任务
    const val ZML_CONTROLLER_SEND_SKIN_INFO = ZML_TASK_ID_ZML_CONTROLLER + 33

    // ZmlLocalServer 任务编号初始值
    private const val ZML_TASK_ID_ZML_LOCAL_SERVER = 50500
    // 拦截加载url
    const val ZML_LOCAL_SERVER_LOAD_URL = ZML_TASK_ID_ZML_LOCAL_SERVER + 1

    // jsUi 任务编号初始值
    private const val JS_UI_TASK_ID_JS_ACTION = 60100
    // controller核心
    const val JS_UI_ACTION_CORE = JS_UI_TASK_ID_JS_ACTION + 1

    // zmMedia 任务编号初始值
    private const val MEDIA_TASK_ID_CONTAINER_ERROR = 80600
    // media core Init
    const val MEDIA_COMPONENT_INIT = MEDIA_TASK_ID_CONTAINER_ERROR + 1

    // 移动底层容器 通用 任务编号初始值
    private const val CONTAINER_TASK_ID_CONTAINER_COMMON = 80100
    // initLayerWrappedFragment
    const val CONTAINER_LAYER_INIT_LAYER_WRAPPED_FRAGMENT = CONTAINER_TASK_ID_CONTAINER_COMMON + 1
    // layerFragmentOnCreateView
    const val CONTAINER_LAYER_FRAGMENT_ON_CREATE_VIEW = CONTAINER_TASK_ID_CONTAINER_COMMON + 2
    // componentInitWrappedFrameLayout
    const val CONTAINER_COMPONENT_INIT_WRAPPED_FRAME_LAYOUT = CONTAINER_TASK_ID_CONTAINER_COMMON + 3
    // onAddComponentViewsToFragment
    const val CONTAINER_COMPONENT_ON_ADD_COMPONENT_VIEWS_TO_FRAGMENT = CONTAINER_TASK_ID_CONTAINER_COMMON + 4
    // containerProvideCreatePageObject
    const val CONTAINER_CONTAINER_PROVIDER_CREATE_PAGE_OBJECT = CONTAINER_TASK_ID_CONTAINER_COMMON + 5
    // containerProvideCreatePageJson
    const val CONTAINER_CONTAINER_PROVIDER_CREATE_PAGE_JSON = CONTAINER_TASK_ID_CONTAINER_COMMON + 6
    // containerProviderCreateLayer
    const val CONTAINER_CONTAINER_PROVIDER_CREATE_LAYER = CONTAINER_TASK_ID_CONTAINER_COMMON + 7
    // containerProvideCreateComponent
    const val CONTAINER_CONTAINER_PROVIDER_CREATE_COMPONENT = CONTAINER_TASK_ID_CONTAINER_COMMON + 8
    // containerProviderCreateView
    const val CONTAINER_CONTAINER_PROVIDER_CREATE_VIEW = CONTAINER_TASK_ID_CONTAINER_COMMON + 9
    // componentSetViewLayout
    const val CONTAINER_COMPONENT_SET_VIEW_LAYOUT = CONTAINER_TASK_ID_CONTAINER_COMMON + 10

    // 移动底层容器 事件处理 任务编号初始值
    private const val CONTAINER_TASK_ID_CONTAINER_HANDLE_EVENT = 80200
    // handleEventComponentClick
    const val CONTAINER_HANDLE_EVENT_COMPONENT_CLICK = CONTAINER_TASK_ID_CONTAINER_HANDLE_EVENT + 1
    // handleEventPage
    const val CONTAINER_HANDLE_EVENT_PAGE_HANDLE = CONTAINER_TASK_ID_CONTAINER_HANDLE_EVENT + 2
    // handleEventLayer
    const val CONTAINER_HANDLE_EVENT_LAYER_HANDLE = CONTAINER_TASK_ID_CONTAINER_HANDLE_EVENT + 3
    // handleEventComponent
    const val CONTAINER_HANDLE_EVENT_COMPONENT_HANDLE = CONTAINER_TASK_ID_CONTAINER_HANDLE_EVENT + 4

    // 移动底层容器 API 任务编号初始值
    private const val CONTAINER_TASK_ID_CONTAINER_API = 80300
    // pageGetViewById
    const val CONTAINER_API_GET_VIEW_BY_ID_PAGE = CONTAINER_TASK_ID_CONTAINER_API + 1
    // layerGetViewById
    const val CONTAINER_API_GET_VIEW_BY_ID_LAYER = CONTAINER_TASK_ID_CONTAINER_API + 2
    // componentGetViewById
    const val CONTAINER_API_GET_VIEW_BY_ID_COMPONENT = CONTAINER_TASK_ID_CONTAINER_API + 3
    // setPageProp
    const val CONTAINER_API_SET_PAGE_PROP = CONTAINER_TASK_ID_CONTAINER_API + 4
    // setLayerProp
    const val CONTAINER_API_SET_LAYER_PROP = CONTAINER_TASK_ID_CONTAINER_API + 5
    // setComponentProp
    const val CONTAINER_API_SET_COMPONENT_PROP = CONTAINER_TASK_ID_CONTAINER_API + 6
    // pageSetViewProp
    const val CONTAINER_API_SET_VIEW_PROP_PAGE = CONTAINER_TASK_ID_CONTAINER_API + 7
    // layerSetViewProp
    const val CONTAINER_API_SET_VIEW_PROP_LAYER = CONTAINER_TASK_ID_CONTAINER_API + 8
    // componentSetViewProp
    const val CONTAINER_API_SET_VIEW_PROP_COMPONENT = CONTAINER_TASK_ID_CONTAINER_API + 9
    // pageSetComponentLayout
    const val CONTAINER_API_SET_COMPONENT_LAYOUT_PAGE = CONTAINER_TASK_ID_CONTAINER_API + 10
    // layerSetComponentLayout
    const val CONTAINER_API_SET_COMPONENT_LAYOUT_LAYER = CONTAINER_TASK_ID_CONTAINER_API + 11
    // componentSetComponentLayout
    const val CONTAINER_API_SET_COMPONENT_LAYOUT_COMPONENT = CONTAINER_TASK_ID_CONTAINER_API + 12
    // pageDestroy
    const val CONTAINER_API_DESTROY_PAGE = CONTAINER_TASK_ID_CONTAINER_API + 13
    // layerDestroy
    const val CONTAINER_API_DESTROY_LAYER = CONTAINER_TASK_ID_CONTAINER_API + 14
    // componentDestroy
    const val CONTAINER_API_DESTROY_COMPONENT = CONTAINER_TASK_ID_CONTAINER_API + 15

    // 移动底层容器 生命周期 任务编号初始值
    private const val CONTAINER_TASK_ID_CONTAINER_LIFECYCLE = 80400
    // layerLifecycleOnCreate
    const val CONTAINER_LIFECYCLE_LAYER_ON_CREATE = CONTAINER_TASK_ID_CONTAINER_LIFECYCLE + 1
    // layerLifecycleOnShow
    const val CONTAINER_LIFECYCLE_LAYER_ON_SHOW = CONTAINER_TASK_ID_CONTAINER_LIFECYCLE + 2
    // layerLifecycleOnHide
    const val CONTAINER_LIFECYCLE_LAYER_ON_HIDE = CONTAINER_TASK_ID_CONTAINER_LIFECYCLE + 3
    // layerLifecycleOnDestroy
    const val CONTAINER_LIFECYCLE_LAYER_ON_DESTROY = CONTAINER_TASK_ID_CONTAINER_LIFECYCLE + 4
    // componentLifecycleOnCreateViews
    const val CONTAINER_LIFECYCLE_COMPONENT_ON_CREATE_VIEWS = CONTAINER_TASK_ID_CONTAINER_LIFECYCLE + 5

    // 移动底层容器 异常 任务编号初始值
    private const val CONTAINER_TASK_ID_CONTAINER_ERROR = 80500
    // layoutPropUtilPercentToPxError
    const val CONTAINER_ERROR_LAYOUT_PROP_UTIL_PERCENT_TO_PX = CONTAINER_TASK_ID_CONTAINER_ERROR + 1
    // gsonUtilFromJsonStringError
    const val CONTAINER_ERROR_GSON_UTIL_FROM_JSON_STRING = CONTAINER_TASK_ID_CONTAINER_ERROR + 2
    // gsonUtilFromJsonElementError
    const val CONTAINER_ERROR_GSON_UTIL_FROM_JSON_ELEMENT = CONTAINER_TASK_ID_CONTAINER_ERROR + 3
    // pageSetViewPropError
    const val CONTAINER_ERROR_PAGE_SET_VIEW_PROP = CONTAINER_TASK_ID_CONTAINER_ERROR + 4
    // pageSetComponentLayoutError
    const val CONTAINER_ERROR_PAGE_SET_COMPONENT_LAYOUT = CONTAINER_TASK_ID_CONTAINER_ERROR + 5
    // ContainerProviderCreatePageObjectError
    const val CONTAINER_ERROR_CONTAINER_PROVIDER_CREATE_PAGE_OBJECT = CONTAINER_TASK_ID_CONTAINER_ERROR + 6
    // ContainerProviderCreatePageJsonError
    const val CONTAINER_ERROR_CONTAINER_PROVIDER_CREATE_PAGE_JSON = CONTAINER_TASK_ID_CONTAINER_ERROR + 7
    // ContainerProviderCreateLayerError
    const val CONTAINER_ERROR_CONTAINER_PROVIDER_CREATE_LAYER = CONTAINER_TASK_ID_CONTAINER_ERROR + 8
    // ContainerProviderCreateComponentError
    const val CONTAINER_ERROR_CONTAINER_PROVIDER_CREATE_COMPONENT = CONTAINER_TASK_ID_CONTAINER_ERROR + 9
    // ContainerProviderCreateViewError
    const val CONTAINER_ERROR_CONTAINER_PROVIDER_CREATE_VIEW = CONTAINER_TASK_ID_CONTAINER_ERROR + 10

    // 通知配置
    const val INTENT_ACTION_WINDVANE_WEB_VIEW = "intent_action_windvane_web_view"
    /**
     * Each INTENT_ACTION_ value is the constant's own name in lower case, so INTENT_ACTION_LEGO
     * holds "intent_action_lego". Keeping that pattern lets a value seen at runtime be traced
     * straight back to its constant.
     */
    const val INTENT_ACTION_LEGO = "intent_action_lego"
    /**
     * Because this is a const val, the string is copied into each calling class at compile time.
     * If the value changes, any module built against the old value keeps using the old string
     * until it is recompiled.
     */
    const val INTENT_ACTION_DORLARIO_CONFIG = "intent_action_dorlario_config"
    /**
     * These values are bare strings with no package prefix, so only the names in this list keep
     * them apart. Two constants holding the same string could not be told apart by anything that
     * compares them.
     */
    const val INTENT_ACTION_WHITE_BOARD = "intent_action_white_board"
    /**
     * This value starts with the same text as INTENT_ACTION_ZML below, "intent_action_zml". A
     * startsWith test on that text would also accept this portrait value, so only full equality
     * separates the two.
     */
    const val INTENT_ACTION_ZML_PORTRAIT = "intent_action_zml_portrait"
    /**
     * The value "intent_action_middle_component" follows the name pattern. The related init action
     * below spells the word differently, as middleground.
     */
    const val INTENT_ACTION_MIDDLE_COMPONENT = "intent_action_middle_component"
    /**
     * Strings compare case-sensitively, so "INTENT_ACTION_SYNC" would not equal this lower-case
     * value "intent_action_sync".
     */
    const val INTENT_ACTION_SYNC = "intent_action_sync"
    /**
     * The order of this list carries no meaning, because each value stands alone and nothing in
     * this object indexes these strings by position.
     */
    const val INTENT_ACTION_ZML = "intent_action_zml"
    /**
     * This is the last intent action. The intent_action_ prefix keeps every value in this group
     * apart from the shorter action_ strings that follow.
     */
    const val INTENT_ACTION_CONTAINER = "intent_action_container"

    /**
     * ACTION_ values use a bare action_ prefix, so they never equal an INTENT_ACTION_ string. Each
     * value again equals its constant name in lower case, for example
     * "action_init_engine_component".
     */
    const val ACTION_INIT_ENGINE_COMPONENT = "action_init_engine_component"
    /**
     * The init actions are listed as engine, windvane, sync, middleground. That order does not
     * follow the numeric task layers (engine 2xxxx, windvane 4xxxx, sync 7xxxx), so position here
     * says nothing about task ids.
     */
    const val ACTION_INIT_WINDVANE_COMPONENT = "action_init_windvane_component"
    /**
     * The numeric task id with a matching name is SYNC_COMPONENT_INIT = 70100 + 1 = 70101, which
     * syncTaskName maps to "syncComponentInit". The string and the id are separate values, and
     * neither is derived from the other.
     */
    const val ACTION_INIT_SYNC_COMPONENT = "action_init_sync_component"
    /**
     * The word here is middleground, but INTENT_ACTION_MIDDLE_COMPONENT uses middle_component. A
     * text search for one spelling misses the other.
     */
    const val ACTION_INIT_MIDDLEGROUND_COMPONENT = "action_init_middleground_component"
    /**
     * The delete action and ACTION_DOWNLOAD_ZML_PLAYER_RESOURCE are distinct strings. Their names
     * parallel ZML_COMPONENT_DEL_ZML_LOCAL_PLAYER (50103) and ZML_COMPONENT_LOAD_ZML_LOCAL_PLAYER
     * (50104), but nothing here ties the strings to those ids.
     */
    const val ACTION_DEL_ZML_PLAYER_RESOURCE = "action_del_zml_player_resource"
    /**
     * This value shares the action_init_ prefix with the engine, windvane, sync and middleground
     * init actions. A prefix match on action_init_ therefore selects all five.
     */
    const val ACTION_INIT_ZML_COMPONENT = "action_init_zml_component"
    /**
     * This sits after the zml init action, although by name it pairs with the delete action two
     * lines up. String constants have no order, so the grouping only helps reading.
     */
    const val ACTION_DOWNLOAD_ZML_PLAYER_RESOURCE = "action_download_zml_player_resource"
    /**
     * The numeric id with a matching name is X5_CORE_CONTROLLER_CHECKOUT_X5_CORE = 40400 + 1 =
     * 40401, named "checkoutX5Core" in windvaneTaskName. This string and that id are independent
     * values.
     */
    const val ACTION_X5_CORE_CHECKOUT = "action_x5_core_checkout"
    /**
     * The zmlogan spelling appears again in TRACK_DORLARIO_ZMLOGAN_CODE further down. The two hold
     * different strings: "action_upload_zmlogan_engine" here and "zm_yun_zmlogan_code" there.
     */
    const val ACTION_UPLOAD_ZMLOGAN_ENGINE = "action_upload_zmlogan_engine"

    /**
     * LOG_LEVEL
     */
    const val LOG_LEVEL_CORE = 0//最高级，手机上可以无缝计算数据
    /**
     * The levels are 0, 1 and 2 with no gap. By the comments beside them, a smaller number means a
     * more complete log, so LINK (1) sits between CORE (0) and ERROR (2). Any code that compares
     * levels numerically depends on this order, so a new level cannot reuse or reorder these
     * numbers.
     */
    const val LOG_LEVEL_LINK = 1//中等级，手机上可以按链路逆推
    /**
     * ERROR is the largest value, 2. No constant here covers a number outside 0 to 2, and since
     * the levels are plain Ints the compiler does not restrict a level to these three.
     */
    const val LOG_LEVEL_ERROR = 2//最低级，手机上无法还原

    /**
     * LOG_STACK
     */
    const val LOG_STACK_DORLARIO_ENGINE = "dorlario_engine"
    /**
     * Each value here equals the matching LOG_TAG_ value below. For example, both
     * LOG_STACK_DORLARIO_BRIDGE and LOG_TAG_DORLARIO_BRIDGE are "dorlario_bridge"; change a pair together
     * or the two lists drift apart.
     */
    const val LOG_STACK_DORLARIO_ENGINE_COMPONENT = "engine_component"
    /**
     * Like the engine component entry above, this value drops the dorlario_ prefix that its
     * constant name carries. LOG_STACK_DORLARIO_WINDVANE_COMPONENT holds "windvane_component".
     */
    const val LOG_STACK_DORLARIO_WINDVANE_COMPONENT = "windvane_component"
    /**
     * The value "zml_component" is also unprefixed. Every zml entry in this list uses a zml_
     * value, never dorlario_zml_.
     */
    const val LOG_STACK_DORLARIO_ZML_COMPONENT = "zml_component"
    /**
     * From here through the sync entry, values keep the dorlario_ prefix, as in "dorlario_best".
     * Adding or removing it must happen together with LOG_TAG_DORLARIO_BEST so the pair still
     * matches.
     */
    const val LOG_STACK_DORLARIO_BEST = "dorlario_best"
    /**
     * The stack name is "dorlario_api". The task constants with the matching DORLARIO_API_ prefix
     * are 30101 and 30102, and the engine task map names both.
     */
    const val LOG_STACK_DORLARIO_API = "dorlario_api"
    /**
     * There are three DORLARIO_TRACK_AGENT ids, 30201 to 30203, but the engine task map names only
     * the first two. A lookup for DORLARIO_TRACK_AGENT_FORWARD (30203) therefore returns null.
     */
    const val LOG_STACK_DORLARIO_TRACK = "dorlario_track"
    /**
     * The only task id with a JS_UI prefix is JS_UI_ACTION_CORE, 60100 + 1 = 60101. None of the
     * five name maps in this object has a key for it.
     */
    const val LOG_STACK_DORLARIO_JS_UI = "dorlario_js_ui"
    /**
     * The X5 core stack name is written in full. Its twelve task ids run from 40401 to 40412, and
     * all of them are keys in windvaneTaskName.
     */
    const val LOG_STACK_DORLARIO_X5_CORE_CONTROLLER = "dorlario_x5_core_controller"
    /**
     * This is the WebView provider stack. Its twenty-four task ids run from 40301 to 40324, and
     * every one is a key in windvaneTaskName.
     */
    const val LOG_STACK_DORLARIO_WEBVIEW_PROVIDER = "dorlario_webview_provider"
    /**
     * This is the bridge stack. The BRIDGE_CONSTRUCTOR_ ids related to it by name are offsets 1 to
     * 5 on base 40200, so 40201 to 40205.
     */
    const val LOG_STACK_DORLARIO_BRIDGE = "dorlario_bridge"
    /**
     * This one container stack name relates by name to five id blocks, based at 80100, 80200,
     * 80300, 80400 and 80500, which containerTaskName covers. It does not cover the 80600 block.
     */
    const val LOG_STACK_DORLARIO_CONTAINER = "dorlario_container"
    /**
     * Sync ids live in the 7xxxx layer: 70100 for the component, 70200 for DNS downgrade and 70300
     * for signal. syncTaskName names only part of them.
     */
    const val LOG_STACK_DORLARIO_SYNC = "dorlario_sync"
    /**
     * The value is "zml_controller". Its tag twin, LOG_TAG_DORLARIO_ZML_CONTROLLER, holds the
     * identical string.
     */
    const val LOG_STACK_DORLARIO_ZML_CONTROLLER = "zml_controller"
    /**
     * The value is "zml_local_player_controller". The ids of that controller span 50301 to 50331,
     * and zmlTaskName names all of them.
     */
    const val LOG_STACK_DORLARIO_ZML_LOCAL_PLAYER_CONTROLLER = "zml_local_player_controller"
    /**
     * Its only task id is ZML_WINDVANE_CONSTRUCTOR_JS_CONSOLE_LOG, 50200 + 1 = 50201, which
     * zmlTaskName names "ZML_JS_LOG".
     */
    const val LOG_STACK_DORLARIO_ZML_WINDVANE_CONSTRUCTOR = "zml_windvane_constructor"
    /**
     * Its only task id, ZML_LOCAL_SERVER_LOAD_URL = 50500 + 1 = 50501, is named
     * "zml_local_server_load_url" in zmlTaskName.
     */
    const val LOG_STACK_DORLARIO_ZML_LOCAL_SERVER = "zml_local_server"
    /**
     * This name has a double underscore and no DORLARIO segment. Its tag twin is
     * LOG_TAG_ZML_PERFORMANCE_TEST, with a single underscore. Both hold "zml_performance_test", so
     * searching by value finds the pair.
     */
    const val LOG_STACK__ZML_PERFORMANCE_TEST = "zml_performance_test"

    /**
     * LOG BizID : 日志BizID配置
     * */
    @JvmStatic
    val logBizIdDorlario: Int
        get() {
            // Read on every access, not cached, so the id follows whatever env DorlarioProvider holds
            // at call time. The appId is converted with toInt and offset by 100000: an appId of
            // 123 gives 100123.
            return DorlarioProvider.getEnv().appId().toInt() + 100000 //日志BizID
        }
    //专门用来测试打印日志, 不能用于线上
    const val LOG_BIZ_ID_ZML_PERFORMANCE_TEST = 900001


    /**
     * LOG_TAG : 日志TAG标识
     * */
    const val LOG_TAG_DORLARIO_ENGINE = "dorlario_engine"
    /**
     * Values mirror the LOG_STACK_ list one for one, including the entries without the dorlario_
     * prefix.
     */
    const val LOG_TAG_DORLARIO_ENGINE_COMPONENT = "engine_component"
    /**
     * The value "windvane_component" is unprefixed, like its stack twin. A tag that differs from
     * its stack twin by even one character breaks the one-for-one mirror.
     */
    const val LOG_TAG_DORLARIO_WINDVANE_COMPONENT = "windvane_component"
    /**
     * This is the same string as LOG_STACK_DORLARIO_ZML_COMPONENT. Both are const, so either name
     * compiles to the identical literal, and they stay interchangeable only while the values
     * remain equal.
     */
    const val LOG_TAG_DORLARIO_ZML_COMPONENT = "zml_component"
    /**
     * This starts the run of dorlario_-prefixed tags, which ends at LOG_TAG_DORLARIO_SYNC.
     */
    const val LOG_TAG_DORLARIO_BEST = "dorlario_best"
    /**
     * The tag is "dorlario_api". The tags are declared in the same order as the stack list, so the
     * two lists can be checked against each other line by line.
     */
    const val LOG_TAG_DORLARIO_API = "dorlario_api"
    /**
     * The tag is "dorlario_track". The tracking name-space constant further down uses a different
     * prefix, zm_yun_, and is not part of this tag list.
     */
    const val LOG_TAG_DORLARIO_TRACK = "dorlario_track"
    /**
     * The tag is "dorlario_js_ui", equal to LOG_STACK_DORLARIO_JS_UI. Changing one value without
     * the other breaks the mirror.
     */
    const val LOG_TAG_DORLARIO_JS_UI = "dorlario_js_ui"
    /**
     * The tag is "dorlario_x5_core_controller", 27 characters long. The X5 ids related to it by
     * name are 40401 to 40412.
     */
    const val LOG_TAG_DORLARIO_X5_CORE_CONTROLLER = "dorlario_x5_core_controller"
    /**
     * The tag is "dorlario_webview_provider". The constant writes WEBVIEW as one word, matching
     * webview in the value.
     */
    const val LOG_TAG_DORLARIO_WEBVIEW_PROVIDER = "dorlario_webview_provider"
    /**
     * The tag is "dorlario_bridge". Renaming this value means editing LOG_STACK_DORLARIO_BRIDGE in
     * the same change.
     */
    const val LOG_TAG_DORLARIO_BRIDGE = "dorlario_bridge"
    /**
     * The tag is "dorlario_container". The container ids related to it by name run from 80101 up
     * to 80510.
     */
    const val LOG_TAG_DORLARIO_CONTAINER = "dorlario_container"
    /**
     * This is the last dorlario_-prefixed tag, "dorlario_sync". The tags after it drop the prefix
     * even though their constant names keep DORLARIO.
     */
    const val LOG_TAG_DORLARIO_SYNC = "dorlario_sync"
    /**
     * The tag is "zml_controller". Its ids are 50401 to 50431 plus 50433, because offset 32 has no
     * constant.
     */
    const val LOG_TAG_DORLARIO_ZML_CONTROLLER = "zml_controller"
    /**
     * The tag is "zml_local_player_controller". The constant name includes DORLARIO, but the value
     * has no dorlario_ segment.
     */
    const val LOG_TAG_DORLARIO_ZML_LOCAL_PLAYER_CONTROLLER = "zml_local_player_controller"
    /**
     * The tag is "zml_windvane_constructor". WINDVANE_CONSTRUCTOR_JS_LOG (40501) is named after
     * the plain windvane constructor, not this zml one.
     */
    const val LOG_TAG_DORLARIO_ZML_WINDVANE_CONSTRUCTOR = "zml_windvane_constructor"
    /**
     * The tag is "zml_local_server", mirroring LOG_STACK_DORLARIO_ZML_LOCAL_SERVER character for
     * character.
     */
    const val LOG_TAG_DORLARIO_ZML_LOCAL_SERVER = "zml_local_server"
    /**
     * This shares the ZML_PERFORMANCE_TEST suffix with LOG_BIZ_ID_ZML_PERFORMANCE_TEST, which is
     * 900001. logBizIdDorlario adds 100000 to the app id, so an app id of 800001 would also yield
     * 900001.
     */
    const val LOG_TAG_ZML_PERFORMANCE_TEST = "zml_performance_test"

    /**
     * EngineTask : 引擎task走通知统一后的task配置
     * */
    private val EngineTaskName: Map<Int, String> = hashMapOf(
        DORLARIO_PROVIDER_TASK_INIT_FINISH to "taskInitFinish",
        DORLARIO_PROVIDER_TASK_REFRESH_FINISH to "taskRefreshFinish",
        DORLARIO_PROVIDER_TASK_INIT to "taskInit",
        DORLARIO_PROVIDER_TASK_REFRESH to "taskRefresh",
        DORLARIO_PROVIDER_TASK_INIT_DORLARIO_ENV to "taskInitDorlarioEnv",
        DORLARIO_BEST_LOCAL to "DorlarioBestLocal",
        DORLARIO_ENV_CONFIG to "DorlarioEnvConfig",
        DORLARIO_ENV_CONFIG_LOCAL to "DorlarioEnvConfigLocal",
        DORLARIO_ZML_CONFIG to "DorlarioZmlConfig",
        DORLARIO_ZML_CONFIG_LOCAL to "DorlarioZmlConfigLocal",
        DORLARIO_LOG_CONFIG to "DorlarioLogConfig",
        DORLARIO_LOG_CONFIG_LOCAL to "DorlarioLogConfigLocal",
        DORLARIO_BEST_API_REQ_PLAN_ENDPOINT to "BestReqPlanEndpoint",
        DORLARIO_BEST_API_REQ_PLAN_ENDPOINT_BATCH to "BestReqPlanEndpointBatch",
        DORLARIO_API_REQ_GET to "DorlarioApiReqGet",
        DORLARIO_API_REQ_POST to "DorlarioApiReqPost",
        DORLARIO_TRACK_AGENT_IMME to "DorlarioTrackImme",
        DORLARIO_TRACK_AGENT to "DorlarioTrack",
        ENGINE_COMPONENT_INIT to "EngineComponentInit",
    )
    fun getEngineTaskName(): Map<Int, String> {
        // Every call returns the same instance. HashMap iteration follows hashing rather than the
        // order written above, so a caller listing the entries cannot rely on id order.
        return EngineTaskName
    }

    /**
     * WindvaneTask : windvane走通知统一后的task配置
     * */
    private val WindvaneTaskName: Map<Int, String> = hashMapOf(
        WINDVANE_COMPONENT_INIT to "WindvaneComponentInit",
        WINDVANE_COMPONENT_HANDLE to "WindvaneComponentHandle",
        BRIDGE_CONSTRUCTOR_PARSE_CALL_BACK_NAME to "parseCallBackName",
        BRIDGE_CONSTRUCTOR_GET_DATA_FROM_RETURN_URL to "getDataFromReturnUrl",
        BRIDGE_CONSTRUCTOR_CHECK_IS_EVALUATE_JS to "checkIsEvaluateJs",
        BRIDGE_CONSTRUCTOR_EVALUATE_JAVASCRIPT to "evaluateJavascript",
        BRIDGE_CONSTRUCTOR_ASSETFILE2STR to "assetFile2Str",
        WEBVIEW_PROVIDER_LOAD_URL to "loadUrl",
        WEBVIEW_PROVIDER_REGISTER_CALLBACK to "registerCallBack",
        WEBVIEW_PROVIDER_REGISTER_REVERSE_CALLBACK to "registerReverseCallBack",
        WEBVIEW_PROVIDER_CALL_REVERSE_CALLBACK to "callReverseCallBack",
        WEBVIEW_PROVIDER_REGISTER_HANDLER to "registerHandler",
        WEBVIEW_PROVIDER_UNREGISTER_HANDLER to "unregisterHandler",
        WEBVIEW_PROVIDER_CALL_HANDLER to "callHandler",
        WEBVIEW_PROVIDER_START_UP_MESSAGE to "startupMessage",
        WEBVIEW_PROVIDER_GET_STARTUP_MESSAGE to "getStartupMessage",
        WEBVIEW_PROVIDER_DISPATCH_MESSAGE to "dispatchMessage",
        WEBVIEW_PROVIDER_FLUSH_MESSAGE_QUEUE to "flushMessageQueue",
        WEBVIEW_PROVIDER_FLUSH_MESSAGE_QUEUE_19 to "flushMessageQueue19",
        WEBVIEW_PROVIDER_SET_INJECT_JS_STATE to "setInjectJsState",
        WEBVIEW_PROVIDER_REGISTER_BROADCAST_HANDLERS to "registerBroadcastHandlers",
        WEBVIEW_PROVIDER_UNREGISTER_BROADCAST_HANDLERS to "unregisterBroadcastHandlers",
        WEBVIEW_PROVIDER_SET_LOAD_STATUS to "setLoadStatus",
        WEBVIEW_PROVIDER_EVALUATE_JAVASCRIPT to "evaluateJavascript",
        WEBVIEW_PROVIDER_SEND to "send",
        WEBVIEW_PROVIDER_DO_SEND to "doSend",
        WEBVIEW_PROVIDER_SEND_MESSAGE to "sendMessage",
        WEBVIEW_PROVIDER_SHOULD_OVERRIDE_URL_LOADING to "shouldOverrideUrlLoading",
        WEBVIEW_PROVIDER_ON_PAGE_STARTED to "onPageStarted",
        WEBVIEW_PROVIDER_ON_PAGE_FINISHED to "onPageFinished",
        WEBVIEW_PROVIDER_ON_LOAD_ERROR to "onLoadError",
        WINDVANE_CONSTRUCTOR_JS_LOG to "JS_LOG",
        X5_CORE_CONTROLLER_CHECKOUT_X5_CORE to "checkoutX5Core",
        X5_CORE_CONTROLLER_LOAD_X5_CORE to "loadX5Core",
        X5_CORE_CONTROLLER_LOAD_X5_CORE_DOWNLOAD_FINISH to "downloadFinish",
        X5_CORE_CONTROLLER_LOAD_X5_CORE_INSTALL_FINISH to "installFinish",
        X5_CORE_CONTROLLER_LOAD_X5_CORE_INSTALL_FINISH_DOWNLOAD_INSTALL_SUCCESS to "installFinish_DOWNLOAD_INSTALL_SUCCESS",
        X5_CORE_CONTROLLER_LOAD_X5_CORE_INSTALL_FINISH_INSTALL_SUCCESS_AND_RELEASE_LOCK to "installFinish_INSTALL_SUCCESS_AND_RELEASE_LOCK ",
        X5_CORE_CONTROLLER_LOAD_X5_CORE_DOWNLOAD_PROGRESS to "downloadProgress",
        X5_CORE_CONTROLLER_LOAD_X5_CORE_CORE_INIT_FINISHED to "coreInitFinished",
        X5_CORE_CONTROLLER_LOAD_X5_CORE_VIEW_INIT_FINISHED to "viewInitFinished ",
        X5_CORE_CONTROLLER_LOAD_X5_CORE_DOWNLOAD_RETRY to "retryDownload",
        X5_CORE_CONTROLLER_VERIFY_LOAD_X5_CORE to "verifyLoadX5Core",
        X5_CORE_CONTROLLER_LOAD_X5_CORE_LOG to "x5CoreLog",
    )
    /**
     * This getter hands out the private map, and every 4xxxx task id in this object is a key. Two
     * keys share "evaluateJavascript" (40204 and 40317), so mapping a name back to an id is
     * ambiguous. Two values end in a space, "installFinish_INSTALL_SUCCESS_AND_RELEASE_LOCK " and
     * "viewInitFinished ", and an exact comparison must include it.
     */
    val windvaneTaskName: Map<Int, String>
        get() = WindvaneTaskName

    /**
     * ZmlTask : zml走通知统一后的task配置
     * */
    private val ZmlTaskName: Map<Int, String> = hashMapOf(
            ZML_COMPONENT_INIT to "initComponent",
            ZML_COMPONENT_HANDLE to "handleComponent",
            ZML_COMPONENT_DEL_ZML_LOCAL_PLAYER to "delZmlLocalPlayer",
            ZML_COMPONENT_LOAD_ZML_LOCAL_PLAYER to "loadZmlLocalPlayer",
            ZML_COMPONENT_PRELOAD_ZML_PLAYER to "preloadZmlPlayer",
            ZML_COMPONENT_PRELOAD_ZML_PLAYER_RESULT to "preloadZmlPlayerResult",
            ZML_WINDVANE_CONSTRUCTOR_JS_CONSOLE_LOG to "ZML_JS_LOG",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLE to "handleZmlLocalPlayer",
            ZML_LOCAL_PLAYER_CONTROLLER_INIT to "initZmlLocalPlayer",
            ZML_LOCAL_PLAYER_CONTROLLER_REQ_ZML_LOCAL_PLAYER to "reqZmlLocalPlayer",
            ZML_LOCAL_PLAYER_CONTROLLER_REQ_ZML_SDK_ZIP to "reqZmlSdkZip",
            ZML_LOCAL_PLAYER_CONTROLLER_VERIFY_STRATEGY to "verifyStrategy",
            ZML_LOCAL_PLAYER_CONTROLLER_VERIFY_ZML_PLAYER_LOCAL_ZIP to "verifyZmlPlayerLocalZip",
            ZML_LOCAL_PLAYER_CONTROLLER_START_SERVER to "startServer",
            ZML_LOCAL_PLAYER_CONTROLLER_STOP_SERVER to "stopServer",
            ZML_LOCAL_PLAYER_CONTROLLER_VERIFY_ZML_LOCAL_PLAYER_FILE to "verifyZmlLocalPlayerFile",
            ZML_LOCAL_PLAYER_CONTROLLER_DOWNLOAD_ZML_LOCAL_PLAYER to "downloadZmlLocalPlayer",
            ZML_LOCAL_PLAYER_CONTROLLER_LOCAL_MD5 to "localMd5",
            ZML_LOCAL_PLAYER_CONTROLLER_GET_ZML_LOCAL_URL to "getZmlLocalUrl",
            ZML_LOCAL_PLAYER_CONTROLLER_GET_LOCAL_HOST to "getLocalHost",
            ZML_LOCAL_PLAYER_CONTROLLER_OLD_INIT_REQ_STATE to "initReqState",
            ZML_LOCAL_PLAYER_CONTROLLER_OLD_REQ_LOCAL_PLAYER_INFO to "reqLocalPlayerInfo",
            ZML_LOCAL_PLAYER_CONTROLLER_OLD_REQ_CHECK_UPDATE_LOCAL_PLAYER to "reqCheckUpdateLocalPlayer",
            ZML_LOCAL_PLAYER_CONTROLLER_OLD_HANDLE_REQ_RESULT to "handleReqResult",
            ZML_LOCAL_PLAYER_CONTROLLER_OLD_DOWNLOAD_ZML_LOCAL_PLAYER to "downloadZmlLocalPlayerOld",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_BEGIN to "handler_zml_local_begin",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_END to "handler_zml_local_end",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_HANDLE_RESULT to "handler_zml_local_handle_result",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_VERIFY to "handler_zml_local_verify",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_DOWNLOAD to "handler_zml_local_download",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_START_SERVER to "handler_zml_local_start_server",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_LOAD_SUCCESS to "handler_zml_local_load_success",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_LOAD_FAIL to "handler_zml_local_load_fail",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_SERVER_GRAY to "handler_zml_local_server_gray",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_LOAD_SUCCESS_DIFFUSION to "handler_zml_local_load_success_diffusion",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_LOAD_FAIL_DIFFUSION to "handler_zml_local_load_fail_diffusion",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_SERVER_GRAY_DIFFUSION to "handler_zml_local_server_gray_diffusion",
            ZML_LOCAL_PLAYER_CONTROLLER_HANDLER_ZML_LOCAL_INIT to "handler_zml_local_init",
            ZML_CONTROLLER_BEGIN to "begin",
            ZML_CONTROLLER_END to "end",
            ZML_CONTROLLER_LOAD_ZML_PLAYER to "loadZmlPlayer",
            ZML_CONTROLLER_REFRESH_ZML_PLAYER to "refreshZmlPlayer",
            ZML_CONTROLLER_RETRY_ZML_PLAYER to "retryZmlPlayer",
            ZML_CONTROLLER_LOAD_ZML_COURSEWARE to "loadZmlCourseware",
            ZML_CONTROLLER_UPDATE_ZML_PARAMS to "updateZmlParams",
            ZML_CONTROLLER_SEND_DATA_TO_ZML_PLAYER to "sendDataToZmlPlayer",
            ZML_CONTROLLER_SEND_SKIN_INFO to "sendSkinInfo",
            ZML_CONTROLLER_UPDATE_DATA_TO_ZML_PLAYER to "updateDataToZmlPlayer",
            ZML_CONTROLLER_CALL_ASK_HANDLER to "callAskHandler",
            ZML_CONTROLLER_CALL_MSG_HANDLER to "callMsgHandler",
            ZML_CONTROLLER_CALL_WEB_VIEWDID_FINISH_MSG_HANDLER to "callWebViewdidFinishMsgHandler",
            ZML_CONTROLLER_SEND_INITIALIZE_DATE to "sendInitializeDate",
            ZML_CONTROLLER_SEND_DISTRIBUTED_INITIALIZE_DATE to "sendDistributedInitializeDate",
            ZML_CONTROLLER_HANDLE_GET_ACTION_DATA to "handleGetActionData",
            ZML_CONTROLLER_ON_BRIDGE_HANDLER_EVENT to "onBridgeHandlerEvent",
            ZML_CONTROLLER_ON_WINDVANE_LIFECYCLE_EVENT to "onWindvaneLifecycleEvent",
            ZML_CONTROLLER_HANDLE_SEND_DATA to "handleSendData",
            ZML_CONTROLLER_SET_ZML_PLAYER_STATE to "setZmlPlayerState",
            ZML_CONTROLLER_PUSH_STUDENT_LOADING_FAIL to "pushStudentLoadingFail",
            ZML_CONTROLLER_ON_ZML_PLAYER_DEMOTION to "onZmlPlayerDemotion",
            ZML_CONTROLLER_ON_ZML_PLAYER_TIMEOUT to "onZmlPlayerTimeOut",
            ZML_CONTROLLER_ON_ZML_PLAYER_COURSEWARE_TIMEOUT to "onZmlPlayerCoursewareTimeOut",
            ZML_CONTROLLER_HANDLER_GET_PAGES_DATA_TYPE to "handler_get_pages_data_type",
            ZML_CONTROLLER_HANDLER_WEB_VIEWDID_FINISH_TYPE to "handler_web_viewdid_finish_type",
            ZML_CONTROLLER_HANDLER_ZML_PLAYER_DEMOTION_TYPE to "handler_zml_player_demotion_type",
            ZML_CONTROLLER_HANDLER_ZML_PLAYER_TIME_OUT_TYPE to "handler_zml_player_time_out_type",
            ZML_CONTROLLER_HANDLER_ZML_COURSEWARE_TIME_OUT_TYPE to "handler_zml_courseware_time_out_type",
            ZML_CONTROLLER_HANDLER_ZML_ASK_TYPE to "handler_zml_ask_type",
            ZML_CONTROLLER_HANDLER_ZML_SEND_DATA_TYPE to "handler_zml_send_data_type",
            ZML_CONTROLLER_HANDLER_ZML_SEND_DATA_CACHE_TYPE to "handler_zml_send_data_cache_type",
            ZML_LOCAL_SERVER_LOAD_URL to "zml_local_server_load_url",
    )
    /**
     * Every 5xxxx task id here is a key, including ZML_LOCAL_SERVER_LOAD_URL (50501). Offsets are
     * not declared in numeric order: the local player controller lists 29, 30, 31, then 28, then
     * 23 to 27. The controller block skips 32 before SEND_SKIN_INFO at 33. Check the whole block
     * for the next free offset, and keep it under 100, because 50300 + 100 = 50400 is already the
     * zml controller base.
     */
    val zmlTaskName: Map<Int, String>
        get() = ZmlTaskName

    /**
     * SyncTask : 融合中间件走通知统一后的task配置
     * The keys are const vals declared further down the object, so the map is built on first use.
     * */
    val syncTaskName: Map<Int, String> by lazy { hashMapOf(
        SYNC_COMPONENT_INIT to "syncComponentInit",
        SYNC_COMPONENT_HANDLE to "syncComponentHandle",
        DNS_DOWNGRADE_NOT_INIT to "dnsDowngradeNotInited",
        DNS_DOWNGRADE_NOT_INTERCEPTOR_SELF to "dnsDowngradeNotInterceptorSelf",
        DNS_DOWNGRADE_NETWORK_NOT_CONNECTED to "dnsDowngradeNetworkNotConnected",
        DNS_DOWNGRADE_NOT_ENABLE to "dnsDowngradeNotEnable",
        DNS_DOWNGRADE_REQUEST_URL_HEADS to "dnsDowngradeNotEnableRequestUrlHeads",
        DNS_DOWNGRADE_DOMAIN_BACKUPS_IS_NULL to "dnsDowngradeBackupIsNull",
        DNS_DOWNGRADE_BACKUP_HOST_NEVER_USE to "dnsDowngradeBackupHostNeverUse",
        DNS_DOWNGRADE_BACKUP_HOST_RETRY to "dnsDowngradeBackupHostRetry",
        DNS_DOWNGRADE_BACKUP_HOST_RETRY_RESPONSE_CODE to "dnsDowngradeBackupHostRetryResponseCode",
    ) }

    /**
     * ContainerTask : 移动底层容器走通知统一后的task配置
     * */
    private val ContainerTaskName: Map<Int, String> = hashMapOf(
        CONTAINER_LAYER_INIT_LAYER_WRAPPED_FRAGMENT to "initLayerWrappedFragment",
        CONTAINER_LAYER_FRAGMENT_ON_CREATE_VIEW to "layerFragmentOnCreateView",
        CONTAINER_COMPONENT_INIT_WRAPPED_FRAME_LAYOUT to "componentInitWrappedFrameLayout",
        CONTAINER_COMPONENT_ON_ADD_COMPONENT_VIEWS_TO_FRAGMENT to "onAddComponentViewsToFragment",
        CONTAINER_CONTAINER_PROVIDER_CREATE_PAGE_OBJECT to "containerProvideCreatePageObject",
        CONTAINER_CONTAINER_PROVIDER_CREATE_PAGE_JSON to "containerProvideCreatePageJson",
        CONTAINER_CONTAINER_PROVIDER_CREATE_LAYER to "containerProviderCreateLayer",
        CONTAINER_CONTAINER_PROVIDER_CREATE_COMPONENT to "containerProvideCreateComponent",
        CONTAINER_CONTAINER_PROVIDER_CREATE_VIEW to "containerProviderCreateView",
        CONTAINER_COMPONENT_SET_VIEW_LAYOUT to "componentSetViewLayout",
        CONTAINER_HANDLE_EVENT_COMPONENT_CLICK to "handleEventComponentClick",
        CONTAINER_HANDLE_EVENT_PAGE_HANDLE to "handleEventPage",
        CONTAINER_HANDLE_EVENT_LAYER_HANDLE to "handleEventLayer",
        CONTAINER_HANDLE_EVENT_COMPONENT_HANDLE to "handleEventComponent",
        CONTAINER_API_GET_VIEW_BY_ID_PAGE to "pageGetViewById",
        CONTAINER_API_GET_VIEW_BY_ID_LAYER to "layerGetViewById",
        CONTAINER_API_GET_VIEW_BY_ID_COMPONENT to "componentGetViewById",
        CONTAINER_API_SET_PAGE_PROP to "setPageProp",
        CONTAINER_API_SET_LAYER_PROP to "setLayerProp",
        CONTAINER_API_SET_COMPONENT_PROP to "setComponentProp",
        CONTAINER_API_SET_VIEW_PROP_PAGE to "pageSetViewProp",
        CONTAINER_API_SET_VIEW_PROP_LAYER to "layerSetViewProp",
        CONTAINER_API_SET_VIEW_PROP_COMPONENT to "componentSetViewProp",
        CONTAINER_API_SET_COMPONENT_LAYOUT_PAGE to "pageSetComponentLayout",
        CONTAINER_API_SET_COMPONENT_LAYOUT_LAYER to "layerSetComponentLayout",
        CONTAINER_API_SET_COMPONENT_LAYOUT_COMPONENT to "componentSetComponentLayout",
        CONTAINER_API_DESTROY_PAGE to "pageDestroy",
        CONTAINER_API_DESTROY_LAYER to "layerDestroy",
        CONTAINER_API_DESTROY_COMPONENT to "componentDestroy",
        CONTAINER_LIFECYCLE_LAYER_ON_CREATE to "layerLifecycleOnCreate",
        CONTAINER_LIFECYCLE_LAYER_ON_SHOW to "layerLifecycleOnShow",
        CONTAINER_LIFECYCLE_LAYER_ON_HIDE to "layerLifecycleOnHide",
        CONTAINER_LIFECYCLE_LAYER_ON_DESTROY to "layerLifecycleOnDestroy",
        CONTAINER_LIFECYCLE_COMPONENT_ON_CREATE_VIEWS to "componentLifecycleOnCreateViews",
        CONTAINER_ERROR_LAYOUT_PROP_UTIL_PERCENT_TO_PX to "layoutPropUtilPercentToPxError",
        CONTAINER_ERROR_GSON_UTIL_FROM_JSON_STRING to "gsonUtilFromJsonStringError",
        CONTAINER_ERROR_GSON_UTIL_FROM_JSON_ELEMENT to "gsonUtilFromJsonElementError",
        CONTAINER_ERROR_PAGE_SET_VIEW_PROP to "pageSetViewPropError",
        CONTAINER_ERROR_PAGE_SET_COMPONENT_LAYOUT to "pageSetComponentLayoutError",
        CONTAINER_ERROR_CONTAINER_PROVIDER_CREATE_PAGE_OBJECT to "ContainerProviderCreatePageObjectError",
        CONTAINER_ERROR_CONTAINER_PROVIDER_CREATE_PAGE_JSON to "ContainerProviderCreatePageJsonError",
        CONTAINER_ERROR_CONTAINER_PROVIDER_CREATE_LAYER to "ContainerProviderCreateLayerError",
        CONTAINER_ERROR_CONTAINER_PROVIDER_CREATE_COMPONENT to "ContainerProviderCreateComponentError",
        CONTAINER_ERROR_CONTAINER_PROVIDER_CREATE_VIEW to "ContainerProviderCreateViewError",
    )
    /**
     * This covers the blocks based at 80100 through 80500, but not MEDIA_COMPONENT_INIT (80601),
     * so a lookup for that id returns null. Error names differ from the matching creation tasks in
     * suffix and in the case of the first letter: 80107 is "containerProviderCreateLayer" while
     * 80508 is "ContainerProviderCreateLayerError".
     */
    val containerTaskName: Map<Int, String>
        get() = ContainerTaskName

    /**
     * 埋点相关配置
     */
    const val TRACK_DORLARIO_MIDDLEWARE_NAME_SPACE = "zm_yun_middleware"
    /**
     * Both tracking strings use the zm_yun_ prefix ("zm_yun_middleware" and
     * "zm_yun_zmlogan_code"), even though the constant names say DORLARIO. Text searches for these
     * values must use zm_yun_.
     */
    const val TRACK_DORLARIO_ZMLOGAN_CODE = "zm_yun_zmlogan_code"

    /**
     * 引擎 API 配置
     * */
    const val DORLARIO_SP_KEY_KEYBOARD_HEIGHT = "dorlario_sp_key_keyboard_height"

    /**
     * Profiles 常量
     * */
    const val ROLE_USER_NONE = ""
    /**
     * Role values are lower-case single words, and String comparison in Kotlin is case-sensitive,
     * so "Teacher" would not equal ROLE_USER_TEACHER.
     */
    const val ROLE_USER_TEACHER = "teacher"
    /**
     * The value is "student". Roles are plain Strings, not an enum, so the compiler does not limit
     * a role to the values in this list.
     */
    const val ROLE_USER_STUDENT = "student"
    /**
     * The value is "parent". Each role constant holds its own distinct string, and no two roles
     * share one.
     */
    const val ROLE_USER_PARENT = "parent"
    /**
     * The value is "watcher". Because it is const, changing it requires recompiling every module
     * that reads it before all of them agree.
     */
    const val ROLE_USER_WATCHER = "watcher"
    /**
     * ROLE_USER_OTHER holds "other", a named role of its own that is separate from ROLE_USER_NONE
     * above.
     */
    const val ROLE_USER_OTHER = "other"

    /**
     * signal 任务编号配置：7开头：基础框架（融合底座，信令连接，DNS降级策略）任务编号
     * */
    private const val SYNC_TASK_ID_SYNC_COMPONENT = 70100//融合底座
    // sync component 任务：初始化
    const val SYNC_COMPONENT_INIT = SYNC_TASK_ID_SYNC_COMPONENT + 1
    // sync component 任务：handle
    const val SYNC_COMPONENT_HANDLE = SYNC_TASK_ID_SYNC_COMPONENT + 2
    // sync component 任务：requestConfigFromBEST
    const val SYNC_COMPONENT_REQUEST_CONFIG_FROM_BEST = SYNC_TASK_ID_SYNC_COMPONENT + 3
    // sync component 任务：requestConfigFromBEST_success
    const val SYNC_COMPONENT_REQUEST_CONFIG_FROM_BEST_SUCCESS = SYNC_TASK_ID_SYNC_COMPONENT + 4
    // sync component 任务：requestConfigFromBEST_fail
    const val SYNC_COMPONENT_REQUEST_CONFIG_FROM_BEST_FAIL = SYNC_TASK_ID_SYNC_COMPONENT + 5
    // sync component 任务：requestConfigFromBEST_success_data_to_string
    const val SYNC_COMPONENT_REQUEST_CONFIG_FROM_BEST_SUCCESS_DATA = SYNC_TASK_ID_SYNC_COMPONENT + 6
    // sync component 任务：initDnsConfig
    const val SYNC_COMPONENT_REINIT_CONFIG_RETURN = SYNC_TASK_ID_SYNC_COMPONENT + 7
    // sync component 任务：initHttpDns
    const val SYNC_COMPONENT_INIT_HTTPDNS = SYNC_TASK_ID_SYNC_COMPONENT + 8
    // sync component 任务：hookOkHttpClient
    const val SYNC_COMPONENT_HOOK_OKHTTP_CLIENT = SYNC_TASK_ID_SYNC_COMPONENT + 9

    /**
     * This is the DNS downgrade block, ids 70201 to 70209, and all nine are keys in syncTaskName.
     * Some names there do not echo their constants, for example 70205 is
     * "dnsDowngradeNotEnableRequestUrlHeads". Of the sync component block above, only 70101 and
     * 70102 are keys, so 70103 to 70109 look up as null. Const values are inlined, so syncTaskName
     * sees these numbers regardless of where they are declared.
     */
    private const val SYNC_TASK_ID_DNS_DOWNGRADE = 70200//融合底座_DNS降级策略
    // DNS降级策略_未初始化
    const val DNS_DOWNGRADE_NOT_INIT = SYNC_TASK_ID_DNS_DOWNGRADE + 1
    // DNS降级策略_未拦截自身
    const val DNS_DOWNGRADE_NOT_INTERCEPTOR_SELF = SYNC_TASK_ID_DNS_DOWNGRADE + 2
    // DNS降级策略_网络未连接
    const val DNS_DOWNGRADE_NETWORK_NOT_CONNECTED = SYNC_TASK_ID_DNS_DOWNGRADE + 3
    // DNS降级策略_未启动
    const val DNS_DOWNGRADE_NOT_ENABLE = SYNC_TASK_ID_DNS_DOWNGRADE + 4
    // DNS降级策略_Url及头检查
    const val DNS_DOWNGRADE_REQUEST_URL_HEADS = SYNC_TASK_ID_DNS_DOWNGRADE + 5
    // DNS降级策略_BranchBackUpsDataIsNull
    const val DNS_DOWNGRADE_DOMAIN_BACKUPS_IS_NULL = SYNC_TASK_ID_DNS_DOWNGRADE + 6
    // DNS降级策略_HostNeverUse
    const val DNS_DOWNGRADE_BACKUP_HOST_NEVER_USE = SYNC_TASK_ID_DNS_DOWNGRADE + 7
    // DNS降级策略_BackupHostReTry
    const val DNS_DOWNGRADE_BACKUP_HOST_RETRY = SYNC_TASK_ID_DNS_DOWNGRADE + 8
    // DNS降级策略_BackupHostReTry
    const val DNS_DOWNGRADE_BACKUP_HOST_RETRY_RESPONSE_CODE = SYNC_TASK_ID_DNS_DOWNGRADE + 9

    /**
     * This is the signal block, base 70300, with offsets grouped by theme rather than by order:
     * core tasks 1 to 17 (PB at 5 is written after JSON at 6), params builder 20 to 29,
     * transceiver 40 to 50, and socket events 60 to 71. Offsets 18, 19, 30 to 39 and 51 to 59 have
     * no constant. No signal id is a key in syncTaskName, so a lookup for SIGNAL_CONNECT (70301)
     * returns null.
     */
    private const val SYNC_TASK_ID_SIGNAL = 70300//信令长链
    // 信令任务：连接
    const val SIGNAL_CONNECT = SYNC_TASK_ID_SIGNAL + 1
    // 信令任务：断开连接
    const val SIGNAL_DISCONNECT = SYNC_TASK_ID_SIGNAL + 2
    // 信令任务：重连
    const val SIGNAL_RECONNECT = SYNC_TASK_ID_SIGNAL + 3
    // 信令任务：释放
    const val SIGNAL_RELEASE = SYNC_TASK_ID_SIGNAL + 4
    // 信令任务：注册json解析服务
    const val SIGNAL_REGISTER_JSON_SERVICE = SYNC_TASK_ID_SIGNAL + 6
    // 信令任务：注册PB解析服务
    const val SIGNAL_REGISTER_PB_SERVICE = SYNC_TASK_ID_SIGNAL + 5
    // 信令任务：加入房间
    const val SIGNAL_JOIN_ROOM = SYNC_TASK_ID_SIGNAL + 7
    // 信令任务：注册中间件服务（包括初始化服务及关联相关服务成员）
    const val SIGNAL_REGISTER_MIDDLE_SERVICE = SYNC_TASK_ID_SIGNAL + 8
    // 信令任务：订阅引擎相关服务
    const val SIGNAL_SUBSCRIBE_APP = SYNC_TASK_ID_SIGNAL + 9
    // 信令任务：订阅引擎相关服务异常_服务为空
    const val SIGNAL_SUBSCRIBE_APP_SERVICE_IS_NULL = SYNC_TASK_ID_SIGNAL + 10
    // 信令任务：加入房间异常_服务为空
    const val SIGNAL_MIDDLE_JOIN_ROOM_SERVICE_IS_NULL = SYNC_TASK_ID_SIGNAL + 11
    // 信令任务：接收消息
    const val SIGNAL_MIDDLE_RECEIVED_DATA = SYNC_TASK_ID_SIGNAL + 12
    // 信令任务：初始化服务成员完成，服务状态有效
    const val SIGNAL_MIDDLE_SERVICE_IS_READY = SYNC_TASK_ID_SIGNAL + 13
    // 信令任务：信令相关服务初始化完成
    const val SIGNAL_MIDDLE_SERVICE_SESSION_LOCATION_MESSAGE = SYNC_TASK_ID_SIGNAL + 14
    // 信令任务：重置room
    const val SIGNAL_MIDDLE_SERVICE_ROOM_RESET = SYNC_TASK_ID_SIGNAL + 15
    // 信令任务：指令反馈
    const val SIGNAL_MIDDLE_SERVICE_PARSE_ACK = SYNC_TASK_ID_SIGNAL + 16
    // 异常：收到消息异常
    const val SIGNAL_MIDDLE_RECEIVED_DATA_ERROR = SYNC_TASK_ID_SIGNAL + 17

    // 信令任务：连接
    const val SIGNAL_SOCKET_IO_CONNECT = SYNC_TASK_ID_SIGNAL + 67
    // 信令任务：关闭连接
    const val SIGNAL_SOCKET_IO_CLOSE_SOCKET = SYNC_TASK_ID_SIGNAL + 68
    // 信令任务：onConnected
    const val SIGNAL_SOCKET_IO_ON_CONNECTED = SYNC_TASK_ID_SIGNAL + 60
    // 信令任务：onDisconnect
    const val SIGNAL_SOCKET_IO_ON_DISCONNECT = SYNC_TASK_ID_SIGNAL + 61
    // 信令任务：onConnectError
    const val SIGNAL_SOCKET_IO_ON_CONNECT_ERROR = SYNC_TASK_ID_SIGNAL + 62
    // 信令任务：onConnectTimeout
    const val SIGNAL_SOCKET_IO_ON_CONNECT_TIMEOUT = SYNC_TASK_ID_SIGNAL + 63
    // 信令任务：onReconnectAttempt
    const val SIGNAL_SOCKET_IO_ON_RECONNECT_ATTEMPT = SYNC_TASK_ID_SIGNAL + 64
    // 信令任务：onReconnectFailed
    const val SIGNAL_SOCKET_IO_ON_RECONNECT_FAILED = SYNC_TASK_ID_SIGNAL + 65

    // 信令异常：事件异常
    const val SIGNAL_SOCKET_IO_ON_EVENT_ERROR = SYNC_TASK_ID_SIGNAL + 66
    // 信令异常：输入事件为空
    const val SIGNAL_SOCKET_IO_ON_TRANSMISSION_ARGS_IS_NULL = SYNC_TASK_ID_SIGNAL + 69
    // 信令异常：收到数据异常
    const val SIGNAL_SOCKET_IO_ON_TRANSMISSION_ERROR = SYNC_TASK_ID_SIGNAL + 70
    // 信令异常：JsonParse注册异常
    const val SIGNAL_SOCKET_IO_JSON_EVENT_LISTENER_ERROR = SYNC_TASK_ID_SIGNAL + 71

    // 信令构造器任务：获取连接参数
    const val SIGNAL_SOCKET_PARAMS_BUILDER_BUILD_CONNECT_PARAMS = SYNC_TASK_ID_SIGNAL + 20
    // 信令构造器异常：初始化参数为空
    const val SIGNAL_SOCKET_PARAMS_BUILDER_PARAMS_IS_NULL = SYNC_TASK_ID_SIGNAL + 21
    // 信令构造器异常：请求自动登录状态
    const val SIGNAL_SOCKET_PARAMS_BUILDER_IS_REQUESTING = SYNC_TASK_ID_SIGNAL + 22
    // 信令构造器：OPEN认证码为空
    const val SIGNAL_SOCKET_PARAMS_BUILDER_OPEN_AUTH_CODE_IS_NULL = SYNC_TASK_ID_SIGNAL + 23
    // 信令构造器异常：JWT为空
    const val SIGNAL_SOCKET_PARAMS_BUILDER_JWT_IS_NULL = SYNC_TASK_ID_SIGNAL + 24
    // 信令构造器异常：长链数据为空
    const val SIGNAL_SOCKET_PARAMS_BUILDER_LB_BEAN_IS_NULL = SYNC_TASK_ID_SIGNAL + 25
    // 信令构造器异常：长链数据属性为空
    const val SIGNAL_SOCKET_PARAMS_BUILDER_LB_BEAN_DATA_IS_NULL = SYNC_TASK_ID_SIGNAL + 26
    // 信令构造器：构建成功
    const val SIGNAL_SOCKET_PARAMS_BUILDER_BUILD_SUCCESS = SYNC_TASK_ID_SIGNAL + 27
    // 信令构造器异常：重试构建
    const val SIGNAL_SOCKET_PARAMS_BUILDER_REATTEMPT_BUILD = SYNC_TASK_ID_SIGNAL + 28
    // 信令构造器异常：重试构建次数耗尽
    const val SIGNAL_SOCKET_PARAMS_BUILDER_REATTEMPT_BUILD_FAILED = SYNC_TASK_ID_SIGNAL + 29

    // 信令异常：发送真实数据
    const val SIGNAL_TRANSCEIVER_PB_SEND_REAL = SYNC_TASK_ID_SIGNAL + 40
    // 信令异常：发送真实数据异常_数据为空
    const val SIGNAL_TRANSCEIVER_PB_SEND_REAL_DATA_IS_NULL = SYNC_TASK_ID_SIGNAL + 41
    // 信令异常：发送真实数据异常，信令数据不可抽象
    const val SIGNAL_TRANSCEIVER_PB_SEND_REAL_DATA_TYPE_ERROR = SYNC_TASK_ID_SIGNAL + 42
    // 信令异常：发送真实数据异常_异常
    const val SIGNAL_TRANSCEIVER_PB_SEND_REAL_ERROR = SYNC_TASK_ID_SIGNAL + 43
    // 信令异常：发送真实数据异常_ACK异常
    const val SIGNAL_TRANSCEIVER_PB_SEND_REAL_ACK_ERROR = SYNC_TASK_ID_SIGNAL + 44

    // 信令异常：发送信令包装数据
    const val SIGNAL_TRANSCEIVER_PB_SEND_WRAPPER_DATA_IS_NULL = SYNC_TASK_ID_SIGNAL + 45
    // 信令异常：发送信令包装数据
    const val SIGNAL_TRANSCEIVER_PB_SEND_WRAPPER_DATA_TYPE_ERROR = SYNC_TASK_ID_SIGNAL + 46
    // 信令异常：发送包装数据异常
    const val SIGNAL_TRANSCEIVER_PB_SEND_WRAPPER_ERROR = SYNC_TASK_ID_SIGNAL + 47
    // 信令异常：接收消息
    const val SIGNAL_TRANSCEIVER_PB_SEND_RECEIVED_DATA_IS_NULL = SYNC_TASK_ID_SIGNAL + 48
    // 信令异常：接收消息
    const val SIGNAL_TRANSCEIVER_PB_SEND_RECEIVED_PB_SERVICE_IS_NULL = SYNC_TASK_ID_SIGNAL + 49
    // 信令异常：接收消息
    const val SIGNAL_TRANSCEIVER_PB_SEND_RECEIVED_ERROR = SYNC_TASK_ID_SIGNAL + 50

}
