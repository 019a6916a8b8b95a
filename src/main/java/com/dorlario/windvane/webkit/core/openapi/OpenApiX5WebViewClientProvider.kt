package com.dorlario.windvane.webkit.core.openapi

import android.os.Build
import android.text.TextUtils

import com.dorlario.windvane.jsbridge.BridgeConstructor
import com.dorlario.windvane.jsbridge.IBridgeProvider
import com.dorlario.windvane.webkit.core.IWebViewClient

import java.net.URLDecoder

class OpenApiX5WebViewClientProvider(private var provider: IBridgeProvider?) : IWebViewClient {
    override fun destroy() {
        provider = null
    }

    override fun onPageFinished(url: String?) {
        provider?.let {
            it.onPageFinished(url)
            // Called only after the provider has handled the finished page, and only while a
            // provider is set.
            BridgeConstructor.checkIsEvaluateJs(it)
        }
    }

    override fun onPageStarted(url: String?) {
        provider?.let {
            it.onPageStarted(url)
        }
    }

    override fun onLoadError(errCode: Int, errMsg: String?, failingUrl: String?, isMainFrame: Boolean) {
        provider?.let {
            it.onLoadError(errCode, errMsg, failingUrl, isMainFrame)
        }
    }

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        var isOverrideUrl = false
        if (!TextUtils.isEmpty(url)) {
            try {
                val decode = URLDecoder.decode(url, "UTF-8")
                if (decode.startsWith("yy://return/")) {
                    //是否是返回值
                    provider?.let {
                        it.callReverseCallBack(decode)
                    }
                    isOverrideUrl = true
                } else if (decode.startsWith("yy://")) {
                    // Below KITKAT the provider flushes with flushMessageQueue; KITKAT and later
                    // use flushMessageQueue19.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        provider?.let {
                            it.flushMessageQueue()
                        }
                    } else {
                        provider?.let {
                            it.flushMessageQueue19()
                        }
                    }
                    isOverrideUrl = true
                } else if (decode.startsWith("wvjbscheme://__BRIDGE_LOADED")) {
                    isOverrideUrl = true
                }
            } catch (e: Exception) {
                // A decode failure, such as a malformed % escape, is only logged and leaves
                // isOverrideUrl false, so the WebView loads the URL.
                e.printStackTrace()
            }
        }
        // The provider is told about every URL, including empty ones, with the undecoded URL and
        // the final decision.
        provider?.shouldOverrideUrlLoading(url, isOverrideUrl)
        return isOverrideUrl
    }
}
