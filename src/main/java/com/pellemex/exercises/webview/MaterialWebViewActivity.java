/*
 * Hosts a JavaScript-bridge WebView that loads the URL from the launching intent, under a toolbar
 * whose texts and colours also come from intent extras. onCreate runs a fixed order: views are
 * looked up, the toolbar is filled, bridge handlers are registered, the WebView is configured, and
 * only then is the URL loaded, so every handler exists before the first page runs. Handlers answer
 * page requests for a token, app version, grade and tracking events. The token is handed out only
 * to pages with the same origin as ExerciseUrls.baseUrl. Subclasses adjust behaviour through
 * protected hooks that the page callbacks call.
 */
package com.pellemex.exercises.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.pellemex.exercises.R;
import com.pellemex.exercises.config.ExerciseUrls;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.base.widget.webview.JsBridgeMethod;
import com.norrotia.base.widget.webview.ToolbarParams;
import com.norrotia.base.widget.webview.bean.AppCommonInfo;
import com.norrotia.base.widget.webview.bean.H5GradeInfo;
import com.norrotia.base.widget.webview.bean.InviteFriendH5Params;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.reflect.Method;

/**
 * Launched through this router path; the intent extras url, title, rightTitle and param decide
 * what is loaded and shown.
 */
@Route(path = "/webview/MaterialWebViewActivity", extras = 2)
public class MaterialWebViewActivity extends BaseActivity {

    private static final String TAG = MaterialWebViewActivity.class.getSimpleName();

    /**
     * Intent extra keys read by loadUrl and initToolbar.
     */
    public static final String URL_FIELD         = "url";
    public static final String TITLE_FIELD       = "title";
    public static final String RIGHT_TITLE_FIELD = "rightTitle";

    /**
     * Defaults kept when the matching extra is missing or empty; with no url extra, loadUrl loads
     * whatever mUrl already holds.
     */
    protected String mUrl        = "";
    protected String mTitle      = "";
    protected String mRightTitle = "";

    /**
     * Created in registerHandler; the getActionData handler dispatches to its methods by
     * reflection.
     */
    protected JsBridgeMethod bridgeMethod;
    /**
     * While true, onActionModeStarted empties the text-selection menu.
     */
    protected boolean        disablePopup = true;

    protected ImageView        mIvToolbarRight;
    protected View             mToolbarLine;
    protected BridgeWebView    mWebView;
    protected RelativeLayout   mFailLayout;
    protected ProgressBar      progressBar;
    protected Toolbar          toolbar;
    protected TextView         mTvTitle;
    protected TextView         mTvToolbarRight;
    /**
     * Read only once, in initToolbar during onCreate, so it must be assigned before then to take
     * effect.
     */
    protected View.OnClickListener mBtnRightClickLister;

    /**
     * Installs the chrome and page clients and the getAccessToken handler, then calls
     * configWebSettings last so a subclass can override anything set here.
     */
    private void configWeb() {
        WebSettings settings = mWebView.getSettings();
        if (settings != null) {
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            // Appends a fixed marker to the default agent string instead of replacing it.
            String userAgent = settings.getUserAgentString() + " zmuke device=Android";
            settings.setUserAgentString(userAgent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets a secure page load some insecure subresources; the
                // setting exists only from Lollipop on.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar == null) return;
                progressBar.setProgress(newProgress);
                // Example: progress 40 with the bar hidden shows it; progress 100 hides it and
                // runs the loadComplete hook.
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
                // Applied to the toolbar only when needUpdateTitle returns true.
                updateTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Kept so onActivityResult can answer the page; returning true below means the
                // page waits for that answer.
                fileCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // When no app handles an image pick, the base implementation runs and returns
                // false, so the page gets no chooser.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, REQUEST_OPEN_LOCAL_FILE_MANAGER);
                    return true;
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page start and finish toggle the bar as well, independent of the progress
                // callback.
                progressBar.setVisibility(View.GONE);
                onWebPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any error reported through this callback reveals the failure layout and the
                // toolbar line.
                mFailLayout.setVisibility(View.VISIBLE);
                mToolbarLine.setVisibility(View.VISIBLE);
            }
        });

        // Replies with the JSON form of generateParams, judged against the page shown at call
        // time.
        mWebView.registerHandler("getAccessToken", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                callback.onCallBack(new Gson().toJson(generateParams()));
            }

        });
        configWebSettings();
    }

    /**
     * The token is set only when the WebView's current URL shares the exercise origin; pid is
     * always set. Example: a page on another host receives only pid.
     */
    private InviteFriendH5Params generateParams() {
        InviteFriendH5Params params = new InviteFriendH5Params();
        if (isExercisePage(mWebView.getUrl())) {
            params.setAccessToken(CoreApplication.getMobile());
        }
        params.setPid(SelectedValues.getCurrentValue());
        return params;
    }

    /**
     * Whether url is a page of the exercises' web host (scheme and host of ExerciseUrls.baseUrl):
     * only such a page is given the user's token.
     */
    private static boolean isExercisePage(String url) {
        return CommonWebViewActivity.isSameOrigin(url, ExerciseUrls.baseUrl);
    }

    protected void callHandlerResult(String str) {
    }

    /**
     * Hook run after the clients and getAccessToken handler are installed, so an override can
     * replace them.
     */
    protected void configWebSettings() {

    }

    /**
     * Hook called when the progress callback reaches 100.
     */
    protected void loadComplete() {

    }

    /**
     * With the default false, page titles never replace the toolbar title.
     */
    protected boolean needUpdateTitle() {
        return false;
    }

    private void updateTitle(String title) {
        if (needUpdateTitle() && !TextUtils.isEmpty(title)) {
            if (mTvTitle != null) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
            }
        }
    }

    /**
     * Hook called from onPageFinished after the progress bar is hidden.
     */
    protected void onWebPageFinished(WebView view, String url) {

    }
    /**
     * web view 是否开始在toolbar之下
     *
     * @return true时，从toolbar下面开始显示，false时web显示在toolbar后面
     */
    protected boolean webViewBelowToolbar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.material_activity_layout_jsbridge;
    }

    /**
     * The param extra is applied first, then non-empty title and rightTitle extras override it.
     * Example: param title "A" with title extra "B" shows "B"; with an empty title extra it shows
     * "A".
     */
    private void initToolbar() {
        setupToolbar();
        setToolbar();

        String title = getIntent().getStringExtra(TITLE_FIELD);
        String rightTitle = getIntent().getStringExtra(RIGHT_TITLE_FIELD);
        if (!TextUtils.isEmpty(rightTitle)) {
            mRightTitle = rightTitle;
        }
        if (!TextUtils.isEmpty(title)) {
            mTitle = title;
        }
        mTvTitle.setText(mTitle);
        // The right text, and its click listener, appear only when a right title was supplied.
        if (!TextUtils.isEmpty(mRightTitle)) {
            mTvToolbarRight.setText(mRightTitle);
            mTvToolbarRight.setVisibility(View.VISIBLE);
            mTvToolbarRight.setOnClickListener(mBtnRightClickLister);
        }
    }

    protected void setupToolbar() {
        toolbarBack(toolbar,null);
    }

    /**
     * Called before super.onCreate, so the flag is already false when the base onCreate runs.
     */
    protected void immersionBar() {
        isImmersionBarEnabled = false;
    }

    /**
     * Must run before initToolbar, configWeb and loadUrl, which all use the views found here.
     */
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvTitle = findViewById(R.id.toolbar_title);
        mTvToolbarRight = findViewById(R.id.toolbar_tv_menu);
        mIvToolbarRight = findViewById(R.id.toolbar_menu);
        mToolbarLine = findViewById(R.id.toolbar_line);
        progressBar = findViewById(R.id.pb);
        mFailLayout = findViewById(R.id.fail_layout);
        mWebView = findViewById(R.id.webView);
        if (webViewBelowToolbar()) {
            // The cast assumes the WebView sits in a RelativeLayout; the rule is added to the
            // existing params before the first layout pass.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, R.id.toolbar_layout);
        }
        findViewById(R.id.toolbar_line).setVisibility(View.VISIBLE);
    }

    private void loadUrl() {
        if (getIntent() != null) {
            String urlStr = getIntent().getStringExtra(URL_FIELD);
            mUrl = TextUtils.isEmpty(urlStr) ? mUrl : urlStr;
        }
        StringBuilder urlStrBuild = new StringBuilder(mUrl);
        if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("access_token=") && isExercisePage(mUrl)) {
            // 没有参数时用?拼接 token，否则用&拼接
            if (!mUrl.contains("?")) {
                urlStrBuild.append("?access_token=" + CoreApplication.getMobile());
            } else {
                urlStrBuild.append("&access_token=" + CoreApplication.getMobile());
            }
        }
        mWebView.loadUrl(urlStrBuild.toString());
    }

    /**
     * A colour field of -1 leaves the layout's colour; any other value is used as a colour
     * resource id. An empty title in param becomes "".
     */
    private void setToolbar() {
        if (getIntent().getSerializableExtra("param") != null) {
            ToolbarParams param = (ToolbarParams) getIntent().getSerializableExtra("param");
            mTitle = TextUtils.isEmpty(param.getTitle()) ? "" : param.getTitle();
            mRightTitle = TextUtils.isEmpty(param.getRightTitle()) ? "" : param.getRightTitle();

            if (param.getTitleColor() != -1)
                mTvTitle.setTextColor(getResources().getColor(param.getTitleColor()));
            if (param.getRightTitleColor() != -1)
                mTvToolbarRight.setTextColor(getResources().getColor(param.getRightTitleColor()));

            if (param.getToolbarBg() != -1)
                toolbar.setBackgroundColor(getResources().getColor(param.getToolbarBg()));
        }
    }

    /**
     * Toolbar back first walks the page history and closes the screen only when none is left.
     */
    @Override
    public void navigationOnClickListener() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * immersionBar must precede super.onCreate, and loadUrl must come last so views, handlers and
     * settings are ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        immersionBar();
        super.onCreate(savedInstanceState);
        initView();
        initToolbar();
        registerHandler();
        configWeb();
        loadUrl();
    }

    /**
     * An override that skips super loses every handler registered here.
     */
    protected void registerHandler() {
        bridgeMethod = new JsBridgeMethod();

        mWebView.registerHandler("getActionData", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                // The action name is mapped by JsBridgeMethod.getMethod to a method taking
                // (Activity, String, String, CallBackFunction). If lookup or invocation throws,
                // the trace is printed and the callback is never answered; an empty action is
                // ignored the same way.
                String action = JsonUtils2.getString(data, "action", "");
                if (!TextUtils.isEmpty(action)) {
                    try {
                        Method method = bridgeMethod.getClass().getMethod(JsBridgeMethod.getMethod(action), Activity.class, String.class, String.class, CallBackFunction.class);
                        method.invoke(bridgeMethod, MaterialWebViewActivity.this, action, data, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        mWebView.registerHandler("passAppVersionInfoToJsInApp", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                // Both meta-data strings are read with the same manifest key.
                String versionName = AppInfoUtils.getVersionName(MaterialWebViewActivity.this);
                String versionCode = AppInfoUtils.getVersionCode(MaterialWebViewActivity.this) + "";
                String regitMetaData = AppInfoUtils.getMetaDataString(MaterialWebViewActivity.this, "UMENG_CHANNEL");
                String regitMetaDataValue = AppInfoUtils.getMetaDataString(MaterialWebViewActivity.this, "UMENG_CHANNEL");
                String pidValue = SelectedValues.getCurrentValue();
                AppCommonInfo appCommonInfo = new AppCommonInfo(versionName, versionCode, regitMetaData, regitMetaDataValue, pidValue);
                callback.onCallBack(new Gson().toJson(appCommonInfo));
            }
        });

        mWebView.registerHandler("getGradeInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                // Grade starts at "7". When CoreApplication.hasMobile() is true, a positive
                // getState() value is used, otherwise "7". When it is false, gradeCode is read
                // from the JSON stored under selected_grade, falling back to 7.
                H5GradeInfo h5GradeInfo = new H5GradeInfo("7");
                if (CoreApplication.hasMobile()) {
                    int gradeIdInt = CoreApplication.getState();
                    String gradeId = gradeIdInt > 0 ? gradeIdInt + "" : "7";
                    h5GradeInfo.setGradeId(gradeId);
                } else {
                    SharedPreferences preferences = getSharedPreferences("app_preference", Context.MODE_PRIVATE);
                    String selectedGrade = preferences.getString("selected_grade", "7");
                    h5GradeInfo.setGradeId(JsonUtils2.getInt(selectedGrade, "gradeCode", 7) + "");
                }
                callback.onCallBack(new Gson().toJson(h5GradeInfo));
            }
        });

        mWebView.registerHandler("track", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                // Events with an empty name are dropped, and the page never receives a reply.
                String eventName = JsonUtils2.getString(data, "eventName", "");
                if (!TextUtils.isEmpty(eventName)) {
                    com.norrotia.libprotocol.common.AgentConstant.onEvent(MaterialWebViewActivity.this, eventName);
                }
            }
        });
    }

    /**
     * Request code that ties the image-pick result in onActivityResult to onShowFileChooser.
     */
    private static final int REQUEST_OPEN_LOCAL_FILE_MANAGER = 0x065;

    /**
     * The pending chooser callback, held between onShowFileChooser and onActivityResult.
     */
    private ValueCallback<Uri[]> fileCallback;


    /**
     * 获取选择的文件路径并回传给网页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers the stored callback once: a one-element Uri array on success, null on cancel or
        // missing data. It is then cleared so a later result cannot reach it.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_LOCAL_FILE_MANAGER) {
            if (fileCallback != null) {
                Uri filePath = null;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    filePath = data.getData();
                }
                if (filePath != null) {
                    fileCallback.onReceiveValue(new Uri[]{filePath});
                } else {
                    fileCallback.onReceiveValue(null);
                }
            }
            fileCallback = null;
        }
    }

    /**
     * Detaches the WebView from its parent before destroying it; the whole teardown shares one
     * catch, so a failure skips the remaining steps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            try {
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
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        if (isDisablePopup()) {
            // Clearing the menu removes all items, such as copy, from the selection bar.
            mode.getMenu().clear();
        }
    }

    /**
     * Subclasses can override this to allow the selection menu.
     */
    protected boolean isDisablePopup() {
        return this.disablePopup;
    }


}
