/*
 * Web page screen built on CommonWebViewActivity. It gives page scripts a parameter string
 * supplied by the caller, and lets the page close the screen or open the user bag list. onCreate
 * reads the web_parm extra into webParam before the base class starts. The configWebSettings hook
 * turns on JavaScript and DOM storage and installs the AliLinkedmall interface, whose
 * getAppUserInfo returns that string. The back key and the toolbar arrow step back through web
 * history before finishing. Callers build the launch extras with createArguments.
 */
package com.norrotia.course.usercenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.R;
import com.norrotia.libprotocol.common.AgentConstant;

/**
 * 阿里的跳转
 */
@Route(path = "/usercenter/TMallWebViewActivity", extras = 2)
public class TMallWebViewActivity extends CommonWebViewActivity {
    /**
     * Name under which page JavaScript reaches the interface object.
     */
    private static final String JS_BRIDGE_NAME = "AliLinkedmall";
    /**
     * Bundle key written by createArguments and read by initData.
     */
    private static final String WEB_PARAM_KEY = "web_parm";

    /**
     * Stays null when the launch bundle lacks the key, and getAppUserInfo then returns null to the
     * page.
     */
    private String webParam;
    private static final String TAG = TMallWebViewActivity.class.getName();

    private void configJsBridge() {
        WebSettings ws = mWebView.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setSupportMultipleWindows(true);
        String agent = ws.getUserAgentString() + " sampleapp device=Android";
        ws.setUserAgent(agent);

        WebView.setWebContentsDebuggingEnabled(false);
        // Third-party cookies are accepted for this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        ws.setLoadsImagesAutomatically(true);
        ws.setBlockNetworkImage(false);
        // Pages load without using the cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.addJavascriptInterface(new Object() {
            //JS通过getAppUserInfo()获取启动时传入的webParam
            @JavascriptInterface
            public String getAppUserInfo(Object params) {
                YKLogger.i(TAG, "JS调用了Android的getAppUserInfo方法 webParam=" + webParam);
                return webParam;
            }

            @JavascriptInterface
            public void goAppIndex() {
                YKLogger.i(TAG, "JS调用了Android的goAppIndex方法");
                finish();
            }
        }, JS_BRIDGE_NAME);
    }

    private void initData() {
        // A missing intent or missing extras leave webParam null, with no error.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        webParam = bundle.getString(WEB_PARAM_KEY);
    }

    @Override
    public void configWebSettings() {
        configJsBridge();
    }

    @Override
    public void navigationOnClickListener() {
        processBack();
    }

    @Override
    public void onBackPressed() {
        processBack();
    }

    private boolean processBack() {
        boolean intercept = false;
        // Goes back only when history has an earlier entry. For example, currentIndex 2 moves to
        // entry 1, while currentIndex 0 finishes the activity.
        if (mWebView.canGoBack()) {
            WebBackForwardList backForwardList = mWebView.copyBackForwardList();
            int currentIndex = backForwardList.getCurrentIndex();
            if (currentIndex > 0) {
                intercept = true;
                mWebView.goBack();
            }
        }
        if (!intercept) {
            finish();
        }
        // True means the WebView went back; false means the activity finished.
        return intercept;
    }

    @Override
    protected boolean needUpdateTitle() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the extras before super.onCreate, so webParam is already set for any base-class
        // setup done there.
        initData();
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void registerHandler() {
        // Keeps the base class's handlers and adds one more.
        super.registerHandler();

        mWebView.registerHandler("routerToUkeAppBagCenter", new BridgeHandler() {
            @Override
            public void handler(String jsonData, CallBackFunction callBackFunction) {
                // An empty payload is ignored. The action field must repeat the handler name, or
                // nothing happens. callBackFunction is not invoked here.
                if (TextUtils.isEmpty(jsonData)) return;
                String action = JsonUtils2.getString(jsonData, "action", "");
                if ("routerToUkeAppBagCenter".equals(action)) {
                    AgentConstant.onEventNormal("jifenshangcheng_tiaozhuan");
                    ARouter.getInstance().build("/userbag/UserBagTypeActivity")
                            .navigation();
                }
            }
        });
    }

    private ImageView closeIv;

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        toolbarBack(toolbar, "", R.drawable.icon_return);
        closeIv = findViewById(R.id.close_iv);
        // The close icon is optional in the layout. When present, it finishes the screen at once
        // and skips web history.
        if (closeIv != null) {
            closeIv.setVisibility(View.VISIBLE);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 启动该界面所需要的Bundle
     */
    public static Bundle createArguments(String title, String url, String webParam) {
        // title and url are plain string keys. WEB_PARAM_KEY matches what initData reads.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString(WEB_PARAM_KEY, webParam);
        return bundle;
    }
}
