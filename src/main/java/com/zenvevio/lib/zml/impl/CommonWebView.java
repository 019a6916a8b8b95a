/*
 * Wraps an IWebView and runs a two-way message bridge between native code and the page's
 * JavaScript. Outgoing calls go through doSend and queueMessage. While the load flag is false they
 * wait in startupMessage; otherwise dispatchMessage escapes them and hands them to
 * WebViewJavascriptBridge through loadUrl. Incoming queues, fetched by flushMessageQueue or
 * flushMessageQueue19, are parsed by the lazily built mCallBackFunction. It either completes a
 * pending native callback from responseCallbacks or runs a registered handler and queues that
 * handler's reply. Page loads and script evaluations are always moved to the main thread.
 */
package com.zenvevio.lib.zml.impl;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyvozo.track.event.ZMTrackAgent;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.BridgeUtil;
import com.zenvevio.lib.zml.CallBackFunction;
import com.zenvevio.lib.zml.Message;
import com.zenvevio.lib.zml.Utils;
import com.zenvevio.lib.zml.js.JsAppInfoBean;
import com.zenvevio.lib.zml.js.JsOSInfoBean;
import com.zenvevio.lib.zml.js.SupportAction;
import com.zenvevio.lib.zml.js.WebJSConfig;
import com.zenvevio.lib.zml.listener.JsNativeInfoInterface;
import com.zenvevio.lib.zml.utils.LogUtil;
import com.zenvevio.lib.zml.utils.NetUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Does its own queuing, escaping and handler routing, and delegates page loads, script evaluation
 * and context lookup to the wrapped view.
 */
public class CommonWebView implements IWebView {
    /**
     * Native callbacks waiting for a reply from JavaScript, keyed by the callback id that doSend
     * puts on the outgoing message. An entry is removed once a message with that response id
     * arrives.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new ConcurrentHashMap<>();

    private IWebView mWebView;
    private final Map<String, BridgeHandler> messageHandlers = new ConcurrentHashMap<>();
    /**
     * Starts true, so messages sent before any page load are dispatched at once. After destroy
     * sets it false, messages wait in startupMessage until setStartupMessage runs.
     */
    private AtomicBoolean atomicBoolean = new AtomicBoolean(true);//当前页面是否加载完成
    /**
     * Cleared when a page starts loading and by loadCoursewareUrl. setStartupMessage dispatches
     * queued messages only while this is true.
     */
    private AtomicBoolean mInjectJsState = new AtomicBoolean(false);//是否注入js成功
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reply function of the latest sharePage request, held until callJSShareResult answers it
     * once.
     */
    private CallBackFunction shareCallBackFunc;
    /**
     * Used as the reply for incoming requests that carry no callback id, so handlers can always
     * call the function they receive without a null check.
     */
    private final CallBackFunction mEmptyFunction = new CallBackFunction() {
        @Override
        public void onCallBack(String data) {

        }
    };
    /**
     * Built once by initCallFunction. It is volatile so that other threads see it fully built
     * after the double-checked creation there.
     */
    private volatile CallBackFunction mCallBackFunction;
    /**
     * Keyed by action name without the broadcast prefix that incoming handler names carry.
     */
    private final Map<String, BridgeHandler> broadcastHandlers = new ConcurrentHashMap<>();
    private Listener mListener;
    private String mGameId;
    /**
     * Messages sent while the load flag is false. The list is copy-on-write so setStartupMessage
     * can iterate over it while other threads add to it.
     */
    private List<Message> startupMessage = new CopyOnWriteArrayList<>();

    /**
     * Counter that makes each callback id unique within this instance.
     */
    private AtomicLong mUniqueId = new AtomicLong(0);
    private JsNativeInfoInterface jsNativeInfoInterface;

    public CommonWebView(IWebView webView) {
        this.mWebView = webView;
    }

    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /**
     * Answers the pending share request with "200" or "500" and then drops it. A second call
     * without a new sharePage request does nothing.
     */
    public void callJSShareResult(boolean shared) {
        if (shareCallBackFunc != null) {
            shareCallBackFunc.onCallBack(shared ? SHARE_SUC : SHARE_FAIL);
            shareCallBackFunc = null;
        }
    }

    @Override
    public void destroy() {
        // Queued messages and pending callbacks are discarded, so callbacks from an earlier page
        // are never called. With the load flag false, later sends queue until setStartupMessage.
        startupMessage.clear();
        responseCallbacks.clear();
        setLoadStatus(false);
        unregisterCommonHandlers();
    }

    @Override
    public void dispatchMessage(Message message) {
        // When a game id is known and the payload is a JSON object whose "id" field differs, the
        // listener is told and the message is dropped. A payload without "id", or one that does
        // not parse as JSON, is still sent.
        if (!TextUtils.isEmpty(mGameId) && !TextUtils.isEmpty(message.getData())) {
            try {
                JSONObject jsonObject = new JSONObject(message.getData());
                if (jsonObject.has("id")) {
                    String s = jsonObject.getString("id");
                    if (!mGameId.equals(s)) {
                        if (mListener != null) {
                            mListener.errorGameId(mGameId, s);
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String messageJson = message.toJson();
        // 转换
        // 1.\\\\ (2)不是u, t, r, n开头 => \\\\(2)不是u, t, r, n开头
        // 2.a"b => a\\"b
        // 3.a'b => a\\'b
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        // A double quote is escaped only when a character other than a backslash precedes it, so
        // quotes that are already escaped stay as they are.
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        // Single quotes are escaped because the JSON is passed inside a single-quoted JavaScript
        // string literal below.
        messageJson = messageJson.replaceAll("'", "\\\\'");
        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        loadUrl(javascriptCommand);
    }

    @Override
    public void evaluateJavascript(final String script, final ValueCallbackCompat resultCallback) {
        // WebView calls must run on the main thread. From any other thread the call is posted to
        // the main looper and runs later, not before this method returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mWebView.evaluateJavascript(script, resultCallback);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript(script, resultCallback);
                }
            });
        }
    }

    @Override
    public void flushMessageQueue() {
        //检查非空，防止未初始化
        initCallFunction();
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    @Override
    public void flushMessageQueue19() {
        evaluateJavascript("javascript:WebViewJavascriptBridge._fetchQueue19();", new ValueCallbackCompat() {
            @Override
            public void onReceiveValue(String value) {
                if(!TextUtils.isEmpty(value)){
                    try {
                        // The first and last characters, which are the quotes around a string
                        // result, are cut before URL-decoding. For example, a quoted a%3Db becomes
                        // a=b.
                        value = URLDecoder.decode(value.substring(1,value.length() - 1), "UTF-8");
                        // analysisMessage builds the callback if needed, then passes the result of
                        // BridgeUtil.getDataFromReturnUrl on this text to it.
                        analysisMessage(value);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public Set<String> getBroadcastHandlerNames() {
        // Returns the live key view of the concurrent map, so later registrations show up in it.
        return broadcastHandlers.keySet();
    }

    @Override
    public Context getContext() {
        return mWebView.getContext();
    }

    @Override
    public Set<String> getHandlerNames() {
        return messageHandlers.keySet();
    }

    @Override
    public boolean getInjectJsState() {
        return mInjectJsState.get();
    }

    @Override
    public JsNativeInfoInterface getJsNativeInfoInterface() {
        return jsNativeInfoInterface;
    }

    @Override
    public boolean getLoadStatus() {
        return atomicBoolean.get();
    }

    @Override
    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    @Override
    public void handlerReturnData(String url) {
        // The text taken from the return URL is parsed by mCallBackFunction as a message list. If
        // initCallFunction has not run yet, the text is ignored.
        String functionName = BridgeUtil.getDataFromReturnUrl(url);
        if (mCallBackFunction != null) {
            mCallBackFunction.onCallBack(functionName);
        }
    }

    @Override
    public void loadCoursewareUrl(String courseUrl) {
        // Order matters: the game id is read before destroy runs. destroy then runs before the
        // load, so the new page starts with an empty queue, no pending callbacks and the load flag
        // false.
        setInjectJsState(false);
        Uri uri = Uri.parse(courseUrl);
        try {
            // Uri.getQueryParameter throws for URIs that are not hierarchical, and the id then
            // keeps its earlier value. A URL without the parameter sets the id to null, which
            // turns off the id check in dispatchMessage.
            mGameId = uri.getQueryParameter("gameId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also removes the handlers named in SupportAction.JS_ACTIONS.
        destroy();
        loadUrl(courseUrl);
    }

    @Override
    public void loadUrl(final String url, CallBackFunction returnCallback) {
        this.loadUrl(url);
        // The callback is keyed by the name BridgeUtil.parseFunctionName gives for the URL. The
        // load is started before the entry is stored.
        this.responseCallbacks.put(BridgeUtil.parseFunctionName(url), returnCallback);
    }

    @Override
    public void loadUrl(final String url) {
        if (mWebView != null) {
            LogUtil.getInstance().e(url);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                mWebView.loadUrl(url);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url);
                    }
                });
            }
        }
    }

    @Override
    public void registerBroadcastHandlers(String broadcastAction, BridgeHandler handler) {
        // Empty actions and null handlers are ignored. A second handler for the same action
        // replaces the first.
        if (!TextUtils.isEmpty(broadcastAction) && handler != null) {
            broadcastHandlers.put(broadcastAction, handler);
        }
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A later registration under the same name replaces the earlier one. A null name makes the
        // concurrent map throw.
        if (handler != null){
            messageHandlers.put(handlerName, handler);
        }
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    public void setGameId(String gameId) {
        mGameId = gameId;
    }

    @Override
    public void setInjectJsState(boolean state) {
        mInjectJsState.getAndSet(state);
    }

    @Override
    public void setJsNativeInfoInterface(JsNativeInfoInterface jsNativeInfoInterface) {
        this.jsNativeInfoInterface = jsNativeInfoInterface;
        // Registers the built-in handlers each time an interface is set, replacing any earlier
        // handlers with the same names.
        registerCommonHandler();
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void setLoadStatus(boolean loadStatus) {
        this.atomicBoolean.getAndSet(loadStatus);
    }

    @Override
    public void setStartupMessage() {
        // Setting the flag first makes later sends dispatch directly instead of joining the list
        // being drained.
        setLoadStatus(true);
        List<Message> startupMessages = getStartupMessage();
        if (!startupMessages.isEmpty()) {
            for (Message m : startupMessages) {
                // Messages are sent only while script injection is marked successful. The list is
                // cleared either way, so queued messages are lost if injection has not finished.
                if (getInjectJsState()) {
                    dispatchMessage(m);
                }
            }
        }
        getStartupMessage().clear();
    }

    @Override
    public void unregisterBroadcastHandlers(String broadcastAction) {
        if (!TextUtils.isEmpty(broadcastAction)) {
            broadcastHandlers.remove(broadcastAction);
        }
    }

    @Override
    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            messageHandlers.remove(handlerName);
        }
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void analysisMessage(String url) {
        // Makes sure the parsing callback exists before the data is handed to it.
        initCallFunction();
        String messageQueueString = BridgeUtil.getDataFromReturnUrl(url);
        if (mCallBackFunction != null) {
            mCallBackFunction.onCallBack(messageQueueString);
        }
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        // The lock is the class object, so sends from all instances are serialized. Id creation,
        // callback registration and queuing happen as one step.
        synchronized (CommonWebView.class) {
            Message m = new Message();
            if (!TextUtils.isEmpty(data)) {
                m.setData(data);
            }
            if (callBack != null) {
                // The id has the form JAVA_CB_<count>_<thread CPU time in ms>, for example
                // JAVA_CB_7_350 for the seventh callback. The counter alone keeps ids distinct
                // within this instance.
                String callbackStr = String.format("JAVA_CB_%s", "" + mUniqueId.incrementAndGet() + "_" + SystemClock.currentThreadTimeMillis());
                // The callback is stored before the message is queued, so a reply cannot arrive
                // for an id that is not yet registered.
                responseCallbacks.put(callbackStr, callBack);
                m.setCallbackId(callbackStr);
            }
            if (!TextUtils.isEmpty(handlerName)) {
                m.setHandlerName(handlerName);
            }
            queueMessage(m);
        }
    }

    private void queueMessage(Message m) {
        // Before the page is ready the message waits here, and setStartupMessage drains the list
        // later.
        if (!getLoadStatus()) {
            startupMessage.add(m);
            return;
        }

        dispatchMessage(m);
    }

    /**
     * 注册对外接口
     */
    public void registerCommonHandler() {
        registerHandler("getAppVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(WebJSConfig.getInstance().getAppVersion());
            }
        });

        registerHandler("getAppInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(fetchAppIno());
            }
        });

        registerHandler("getCurrentOS", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(fetchOSInfo());
            }
        });
        registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (jsNativeInfoInterface != null) {
                    jsNativeInfoInterface.setPageTitle(data);
                }
            }
        });
        registerHandler("sharePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the most recent share request is kept. An earlier unanswered one is
                // replaced and never called.
                shareCallBackFunc = function;
                if (jsNativeInfoInterface != null) {
                    jsNativeInfoInterface.sharePage(data);
                }
            }
        });
        registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (jsNativeInfoInterface != null) {
                    jsNativeInfoInterface.showToast(data);
                }
            }
        });
        registerHandler("pageCanShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (jsNativeInfoInterface != null) {
                    // True only for "1", ignoring case. Null, empty or any other value gives
                    // false.
                    jsNativeInfoInterface.pageShareable(!TextUtils.isEmpty(data) && data.equalsIgnoreCase("1"));
                }
            }
        });

        registerHandler("getNetType", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(fetchNetType());
            }
        });

        registerHandler("isSupport", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(isSupport(data));
            }
        });

        registerHandler("localtrack", new BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction function) {
                try {
                    // Exceptions thrown while starting tracking are swallowed, and the page then
                    // gets no reply. The integer result is sent back as text.
                    ZMTrackAgent.onEventForH5(data, new ZMTrackAgent.EventForH5Callback() {
                        @Override
                        public void onResult(int result) {
                            if (function != null) {
                                function.onCallBack(String.valueOf(result));
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        registerHandler("allSupportHandlers", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(getAllHandles());
            }
        });
    }

    /**
     * Joins handler names and then broadcast action names with commas and no trailing comma. For
     * example, {a, b} and {c} give "a,b,c", and with no names the result is "".
     */
    private String getAllHandles() {
        StringBuilder stringBuilder = new StringBuilder();

        Set<String> names = getHandlerNames();
        if (names != null) {
            for (String name :
                    names) {
                stringBuilder.append(name).append(',');
            }
        }

        names = getBroadcastHandlerNames();
        if (names != null) {
            for (String name :
                    names) {
                stringBuilder.append(name).append(',');
            }
        }

        int endIndex = stringBuilder.length() - 1;

        // endIndex is -1 when nothing was appended, so this check also guards the empty builder.
        if (endIndex > 0 && stringBuilder.charAt(endIndex) == ',') {
            stringBuilder.deleteCharAt(endIndex);
        }

        return stringBuilder.toString();
    }

    /**
     * Returns "1" when the action is a registered handler name or broadcast action, and "0"
     * otherwise, including for null.
     */
    private String isSupport(String action) {
        if (action != null && (messageHandlers.containsKey(action)
                || broadcastHandlers.containsKey(action))) {
            return "1";
        }
        return "0";
    }

    public void unregisterCommonHandlers() {
        // Only names listed in SupportAction.JS_ACTIONS are removed; broadcast handlers and other
        // registrations stay.
        for (String action :
                SupportAction.JS_ACTIONS) {
            unregisterHandler(action);
        }
    }

    private String fetchNetType() {
        return NetUtils.fetchNetType(getContext());
    }

    /**
     * 获取操作系统信息，供给JS部分使用
     */
    private String fetchOSInfo() {
        JsOSInfoBean osInfoBean = new JsOSInfoBean();

        // Width and height are reported in dp rather than pixels.
        Point screenPoint = getDeviceScreenDpPoint(getContext());
        osInfoBean.setScreenWidth(screenPoint.x);
        osInfoBean.setScreenHeight(screenPoint.y);

        osInfoBean.setOs("Android");
        osInfoBean.setOsLanguage(Utils.getDeviceLanguage());
        osInfoBean.setDeviceManufacturer(Utils.getManufacturer());
        osInfoBean.setOsVersion(Utils.getSDKVersionName());

        osInfoBean.setDeviceModel(Utils.getModel());
        return osInfoBean.toString();
    }

    /**
     * 获取设备屏幕像素尺寸，优先使用真实尺寸
     */
    private void fetchDeviceScreen(JsOSInfoBean osInfoBean) {
        try {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            osInfoBean.setScreenHeight(displayMetrics.heightPixels);
            osInfoBean.setScreenWidth(displayMetrics.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
            osInfoBean.setScreenHeight(0);
            osInfoBean.setScreenWidth(0);
        }
        try {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getRealSize(point);
                    osInfoBean.setScreenHeight(point.y);
                    osInfoBean.setScreenWidth(point.x);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取应用信息，返回给JS部分
     */
    private String fetchAppIno() {
        JsAppInfoBean jsAppInfoBean = new JsAppInfoBean();

        jsAppInfoBean.setAppId(WebJSConfig.getInstance().getAppId());
        jsAppInfoBean.setAppVersion(WebJSConfig.getInstance().getAppVersion());
        jsAppInfoBean.setDeviceId(getDeviceId());
        jsAppInfoBean.setSessionId(WebJSConfig.getInstance().getSessionId());
        jsAppInfoBean.setUserId(WebJSConfig.getInstance().getUserId());

        return jsAppInfoBean.toString();
    }

    private String getDeviceId() {
        // The configured id wins, and Utils.getDeviceUniqID is asked only when that id is null or
        // empty.
        String deviceId = WebJSConfig.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Utils.getDeviceUniqID(getContext());
        }

        return deviceId;
    }


    /**
     * The volatile field is read without the lock and then checked again under the class lock, so
     * only one callback is ever built.
     */
    private void initCallFunction() {
        if (mCallBackFunction == null) {
            synchronized (CommonWebView.class) {
                if (mCallBackFunction == null) {
                    mCallBackFunction = new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            // Empty data, a parse failure or an empty list ends the call with no
                            // effect.
                            if (TextUtils.isEmpty(data)) {
                                return;
                            }
                            List<Message> messages;
                            try {
                                messages = Message.toArrayList(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            if (messages == null || messages.size() == 0) {
                                return;
                            }
                            for (int i = 0; i < messages.size(); i++) {
                                Message message = messages.get(i);
                                String responseId = message.getResponseId();
                                // A message with a response id answers a native call: its callback
                                // gets the response data, and the entry is removed even when no
                                // callback is found. If the map is empty, the message falls
                                // through to the request branch below.
                                if (!TextUtils.isEmpty(responseId) && responseCallbacks != null && !responseCallbacks.isEmpty()) {
                                    CallBackFunction function = responseCallbacks.get(responseId);
                                    String responseData = message.getResponseData();
                                    if (function != null) {
                                        function.onCallBack(responseData);
                                    }
                                    responseCallbacks.remove(responseId);
                                } else {
                                    // Otherwise the message is a request from JavaScript. When it
                                    // has a callback id, the handler's reply is wrapped in a
                                    // message carrying that id as its response id and queued back.
                                    CallBackFunction responseFunction = mEmptyFunction;
                                    final String callbackId = message.getCallbackId();
                                    if (!TextUtils.isEmpty(callbackId)) {
                                        responseFunction = new CallBackFunction() {
                                            @Override
                                            public void onCallBack(String data) {
                                                Message responseMsg = new Message();
                                                responseMsg.setResponseId(callbackId);
                                                responseMsg.setResponseData(data);
                                                queueMessage(responseMsg);
                                            }
                                        };
                                    }
                                    BridgeHandler handler;
                                    String handlerName = message.getHandlerName();
                                    if (!TextUtils.isEmpty(handlerName)) {
                                        // Names with the broadcast prefix are looked up in
                                        // broadcastHandlers after cutting ACTION_BROADCAST_LENGTH
                                        // characters; other names go to messageHandlers. A message
                                        // with no matching handler is dropped without a reply.
                                        if (handlerName.startsWith("broadcast==")) {
                                            String action = handlerName.substring(SupportAction.ACTION_BROADCAST_LENGTH);
                                            handler = broadcastHandlers.get(action);
                                        } else {
                                            handler = messageHandlers.get(handlerName);
                                        }
                                        if (handler != null) {
                                            handler.handler(message.getData(), responseFunction);
                                        }
                                    }
                                }
                            }

                        }
                    };
                }
            }
        }
    }


    /**
     * 获取设备屏幕参数
     *
     * @param context 上下文
     * @return 屏幕参数
     */
    private static Point getDeviceScreenDpPoint(final Context context) {
        Point point = new Point();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // A zero density falls back to 1, so the division yields pixels.
        if (density == 0) {
            density = 1.0f; //防止除数为0导致崩溃
        }

        // Example: 1080 px wide at density 2.75 gives 392.7, which rounds to 393 dp.
        point.x = (int) Math.round(displayMetrics.widthPixels / density);
        point.y = (int) Math.round(displayMetrics.heightPixels / density);

        return point;

    }

    /**
     * Codes sent to the page as the share result.
     */
    private static final String SHARE_SUC = "200";
    private static final String SHARE_FAIL = "500";
}
