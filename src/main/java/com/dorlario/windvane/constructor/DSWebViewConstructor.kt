/*
 * Builds and configures a WindvaneDSWebview container identified by a business id and a sole id.
 * The handle and init methods each act on the held web view: they apply settings, register the
 * view's JavaScript objects and X5 video parameters, install a lazily created
 * WindvaneDSWebViewClient, and install a chrome client that reports most browser callbacks to
 * DorlarioEventBus as WindvaneEvents. Every event is tagged with the web view's own bizId and
 * soleId rather than with this constructor's fields, so subscribers can match it to one view.
 * Nothing here enforces an order between the handle methods. After destroy() clears the stored
 * view, each of them does nothing.
 */
package com.dorlario.windvane.constructor

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConfig
import com.dorlario.engine.event.WindvaneEvent
import com.dorlario.engine.event.DorlarioEventBus
import com.dorlario.windvane.dsbridge.DSBridgeUtils
import com.dorlario.windvane.jsbridge.IBridgeProvider
import com.dorlario.windvane.log.WindvaneLog
import com.dorlario.windvane.webkit.ds.WindvaneDSWebViewClient
import com.dorlario.windvane.webkit.ds.WindvaneDSWebview

/**
 * 构建dsbridge容器
 */
class DSWebViewConstructor(
    private val bizId: Int,
    private val soleId: Long,
    private var webView: WindvaneDSWebview?
) : IWindvaneConstructor {

    /**
     * Holds a single client per constructor lifetime. It is filled on the first getWebViewClient
     * call and cleared by destroy(), so a handleWebViewClient call after destroy would build a
     * fresh instance.
     */
    private var webViewClient: WindvaneDSWebViewClient? = null

    /**
     * Lazily creates the client and returns it untyped. handleWebViewClient casts the result to
     * WebViewClient when it assigns it, so the declared type here does not limit what the view
     * receives.
     */
    private fun getWebViewClient(): Any? {
        if (webViewClient == null) {
            webViewClient = WindvaneDSWebViewClient()
        }
        return webViewClient
    }

    // Forces standard fullscreen video and disables the X5 lite window
    private fun unableWndFunc(webView: WindvaneDSWebview?) {
        // If the view or its X5 extension is null, nothing is sent and the video parameters are
        // never applied. The three values travel together in one Bundle through the single misc
        // call named setVideoParams.
        webView?.x5WebViewExtension?.let { x5 ->
            val bundle = Bundle()
            bundle.putBoolean("standardFullScreen", true)
            bundle.putBoolean("supportLiteWnd", false)
            bundle.putInt("DefaultVideoScreen", 1)
            x5.invokeMiscMethod("setVideoParams", bundle)
        }
    }

    /**
     * The client is destroyed before the references are dropped, because it cannot be reached
     * afterwards. The chrome client installed earlier keeps its own captured view and keeps
     * posting events. Its JS dialog overrides, however, read the webView field and fall back to
     * the default behaviour once this method has run.
     */
    override fun destroy() {
        webViewClient?.destroy()
        webView = null
        webViewClient = null
    }

    override fun getBizId(): Int {
        return bizId
    }

    override fun getSoleId(): Long {
        return soleId
    }

    /**
     * Returns the view untyped, so callers must cast it. It returns null after destroy() or when
     * the view was null from the start.
     */
    override fun getWebView(): Any? {
        return webView
    }

    /**
     * This container supplies no IBridgeProvider, so callers always receive null and must handle
     * that case.
     */
    override fun getWebViewProvider(): IBridgeProvider? {
        return null
    }

    override fun handleWebChromeClient() {
        // The non-null view captured here as dsWebView is used for the event ids in every
        // override. Each action string below is what subscribers filter on, so renaming one
        // silently breaks whoever listens for it.
        webView?.let { dsWebView ->
            dsWebView.webChromeClient = object : WebChromeClient() {
                // Value-returning callbacks post their event before delegating, because the return
                // statement must come last. The void callbacks below post after super instead.
                override fun getDefaultVideoPoster(): Bitmap {
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_get_default_video_poster")
                    DorlarioEventBus.post(event)
                    return super.getDefaultVideoPoster()
                }

                override fun getVideoLoadingProgressView(): View {
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_get_video_loading_progress_view")
                    DorlarioEventBus.post(event)
                    return super.getVideoLoadingProgressView()
                }

                // The event is posted only after super has received the callback. The event
                // carries no history data, and the callback itself is not exposed to subscribers.
                override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
                    super.getVisitedHistory(callback)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_get_visited_history")
                    DorlarioEventBus.post(event)
                }

                override fun onCloseWindow(window: WebView?) {
                    super.onCloseWindow(window)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_close_window")
                    DorlarioEventBus.post(event)
                }

                // Only console text containing the tag [JSLog] is forwarded as a DaiLog with task
                // id 40501. A null message becomes an empty string and is never forwarded. No bus
                // event is posted here, and the default handler still decides the return value.
                override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
                    val msg = message?.message() ?: ""
                    if (msg.contains("[JSLog]")) {
                        val log = DaiLog().setTaskId(40501)
                            .setInfo(message?.message() ?: "")
                        WindvaneLog.linkLog(log)
                    }
                    return super.onConsoleMessage(message)
                }

                // Subscribers are told a window was requested, but resultMsg is only passed on to
                // super. Whether a window opens therefore depends entirely on the default
                // implementation.
                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_create_window")
                    DorlarioEventBus.post(event)
                    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                }

                // Subscribers learn only that the quota was exceeded. None of the sizes or the
                // quotaUpdater is attached to the event, so they cannot raise the quota from it.
                override fun onExceededDatabaseQuota(
                    url: String?,
                    databaseIdentifier: String?,
                    currentQuota: Long,
                    estimatedSize: Long,
                    totalUsedQuota: Long,
                    quotaUpdater: WebStorage.QuotaUpdater?
                ) {
                    super.onExceededDatabaseQuota(
                        url,
                        databaseIdentifier,
                        currentQuota,
                        estimatedSize,
                        totalUsedQuota,
                        quotaUpdater
                    )

                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_exceeded_database_quota")
                    DorlarioEventBus.post(event)
                }

                override fun onGeolocationPermissionsHidePrompt() {
                    super.onGeolocationPermissionsHidePrompt()
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_geolocation_permissions_hide_prompt")
                    DorlarioEventBus.post(event)
                }

                override fun onGeolocationPermissionsShowPrompt(
                    origin: String?,
                    callback: GeolocationPermissionsCallback?
                ) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_geolocation_permissions_show_prompt")
                    DorlarioEventBus.post(event)
                }

                override fun onHideCustomView() {
                    super.onHideCustomView()
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_hide_custom_view")
                    DorlarioEventBus.post(event)
                }

                // The delegate here is the constructor's webView field, not the captured
                // dsWebView. While the field is set, WindvaneDSWebview.onJsAlert supplies the
                // result. After destroy() it is null, so the Elvis operator falls back to
                // super.onJsAlert.
                override fun onJsAlert(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    callback: JsResult?
                ): Boolean {
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_js_alert")
                    DorlarioEventBus.post(event)
                    return webView?.onJsAlert(
                        view, url, message, callback
                    ) ?: super.onJsAlert(view, url, message, callback)
                }

                // Unlike alert, confirm and prompt, the before-unload dialog is never routed to
                // WindvaneDSWebview and always uses the default handler.
                override fun onJsBeforeUnload(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    callback: JsResult?
                ): Boolean {
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_js_before_unload")
                    DorlarioEventBus.post(event)
                    return super.onJsBeforeUnload(view, url, message, callback)
                }

                // This follows the same routing as onJsAlert. The live webView field answers
                // first, and super answers only once destroy() has cleared that field.
                override fun onJsConfirm(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    callback: JsResult?
                ): Boolean {
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_js_confirm")
                    DorlarioEventBus.post(event)
                    return webView?.onJsConfirm(
                        view, url, message, callback
                    ) ?: super.onJsConfirm(view, url, message, callback)
                }

                // Prompts are routed the same way and pass defaultValue through unchanged. This
                // matters wherever WindvaneDSWebview handles prompt calls itself before any
                // default dialog is shown.
                override fun onJsPrompt(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    defaultValue: String?,
                    callback: JsPromptResult?
                ): Boolean {
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_js_prompt")
                    DorlarioEventBus.post(event)
                    return webView?.onJsPrompt(
                        view, url, message, defaultValue, callback
                    ) ?: super.onJsPrompt(view, url, message, defaultValue, callback)
                }

                override fun onJsTimeout(): Boolean {
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_js_timeout")
                    DorlarioEventBus.post(event)
                    return super.onJsTimeout()
                }

                // The raw progress value from the engine is attached under the key progress,
                // unmodified. Subscribers receive one event per engine callback and get no
                // deduplication of repeated values.
                override fun onProgressChanged(view: WebView?, progress: Int) {
                    super.onProgressChanged(view, progress)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_progress_changed")
                        .setData("progress", progress)
                    DorlarioEventBus.post(event)
                }

                override fun onReachedMaxAppCacheSize(
                    requiredStorage: Long,
                    quota: Long,
                    quotaUpdater: WebStorage.QuotaUpdater?
                ) {
                    super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_reached_max_app_cache_size")
                    DorlarioEventBus.post(event)
                }

                // The bitmap is attached as is, and may be null, under the key icon. The event
                // holds a reference to it, not a copy.
                override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                    super.onReceivedIcon(view, icon)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_received_icon")
                        .setData("icon", icon)
                    DorlarioEventBus.post(event)
                }

                // A null title is passed on as null under the key title. Subscribers must handle
                // that case themselves.
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_received_title")
                        .setData("title", title)
                    DorlarioEventBus.post(event)
                }

                override fun onReceivedTouchIconUrl(view: WebView?, url: String?, preComposed: Boolean) {
                    super.onReceivedTouchIconUrl(view, url, preComposed)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_received_touch_icon_url")
                        .setData("url", url)
                    DorlarioEventBus.post(event)
                }

                override fun onRequestFocus(view: WebView?) {
                    super.onRequestFocus(view)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_request_focus")
                    DorlarioEventBus.post(event)
                }

                override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
                    super.onShowCustomView(view, callback)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_show_custom_view")
                    DorlarioEventBus.post(event)
                }

                // Returning true tells the web view the chooser is being handled here, and super
                // is never called. The page's file request therefore stays open until something
                // invokes the filePathCallback carried in the event under ValueCallbacks.
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ): Boolean {

                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction(
                            "windvane_event_on_show_file_chooser"
                        )
                        .setData("ValueCallbacks", filePathCallback)
                    DorlarioEventBus.post(event)
                    return true
                }

                // This overload does not call super either. Its single-Uri callback goes out under
                // the key ValueCallback, without the trailing s, so subscribers must read the
                // right key for each action.
                override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {

                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction(
                            "windvane_event_open_file_chooser"
                        )
                        .setData("ValueCallback", uploadMsg)
                    DorlarioEventBus.post(event)
                }

                // This overload posts the same action as the two-argument onShowCustomView.
                // Subscribers cannot tell which one fired, and requestedOrientation is not
                // included in the event.
                override fun onShowCustomView(
                    view: View?,
                    requestedOrientation: Int,
                    callback: IX5WebChromeClient.CustomViewCallback?
                ) {
                    super.onShowCustomView(view, requestedOrientation, callback)
                    val event = WindvaneEvent()
                        .setBizId(dsWebView.bizId)
                        .setSoleId(dsWebView.soleId)
                        .setAction("windvane_event_show_custom_view")
                    DorlarioEventBus.post(event)
                }
            }
        }
    }

    override fun handleWebSetting() {
        webView?.apply {
            settings.setDomStorageEnabled(true)
            // setAcceptThirdPartyCookies and mixedContentMode exist only from API 21. Older
            // devices therefore skip both and keep the engine defaults for cookies and mixed
            // content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                settings.mixedContentMode = 2
            }
            // File access is turned off explicitly on every API level. JavaScript and DOM storage
            // are turned on, so the page script and the JS objects added in handleWebView can run.
            settings.setAllowFileAccess(false)
            settings.setAppCacheEnabled(false)
            settings.cacheMode = 2
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.setAppCachePath(DSBridgeUtils.getWebCacheDir())
            settings.useWideViewPort = true
            // The suffix is appended to the current string on API 16 and below. Calling this
            // method twice on such a device therefore adds the suffix twice.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                settings.userAgentString = "${settings.userAgentString} _dsbridge"
            }
        }
    }

    override fun handleWebView() {
        webView?.apply {
            // These two WindvaneDSWebview registrations run before the X5 video parameters are
            // applied. All of it is skipped when the view is null.
            addInternalJavascriptObject()
            addJavascriptInterface()
            unableWndFunc(this)
            // This is a static call, not tied to this instance, and it follows DorlarioConfig.debug.
            WebView.setWebContentsDebuggingEnabled(DorlarioConfig.debug)
        }
    }

    override fun handleWebViewClient() {
        // The client is cast to WebViewClient at assignment, so the view receives the exact
        // instance that destroy() later tears down.
        getWebViewClient()?.let {
            webView?.webViewClient = it as WebViewClient
        }
    }

    /**
     * This only hides both scrollbars. All other configuration lives in the handle methods, and a
     * null view leaves it unchanged.
     */
    override fun initWebView() {
        webView?.apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
        }
    }

}
