/*
 * Hosts a bridge-enabled web page in a screen with a toolbar, a progress bar and a failure layout.
 * onCreate builds it in a fixed order: first the views, then toolbar settings read from Intent
 * extras, then the JavaScript handlers, then the web view's settings and clients, and last the
 * page load with an access token appended. The chrome client drives progress, the title and
 * fullscreen video. The web view client routes special URL schemes and toggles the failure layout
 * through the shared mPageError flag. Subclasses adjust behaviour through protected hooks such as
 * handleSpecialSchema, loadComplete, callHandlerResult and configWebSettings, and onDestroy
 * cancels pending handler timeouts and tears the web view down.
 */
package com.norrotia.base.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.constants.EventTracker;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.base.widget.webview.bean.AppCommonInfo;
import com.norrotia.base.widget.webview.bean.H5GradeInfo;
import com.norrotia.base.widget.webview.bean.InviteFriendH5Params;
import com.norrotia.ubase.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用webview
 */
@Route(path = "/lib_common/webview/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseActivity {

    /**
     * Intent extra keys read by initToolbar and loadUrl; the three boolean ones default to true,
     * false and false.
     */
    public static final String URL_FIELD = "url";
    public static final String TITLE_FIELD = "title";
    public static final String RIGHT_TITLE_FIELD = "rightTitle";
    public static final String ENABLE_H5_BACK = "enable_h5_back";
    public static final String UPDATE_TITLE = "update_title";
    public static final String ENABLE_VIDEO_FULL_SCREEN = "enable_video_full_screen";

    protected Toolbar toolbar;
    public TextView mTvTitle;
    protected TextView mTvToolbarRight;
    protected ImageView mIvToolbarRight;
    protected View mToolbarLine;
    protected ProgressBar progressBar;
    protected RelativeLayout mFailLayout;
    protected BridgeWebView mWebView;
    protected String mUrl = "";
    protected String mTitle = "";
    protected String mRightTitle = "";
    protected JsBridgeMethod bridgeMethod;
    private WebHandler handler;
    private boolean mPageError = false;

    /**
     * Appends one name=value pair, choosing the separator from the last '?' and '&': "/p" with k
     * and v gives "/p?k=v".
     */
    public static String addUrlParam(String url, String paramName, Object paramValue) {
        // An empty name or a null value returns url unchanged; otherwise url must be non-null
        // because lastIndexOf is called on it.
        if (!TextUtils.isEmpty(paramName) && null != paramValue) {
            int questionPos = url.lastIndexOf("?");
            int andPos = url.lastIndexOf("&");
            if (questionPos < 0) {
                url += "?" + paramName + "=" + paramValue.toString();
            } else if (andPos > questionPos) {
                url += "&" + paramName + "=" + paramValue.toString();
            } else {
                // Only a '?' is present: when it is the last character nothing is inserted, so
                // "/p?" gives "/p?k=v", while "/p?a=1" gives "/p?a=1&k=v".
                url += (questionPos == url.length() - 1 ? "" : "&") + paramName + "=" + paramValue.toString();
            }
        }
        return url;
    }

    /**
     * Main-thread Handler used only to schedule and cancel the reply timeouts of
     * callHandlerWithTimeOut; it handles no messages itself and holds the activity only weakly.
     */
    static class WebHandler extends Handler {
        WeakReference<Activity> reference;

        WebHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_activity_layout_jsbridge;
    }

    protected void immersionBar() {
        // Turns off the base class's immersive bar; onCreate calls this before super.onCreate so
        // the flag is already set by then.
        isImmersionBarEnabled = false;
    }

    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        mTvTitle = findViewById(R.id.toolbar_title);
        mTvToolbarRight = findViewById(R.id.toolbar_tv_menu);
        mIvToolbarRight = findViewById(R.id.toolbar_menu);
        mToolbarLine = findViewById(R.id.toolbar_line);
        progressBar = findViewById(R.id.pb);
        mFailLayout = findViewById(R.id.fail_layout);
        mWebView = findViewById(R.id.webView);

        // By default the web view is laid out below toolbar_layout; a subclass returning false
        // from webViewBelowToolbar keeps the web view's position from the layout file.
        if (webViewBelowToolbar()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_layout);
        }

        findViewById(R.id.toolbar_line).setVisibility(View.VISIBLE);
    }

    protected boolean webViewBelowToolbar() {
        return true;
    }

    protected void setupToolbar() {
        toolbarBack(toolbar, null);
        // Locks the screen to portrait; the fullscreen video callbacks switch it to landscape and
        // back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initToolbar() {
        // setToolbar runs first, so a non-empty TITLE_FIELD or RIGHT_TITLE_FIELD extra overrides
        // the title taken from the ToolbarParams extra.
        setupToolbar();
        setToolbar();
        String title = getIntent().getStringExtra(TITLE_FIELD);
        String rightTitle = getIntent().getStringExtra(RIGHT_TITLE_FIELD);
        if (!TextUtils.isEmpty(rightTitle)) {
            mRightTitle = rightTitle;
        }
        enableH5Back = getIntent().getBooleanExtra(ENABLE_H5_BACK, true);
        updateTitle = getIntent().getBooleanExtra(UPDATE_TITLE, false);
        enableVideoFullScreen = getIntent().getBooleanExtra(ENABLE_VIDEO_FULL_SCREEN, false);

        if (!TextUtils.isEmpty(title)) {
            mTitle = title;
        }
        mTvTitle.setText(mTitle);

        // The right-hand text and its click listener appear only when some right title was given;
        // mBtnRightClickLister is whatever a subclass set before this point and may be null.
        if (!TextUtils.isEmpty(mRightTitle)) {
            mTvToolbarRight.setText(mRightTitle);
            mTvToolbarRight.setVisibility(View.VISIBLE);
            mTvToolbarRight.setOnClickListener(mBtnRightClickLister);
        }

        // 视频全屏需要开启硬件加速
        if (enableVideoFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    // 根据传入的ToolbarParams设置标题栏
    private void setToolbar() {
        // The "param" extra must be a ToolbarParams; -1 in a colour field leaves that colour
        // alone, and any other value is used as a colour resource id.
        if (getIntent().getSerializableExtra("param") != null) {
            ToolbarParams params = (ToolbarParams) getIntent().getSerializableExtra("param");
            // An empty title here becomes "", which a non-empty TITLE_FIELD extra still overrides
            // afterwards.
            mTitle = TextUtils.isEmpty(params.getTitle()) ? "" : params.getTitle();
            mRightTitle = !TextUtils.isEmpty(params.getRightTitle()) ? params.getRightTitle() : "";
            if (params.getTitleColor() != -1) {
                mTvTitle.setTextColor(getResources().getColor(params.getTitleColor()));
            }
            if (params.getRightTitleColor() != -1) {
                mTvToolbarRight.setTextColor(getResources().getColor(params.getRightTitleColor()));
            }
            if (params.getToolbarBg() != -1) {
                toolbar.setBackgroundColor(getResources().getColor(params.getToolbarBg()));
            }
        }
    }

    /**
     * Set from Intent extras in initToolbar: enableH5Back decides whether the toolbar back button
     * walks web history, updateTitle whether page titles replace the toolbar title, and
     * enableVideoFullScreen whether the chrome client shows fullscreen video.
     */
    protected boolean enableH5Back = true;
    private boolean updateTitle = false;
    private boolean enableVideoFullScreen = false;

    private void configWeb() {
        // Created before the clients are attached, because the chrome client's file chooser
        // callbacks and onActivityResult forward to it.
        fileChooser = new H5FileChooser(this);

        WebSettings webSettings = mWebView.getSettings();
        if (webSettings != null) {
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            // Appends a fixed marker to the default user agent so pages can tell they run inside
            // this app.
            webSettings.setUserAgent(webSettings.getUserAgentString() + " exampleapp device=Android");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Allows mixed HTTP content in compatibility mode on API 21 and above, where the
                // setting exists.
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Only undoes the work of onShowCustomView, which does nothing when fullscreen
                // video is disabled.
                if (!enableVideoFullScreen) {
                    return;
                }
                // Tells the web view the custom view is gone and drops the callback, so the next
                // onShowCustomView is accepted.
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                }
                if (fullscreenContainer == null) {
                    return;
                }
                FrameLayout decor = (FrameLayout) getWindow().getDecorView();

                //恢复竖屏
                CommonWebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullscreenContainer.removeAllViews();
                decor.removeView(fullscreenContainer);
                fullscreenContainer = null;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(newProgress);
                // The bar is shown on the first report below 100 and hidden at 100 or more, which
                // also fires the loadComplete hook; onPageStarted and onPageFinished toggle the
                // bar as well.
                if (progressBar.getVisibility() != View.VISIBLE && newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    loadComplete();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(title);
            }

            // Shared between onShowCustomView and onHideCustomView: a non-null callback means a
            // fullscreen view is on screen inside fullscreenContainer, which is added directly to
            // the window's decor view.
            private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
            private FrameLayout fullscreenContainer;

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                if (!enableVideoFullScreen) {
                    return;
                }
                if (mCustomViewCallback != null) {//全屏出现其他view的时候回调先前缓存
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                    return;
                }
                // The video view is wrapped in a black container laid over the decor view and the
                // screen turns landscape; onHideCustomView reverses both.
                fullscreenContainer = new FrameLayout(CommonWebViewActivity.this);
                fullscreenContainer.setBackgroundColor(Color.BLACK);
                mCustomViewCallback = customViewCallback;
                fullscreenContainer.addView(view);
                FrameLayout decor = (FrameLayout) getWindow().getDecorView();

                //强制横屏
                CommonWebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                decor.addView(fullscreenContainer);
            }

            /**
             * 打开文件选择器的回调（单个文件）
             */
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (null != fileChooser) {
                    fileChooser.openFileChooser(uploadMsg);
                }
            }

            /**
             * 打开文件选择器的回调（多个文件）
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (null != fileChooser) {
                    fileChooser.onShowFileChooser(filePathCallback);
                }
                // Always returns true to claim the request, even when fileChooser is null.
                return true;
            }
        });

        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Work is posted to the UI thread before touching views; the onWebPageFinished
                // hook sees mPageError as it was set during this load.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        onWebPageFinished(view, url);
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load clears the error flag, so the failure layout from an earlier page
                // is hidden once this one finishes without error.
                mPageError = false;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The flag is set before the activity hook runs, so the later onPageFinished
                // leaves the failure layout visible.
                mPageError = true;
                CommonWebViewActivity.this.onReceivedError(view, errorCode, description, failingUrl);
            }


            /*
              @param url link url
            */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in order: dialer links, the listed payment-app schemes, the app's own
                // scheme, then the subclass hook. The first match consumes the URL, and anything
                // else falls through to BridgeWebViewClient.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("tel:")) {
                        // A missing dialer app only logs the exception; the URL is still consumed,
                        // so the web view never tries to load it.
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")
                            || url.startsWith("weixin://wap/pay?")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.startsWith("exampleapp:")) {
                        // The app's own scheme is not opened here but posted as a sticky event, so
                        // a subscriber that registers later still receives it.
                        EventBusHelper.postStickyEvent(new AdJumpBean(url, false));
                        return true;
                    } else if (handleSpecialSchema(url)) {
                        return true;
                    }

                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        //获取access token
        mWebView.registerHandler("getAccessToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with the JSON of generateParams; the token is included only for the
                // origin this screen opened.
                Gson gson = new Gson();
                function.onCallBack(gson.toJson(generateParams()));
            }
        });

        configWebSettings();

    }

    /**
     * The pid is always filled from SelectedValues; the access token is set only when
     * isOpenedOrigin holds, otherwise that field keeps its default.
     */
    private InviteFriendH5Params generateParams() {
        InviteFriendH5Params params = new InviteFriendH5Params();
        if (isOpenedOrigin()) {
            params.setAccessToken(CoreApplication.getToken());
        }
        params.setPid(SelectedValues.getCurrentValue());
        return params;
    }

    /**
     * Whether the page now shown has the scheme and host of the page that this screen opened (mUrl):
     * only such a page is given the user's token.
     */
    protected boolean isOpenedOrigin() {
        return isSameOrigin(mWebView.getUrl(), mUrl);
    }

    /**
     * Whether url has the scheme and host of own; a null url or one without a host has none.
     */
    public static boolean isSameOrigin(String url, String own) {
        // String.valueOf turns a null url into the text "null", which parses without a host, so
        // the check returns false. Host and scheme compare case-insensitively and the port is
        // ignored: a page on the same host over http instead of https fails, and one whose host
        // differs only in letter case passes.
        Uri page = Uri.parse(String.valueOf(url));
        Uri opened = Uri.parse(String.valueOf(own));
        return page.getHost() != null && page.getHost().equalsIgnoreCase(opened.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(opened.getScheme());
    }

    protected void configWebSettings() {

    }

    protected void loadComplete() {

    }

    protected boolean handleSpecialSchema(String url) {
        return false;
    }

    private void updateTitle(String title) {
        if (needUpdateTitle() && !TextUtils.isEmpty(title)) {
            if (mTvTitle != null) {
                mTvTitle.setVisibility(View.VISIBLE);
                // One fixed page title is shown as a different fixed text; every other non-empty
                // title is shown as received.
                String newTitle = "示例辅导".equals(title) ? "示例课堂" : title;
                mTvTitle.setText(newTitle);
            }
        }
    }

    protected boolean needUpdateTitle() {
        return updateTitle;
    }

    protected boolean isDisablePopup() {
        return disablePopup;
    }

    /**
     * When true, onActionModeStarted empties the menu of every action mode, such as text selection
     * in the page.
     */
    protected boolean disablePopup = false;

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        if (isDisablePopup()) {
            mode.getMenu().clear();
        }
    }

    @Override
    public void navigationOnClickListener() {
        // With H5 back enabled, the toolbar back button steps through web history first and
        // finishes only when none is left.
        if (enableH5Back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();        //返回WebView的上一页面
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    protected void registerHandler() {
        bridgeMethod = new JsBridgeMethod();
        mWebView.registerHandler("getActionData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The "action" field of the JSON payload is mapped by JsBridgeMethod.getMethod to
                // a method name. That method is looked up with the signature (Activity, String,
                // String, CallBackFunction) and invoked with this activity, the action, the full
                // payload and the callback. Any failure, including an unknown method, is only
                // logged, and JS gets no reply.
                String method = JsonUtils2.getString(data, "action", "");
                if (!TextUtils.isEmpty(method)) {
                    try {
                        Method mm = bridgeMethod.getClass().getMethod(JsBridgeMethod.getMethod(method)
                                , Activity.class, String.class, String.class, CallBackFunction.class);
                        mm.invoke(bridgeMethod, CommonWebViewActivity.this, method, data, function);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 传递APP相关信息
        mWebView.registerHandler("passAppVersionInfoToJsInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies as JSON with the version name, the version code, two channel values read
                // from the same manifest meta-data key, and the current SelectedValues value.
                String version = AppInfoUtils.getVersionName(CommonWebViewActivity.this);
                String appVersion = AppInfoUtils.getVersionCode(CommonWebViewActivity.this) + "";
                String channel = AppInfoUtils.getMetaDataString(CommonWebViewActivity.this, "UMENG_CHANNEL");
                String cha = AppInfoUtils.getChannelId(CommonWebViewActivity.this, "UMENG_CHANNEL");
                String orgId = SelectedValues.getCurrentValue();

                AppCommonInfo info = new AppCommonInfo(version, appVersion, channel, cha, orgId);
                Gson gson = new Gson();
                function.onCallBack(gson.toJson(info));
            }
        });

        // 传递年级信息
        mWebView.registerHandler("getGradeInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The grade id falls back to "7" in each branch. When the user has a mobile
                // number, a positive CoreApplication.getState() is used; otherwise the stored
                // "selected_grade" preference is read as JSON and its gradeCode field is used,
                // defaulting to 7.
                String defaultId = "7";
                H5GradeInfo info = new H5GradeInfo(defaultId);
                if (CoreApplication.hasMobile()) {
                    int grade = CoreApplication.getState();
                    info.setGradeId(grade > 0 ? grade + "" : defaultId);
                } else {
                    SharedPreferences pre = CommonWebViewActivity.this.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
                    String gradeId = pre.getString("selected_grade", defaultId);
                    int gradeCode = JsonUtils2.getInt(gradeId, "gradeCode", 7);
                    info.setGradeId(gradeCode + "");
                }
                Gson gson = new Gson();
                function.onCallBack(gson.toJson(info));
            }
        });

        // 传递行为日志给APP
        mWebView.registerHandler("track", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the eventName field is forwarded to the tracker; the callback is never
                // called, so JS receives no reply.
                String eventName = JsonUtils2.getString(data, "eventName", "");
                if (!TextUtils.isEmpty(eventName)) {
                    EventTracker.sendEventWithContext(CommonWebViewActivity.this, eventName);
                }
            }
        });
    }


    protected View.OnClickListener mBtnRightClickLister;


    /**
     * Timeout runnables still pending, kept so onDestroy can cancel them; onDestroy sets this to
     * null, which the callbacks check for.
     */
    private List<Runnable> callRunnableList = new ArrayList<>();

    /**
     * Calls a JS handler and reports through callHandlerResult: with the reply data if it arrives
     * first, or with null after 1000 ms. The reply cancels the timeout and drops it from
     * callRunnableList. The timeout is scheduled only while handler exists, between onCreate and
     * onDestroy.
     */
    public void callHandlerWithTimeOut(String handlerName, String data) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                callHandlerResult(null);
            }
        };

        mWebView.callHandler(handlerName, data, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                if (callRunnableList != null) {
                    callRunnableList.remove(runnable);
                }
                callHandlerResult(data);
            }
        });

        if (callRunnableList != null) {
            callRunnableList.add(runnable);
        }

        if (handler != null) {
            handler.postDelayed(runnable, 1000);
        }
    }

    protected void callHandlerResult(String data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // immersionBar runs before super.onCreate. The remaining steps depend on order: views are
        // found before initToolbar uses them, and bridge handlers and clients are set before
        // loadUrl starts the first page.
        immersionBar();
        super.onCreate(savedInstanceState);
        // The handler must exist before callHandlerWithTimeOut schedules any timeout.
        if (handler == null) {
            handler = new WebHandler(this);
        }

        initView();
        initToolbar();
        registerHandler();
        configWeb();
        loadUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to the file chooser opened from the chrome client.
        if (null != fileChooser) {
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (null != fileChooser) {
            fileChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void loadUrl() {
        if (getIntent() != null) {
            String url = getIntent().getStringExtra(URL_FIELD);
            // An empty or missing url extra keeps the current mUrl, which a subclass may have set;
            // when both are empty nothing is loaded.
            mUrl = TextUtils.isEmpty(url) ? mUrl : url;
        }

        if (!TextUtils.isEmpty(mUrl)) {
            StringBuilder sb = new StringBuilder(mUrl);
            // The token is appended unless the URL already contains "access_token=": "/p" becomes
            // "/p?access_token=T" and "/p?a=1" becomes "/p?a=1&access_token=T", where T is
            // CoreApplication.getToken(). mUrl itself keeps the URL without the token.
            if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("access_token=") && !mUrl.contains("access_token=")) {
                if (!mUrl.contains("?")) {
                    sb.append("?access_token=" + CoreApplication.getToken());
                } else {
                    sb.append("&access_token=" + CoreApplication.getToken());
                }
            }
            mWebView.loadUrl(sb.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending timeouts are cancelled and the list is nulled first, so a late JS reply neither
        // posts nor touches the list.
        if (callRunnableList != null) {
            if (handler != null) {
                for (Runnable runnable : callRunnableList) {
                    handler.removeCallbacks(runnable);
                }
            }
            callRunnableList.clear();
            callRunnableList = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (mWebView != null) {
            try {
                // The web view is detached from its parent and stopped before destroy; any
                // exception during teardown is only logged.
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.onPause();
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // fileChooser is null only if configWeb never ran.
        if (null != fileChooser) {
            fileChooser.destroy();
        }
    }

    protected void onWebPageFinished(WebView view, String url) {
        // The failure layout is hidden only when no error was reported since the last
        // onPageStarted; onReceivedError is what shows it.
        if (!mPageError) {
            mFailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the failure layout and the toolbar line; subclasses override this to handle errors
     * differently.
     */
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mFailLayout.setVisibility(View.VISIBLE);
        mToolbarLine.setVisibility(View.VISIBLE);
    }

    private H5FileChooser fileChooser;
}
