package com.zenvevio.lib.zml;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.impl.FinishedCallBack;
import com.zenvevio.lib.zml.impl.IWebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";// 格式为   yy://return/{function}/returncontent
    public static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    public static final String EMPTY_STR = "";
    public static final String UNDERLINE_STR = "_";
    public static final String SPLIT_MARK = "/";
    public static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public static final String JS_FETCH_QUEUE_FROM_JAVA19 = "javascript:WebViewJavascriptBridge._fetchQueue19();";
    public static final String JAVASCRIPT_STR = "javascript:";
    /**
     * The %s argument is placed inside a single-quoted JavaScript string literal.
     */
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

    public static String getDataFromReturnUrl(String url) {
        if (url.startsWith(YY_FETCH_QUEUE)) {
            return url.replace(YY_FETCH_QUEUE, EMPTY_STR);
        }

        String temp = url.replace(YY_RETURN_DATA, BridgeUtil.EMPTY_STR);
        String[] functionAndData = temp.split(SPLIT_MARK);

        if (functionAndData != null && functionAndData.length >= 2) {
            StringBuilder sbData = new StringBuilder();
            for (int i = 1; i < functionAndData.length; i++) {
                sbData.append(functionAndData[i]);
            }
            return sbData.toString();
        }
        return null;
    }

    /**
     * js 返回的数据格式为 yy://return/{function}/returncontent
     */
    public static String getFunctionFromReturnUrl(String url) {

        String temp = url.replace(YY_RETURN_DATA, BridgeUtil.EMPTY_STR);
        String[] functionAndData = temp.split(SPLIT_MARK);
        if (functionAndData != null && functionAndData.length >= 1) {
            return functionAndData[0];
        }
        return null;
    }

    public static String parseFunctionName(String js) {
        // Strips the bridge object prefix and the greedy (...); call suffix, so
        // JS_FETCH_QUEUE_FROM_JAVA becomes _fetchQueue.
        return js.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    /**
     * webview 将本地的 js 加载进去
     */
    public static void webViewLoadLocalJs(android.webkit.WebView view, String path) {
        // The three overloads cover the platform WebView, the SDK WebView and IWebView, and each
        // does the same asset read followed by loadUrl.
        view.loadUrl("javascript:" + assetFile2Str(view.getContext(), path));
    }

    public static void webViewLoadLocalJs(WebView view, String path) {
        String jsContent = assetFile2Str(view.getContext(), path);
        view.loadUrl("javascript:" + jsContent);
    }

    public static void webViewLoadLocalJs(IWebView view, String path) {
        String jsContent = assetFile2Str(view.getContext(), path);
        view.loadUrl("javascript:" + jsContent);
    }

    /**
     * 解析 assets 目录下的 js 文件
     */
    public static String assetFile2Str(Context c, String urlStr) {
        InputStream in = null;
        try {
            in = c.getAssets().open(urlStr);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder sb = new StringBuilder();
            do {
                line = bufferedReader.readLine();
                // Lines whose first non-blank characters are // are dropped, and kept lines are
                // joined without line breaks, so the script must end its statements explicitly
                // rather than rely on newlines.
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line);
                }
            } while (line != null);
            bufferedReader.close();
            in.close();
            // On success the stream is closed here and again in finally, where the second close's
            // IOException is ignored.
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // Any failure, such as a missing asset, is printed and yields null.
        return null;
    }

    public static void evaluateJavascript(final IWebView webZml,
                                          final FinishedCallBack callBack) {
        // Below API 19 the script goes through loadUrl and the view is marked injected at once, so
        // true is reported without waiting for the script to run.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (!TextUtils.isEmpty("WebViewJavascriptBridge.js")) {
                BridgeUtil.webViewLoadLocalJs(webZml, "WebViewJavascriptBridge.js");
                webZml.setInjectJsState(true);
                if (callBack != null) callBack.onInjectFinished(true);
            } else {
                if (callBack != null) callBack.onInjectFinished(false);
            }
        } else {
            // From API 19 the inject state and the callback are set only when evaluateJavascript's
            // result arrives, so a check made before then still sees false and injects again.
            String jsStr  = assetFile2Str(webZml.getContext(),
                    "WebViewJavascriptBridge.js");
            webZml.evaluateJavascript(JAVASCRIPT_STR + jsStr,
                    new IWebView.ValueCallbackCompat() {
                        @Override
                        public void onReceiveValue(String s) {
                            webZml.setInjectJsState(true);
                            if (callBack != null) callBack.onInjectFinished(true);
                        }
                    });
        }
    }

    public static boolean checkIsEvaluateJs(IWebView webZml, FinishedCallBack callBack) {
        // Returns true only when it starts an injection; a null view, or one already marked
        // injected, returns false and gets no callback.
        if (webZml != null && !webZml.getInjectJsState()) {
            BridgeUtil.evaluateJavascript(webZml, callBack);
            return true;
        }
        return false;
    }
}
