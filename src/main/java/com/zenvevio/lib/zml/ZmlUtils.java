/*
 * Sets up a BridgeWebView for courseware pages and routes JSON messages between native listeners
 * and page JavaScript through named bridge handlers. The constructor applies web settings, the
 * "AndroidWebView" JavaScript interface, the clients and the X5 video options. init registers the
 * "getActionData" (network courseware), "jsbMessage" (local courseware) and "log" handlers.
 * Incoming messages are parsed for their "action" field and dispatched to OnZmlHandleListener
 * callbacks, and some of them trigger replies sent back over "getPagesData" or "jsbReceiveMsg".
 * The two action handlers ignore messages until setParams has supplied a ZmlParams, and the view
 * wrappers at the end forward to the WebView only when it is non-null.
 */
package com.zenvevio.lib.zml;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.enums.DataStatus;
import com.zenvevio.lib.zml.impl.IWebView;
import com.zenvevio.lib.zml.utils.WebViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZmlUtils implements IWebViewListener {

    private static final String TAG = "ZmlUtils";
    /**
     * 跳转到第N页
     */
    @Deprecated
    public static final String ZML_SHOW_PAGE = "showPage";
    /**
     * 获取内容总高度比例
     */
    @Deprecated
    public static final String ZML_HEIGHT_RATIO = "setHeightRatio";
    /**
     *获取滚动距离
     */
    @Deprecated
    public static final String ZML_SCROLL_TOP = "scrollTop";
    /**
     * Receives callbacks for messages arriving on "getActionData"; while it is null those messages
     * are dropped, and onDestroy clears it.
     */
    private OnZmlHandleListener mListener;
    /**
     * Receives callbacks for messages arriving on "jsbMessage"; while it is null those messages
     * are dropped, and onDestroy clears it.
     */
    private OnZmlHandleListener mLocalListener;
    /**
     * Source of user, lesson, watermark, track and page-URL data sent to the page; while it is
     * null both action handlers return without doing anything.
     */
    private ZmlParams params;
    private BridgeWebView webZml;

    /**
     * Gets the raw string of each "log" message; unlike the action handlers it does not depend on
     * params.
     */
    private OnJsLogListener mLogListener;

    /**
     * 引入课件，默认关闭前端调试，使用LOAD_DEFAULT(-1)加载模式
     *
     * @param webZml 用于显示课件页面的WebView
     * @param client 加载网络课件需要用到的WebViewClient
     * @param webChromClient
     */
    public ZmlUtils(BridgeWebView webZml, BridgeWebViewClient client, WebChromeClient webChromClient) {
        // Delegates with front-end debugging off and cache mode -1, which is
        // WebSettings.LOAD_DEFAULT.
        this(webZml, client, webChromClient, false, -1);
    }

    /**
     * 可进行前端调试，可选择缓存加载模式。
     *
     * @param webZml 用于显示课件页面的WebView
     * @param client 加载网络课件需要用到的WebViewClient
     * @param webChromClient
     * @param enableDebug    是否进行课件前端调试，true或者false
     * @param CacheMode      加载模式,默认为LOAD_DEFAULT，有需要可以设置LOAD_CACHE_ELSE_NETWORK
     */
    public ZmlUtils(BridgeWebView webZml, BridgeWebViewClient client, WebChromeClient webChromClient, boolean enableDebug, int CacheMode) {
        this.webZml = webZml;
        WebSettings settings = this.webZml.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        settings.setCacheMode(CacheMode);

        settings.setMediaPlaybackRequiresUserGesture(false);

        // 5.0版本默认不加载非安全来源资源, 这里强制加载非安全来源资源(0 = 始终允许)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Local file access stays on, but pages loaded from file URLs may not read other files
            // or reach other origins.
            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setJavaScriptEnabled(true);
        // Page JavaScript can reach this JsInteration object through the global name
        // "AndroidWebView".
        this.webZml.addJavascriptInterface(new JsInteration(this.webZml), "AndroidWebView");
        //配置X5内核的视频播放参数
        unableWndFunc(webZml);
        this.webZml.setWebViewClient(client);
        this.webZml.setWebChromeClient(webChromClient);
        // This is a static call on the WebView class, so the flag is not tied to webZml.
        WebView.setWebContentsDebuggingEnabled(enableDebug);
        this.webZml.setInjectJsState(false);
        // The load status starts from the view's current all-ready flag instead of a fixed value.
        this.webZml.setLoadStatus(this.webZml.isAllReady());
    }

    /**
     * Notifies mListener first, then sends "WebViewdidFinish" to the page with the lesson info as
     * a JSON string, or Utils.getDevice() when there is no lesson info; any reply is ignored.
     */
    private void didFinish(JSONObject lessonInfo){
        if (mListener != null) {
            mListener.webDidFinish();
        }
        callHandler("WebViewdidFinish", lessonInfo != null ? lessonInfo.toString() : Utils.getDevice(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * 添加课件返回数据回调
     */
    private void handlerGetActionData(){
        registerHandler("getActionData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (params == null || mListener == null) return;
                // The raw incoming string is echoed unchanged to the page's "getPagesData" handler
                // before it is parsed.
                sendData(data);
                // If data is not JSON, or has no string "action", action stays null and the
                // message falls through to customHandle with the raw string.
                String action = null;
                JSONObject actionData = null;
                try {
                    actionData = new JSONObject(data);
                    action = actionData.getString("action");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A "ready" action acts only when data.msg is "iframeReady"; any other msg is
                // ignored. On a match the view is marked loaded and didFinish sends the lesson
                // info.
                if ("ready".equals(action)) {
                    try {
                        String msg = actionData.getJSONObject("data").getString("msg");
                        if ("iframeReady".equals(msg)) {
                            if (mListener != null) {
                                mListener.iFrameReady();
                            }
                            //标记加载完成并通知课件
                            webZml.setLoadStatus(true);
                            didFinish(params.getLessonInfo());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if ("allReady".equals(action)) {
                    // Order matters: the view is flagged all-ready and the startup message goes
                    // out before the initialization data, and the listener hears allReady last.
                    sendReadyData();
                    sendInitializeDate();
                    if (mListener != null) {
                        mListener.allReady();
                    }
                } else if ("returnPageNumber".equals(action)) {
                    // Falls back to 0 pages when "data" is missing or not an integer.
                    int pageNumber = 0;
                    try {
                        pageNumber = actionData.getInt("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mListener != null) {
                        mListener.getTotalPage(pageNumber);
                    }
                } else if (ZML_HEIGHT_RATIO.equals(action)) {
                    // Falls back to a ratio of 1.0 when "data" is missing or not numeric.
                    double v = 1.000;
                    try {
                        v = actionData.getDouble("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mListener != null) {
                        mListener.getHeightRatio(v);
                    }
                } else if (ZML_SCROLL_TOP.equals(action)) {
                    double distance = 0;
                    try {
                        distance = actionData.getDouble("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mListener != null) {
                        mListener.scrollDistance(distance);
                    }
                } else if ("showPageIndex".equals(action)) {
                    int showPageIndex = 0;
                    try {
                        showPageIndex = actionData.getInt("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The index is sent back to the page as a showPage action; for example
                    // {"action":"showPageIndex","data":3} produces {"action":"showPage","data":3}.
                    sendData(ZML_SHOW_PAGE, showPageIndex);
                } else if ("questionOperation".equals(action)) {
                    try {
                        if (mListener != null) {
                            JSONObject questionOperation = actionData.getJSONObject("data");
                            mListener.questionOperation(questionOperation);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("dataReady".equals(action)) {
                    if (mListener != null) {
                        mListener.dataReady();
                    }
                }else if("gamepages".equals(action)){
                    if (mListener != null) {
                        // The listener gets the whole parsed object, including "action", not just
                        // its "data" field.
                        mListener.gamePages(actionData);
                    }
                }else if("getHistory".equals(action)){
                    if (mListener != null) {
                        // Unlike gamepages, the history request is passed on as the raw string.
                        mListener.getHistory(data);
                    }
                }
                else {
                    if (mListener != null) {
                        mListener.customHandle(data);
                    }
                }
            }
        });
    }

    /**
     * 添加本地课件返回数据回调
     */
    private void handlerLocalActionData() {
        // Unlike "getActionData", incoming local messages are not echoed back, and every reply
        // goes through sendLocalData on "jsbReceiveMsg".
        registerHandler("jsbMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (params == null || mLocalListener == null) return;
                String action = null;
                JSONObject actionData = null;
                try {
                    actionData = new JSONObject(data);
                    action = actionData.getString("action");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On "gameReady" the view is marked ready. User info and lesson info are sent only
                // when present, and all-user info is skipped by sendLocalAllUserInfo when null.
                // Only after these sends does the listener hear allReady.
                if ("gameReady".equals(action)) {
                    sendReadyData();
                    if (params.getUserInfo() != null) {
                        sendLocalData("setUserInfo", params.getUserInfo());
                    }
                    sendLocalAllUserInfo(params.getAllUserInfo());
                    JSONObject lessonInfo = params.getLessonInfo();
                    if (lessonInfo != null) {
                        sendLocalData("setLessonInfo", lessonInfo);
                    }
                    if (mLocalListener != null) {
                        mLocalListener.allReady();
                    }
                } else if ("getHistory".equals(action)) {
                    if (mLocalListener != null) {
                        mLocalListener.getHistory(data);
                    }
                } else if ("gamepages".equals(action)) {
                    if (mLocalListener != null) {
                        mLocalListener.gamePages(actionData);
                    }
                } else {
                    if (mLocalListener != null) {
                        mLocalListener.customHandle(data);
                    }
                }
            }
        });
    }

    /**
     * Sets the listener before registering the handler, so the first message already sees it.
     * Calling this again registers "jsbMessage" again.
     */
    public void addZmgLocalListener(OnZmlHandleListener listener) {
        setLocalListener(listener);
        handlerLocalActionData();
    }

    /**
     * Same order as the local variant: listener first, then registration of "getActionData".
     */
    public void addZmlListener(OnZmlHandleListener listener) {
        setHandlerLister(listener);
        handlerGetActionData();
    }
    /**
     *  记录客户端进行JS输出日志
     */
    private void addLogHandler() {
        // Log messages are forwarded whether or not params has been set.
        registerHandler("log", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if(mLogListener != null){
                    mLogListener.onLog(data);
                }
            }
        });
    }

    private void sendData(String message) {
        // Every outgoing network-courseware message goes to the page's "getPagesData" handler, and
        // its reply is ignored.
        callHandler("getPagesData", message, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * A null data value is skipped. With no initialJson each item is sent as its own message;
     * otherwise it is stored in initialJson under the action name.
     */
    private void sendInfo(JSONObject initialJson, String action, JSONObject data) {
        if (data != null) {
            if (initialJson == null) {
                sendData(action, data);
            } else {
                try {
                    initialJson.put(action, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendInitializeDate() {

        // Because this stays null, sendPagesUrl and every sendInfo call below send their message
        // at once instead of collecting them. The order is pages URL, user info, users, watermark,
        // lesson, track.
        JSONObject initializeMsg = null;

        // params is non-null here because the calling handler returns early when params is null.
        sendPagesUrl(initializeMsg);

        sendInfo(initializeMsg, "setUserInfo", params.getUserInfo());

        // 发送多用户信息
        JSONArray allUserInfo = params.getAllUserInfo();
        // Unlike sendAllUserInfo this always sends. With a null array, org.json's put removes the
        // "students" key, so the page gets setUsersInfo with an empty object.
        JSONObject allUserInfoJson = new JSONObject();
        try {
            allUserInfoJson.put("students", allUserInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendData("setUsersInfo", allUserInfoJson);

        sendInfo(initializeMsg, "setWatermarkInfo", params.getWaterMarkInfo());

        sendInfo(initializeMsg, "setLessonInfo", params.getLessonInfo());
        sendInfo(initializeMsg, "setTrackData", params.getTrackInfo());
    }

    /**
     * Wraps the array as {"students":[...]} on the network channel; a null array sends nothing.
     */
    public void sendAllUserInfo(JSONArray allUserInfo) {
        if (allUserInfo != null) {
            JSONObject allUserInfoJson = new JSONObject();
            try {
                allUserInfoJson.put("students", allUserInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendData("setUsersInfo", allUserInfoJson);
        }
    }

    /**
     * Same wrapping as sendAllUserInfo but sent on the local "jsbReceiveMsg" channel.
     */
    public void sendLocalAllUserInfo(JSONArray allUserInfo) {
        if (allUserInfo != null) {
            JSONObject allUserInfoJson = new JSONObject();
            try {
                allUserInfoJson.put("students", allUserInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendLocalData("setUsersInfo", allUserInfoJson);
        }
    }

    /**
     * The URL is wrapped in an object and then serialized, so the page receives a string. For
     * example, dataUrl "a" is sent as data "{\"url\":\"a\"}". A null dataUrl sends nothing.
     */
    private void sendPagesUrl(JSONObject initialJson) {
        String dataUrl = params.getDataUrl();
        if (dataUrl != null) {
            JSONObject setPagesUrl = new JSONObject();
            try {
                setPagesUrl.put("url", dataUrl);
                if (initialJson != null) {
                    initialJson.put("setPagesUrl", setPagesUrl.toString());
                } else {
                    sendData("setPagesUrl", setPagesUrl.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * loadUrl resets this flag to false, so it is true only between a load and the page's next
     * readiness message.
     */
    private void sendReadyData() {
        //标记课件已全部就绪并发送启动消息
        webZml.setAllReady(true);
        webZml.setStartupMessage();
    }

    /**
     * The local handler is still registered, but it drops every message because its listener is
     * null.
     */
    public void init(OnZmlHandleListener listener) {
        init(listener, null);
    }

    /**
     * Registers the network handler, then the local handler, then the log handler, each with its
     * listener set before registration.
     */
    public void init(OnZmlHandleListener listener, OnZmlHandleListener listener1) {
        addZmlListener(listener);
        addZmgLocalListener(listener1);
        addLogHandler();
    }

    /**
     * 注册课件数据回调，调用前必须先通过setParams设置参数
     *
     * @param listener 课件数据回调
     */
    @Deprecated
    public void receiveData(OnZmlHandleListener listener) {
        // Fails fast without a ZmlParams, since the registered handler would otherwise drop every
        // message.
        if (params == null) {
            throw new IllegalArgumentException("请必须设置setParams方法传入参数");
        }
        addZmlListener(listener);
    }

    /**
     * 发送Data与课件进行交互
     * @param action
     * @param data
     * @param status action=initialize的时候status = DataStatus.STATUS_JSON_VALUE（或使用sendInitializeData）
     * 其他时候status = DataStatus.STATUS_TEXT_PLAIN（或使用sendData）
     */
    public void sendInitializeData(String action, Object data,
                                   DataStatus status) {
        // status must be non-null, because getValue is called on it.
        JSONObject initializeMsg = new JSONObject();
        try {
            initializeMsg.put("action", action);
            initializeMsg.put("data", data);
            initializeMsg.put("status", status.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendData(initializeMsg.toString());
    }

    /**
     * 发送Data
     * @param action
     * @param data
     */
    public void sendData(String action, Object data) {
        // Wraps the pair as {"action":...,"data":...} on the network channel. A null data value
        // drops the "data" key under org.json's put.
        JSONObject initialMsg = new JSONObject();
        try {
            initialMsg.put("action", action);
            initialMsg.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendData(initialMsg.toString());
    }

    public void sendLocalData(String message) {
        // Local courseware receives messages on "jsbReceiveMsg" instead of "getPagesData"; the
        // reply is ignored.
        callHandler("jsbReceiveMsg", message, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    public void sendLocalData(String action, Object data) {
        JSONObject initialMsg = new JSONObject();
        try {
            initialMsg.put("action", action);
            initialMsg.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLocalData(initialMsg.toString());
    }

    public void switchDataUrl(String newPagesUrl) {
        // Sends no track data, so the message carries only setPagesUrl.
        switchDataUrl(newPagesUrl, null);
    }

    /**
     * 切换课件数据地址，以initialize消息发送新的setPagesUrl及可选的setTrackData。
     * @param newPagesUrl
     * @param trackData
     */
    public void switchDataUrl(String newPagesUrl, JSONObject trackData) {

        // Builds {"setPagesUrl":"{\"url\":...,\"type\":...}","setTrackData":{...}}. The inner URL
        // object is serialized to a string, as in sendPagesUrl. "type" is added only when params
        // and its type are set.
        JSONObject switchMsg = new JSONObject();
        try {
            JSONObject switchParams = new JSONObject();
            switchParams.put("url", newPagesUrl);

            if (params != null && params.getType() != null) {
                switchParams.put("type", params.getType());
            }

            switchMsg.put("setPagesUrl", switchParams.toString());

            if (trackData != null) {
                switchMsg.put("setTrackData", trackData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendInitializeData("initialize", switchMsg, DataStatus.STATUS_JSON_VALUE);

    }

    /**
     * 配置X5内核的视频播放参数
     * @param webZml
     */
    private void unableWndFunc(BridgeWebView webZml) {
        // The video options are applied only when the X5 extension is available; otherwise the
        // view keeps its defaults.
        if (webZml.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);// true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放， 2：以全屏开始播放；不设置默认：1

            webZml.getX5WebViewExtension().invokeMiscMethod("setVideoParams",
                    data);
        }
    }

    public void setHandlerLister(OnZmlHandleListener mListener) {
        this.mListener = mListener;
    }

    public void setLocalListener(OnZmlHandleListener localListener) {
        this.mLocalListener = localListener;
    }

    public void setParams(ZmlParams params) {
        this.params = params;
    }

    public void setLogListener(OnJsLogListener logListener) {
        this.mLogListener = logListener;
    }

    /*-------WebView系列方法------------*/
    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        // This and the other view wrappers below do nothing when webZml is null.
        if(webZml!=null)webZml.callHandler(handlerName,data,callBack);
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        if(webZml!=null)webZml.clearCache(includeDiskFiles);
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return webZml != null ? webZml.getLayoutParams() : null;
    }

    @Override
    public void loadUrl(String url) {
        if(webZml!=null) {
            // Clearing all-ready before loading keeps the previous page's readiness from carrying
            // over to the new URL.
            webZml.setAllReady(false);
            webZml.loadCoursewareUrl(url);
        }
    }

    /**
     * Clearing both listeners makes any bridge message that arrives later return early in its
     * handler.
     */
    public void onDestroy() {
        setHandlerLister(null);
        setLocalListener(null);
        WebViewUtils.onDestory(webZml);
    }

    @Override
    public void onPause() {
        if(webZml!=null)webZml.onPause();
    }

    @Override
    public void onResume() {
        if(webZml!=null)webZml.onResume();
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if(webZml!=null)webZml.registerHandler(handlerName,handler);
    }

    @Override
    public void setBackgroundColor(int color) {
        if(webZml!=null)webZml.setBackgroundColor(color);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if(webZml!=null)webZml.setLayoutParams(params);
    }

    @Override
    public void setVisibility(int visibility) {
        if(webZml!=null)webZml.setVisibility(visibility);
    }

    @Override
    public void setWebListener(IWebView.Listener listener) {
        if(webZml!=null)webZml.setListener(listener);
    }

    @Override
    public void unregisterHandler(String handlerName) {
        if(webZml!=null)webZml.unregisterHandler(handlerName);
    }

    /*-------WebView系列方法------------*/
}
