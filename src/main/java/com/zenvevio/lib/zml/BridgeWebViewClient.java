/*
 * Sits between the SDK's WebView callbacks and CommonWebViewClient. URL overrides, page start and
 * page finish go to the common client when the view implements IWebView, and other views get the
 * default behaviour. The four error callbacks are reduced to one onLoadError hook with a code,
 * message, URL and main-frame flag. That hook is empty here, so subclasses decide what to do with
 * it. An optional FinishedCallBack given to the constructor is passed on when a page finishes.
 */
package com.zenvevio.lib.zml;

import android.graphics.Bitmap;
import android.os.Build;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenvevio.lib.zml.impl.CommonWebViewClient;
import com.zenvevio.lib.zml.impl.FinishedCallBack;
import com.zenvevio.lib.zml.impl.IWebView;

public class BridgeWebViewClient extends WebViewClient {
    private BridgeWebView webView;
    /**
     * Null when the one-argument constructor is used; the common client receives it as it is.
     */
    private FinishedCallBack callBack;
    private CommonWebViewClient commonWebViewClient;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
        this.commonWebViewClient = new CommonWebViewClient();
    }

    public BridgeWebViewClient(BridgeWebView webView, FinishedCallBack callback) {
        this.webView = webView;
        this.callBack = callback;
        this.commonWebViewClient = new CommonWebViewClient();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view instanceof IWebView) {
            // A true result means the common client consumed the URL and the view must not load
            // it.
            if (commonWebViewClient.shouldOverrideUrlLoading((IWebView) view, url)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The default handling runs first, then the common client with the page URL and the
        // callback.
        super.onPageFinished(view, url);
        if (view instanceof IWebView) {
            commonWebViewClient.onPageFinished((IWebView) view, url, callBack);
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view instanceof IWebView) {
            // Here the common client runs before the default handling.
            commonWebViewClient.onPageStarted((IWebView) view, url, favicon);
        }
        super.onPageStarted(view, url, favicon);
    }


    /**
     * 加载错误
     */
    public void onLoadError(int errorCode, String errorMsg, String errorUrl, boolean isMainFrame) {

    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // From API 23 this legacy callback returns early, and errors reach onLoadError only
        // through the request-based overload below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        onLoadError(errorCode, description, failingUrl, true);
    }


    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        String errorMsg = "errorMsg is null";
        // The code -99 and the placeholder text remain when the error or its description is null,
        // because the code is read only when a description is present.
        int errorCode = -99;
        if (webResourceError != null && webResourceError.getDescription() != null) {
            errorCode = webResourceError.getErrorCode();
            errorMsg = webResourceError.getDescription().toString();
        }
        String errorUrl = "url is null";
        if (webResourceRequest != null && webResourceRequest.getUrl() != null) {
            errorUrl = webResourceRequest.getUrl().toString();
        }
        onLoadError(errorCode, errorMsg, errorUrl, webResourceRequest.isForMainFrame());
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                   SslError sslError) {
        // Cancelling refuses the certificate, so the page does not load; the failure is reported
        // with code -1, no URL and a non-main-frame flag.
        sslErrorHandler.cancel();
        onLoadError(-1, "onReceivedSslError", null, false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView,
                                            WebResourceRequest webResourceRequest) {
        // This overload consults the common client only from API 24; on older releases it goes
        // straight to the default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = webResourceRequest.getUrl().toString();
            if (webView instanceof IWebView) {
                if (commonWebViewClient.shouldOverrideUrlLoading((IWebView) webView, url)) {
                    return true;
                }
            }
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        if (webResourceRequest != null && webResourceRequest.getUrl() != null) {
            // The HTTP status, such as 404, is passed as the error code.
            onLoadError(webResourceResponse.getStatusCode(), "onReceivedHttpError",
                    webResourceRequest.getUrl().toString(), webResourceRequest.isForMainFrame());
        }
    }

}
