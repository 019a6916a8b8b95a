/*
 * Routes WebView events into the bridge. A page start clears the injection flag, and bridge URLs
 * are caught and turned into queue fetches or return-data handling. Page finish is passed to
 * BridgeUtil.checkIsEvaluateJs.
 */
package com.zenvevio.lib.zml.impl;

import android.graphics.Bitmap;
import android.os.Build;

import com.zenvevio.lib.zml.BridgeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CommonWebViewClient implements BaseWebViewClient {
    @Override
    public void onPageStarted(IWebView view, String url, Bitmap favicon) {
        view.setInjectJsState(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (url.startsWith("yy://return/")) {
            view.handlerReturnData(url);
            return true;
        } else if (url.startsWith("yy://")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                view.flushMessageQueue();
            } else {
                view.flushMessageQueue19();
            }
            return true;
        }
        return url.startsWith("wvjbscheme://__BRIDGE_LOADED");
    }

    @Override
    public void onPageFinished(IWebView view, String url) {
        onPageFinished(view, url, null);
    }

    @Override
    public void onPageFinished(IWebView view, String url, FinishedCallBack callBack) {
        BridgeUtil.checkIsEvaluateJs(view, callBack);
    }
}
