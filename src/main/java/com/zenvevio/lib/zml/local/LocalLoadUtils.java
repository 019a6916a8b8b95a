/*
 * Wraps a BridgeWebView that loads local H5 content and exchanges JSON messages with the page. The
 * constructor sets up the web settings and clients; init or receiveData then registers the
 * "jsbMessage" handler, which reads the "action" field of each incoming message. On "gameReady" it
 * pushes the user, lesson and page URL data from ZmlParams to the page through "jsbReceiveMsg" and
 * then calls allReady; "getHistory" and any other message go to the listener. The remaining
 * IWebViewListener methods forward to the view and do nothing when it is null.
 */
package com.zenvevio.lib.zml.local;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.zenvevio.lib.zml.CallBackFunction;
import com.zenvevio.lib.zml.IWebViewListener;
import com.zenvevio.lib.zml.OnZmlHandleListener;
import com.zenvevio.lib.zml.Utils;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.impl.IWebView;
import com.zenvevio.lib.zml.utils.WebViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5加载工具类
 */
public class LocalLoadUtils implements IWebViewListener {
    private static final String TAG = "ZmlUtils";
    public static final String ZML_SCROLL_TOP = "scrollTop";
    public static final String ZML_SHOW_PAGE = "showPage";
    public static final String ZML_HEIGHT_RATIO = "setHeightRatio";
    /**
     * Set once in the constructor; the forwarding methods check it for null before each call.
     */
    private BridgeWebView webZml;
    /**
     * Only setParams assigns this, and the message handler drops every message while it is null.
     */
    private ZmlParams params;
    private OnZmlHandleListener mListener;

    public LocalLoadUtils(BridgeWebView webZml, BridgeWebViewClient client, WebChromeClient chromeClient) {
        this(webZml, client, chromeClient, false);
    }

    public LocalLoadUtils(BridgeWebView webZml, BridgeWebViewClient client, WebChromeClient chromeClient, boolean debug) {
        this.webZml = webZml;
        WebSettings webSettings = this.webZml.getSettings();
        webSettings.setAllowFileAccess(true);//允许访问本地文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);// 设置 webview推荐使用的窗口。使用html的Viewport标签或者使用wideviewport
        webSettings.setSupportMultipleWindows(true);// 设置允许开启多窗口
        webSettings.setDomStorageEnabled(true);// 允许dom
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMediaPlaybackRequiresUserGesture(false);//允许自动播放音频
        // On API 16 and above, script in pages loaded from file URLs is blocked from reading other
        // files or other origins, while the view itself may still load local files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.webZml.getSettings().setAllowFileAccess(true);
            this.webZml.getSettings().setAllowFileAccessFromFileURLs(false);
            this.webZml.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        unableWndFunc(webZml);
        this.webZml.setWebViewClient(client);
        this.webZml.setWebChromeClient(chromeClient);
        // This is a static call, so the debug flag of the most recently constructed instance is
        // the one last applied.
        WebView.setWebContentsDebuggingEnabled(debug);//告知调试 可以在chrome://inspect 看到加载的信息
    }

    /**
     * Does nothing when no X5 extension is present; otherwise it passes the video options below
     * through invokeMiscMethod.
     */
    private void unableWndFunc(BridgeWebView webZml) {
        if (webZml.getX5WebViewExtension() != null) {  // 全屏相关的 禁用掉自定义的小窗口/调整到默认全屏
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);    // true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);  // false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);   // 1：以页面内开始，2：以全屏开始，不设置默认1
            webZml.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Unlike receiveData, this does not require setParams first, but the handler still ignores
     * messages until params and the listener are both set.
     */
    public void init(OnZmlHandleListener listener) {
        setHandlerLister(listener);
        handlerGetActionData();
    }

    public void receiveData(OnZmlHandleListener listener) {
        if (this.params == null) {
            // Fails fast here, so callers must call setParams before receiveData.
            throw new IllegalArgumentException("请必须设置setParams方法传入参数");
        }
        setHandlerLister(listener);
        handlerGetActionData();
    }

    /**
     * Every message from the page goes through this one "jsbMessage" handler and is routed by its
     * "action" string.
     */
    private void handlerGetActionData() {
        webZml.registerHandler("jsbMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (params == null || mListener == null) {
                    return;
                }
                // If data is not valid JSON or has no "action" key, action stays null and the
                // message goes to customHandle as it is.
                String action = null;
                try {
                    action = (new JSONObject(data)).getString("action");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The page gets user info, all users, lesson info and page URL, in that order,
                // before the listener hears allReady; a missing user info or lesson info is
                // skipped.
                if ("gameReady".equals(action)) {//加载完成发送数据
                    if(params.getUserInfo()!=null){
                        sendLocalData("setUserInfo",params.getUserInfo());
                    }
                    sendLocalAllUserInfo(params.getAllUserInfo());
                    JSONObject jsonObject = params.getLessonInfo();
                    if (jsonObject != null) {
                        sendLocalData("setLessonInfo", jsonObject);
                    }
                    // On Android, putting a null value removes the key, so a null data URL gives
                    // {} and a null type is left out.
                    JSONObject pageUrl = new JSONObject();
                    try {
                        pageUrl.put("url", params.getDataUrl());
                        if (params.getType() != null) {
                            pageUrl.put("type", params.getType());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The JSON is passed as a String, so "data" arrives as an escaped JSON string,
                    // e.g. "data":"{\"url\":\"a\"}", whereas setLessonInfo nests a real object.
                    sendLocalData("setPagesUrl", pageUrl.toString());
                    if (mListener != null) {
                        mListener.allReady();
                    }
                } else if ("getHistory".equals(action)) {//获取历史记录
                    if (mListener != null) {
                        mListener.getHistory(data);
                    }
                } else {
                    // The listener gets the raw message, including its "action" field.
                    if (mListener != null) {
                        //处理自定义消息  args：  data=>h5传过来的data

                        mListener.customHandle(data);

                    }
                }
            }
        });
    }

    /**
     * Sends only the url, with no type, using the same string-encoded form as the gameReady
     * message.
     */
    public void switchDataUrl(String url) {
        JSONObject pageUrl = new JSONObject();
        try {
            pageUrl.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLocalData("setPagesUrl", pageUrl.toString());

    }

    /**
     * A null array sends nothing; otherwise it sends
     * {"action":"setUsersInfo","data":{"students":[...]}} with the array nested as an object.
     */
    public void sendLocalAllUserInfo(JSONArray array) {
        if(array!=null){
            JSONObject pageUrl = new JSONObject();
            try {
                pageUrl.put("students",array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendLocalData("setUsersInfo", pageUrl);
        }
    }



    /**
     * Builds the envelope every push uses, e.g. ("setLessonInfo", obj) gives
     * {"action":"setLessonInfo","data":{...}}; a null data value leaves out the "data" key.
     */
    public void sendLocalData(String action, Object data) {
        JSONObject pageUrl = new JSONObject();
        try {
            pageUrl.put("action", action);
            pageUrl.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLocalData(pageUrl.toString());
    }

    /**
     * Sends a ready-made string to the page handler "jsbReceiveMsg"; any reply from the page is
     * received and thrown away.
     */
    public void sendLocalData(String data) {
        webZml.callHandler("jsbReceiveMsg", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    public void setHandlerLister(OnZmlHandleListener listener) {
        this.mListener = listener;
    }

    public void setParams(ZmlParams params) {
        this.params = params;
    }

    private void didFinish(JSONObject data) {
        webZml.callHandler("WebViewdidFinish", data != null ? data.toString() : Utils.getDevice(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });

    }

    /**
     * This and the forwarding methods below do nothing when webZml is null.
     */
    @Override
    public void onPause() {
        if (webZml != null) {
            webZml.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webZml != null) {
            webZml.onResume();
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webZml != null) {
            this.webZml.loadCoursewareUrl(url);
        }
    }

    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        if (webZml != null) {
            this.webZml.callHandler(handlerName, data, callBack);
        }
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (webZml != null) {
            this.webZml.registerHandler(handlerName, handler);
        }
    }

    @Override
    public void unregisterHandler(String handlerName) {
        if (webZml != null) {
            this.webZml.unregisterHandler(handlerName);
        }
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        if (webZml != null) {
            this.webZml.clearCache(includeDiskFiles);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (webZml != null) {
            this.webZml.setLayoutParams(params);
        }
    }

    /**
     * Returns null when there is no view to ask.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        if (webZml != null) {
            return this.webZml.getLayoutParams();
        }
        return null;
    }

    @Override
    public void setVisibility(int visibility) {
        if (webZml != null) {
            this.webZml.setVisibility(visibility);
        }
    }

    public void onDestroy() {
        WebViewUtils.onDestory(webZml);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (webZml != null) {
            this.webZml.setBackgroundColor(color);
        }
    }

    @Override
    public void setWebListener(IWebView.Listener listener) {
        if (webZml != null) {
            this.webZml.setListener(listener);
        }
    }

}
