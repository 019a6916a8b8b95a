package com.dorlario.zml.core

/**
 * USAGE_CLASS, USAGE_REPLAY and USAGE_PREVIEW feed ZmlConfig.getZmlPlayerUsageEndSymbol. Changing
 * their values changes which end-symbol key is looked up. The string constants are keys and action
 * names passed to and from the H5 page, so they must match it exactly, including case.
 */
object ZmlConstants {




    /**
     * action
     */
    const val ACTION = "action"
    /**
     * msg
     */
    const val MSG = "msg"
    /**
     * data
     */
    const val DATA = "data"

    /**
     * students
     */
    const val STUDENTS = "students"

    /**
     * url
     */
    const val URL = "url"

    /**
     * key
     */
    const val KEY = "key"

    /**
     * status
     */
    const val STATUS = "status"

    /**
     * STATUS_JSON_VALUE 0
     */
    const val STATUS_JSON_VALUE = 0

    /**
     * lesson type
     */
    const val TYPE = "type"

    /**
     * regular lesson 正式课
     */

    const val LESSON_TYPE_VALUE_REGULAR = "regular-lesson"

    /**
     * debug lesson 测试课
     */
    const val LESSON_TYPE_VALUE_DEBUG = "debug-lesson"

    /**
     * test lesson 固定课程
     */

    const val LESSON_TYPE_VALUE_TEST = "test-lesson"


    /**
     * h5 ready 回调
     */
    const val READY = "ready"

    /**
     * 白板setTrackData 回调
     */
    const val SET_TRACK_DATA = "setTrackData"

    /**
     * sendPageInfo H5回调，返回当前页码
     */
    const val SEND_PAGE_INFO = "sendPageInfo"

    /**
     * H5 给native的回调，返回了未做白名单校验的action（canvasOperation除外）
     */
    const val QUESTION_OPERATION = "questionOperation"

    /**
     * H5到指定页码 H5接收
     */
    const val SHOW_PAGE_INDEX = "showPageIndex"

    /**
     * H5到指定页码 native发送
     */
    const val SHOW_PAGE = "showPage"

    /**
     * H5返回行为到指定总页码，回显总页码
     */
    const val RETURN_PAGE_NUMBER = "returnPageNumber"

    /**
     * iFrameReady 回调
     */
    const val IFRAME_READY = "iframeReady"


    /**
     * dataReady 回调
     */
    const val DATA_READY = "dataReady"

    /**
     * allReady 回调
     */
    const val ALL_READY = "allReady"



    /**
     *WebView loadurl 的第一个参数key
     */
    const val WEB_VIEWDID_FINISH = "WebViewdidFinish"
    /**
     *独占模式 human课之前的预览环节
     */
    const val USAGE_PREVIEW = 3


    /**
     * 上课模式
     */
    const val USAGE_CLASS = 1


    /**
     * 回播模式
     */
    const val USAGE_REPLAY = 2


    /**
     * 点亮zml域名
     */
    const val ZML_DOMAIN_LEVEL_ONE = 1


    /**
     * 点亮zml最二级域名
     */
    const val ZML_DOMAIN_LEVEL_TWO = 2


    /**
     * 点亮zml三级域名
     */
    const val ZML_DOMAIN_LEVEL_THREE = 3

    /**
     * dialog 埋点
     * 直接进入zml
     */
    const val DAI_ZML_STEP_1 = "g_p_didMount"
    /**
     * dialog 埋点
     * jsbridage 准备充分
     */
    const val DAI_ZML_STEP_2 = "m_exec_js_bridge_sucess"

    /**
     * dialog 埋点
     * zml 点亮
     */
    const val DAI_ZML_STEP_3 = "g_f_zml_sucess"

    /**
     * dialog 埋点
     * zml 数据准备就绪
     */
    const val DAI_ZML_STEP_4 = "g_data_ready"

    /**
     * The action names from here down have no descriptive comment. Their string values are what
     * travels across the bridge, so a renamed constant is harmless but a changed value is not.
     */
    const val GET_PAGES_DATA = "getPagesData"


    const val GET_ACTION_DATA = "getActionData"

    const val INITIALIZE = "initialize"

    const val SET_LESSON_INFO = "setLessonInfo"

    const val SET_USER_INFO = "setUserInfo"

    const val SET_USERS_INFO = "setUsersInfo"

    const val GET_HISTORY = "getHistory"

    const val SET_SKIN_INFO = "setSkinInfo"

    const val SET_PAGES_URL = "setPagesUrl"

    const val SET_WATERMARK_INFO = "setWatermarkInfo"

    const val SET_HEIGHT_RATIO = "setHeightRatio"

    const val SCROLL_TOP = "scrollTop"

    /**
     *zml发送数据准备完成action，英语课 方案 def
     */
    const val SEND_DATA_DATA_READY_CACHE_ACTION_DEF = "def"
}
