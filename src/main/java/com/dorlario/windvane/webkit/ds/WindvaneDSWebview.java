/*
 * Two-way JavaScript bridge in a WebView. Inbound, the page calls call on the object exposed as
 * _dsbridge, and callNative resolves namespace and method in javaScriptNamespaceInterfaces and
 * invokes the target by reflection. Outbound, callHandler numbers each call, keeps its
 * DSReturnValue in handlerMap, and queues it in callInfoList or runs
 * window._handleMessageFromNative. The page flushes the queue with _dsb.dsinit and answers through
 * _dsb.returnValue, matched by id. Script evaluation and the queue work are posted to the main
 * thread. The onJs methods answer page dialogs with native AlertDialogs when hosted in an
 * Activity.
 */
package com.dorlario.windvane.webkit.ds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.EditText;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;
import com.dorlario.dai.DaiLog;
import com.dorlario.windvane.constructor.WindvaneConstructor;
import com.dorlario.windvane.dsbridge.DSBridgeListener;
import com.dorlario.windvane.dsbridge.DSBridgeUtils;
import com.dorlario.windvane.dsbridge.DSCallInfo;
import com.dorlario.windvane.dsbridge.DSCloseWindowListener;
import com.dorlario.windvane.dsbridge.DSCompletionHandler;
import com.dorlario.windvane.dsbridge.DSReturnValue;
import com.dorlario.windvane.log.WindvaneLog;
import com.dorlario.windvane.opanapi.OpenApiMessage;
import com.dorlario.windvane.open.WindvaneProvider;
import com.dorlario.windvane.webkit.core.IDSBridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DSBridge 容器：页面通过 window._dsbridge.call(method, args) 调用 addJavascriptObject 注册的 Java 对象
 * （方法需带 @JavascriptInterface，异步方法的第二个参数是 DSCompletionHandler）；
 * Java 通过 callHandler 调用页面的 window._handleMessageFromNative，页面经 _dsb.returnValue 回传结果。
 */
public class WindvaneDSWebview extends WebView implements IDSBridgeWebView, DSBridgeListener {

    /**
     * Name under which addJavascriptInterface exposes the entry object to the page.
     */
    private static final String BRIDGE_NAME = "_dsbridge";
    /**
     * The bridge's own methods are registered under this key like any other object, so the page
     * reaches them through the same call path.
     */
    private static final String INTERNAL_NAMESPACE = "_dsb";

    /**
     * Namespace to registered object; the empty string is the default namespace that a null name
     * maps to.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Concurrent because callHandler writes it on the caller's thread while returnValue reads and
     * removes entries inside main-thread runnables.
     */
    private final Map<Integer, DSReturnValue> handlerMap = new ConcurrentHashMap<>();
    /**
     * All script evaluation, queue handling and reply delivery are posted here, so they run in
     * posting order on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 页面调用 _dsb.dsinit 之前发出的调用先放在这里，dsinit 时一并发出
     */
    private List<DSCallInfo> callInfoList = new ArrayList<>();
    /**
     * Incremented in the synchronized callHandler, so ids start at 1 and are not handed out twice.
     */
    private int callID = 0;
    private int mBizId;
    private long mSoleId;
    /**
     * Starts empty, so callHandler(Object) sends nothing until setSessionId stores a non-empty
     * value; a null argument keeps the old one.
     */
    private String mSessionId = "";
    private WindvaneConstructor mConstructor;
    private DSCloseWindowListener closeWindowListener;

    public WindvaneDSWebview(int bizId, long soleId, Context context) {
        super(context);
        resumeTimers();
        mBizId = bizId;
        mSoleId = soleId;
        mConstructor = new WindvaneConstructor(bizId, soleId, this);
        mConstructor.initConstructor();
    }

    @Override
    public WindvaneConstructor getWebViewConstructor() {
        return mConstructor;
    }

    @Override
    public void setSessionId(String sessionId) {
        if (sessionId != null) {
            mSessionId = sessionId;
        }
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public Context getWebViewContext() {
        return getContext();
    }

    @Override
    public int getBizId() {
        return mBizId;
    }

    @Override
    public long getSoleId() {
        return mSoleId;
    }

    /**
     * 注册供页面调用的 Java 对象，页面以 "namespace.method" 调用
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace becomes the default one. A null object is ignored, and an object for an
        // existing namespace replaces the previous one.
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        // Uses the same null-to-empty mapping, so removing null removes the default namespace.
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    public void setJavascriptCloseWindowListener(DSCloseWindowListener listener) {
        closeWindowListener = listener;
    }

    @Override
    public Object javaScriptNamespaceInterfaces(String namespace) {
        // Null for an unknown namespace, which callNative and hasNativeMethod treat as not found.
        return javaScriptNamespaceInterfaces.get(namespace);
    }

    @Override
    public void evaluateJavascript(final String js) {
        // Posted even when called on the main thread, so scripts run after work already queued and
        // keep their order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Resolves to the two-argument evaluateJavascript of the base WebView, with no
                // result callback.
                evaluateJavascript(js, null);
            }
        });
    }

    /**
     * 页面调用入口 window._dsbridge
     */
    public void addJavascriptInterface() {
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                // The JSON text from callNative, always carrying a code, is what the page's
                // synchronous call returns.
                return callNative(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    /**
     * 桥内部使用的命名空间 _dsb：页面初始化、回传结果、关闭页面、查询方法
     */
    public void addInternalJavascriptObject() {
        // Registered through addJavascriptObject, so page calls such as returnValue travel the
        // normal callNative path under the internal namespace.
        addJavascriptObject(new Object() {
            @JavascriptInterface
            public boolean hasNativeMethod(Object args) throws JSONException {
                // args is the data field callNative took out with opt; anything but a JSON object
                // fails the cast, and callNative then reports code -1.
                JSONObject jsonObject = (JSONObject) args;
                String[] nameStr = DSBridgeUtils.parseNamespace(jsonObject.getString("name").trim());
                String type = jsonObject.getString("type").trim();
                Object jsb = javaScriptNamespaceInterfaces(nameStr[0]);
                if (jsb == null) {
                    return false;
                }
                boolean async = findMethod(jsb, nameStr[1], true) != null;
                boolean sync = findMethod(jsb, nameStr[1], false) != null;
                // A type of all accepts either form, asyn only the (Object, DSCompletionHandler)
                // one and syn only the (Object) one; any other type gives false.
                return "all".equals(type) && (async || sync) || "asyn".equals(type) && async || "syn".equals(type) && sync;
            }

            @JavascriptInterface
            public void closePage(Object object) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener, or one whose onClose returns true, the page closes
                        // through a back press on the host Activity; false keeps it open.
                        if (closeWindowListener == null || closeWindowListener.onClose()) {
                            Context context = getContext();
                            if (context instanceof Activity) {
                                ((Activity) context).onBackPressed();
                            }
                        }
                    }
                });
            }

            @JavascriptInterface
            public void dsinit(Object jsonObject) {
                // Flushes the calls queued before the page was ready.
                dispatchStartupQueue();
            }

            @JavascriptInterface
            public void returnValue(final Object obj) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page must pass a JSON object holding the call id, the data and a
                        // complete flag.
                        JSONObject jsonObject = (JSONObject) obj;
                        int id = jsonObject.optInt("id");
                        // A message without complete true leaves the handler registered, so one
                        // call can receive several progress values before the final one.
                        boolean isCompleted = jsonObject.optBoolean("complete");
                        DSReturnValue handler = handlerMap.get(id);
                        if (handler != null) {
                            handler.onValue(jsonObject.opt("data"));
                            if (isCompleted) {
                                handlerMap.remove(id);
                            }
                        }
                    }
                });
            }
        }, INTERNAL_NAMESPACE);
    }

    private Method findMethod(Object jsb, String name, boolean async) {
        try {
            Method method = async
                    ? jsb.getClass().getMethod(name, Object.class, DSCompletionHandler.class)
                    : jsb.getClass().getMethod(name, Object.class);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * 执行页面发来的调用，返回 {"code":0,"data":...}；异步方法的结果经 DSCompletionHandler 回调页面的 _dscbstub
     */
    private String callNative(String methodName, String argStr) {
        String[] nameStr = DSBridgeUtils.parseNamespace(methodName.trim());
        JSONObject ret = new JSONObject();
        try {
            // Starts at -1 and becomes 0 only after a successful invoke, so every early return and
            // every caught exception reports -1.
            ret.put("code", -1);
            Object jsb = javaScriptNamespaceInterfaces(nameStr[0]);
            if (jsb == null) {
                WindvaneLog.errorLog(new DaiLog().setTaskId(40501).setInfo("DSBridge namespace not found: " + methodName));
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            if (!TextUtils.isEmpty(argStr)) {
                // argStr must be a JSON object: data becomes the single argument and _dscbstub
                // names the page function for asynchronous results. Malformed text throws and
                // reports -1.
                JSONObject args = new JSONObject(argStr);
                arg = args.opt("data");
                callback = args.optString("_dscbstub", null);
            }
            // The asynchronous form is tried first, so when both overloads exist the synchronous
            // one is never called.
            Method method = findMethod(jsb, nameStr[1], true);
            if (method != null) {
                // Needed because registered objects may be anonymous classes, which are not
                // public, as the internal object is.
                method.setAccessible(true);
                // The page gets code 0 at once and the real result arrives later through the
                // CompletionHandler.
                method.invoke(jsb, arg, new CompletionHandler(callback));
                ret.put("code", 0);
                return ret.toString();
            }
            method = findMethod(jsb, nameStr[1], false);
            if (method == null) {
                WindvaneLog.errorLog(new DaiLog().setTaskId(40501).setInfo("DSBridge method not found: " + methodName));
                return ret.toString();
            }
            method.setAccessible(true);
            Object value = method.invoke(jsb, arg);
            ret.put("code", 0);
            // A null return adds no data key, because JSONObject.put with null removes the key.
            ret.put("data", value);
        } catch (Exception e) {
            // Exceptions thrown inside the target arrive here wrapped in
            // InvocationTargetException.
            WindvaneLog.errorLog(new DaiLog().setTaskId(40501).setInfo("DSBridge call " + methodName + " : " + e));
        }
        return ret.toString();
    }

    private class CompletionHandler implements DSCompletionHandler<Object> {
        private final String callback;

        CompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean complete) {
            // No callback name means the page asked for no result, so every send is dropped.
            if (TextUtils.isEmpty(callback)) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", value);
                // URLEncoder writes spaces as +, which decodeURIComponent would keep, so they
                // become %20. The encoded text holds no quotes or backslashes and can sit in a
                // JavaScript string literal.
                String data = URLEncoder.encode(ret.toString(), "UTF-8").replace("+", "%20");
                // The page function receives only the data field. On completion the script also
                // deletes the window property, so complete(5) with stub cb runs cb(5) and then
                // removes window.cb.
                String script = "try{" + callback + "(JSON.parse(decodeURIComponent(\"" + data + "\")).data);"
                        + (complete ? "delete window." + callback + ";" : "") + "}catch(e){};";
                // Goes through the posting overload, so results reach the page on the main thread
                // whichever thread completes.
                evaluateJavascript(script);
            } catch (Exception e) {
                WindvaneLog.errorLog(new DaiLog().setTaskId(40501).setInfo("DSBridge complete : " + e));
            }
        }
    }

    private void dispatchStartupQueue() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null once dsinit has run, so a second dsinit finds nothing to flush.
                if (callInfoList != null) {
                    List<DSCallInfo> list = callInfoList;
                    // Nulled before dispatching, so callHandler runnables that run later on the
                    // main thread send directly instead of queueing.
                    callInfoList = null;
                    for (DSCallInfo info : list) {
                        dispatchJavascriptCall(info);
                    }
                }
            }
        });
    }

    private void dispatchJavascriptCall(DSCallInfo info) {
        // The argument is whatever DSCallInfo.toString yields, inserted unquoted.
        evaluateJavascript(String.format("window._handleMessageFromNative(%s)", info.toString()));
    }

    /**
     * 调用页面注册的方法，结果经 handler 返回；页面未初始化完成时先排队
     */
    public synchronized <T> void callHandler(final String method, final Object[] args, final DSReturnValue<T> handler) {
        final DSCallInfo callInfo = new DSCallInfo(method, ++callID, args);
        if (handler != null) {
            // Stored before the dispatch is posted, so the handler is registered before the page
            // can send a reply.
            handlerMap.put(callInfo.callbackId, handler);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read only on the main thread, like the flush in dispatchStartupQueue, so each
                // call is either queued before the flush or sent directly, never lost.
                if (callInfoList != null) {
                    callInfoList.add(callInfo);
                } else {
                    dispatchJavascriptCall(callInfo);
                }
            }
        });
    }

    public void callHandler(String method, Object[] args) {
        // No handler is registered, so any reply from the page is ignored.
        callHandler(method, args, null);
    }

    /**
     * 发送指令到H5，仅在开放API的容器且页面已注册会话时发送
     */
    public void callHandler(Object data) {
        // Without an open API view or a session id, the data is dropped silently.
        if (WindvaneProvider.isOpenApiWebView(getBizId(), getSoleId()) && !TextUtils.isEmpty(getSessionId())) {
            OpenApiMessage message = new OpenApiMessage();
            message.sessionId = getSessionId();
            message.data = new Gson().toJson(data);
            // data is serialized into the message, and the message is serialized again, so the
            // page gets a JSON string whose data field is itself JSON text.
            callHandler("appToH5Action", new Object[]{new Gson().toJson(message)});
        }
    }

    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // AlertDialog needs an Activity window, so any other context gets false and no dialog.
        if (!(getContext() instanceof Activity)) {
            return false;
        }
        // Not cancelable, so the JsResult is always answered through the button rather than left
        // pending by a back press.
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).show();
        return true;
    }

    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (!(getContext() instanceof Activity)) {
            return false;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).show();
        return true;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        if (!(getContext() instanceof Activity)) {
            return false;
        }
        final EditText editText = new EditText(getContext());
        editText.setText(defaultValue);
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirms with the edited text, which starts as defaultValue.
                        result.confirm(editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).show();
        return true;
    }

    @Override
    public void destroy() {
        // Clearing first means a late returnValue finds no handler and a later page call finds no
        // namespace.
        handlerMap.clear();
        javaScriptNamespaceInterfaces.clear();
        if (mConstructor != null) {
            mConstructor.destroy();
        }
        super.destroy();
    }
}
