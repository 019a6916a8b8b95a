/*
 * Names the events for window lifecycle, WebViewClient and WebChromeClient callbacks, HTML5
 * location, history and file-chooser prompts, along with the handler names of a JavaScript bridge.
 * The class adds only constants to BaseEvent. Event values are snake case. The bridge values are
 * camelCase names that the comments mark as a protocol fixed with JS, so any value change must be
 * matched by the page scripts, not only by Kotlin references.
 */
package com.dorlario.engine.event

import com.dorlario.engine.event.base.BaseEvent

/**
 * WindvaneEvent 事件
 */
class WindvaneEvent: BaseEvent() {
    /**
     * These are compile-time constants, so Kotlin and Java callers inline the value, and a changed
     * value needs those callers recompiled.
     */
    companion object {
        //window生命周期事件
        const val WINDVANE_EVENT_CREATE_WINDOW: String = "windvane_event_create_window"         //创建window
        const val WINDVANE_EVENT_CLOSE_WINDOW: String = "windvane_event_close_window"           //关闭window

        //WebView回调
        const val WINDVANE_LIFECYCLE_EVENT_PAGE_STARTED: String = "page_started"
        /**
         * These page-level values carry no windvane_event_ prefix, unlike the window and WebChrome
         * names, so grouping by that prefix does not include them.
         */
        const val WINDVANE_LIFECYCLE_EVENT_PAGE_FINISHED: String = "page_finished"
        const val WINDVANE_LIFECYCLE_EVENT_LOAD_ERROR: String = "load_error"                    //页面加载异常回调，只有加载比较严重异常才会回调
        const val WINDVANE_LIFECYCLE_EVENT_INJECT_FINISHED: String = "inject_finished"                 //bridge注入完成，如果H5没有调用registerHandler，bridge就不会回调
        /**
         * The value is the snake-case form of the WebViewClient method name
         * shouldOverrideUrlLoading.
         */
        const val WINDVANE_LIFECYCLE_EVENT_OVERRIDE: String = "should_override_url_loading"     //拦截资源回调

        //WebChrome回调
        const val WINDVANE_EVENT_GET_DEFAULT_VIDEO_POSTER: String =
            "windvane_event_get_default_video_poster"           //视频播放器默认视频封面
        /**
         * Named after the WebChromeClient getters getDefaultVideoPoster and
         * getVideoLoadingProgressView, which return a Bitmap and a View rather than only reporting
         * state.
         */
        const val WINDVANE_EVENT_GET_VIDEO_LOADING_PROGRESS_VIEW: String =
            "windvane_event_get_video_loading_progress_view"  //视频播放器默认加载占位视图
        const val WINDVANE_EVENT_JS_ALERT: String = "windvane_event_js_alert"                  //js执行window.alert()时触发
        const val WINDVANE_EVENT_JS_CONFIRM: String = "windvane_event_js_confirm"              //js执行window.confirm()时触，action可转达confirm点击的实际按钮操作（true/false），默认按钮为confirm：true，cancel：false
        const val WINDVANE_EVENT_JS_BEFORE_UNLOAD: String = "windvane_event_js_before_unload" //js执行window.onbeforeunload时触发，action可转达点击的实际按钮操作（true/false），默认按钮为left：true，right：false
        const val WINDVANE_EVENT_JS_PROMPT: String = "windvane_event_js_prompt"                //js执行window.prompt()时触发，action可存储返回内容
        const val WINDVANE_EVENT_SHOW_CUSTOM_VIEW: String = "windvane_event_show_custom_view"  //进入全屏模式
        const val WINDVANE_EVENT_HIDE_CUSTOM_VIEW: String = "windvane_event_hide_custom_view"  //退出全屏模式
        const val WINDVANE_EVENT_PROGRESS_CHANGED: String = "windvane_event_progress_changed"  //当前加载进度回调
        const val WINDVANE_EVENT_RECEIVED_ICON: String = "windvane_event_received_icon"        //当前网页ICON回调
        const val WINDVANE_EVENT_RECEIVED_TITLE: String = "windvane_event_received_title"      //当前网页标题回调
        const val WINDVANE_EVENT_REQUEST_FOCUS: String = "windvane_event_request_focus"        //webView请求拿焦点
        /**
         * The annotation marks these three names as deprecated, and each message names the
         * WebChromeClient callback it follows; use only raises a warning, and the values remain
         * ordinary strings.
         */
        @Deprecated(message = "onJsTimeout")
        const val WINDVANE_EVENT_JS_TIMEOUT: String = "windvane_event_js_timeout"
        /**
         * The type is inferred as String, the same as the explicitly typed constants.
         */
        @Deprecated(message = "onReachedMaxAppCacheSize")
        const val WINDVANE_EVENT_REACHED_MAX_APP_CACHE_SIZE = "windvane_event_reached_max_app_cache_size"
        @Deprecated(message = "onExceededDatabaseQuota")
        const val WINDVANE_EVENT_EXCEEDED_DATABASE_QUOTA = "windvane_event_exceeded_database_quota"

        //Html5相关回调（也会在javascript相关回调中添加更多按钮可用，如confirm为true（确定）、false（取消），beforeunload为left（离开）、right（继续留下））
        const val WINDVANE_EVENT_GEOLOCATION_PERMISSIONS_SHOW_PROMPT: String =
            "windvane_event_geolocation_permissions_show_prompt"  //H5定位授权事件（可自行决定是否授权，并回传H5）
        const val WINDVANE_EVENT_GEOLOCATION_PERMISSIONS_HIDE_PROMPT: String =
            "windvane_event_geolocation_permissions_hide_prompt"  //H5定位授权取消提醒事件（一般无需额外处理）
        /**
         * The value contains get_ while the constant name does not, so compare against the
         * constant rather than a string typed from the identifier.
         */
        const val WINDVANE_EVENT_VISITED_HISTORY: String =
            "windvane_event_get_visited_history"                  //H5历史记录回调事件（标记每一页地址用作H5路由scrollToHash的回退，以及查询当前历史记录等用途）
        const val WINDVANE_EVENT_ON_SHOW_FILE_CHOOSER: String =
            "windvane_event_on_show_file_chooser"                 //H5文件管理系统事件，android5.0+ （自身等方式选择相应服务类型）
        const val WINDVANE_EVENT_OPEN_FILE_CHOOSER: String =
            "windvane_event_open_file_chooser"                    //H5文件管理系统事件，android5.0-（自身等方式选择相应服务类型）
        /**
         * From here on the values are bridge handler names, not event names: they are unprefixed
         * and camelCase, and they must match the JS side exactly, including case.
         */
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_IS_SUPPORT =
            "isSupport"                                           //与JS固定的APP本地支不支持接口协议
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_ALL_SUPPORT_HANDLES =
            "allSupportHandlers"                                  //与JS固定的APP本地获取支持接口列表协议
        /**
         * pageCanShare and sharePage pair with pageCanShareCallJs and sharePageCallJs below, one
         * name for each direction of the share flow.
         */
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_PAGE_SHAREABLE = "pageCanShare"
                                                                    //设置分享页面协议
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_SHARE_PAGE = "sharePage"
                                                                    //设置分享具体内容协议
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_GET_INFO = "getAppInfo"
                                                                    //与JS固定的APP本地获取APPInfo接口协议
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_SET_TITLE = "setTitle"
                                                                    //与JS固定的APP本地设置标题接口协议
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_GET_NETTYPE = "getNetType"
                                                                    //与JS固定的APP本地获取网络状态接口协议
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_GET_OS = "getCurrentOS"
                                                                    //与JS固定的APP本地获取操作系统接口协议
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_GET_VERISON = "getAppVersion"
                                                                    //与JS固定的APP本地获取版本号接口协议
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_SHOW_TOAST = "toast"
                                                                    //与JS固定的APP本地输出调试接口协议
        const val WINDVANE_JSBRIDGE_RULE_EVENT_JS_PAGE_SHARE_CONTENT = "sharePageCallJs"      //JS需要遵循的分享页面协议（由上层App发起分享事件）
        /**
         * The CallJs suffix marks the page-side counterpart of a native handler; the value differs
         * from the native name only by that suffix.
         */
        const val WINDVANE_JSBRIDGE_RULE_EVENT_JS_PAGE_SHAREABLE = "pageCanShareCallJs"       //JS需要遵循的分享页面协议（由上层App发起检测分享事件）
        /**
         * The value localtrack shares no wording with the constant name, so search for the value
         * itself to find its bridge uses.
         */
        const val WINDVANE_JSBRIDGE_RULE_EVENT_NATIVE_H5_CALL_NATIVE_TRACK = "localtrack"     //子工程使用的H5主动调用安卓原生用的bridge
        /**
         * The JS_ prefix marks calls sent from the app into the page, the opposite direction to
         * the NATIVE_ handlers above.
         */
        const val WINDVANE_JSBRIDGE_RULE_EVENT_JS_VIEW_APPEAR = "viewAppear"                  //子工程使用的安卓原生主动调用H5更新ui的bridge（view展示）
        const val WINDVANE_JSBRIDGE_RULE_EVENT_JS_VIEW_DISAPPEAR = "viewDisappear"            //子工程使用的安卓原生主动调用H5更新ui的bridge（view消失）
    }
}
