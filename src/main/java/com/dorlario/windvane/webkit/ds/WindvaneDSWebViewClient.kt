/*
 * Adapts Tencent X5 WebViewClient callbacks to the IWebViewClient held in webViewClientProvider.
 * Each callback is reduced to its URL, or to an error code, message, failing URL and main-frame
 * flag. Most overrides call super first and forward only while the provider is set. destroy
 * releases the provider, after which the client behaves like the plain X5 client. URL overrides
 * are offered to the provider first and fall back to super when it declines.
 */
package com.dorlario.windvane.webkit.ds

import android.graphics.Bitmap
import android.os.Build

import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.dorlario.windvane.jsbridge.IBridgeProvider
import com.dorlario.windvane.webkit.core.IWebViewClient
import com.dorlario.windvane.webkit.core.openapi.OpenApiDSWebViewClientProvider

open class WindvaneDSWebViewClient() : WebViewClient() {
    /**
     * This constructor installs an OpenApiDSWebViewClientProvider, whose callbacks do nothing and
     * which never claims a URL.
     */
    constructor(bizId: Int, bridgeProvider: IBridgeProvider?) : this() {
        webViewClientProvider = OpenApiDSWebViewClientProvider()
    }

    /**
     * 提供定制api点
     */
    var webViewClientProvider: IWebViewClient? = null

    fun destroy() {
        webViewClientProvider?.let {
            it.destroy()
        }
        // Cleared after destroy so later WebView callbacks reach no provider and a second destroy
        // does nothing.
        webViewClientProvider = null
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        webViewClientProvider?.let {
            it.onPageFinished(url)
        }
    }

    override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, url, bitmap)
        webViewClientProvider?.let {
            it.onPageStarted(url)
        }
    }

    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
        // On M and later this deprecated overload returns early, leaving error reporting to the
        // WebResourceRequest overload; below M it reports every error as main-frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        webViewClientProvider?.let {
            it.onLoadError(errorCode, description, failingUrl, true)
        }
    }

    override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(webView, webResourceRequest, errorResponse)
        // Forwarded only when the request, its URL and the response all exist; the HTTP status
        // code, for example 404, becomes the error code.
        if (webResourceRequest != null && webResourceRequest.url != null && errorResponse != null) {
            webViewClientProvider?.let {
                it.onLoadError(errorResponse.statusCode, "[WindvaneDSWebViewClient]onReceivedHttpError", webResourceRequest.url.toString(), webResourceRequest.isForMainFrame)
            }
        }
    }

    override fun onReceivedSslError(webView: WebView?, errorHandler: SslErrorHandler?, error: SslError?) {
        // The certificate error is always cancelled, which stops that load. The provider gets code
        // -1, the error's URL (null if error is null) and isMainFrame false, whatever the frame.
        errorHandler?.cancel()
        webViewClientProvider?.let {
            it.onLoadError(-1, "onReceivedSslError", error?.url, false)
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        webViewClientProvider?.let {
            // A true from the provider stops the load here; false hands the URL to the X5 default.
            if (it.shouldOverrideUrlLoading(url)) {
                return true
            }
        }
        return super.shouldOverrideUrlLoading(webView, url)
    }

    override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(webView, request, error)
        // These placeholders reach onLoadError whenever error, its description, the request or its
        // URL is null; for example, a null error gives code -99 with message "errorMsg is null".
        var errorCode = -99
        var errorMsg = "errorMsg is null"
        var failingUrl = "url is null"
        var isMainFrame = false
        error?.let {
            errorCode = it.errorCode
            it.description?.let {
                errorMsg = it.toString()
            }
        }

        request?.let {
            it.url?.let {
                failingUrl = it.toString()
            }
            isMainFrame = it.isForMainFrame
        }

        webViewClientProvider?.let {
            it.onLoadError(errorCode, errorMsg, failingUrl, isMainFrame)
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        // Below N this overload skips the provider and goes straight to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webViewClientProvider?.let { provider ->
                request?.url?.let {
                    if (provider.shouldOverrideUrlLoading(it.toString())) {
                        return true
                    }
                }
            }
        }
        return super.shouldOverrideUrlLoading(webView, request)
    }

    companion object {
        private const val TAG = "WindvaneDSWebViewClient"
    }
}
