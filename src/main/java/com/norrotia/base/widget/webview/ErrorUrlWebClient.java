/*
 * Extends the bridge web view client to report page lifecycle steps and load failures through
 * ZmlWebReport.submitZmlStep under the "web_view" category. Page start, page finish and the step
 * after the parent's onPageFinished are reported as bare steps, while load errors and HTTP errors
 * carry a map of details. Subclasses customise load failures through customizeLoadError, which
 * runs before the report. The remaining error overrides only call the parent.
 */
package com.norrotia.base.widget.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class ErrorUrlWebClient extends BridgeWebViewClient {

    public static String CUR_Port = "";
    public static String CUR_UnZipDir = "";

    public ErrorUrlWebClient(BridgeWebView webView) {
        super(webView);
    }

    /**
     * 加载失败时交给子类处理，并上报错误信息
     */
    @Override
    public void onLoadError(int errorCode, String errorMsg, String failUrl, boolean isMainResour) {
        // The subclass hook runs first; the report then carries the code, the message, the failing
        // URL and whether the main resource failed.
        customizeLoadError(errorCode, errorMsg, failUrl);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", errorCode);
        params.put("errorMsg", errorMsg);
        params.put("url", failUrl);
        params.put("isMainDomainError", isMainResour);
        ZmlWebReport.submitZmlStep(params, "web_view", "client_load_error");
    }

    /**
     * 提供给子类定制
     */
    public void customizeLoadError(int errorCode, String description, String failUrl) {

    }

    @Override
    public void onPageFinished(WebView webView, final String url) {
        // The page_finished step is sent before the parent's onPageFinished and page_inject_js
        // after it, so the two steps bracket the parent's work.
        ZmlWebReport.submitZmlStep("web_view", "page_finished");
        super.onPageFinished(webView, url);
        ZmlWebReport.submitZmlStep("web_view", "page_inject_js");
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        ZmlWebReport.submitZmlStep("web_view", "page_started");
        super.onPageStarted(webView, url, bitmap);
    }

    /**
     * http状态错误
     */
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        HashMap<String, Object> params = new HashMap<>();
        // Fields are collected inside a try, so if a getter throws, the entries put so far are
        // still reported.
        try {
            params.put("getMethod", webResourceRequest.getMethod());
            params.put("isForMainFrame", webResourceRequest.isForMainFrame());
            params.put("url", webResourceRequest.getUrl().toString());
            params.put("isRedirect", webResourceRequest.isRedirect());
            params.put("hasGesture", webResourceRequest.hasGesture());
            params.put("getMimeType", webResourceResponse.getMimeType());
            params.put("getStatusCode", webResourceResponse.getStatusCode());
            params.put("getReasonPhrase", webResourceResponse.getReasonPhrase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ZmlWebReport.submitZmlStep(params, "web_view", "http_error");
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}
