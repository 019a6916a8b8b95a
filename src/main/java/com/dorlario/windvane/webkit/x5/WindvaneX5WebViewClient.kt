/*
 * Forwards X5 page events to an IWebViewClient chosen by business id, and can serve requests from
 * a WindvaneResourceController. Page start and finish, request errors, HTTP errors and SSL errors
 * are all reported through onLoadError, with nulls replaced by fixed placeholder values. URL
 * overrides ask the provider first and fall back to the X5 default unless it returns true. Request
 * interception picks between the two X5 overloads by X5 core version, so at most one path serves
 * cached resources in a given environment; destroy() releases the provider.
 */
package com.dorlario.windvane.webkit.x5

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle

import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.windvane.hook.WindvaneResourceController
import com.dorlario.windvane.hook.WindvaneResourceInterceptor
import com.dorlario.windvane.jsbridge.IBridgeProvider
import com.dorlario.windvane.webkit.core.IWebViewClient
import com.dorlario.windvane.webkit.core.WebViewClientProvider
import com.dorlario.windvane.webkit.core.openapi.OpenApiX5WebViewClientProvider

open class WindvaneX5WebViewClient() : WebViewClient() {
    var mWebViewClientProvider: IWebViewClient? = null
    var mCacheController: WindvaneResourceController? = null
    /**
     * Without an interceptor, mCacheController stays null and both shouldInterceptRequest
     * overloads defer to the default.
     */
    constructor(bizId: Int, provider: IBridgeProvider?) : this() {
        initWindvaneX5WebViewClient(bizId, provider)
    }

    constructor(bizId: Int, provider: IBridgeProvider?, interceptor: WindvaneResourceInterceptor?) : this() {
        mCacheController = WindvaneResourceController(interceptor)
        initWindvaneX5WebViewClient(bizId, provider)
    }

    open fun initWindvaneX5WebViewClient(bizId: Int, provider: IBridgeProvider?) {
        // Two fixed bizId values get the open-API provider, and every other id gets the plain
        // WebViewClientProvider; both receive the same bridge provider.
        mWebViewClientProvider = if (65537 == bizId
            || 65538 == bizId
        ) {
            OpenApiX5WebViewClientProvider(provider)
        } else {
            WebViewClientProvider(provider)
        }
    }

    /**
     * After destroy the provider is null, so later callbacks run only the X5 defaults and report
     * nothing.
     */
    fun destroy() {
        mWebViewClientProvider?.destroy()
        mWebViewClientProvider = null
    }

    override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, url, bitmap)
        mWebViewClientProvider?.onPageStarted(url)
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        mWebViewClientProvider?.onPageFinished(url)
    }

    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
        // Missing pieces become placeholders: code -99, message "errorMsg is null", url "url is
        // null" and main frame false, so onLoadError gets non-null values from this overload.
        val errorCode = webResourceError?.let {
            it.errorCode
        } ?: -99

        val errorMsg = webResourceError?.let {
            it.description?.toString()
        } ?: "errorMsg is null"

        val url = webResourceRequest?.let {
            it.url?.toString()
        } ?: "url is null"

        val isForMainFrame = webResourceRequest?.let {
            it.isForMainFrame
        } ?: false
        mWebViewClientProvider?.onLoadError(errorCode, errorMsg, url, isForMainFrame)
    }

    override fun onReceivedError(webView: WebView?, code: Int, errorMsg: String?, url: String?) {
        super.onReceivedError(webView, code, errorMsg, url)
        // On Android M and later, error reporting is left to the request-based overload. Below M
        // this one reports, and it always treats the error as main-frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        mWebViewClientProvider?.onLoadError(code, errorMsg, url, true)
    }

    override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
        // A missing request, url or response is skipped. Otherwise the HTTP status code becomes
        // the error code, for example 404 for a missing page.
        if (null == webResourceRequest || null == webResourceRequest.url || null == webResourceResponse) {
            return
        }
        mWebViewClientProvider?.onLoadError(webResourceResponse.statusCode, "[WindvaneX5WebViewClient]onReceivedHttpError", webResourceRequest.url.toString(), webResourceRequest.isForMainFrame)
    }

    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, sslError: SslError?) {
        // 证书校验失败时中止加载
        handler?.cancel()
        mWebViewClientProvider?.onLoadError(-1, "onReceivedSslError", sslError?.url, false)
    }

    override fun shouldInterceptRequest(webview: WebView?, request: WebResourceRequest?, bundle: Bundle?): WebResourceResponse? {
        val version = DorlarioProvider.getEnv().X5CoreVersion()
        // Only a positive core version uses this overload for caching, while version 0 uses the
        // url overload below. A resource is served only when both the model and its inputStream
        // are non-null; otherwise the default response is used.
        if (version > 0) {
            val url = request?.url.toString()
            mCacheController?.let {
                val resText = it.buildResourceModel(url)
                if (null != resText && null != resText.inputStream) {
                    return it.generateWebResponse(resText)
                }
            }
        }
        return super.shouldInterceptRequest(webview, request, bundle)
    }

    override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
        val version = DorlarioProvider.getEnv().X5CoreVersion()
        if (version == 0) {
            mCacheController?.let {
                val resText = it.buildResourceModel(url)
                if (null != resText && null != resText.inputStream) {
                    return it.generateWebResponse(resText)
                }
            }
        }
        return super.shouldInterceptRequest(webView, url)
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        // Below Android N this overload skips the provider and goes straight to the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val loadUrl = mWebViewClientProvider?.let { clientProvider -> request?.url?.let { uri -> clientProvider.shouldOverrideUrlLoading(uri.toString()) } }
            if (loadUrl == true) {
                return true
            }
        }
        return super.shouldOverrideUrlLoading(webView, request)
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        // A null provider or a false result falls through to the default; only an explicit true
        // consumes the navigation.
        val res = mWebViewClientProvider?.shouldOverrideUrlLoading(url)
        if (res == true) {
            return true
        }
        return super.shouldOverrideUrlLoading(webView, url)
    }

    companion object {
        private const val TAG = "WindvaneX5WebViewClient"
    }
}
