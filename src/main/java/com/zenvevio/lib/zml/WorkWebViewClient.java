/*
 * Forwards page start, page finish and URL loading to a CommonWebViewClient when the view
 * implements IWebView, and cancels any load that hits an SSL error. Other views get only the
 * default WebViewClient behaviour.
 */
package com.zenvevio.lib.zml;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvevio.lib.zml.impl.BaseWebViewClient;
import com.zenvevio.lib.zml.impl.CommonWebViewClient;
import com.zenvevio.lib.zml.impl.IWebView;

public class WorkWebViewClient extends WebViewClient {

    private BaseWebViewClient commonWebViewClient = new CommonWebViewClient();

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only IWebView views are handed to the helper, and here the platform work in super has
        // already run.
        if (view instanceof IWebView) {
            commonWebViewClient.onPageFinished((IWebView) view, url);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view instanceof IWebView) {
            // Unlike onPageFinished, the helper is told before super runs.
            commonWebViewClient.onPageStarted((IWebView) view, url, favicon);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();// 证书校验失败时中止加载
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view instanceof IWebView) {
            // True means the helper consumed the URL, so the WebView does not navigate; false
            // falls back to the default decision.
            if (commonWebViewClient.shouldOverrideUrlLoading((IWebView) view, url)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On devices below API 24 this overload skips the helper and returns the default result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = request.getUrl().toString();
            if (view instanceof IWebView) {
                if (commonWebViewClient.shouldOverrideUrlLoading((IWebView) view, url)) {
                    return true;
                }
            }
        }

        return super.shouldOverrideUrlLoading(view, request);
    }

}
