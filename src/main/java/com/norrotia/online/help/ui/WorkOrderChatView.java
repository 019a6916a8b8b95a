/*
 * Hosts a work-order chat page in a bridge web view, below a header bar that folds and unfolds the
 * chat area. Messages from the page arrive on two bridge handlers and become WorkOrderCallback
 * calls, while sendMessageToH5, transformInputToH5 and screenShotResult send JSON to named page
 * handlers. Handlers and clients belong to one web view instance, so setWebUrl builds a new web
 * view and re-runs configWeb and registerHandler before loading. destroyData, which also runs on
 * detach, clears the callback and destroys the web view. After that every bridge method does
 * nothing until setWebUrl runs again.
 */
package com.norrotia.online.help.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.cyvozo.pellemex.mini.R;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.widget.widget.NewBridgeWebView;
import com.norrotia.online.help.OnlineHelpDataConfig;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单聊天view
 */

public class WorkOrderChatView extends FrameLayout {
    private LinearLayout headLayout;
    private ImageView ivChatStatus;
    private FrameLayout chatAreaLayout;

    private RelativeLayout rlWaitState;
    private LinearLayout headWaitState;
    private ImageView ivChatWaitState;
    private RelativeLayout rlCancelWait;

    private RelativeLayout loadingLayout;
    private RelativeLayout mWebViewRelayout;
    /**
     * Created in code, not inflated, and replaced by a new instance on each setWebUrl. It is null
     * after destroyData, which is why every use checks it first.
     */
    private NewBridgeWebView mWebView;
    protected ProgressBar progressBar;

    private volatile boolean isIMOpen = true;
    private volatile boolean isCancelOpen = false;

    //判断聊天区域以及是否可见  true展开聊天区域(即IM 可见) false时头部横条在页面最底部
    private boolean isChatAreaVisible = true;

    //是新插班类型的工单
    private boolean isNewClass = true;

    public WorkOrderChatView(Context context) {
        super(context);
        initView(context, null);
    }

    public WorkOrderChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WorkOrderChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The inflate, attached to this view, must come first, because the findViewById calls
        // below look up the children it adds.
        LayoutInflater.from(context).inflate(R.layout.view_work_order_chat, this, true);
        handleTypedArray(context, attrs);
        headLayout = (LinearLayout) findViewById(R.id.head_layout);
        ivChatStatus = (ImageView) findViewById(R.id.iv_chat_status);
        mWebViewRelayout = (RelativeLayout) findViewById(R.id.webView);
        mWebView = new NewBridgeWebView(ActivityTracker.getContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebViewRelayout.addView(mWebView);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        chatAreaLayout = (FrameLayout) findViewById(R.id.content_layout);

        headLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the branch, so the first tap from the initial true
                // state hides the chat area.
                isChatAreaVisible = !isChatAreaVisible;
                if (isChatAreaVisible) {
                    showChatArea();
                } else {
                    hideChatArea();
                }
            }
        });

        configWeb();

        registerHandler();

    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        // Views built from code pass no attributes, so isNewClass keeps its default of true.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WorkOrderChatView);
        isNewClass = typedArray.getBoolean(R.styleable.WorkOrderChatView_is_new_class, true);
        // The TypedArray must be recycled once the value is read.
        typedArray.recycle();
    }

    private void configWeb() {
        if (mWebView != null) {
            mWebView.setVerticalScrollBarEnabled(false);
            WebSettings settings = mWebView.getSettings();
            if (settings != null) {
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptEnabled(true);
                settings.setSavePassword(false);
                String ua = settings.getUserAgentString();
                // The suffix is appended to the user agent of the web view that was just created,
                // so repeated setWebUrl calls do not stack it.
                settings.setUserAgent(ua + " zmuke device=Android");
                // setMixedContentMode exists only from API 21. The compatibility mode is used, as
                // in CommonWebViewActivity: insecure scripts are blocked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //不加载非安全来源脚本
                    settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }

            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView mWebView, int newProgress) {
                    super.onProgressChanged(mWebView, newProgress);
                    if (loadingLayout != null) {
                        // The loading overlay stays visible for any progress below 100 and is
                        // hidden once the page reports 100.
                        if (newProgress < 100) {
                            loadingLayout.setVisibility(View.VISIBLE);
                        } else {
                            loadingLayout.setVisibility(View.GONE);
                        }

                    }

                }

                @Override
                public void onReceivedTitle(WebView mWebView, String title) {
                    super.onReceivedTitle(mWebView, title);
                }
            });

            mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
                @Override
                public void onPageFinished(WebView mWebView, String url) {
                    //注意需要去掉每次加载完成后进行缓存
                    WorkOrderChatView.this.mWebView.setInjectJsState(false);

                    // The outer field is named explicitly above because the parameter called
                    // mWebView shadows it.
                    super.onPageFinished(mWebView, url);
                    if (loadingLayout != null) {
                        loadingLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingLayout.setVisibility(GONE);
                            }
                        });
                    }
                }

                @Override
                public void onPageStarted(WebView mWebView, String url, Bitmap favicon) {
                    super.onPageStarted(mWebView, url, favicon);
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onReceivedError(WebView mWebView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(mWebView, errorCode, description, failingUrl);
                }

            });

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initWidget();
    }

    private void initWidget() {
    }

    /**
     * This also sets the toggle flag, so the next header tap starts from the unfolded state set
     * here; showChatArea alone leaves the flag untouched.
     */
    public void openChatViewAndSpreadIM() {
        isChatAreaVisible = true;
        chatAreaLayout.setVisibility(View.VISIBLE);
        ivChatStatus.setImageResource(R.mipmap.icon_open_chat);
    }

    /**
     * Folds the chat area and records that in the flag, so the next header tap unfolds it.
     */
    public void openChatViewButShrinkIM() {
        isChatAreaVisible = false;
        chatAreaLayout.setVisibility(View.GONE);
        ivChatStatus.setImageResource(R.mipmap.icon_close_chat);
    }

    private void showChatArea() {
        chatAreaLayout.setVisibility(View.VISIBLE);
        ivChatStatus.setImageResource(R.mipmap.icon_open_chat);
    }

    private void hideChatArea() {
        chatAreaLayout.setVisibility(View.GONE);
        ivChatStatus.setImageResource(R.mipmap.icon_close_chat);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public interface WorkOrderCallback {
        /**
         * This view only calls it with false, from a ticketClosed message.
         */
        void finishWorkOrder(boolean isManualOrNotify);

        void screenShot();

        /**
         * 切换频道消息
         */
        void switchChannelSignal(String room);

        void callInputMethod(String action);
    }

    private WorkOrderCallback mCallback;

    public void setCallback(WorkOrderCallback callback) {
        mCallback = callback;
    }

    /**
     * Registration belongs to one web view instance, so setWebUrl runs this again each time it
     * creates a new one.
     */
    private void registerHandler() {
        if (mWebView != null) {
            mWebView.registerHandler("WorkOrderChatIMMessage", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // The message is JSON whose "extra" field is itself a JSON string. For data
                    // {"content":"room1","extra":"{\"type\":\"change channel\"}"}, the second
                    // parse yields type "change channel", and switchChannelSignal("room1") is
                    // called.
                    Type type = new TypeToken<HashMap<String, Object>>() {
                    }.getType();
                    HashMap<String, Object> dataMap = null;
                    try {
                        dataMap = new Gson().fromJson(data, type);
                    } catch (JsonSyntaxException e) {
                        // Malformed data is printed and treated as an empty message, which
                        // dispatches nothing.
                        e.printStackTrace();
                    }

                    String content = null;
                    String extra = null;
                    if (dataMap != null) {
                        content = (String) dataMap.get("content");
                        extra = (String) dataMap.get("extra");
                    }

                    HashMap<String, String> extraMap = null;
                    try {
                        // Gson returns null for a null extra, so a message without extra leaves
                        // msgType empty and is ignored.
                        extraMap = new Gson().fromJson(extra, type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    String msgType = "";

                    if (extraMap != null) {
                        msgType = extraMap.get("type");
                    }

                    // Unknown types fall through silently, and the bridge response function is
                    // never called, whatever the type.
                    if (!TextUtils.isEmpty(msgType)) {
                        if ("ticketClosed".equals(msgType)) {
                            //工单关闭信号
                            if (mCallback != null) {
                                mCallback.finishWorkOrder(false);
                            }
                        } else if ("screenshot".equals(msgType)) {
                            //截屏信号
                            if (mCallback != null) {
                                mCallback.screenShot();
                            }
                        } else if ("change channel".equals(msgType)) {
                            //切换频道信号
                            if (mCallback != null) {
                                // A channel switch whose content is empty is dropped.
                                if (!TextUtils.isEmpty(content)) {
                                    mCallback.switchChannelSignal(content);
                                }
                            }
                        }
                    }
                }
            });
        }

        //注册用于软键盘判断的handler
        registerInputMethodHandler();

    }

    //用于发送输入信号的函数
    public void sendMessageToH5(String msg) {
        if (mWebView != null) {
            HashMap<String, Object> value = new HashMap<>();
            // String.valueOf turns a null msg into the text "null". A msg of "hi" is sent as
            // {"value":"hi"}, and the page's reply is only logged.
            value.put("value", String.valueOf(msg));
            mWebView.callHandler("sendInputMessageFromApp", new JSONObject(value).toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    YKLogger.i("callback", data, new Object[0]);
                }
            });
        }
    }

    //发送消息类型的信号
    public void transformInputToH5(String msg) {
        if (mWebView != null) {
            HashMap<String, Object> value = new HashMap<>();
            // Uses the same {"value": msg} shape as sendMessageToH5 but targets the page's
            // keyboard-input handler.
            value.put("value", String.valueOf(msg));
            mWebView.callHandler("receiveKeyboardInputMessageFromApp", new JSONObject(value).toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    YKLogger.i("callback", data, new Object[0]);
                }
            });
        }
    }

    //截屏成功信号
    public void screenShotResult() {
        if (mWebView != null) {
            HashMap<String, Object> content = new HashMap<>();
            content.put("content", "1");
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "screenshot");
            params.put("role", "student");
            // The user name is read from the OnlineHelpDataConfig singleton each time this method
            // is called.
            params.put("userName", OnlineHelpDataConfig.getInstance().getUserName());
            // extra is nested as a JSON string, the same shape registerHandler parses on incoming
            // messages. The result looks like
            // {"content":"1","extra":"{\"type\":\"screenshot\",\"role\":\"student\",\"userName\":...}"}.
            content.put("extra", new JSONObject(params).toString());
            JSONObject jsonObject = new JSONObject(content);
            mWebView.callHandler("transparentSignalingToIM", jsonObject.toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    YKLogger.i("callback", data, new Object[0]);
                }
            });
        }
    }

    public void setWebUrl(String url) {
        if (mWebViewRelayout != null && mWebView != null) {
            // The old web view is removed from its container and destroyed before the replacement
            // is built, so only one instance is ever attached.
            mWebViewRelayout.removeView(mWebView);
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        mWebView = new NewBridgeWebView(ActivityTracker.getContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // configWeb and registerHandler both act on the mWebView field, so they must run after it
        // has been reassigned.
        configWeb();
        registerHandler();
        if (mWebViewRelayout != null) {
            mWebViewRelayout.addView(mWebView);
        }
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void destroyData() {
        // The callback is cleared first, so bridge messages that arrive during teardown no longer
        // reach the host.
        mCallback = null;
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            ViewParent parent = mWebView.getParent();
            // The view is removed from whatever parent holds it before destroy. A second call
            // finds the field null and does nothing.
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching tears the web view down, so a view that is later reattached shows no page
        // until setWebUrl is called again.
        destroyData();
        super.onDetachedFromWindow();
    }


    //用于软键盘判断的handler
    private void registerInputMethodHandler() {
        if (mWebView != null) {
            // The page sends {"value": action}. A missing value key throws a JSONException, which
            // is printed, and the callback is then not called.
            mWebView.registerHandler("callAppKeyboardFromH5", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(data);
                        String action = jsonObject.getString("value");
                        if (mCallback != null) {
                            mCallback.callInputMethod(action);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


}
