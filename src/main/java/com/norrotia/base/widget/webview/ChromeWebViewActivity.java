/*
 * Hosts a web page in a toolbar screen. onCreate finds the views, reads title, right-title, back
 * and title-update options from the launching Intent, configures the WebView and its clients, then
 * loads the Intent's URL with an access_token parameter added when the URL lacks one. The clients
 * drive the progress bar, page title and fail layout, and hand dial and payment links to other
 * apps. Subclasses customize through protected hooks such as configWebSettings, loadComplete,
 * onWebPageFinished and onReceivedError. File-chooser, activity-result and permission callbacks
 * all go to one H5FileChooser, and onDestroy removes queued runnables, the handler and the
 * WebView.
 */
package com.norrotia.base.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.base.widget.webview.bean.InviteFriendH5Params;
import com.norrotia.ubase.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChromeWebViewActivity extends BaseActivity {

    /**
     * Created in registerHandler, which onCreate calls after the toolbar setup and before the
     * WebView is configured.
     */
    protected JsBridgeMethod                          bridgeMethod;
    protected Toolbar                                 toolbar;
    protected TextView                                mTvTitle;
    protected TextView                                mTvToolbarRight;
    protected ImageView                               mIvToolbarRight;
    protected View                                    mToolbarLine;
    protected ProgressBar                             progressBar;
    protected RelativeLayout                          mFailLayout;
    protected WebView                                 mWebView;
    /**
     * Starts empty; loadUrl replaces it with the Intent's URL extra only when that extra is
     * non-empty, and nothing loads if it stays empty.
     */
    protected String                                  mUrl                   = "";
    protected String                                  mTitle                 = "";
    protected String                                  mRightTitle            = "";
    /**
     * Read through isDisablePopup; when true, the menu of the text-selection action mode is
     * emptied.
     */
    protected boolean                                 disablePopup           = false;
    /**
     * When true, toolbar navigation first steps back through the WebView history and finishes only
     * when no history is left.
     */
    protected boolean                                 enableH5Back           = true;
    /**
     * Intent extra keys read by initToolbar and loadUrl; launchers must use these exact names.
     */
    public static final String                        URL_FIELD              = "url";
    public static final String                        TITLE_FIELD            = "title";
    public static final String                        RIGHT_TITLE_FIELD      = "rightTitle";
    public static final String                        ENABLE_H5_BACK         = "enable_h5_back";
    public static final String                        UPDATE_TITLE           = "update_title";
    private             WebHandler                    handler;
    private             H5FileChooser                 fileChooser;
    /**
     * Filled from the UPDATE_TITLE extra, default false; when false, page titles never replace the
     * toolbar title.
     */
    private             boolean                       updateTitle            = false;
    /**
     * Reset on every page start, set by the error callback and read in onWebPageFinished to decide
     * whether the fail layout stays visible.
     */
    private             boolean                       loadError              = false;
    /**
     * onDestroy removes each runnable from the handler, then clears the list and sets it to null.
     */
    private             List<Runnable>                callRunnableList       = new ArrayList<>();

    /**
     * 动态拼接URL上的参数
     */
    public static String addUrlParam(String address, String key, Object value) {
        // An empty key or null value returns the address unchanged.
        if (TextUtils.isEmpty(key) || value == null) {
            return address;
        }
        // Traces: "page" gets "?k=v"; "page?" gets "k=v"; "page?a=1" has no & after the ?, so it
        // gets "&k=v"; "page?a=1&b=2" has its last & after the ?, so it also gets "&k=v".
        int lastIndex = address.lastIndexOf("?");//最后一个?的位置
        int lastSpli = address.lastIndexOf("&");//最后一个&的位置
        if (lastIndex < 0) {//如果最后的地址没有？
            address += "?" + key + "=" + value.toString();//直接添加?参数名=参数值
        } else {
            if (lastSpli > lastIndex) {
                address += "&" + key + "=" + value.toString();//+&参数名+参数值
            } else {
                // 以?结尾时直接拼接，否则先补&
                address += (address.endsWith("?") ? "" : "&") + key + "=" + value.toString();//+参数名+参数值
            }
        }
        return address;
    }

    private void configWeb() {
        // Created before the chrome client is installed, so any file-chooser request from the page
        // already has a chooser to reach.
        fileChooser = new H5FileChooser(this);
        WebSettings webSetting = mWebView.getSettings();
        // Every settings change below is skipped when getSettings returns null.
        if (webSetting != null){
             //使得能与js交互
            webSetting.setDomStorageEnabled(true);
            webSetting.setJavaScriptEnabled(true);
            //关闭密码保存，为了数据安全
            webSetting.setSavePassword(false);
            /**
             * 添加设备标识符
             */
            String userAgent = webSetting.getUserAgentString();
            // Appends to the default user agent instead of replacing it, so the WebView's own
            // identification is kept.
            userAgent += " exampleapp device=Android";
            webSetting.setUserAgentString(userAgent);
            // setMixedContentMode exists only from API 21; compatibility mode lets some plain-HTTP
            // subresources load on HTTPS pages.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Returns early when the layout had no progress bar view.
                if (progressBar == null) return;
                progressBar.setProgress(newProgress);
                // With the bar hidden, progress 30 shows it; with the bar visible, progress 60
                // only moves it; progress 100 hides it and calls the loadComplete hook.
                if (progressBar.getVisibility() != View.VISIBLE && newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if(newProgress >= 100){
                    progressBar.setVisibility(View.GONE);
                    loadComplete();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The new title only shows when needUpdateTitle is true and the title is
                // non-empty.
                updateTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Hands the callback's onReceiveValue to H5FileChooser; returning true tells the
                // WebView the request is being handled, so the callback is expected to be called
                // later.
                return fileChooser.onShowFileChooser(filePathCallback::onReceiveValue);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the progress bar, then lets the onWebPageFinished hook decide about the
                // fail layout.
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
                // Cleared on each navigation start, so a failure on an earlier page does not keep
                // the fail layout up after a later page loads.
                loadError = false;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Set before the hook runs, so the later onWebPageFinished call sees the failure
                // and leaves the fail layout visible.
                loadError = true;
                ChromeWebViewActivity.this.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Returning true stops the WebView from loading the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call; if starting it throws, the error is logged and the link is still
                    // consumed.
                    if (url.startsWith("tel:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    // 是否响应alipay
                    if (url.startsWith("alipays:") || url.startsWith("alipay")
                            || url.startsWith("weixin://wap/pay?")) {
                        // These payment scheme URLs go to an external app through ACTION_VIEW; if
                        // no app can take them, the exception is logged and the WebView still does
                        // not try to load them.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                // Any other URL, and any null or empty one, falls through to the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Runs after the default settings and both clients are set, so a subclass override here
        // can change or replace them.
        configWebSettings();
    }

    /**
     * Uses CoreApplication.getMobile as the access token and the current SelectedValues value as
     * pid.
     */
    private InviteFriendH5Params generateParams() {
        InviteFriendH5Params inviteFriend = new InviteFriendH5Params();
        inviteFriend.setAccessToken(CoreApplication.getMobile());
        inviteFriend.setPid(SelectedValues.getCurrentValue());
        return inviteFriend;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chrome_activity_layout_jsbridge;
    }

    /**
     * onCreate calls this before super.onCreate, so the base activity sees the flag during its own
     * setup; subclasses override it to keep immersion enabled.
     */
    protected void immersionBar() {
        isImmersionBarEnabled = false;
    }

    /**
     * setToolbar runs first and may set the titles from the "param" extra; the TITLE and
     * RIGHT_TITLE extras then override them only when non-empty.
     */
    private void initToolbar() {
        setupToolbar();
        setToolbar();
        String strTitle = getIntent().getStringExtra(TITLE_FIELD);
        String strRightTitle = getIntent().getStringExtra(RIGHT_TITLE_FIELD);
        if (!TextUtils.isEmpty(strRightTitle)) {
            mRightTitle = strRightTitle;
        }
        enableH5Back = getIntent().getBooleanExtra(ENABLE_H5_BACK, true);
        updateTitle = getIntent().getBooleanExtra(UPDATE_TITLE, false);
        if (!TextUtils.isEmpty(strTitle)) {
            mTitle = strTitle;
        }
        // Set even when mTitle is empty, which leaves the title text blank.
        mTvTitle.setText(mTitle);

        if (!TextUtils.isEmpty(mRightTitle)) {
            mTvToolbarRight.setText(mRightTitle);
            mTvToolbarRight.setVisibility(View.VISIBLE);
            // The listener is read once here, so mBtnRightClickLister must be assigned before
            // onCreate reaches initToolbar.
            mTvToolbarRight.setOnClickListener(mBtnRightClickLister);
        }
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
        // The cast requires the WebView's parent to be a RelativeLayout; the BELOW rule places it
        // under toolbar_layout.
        if (webViewBelowToolbar()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_layout);
        }
        findViewById(R.id.toolbar_line).setVisibility(View.VISIBLE);
    }

    /**
     * Click listener given to the right-hand toolbar text in initToolbar.
     */
    protected View.OnClickListener mBtnRightClickLister;

    /**
     * Applies the serialized ToolbarParams from the "param" extra; each color is a resource id
     * passed to getColor, and -1 keeps the layout's own color.
     */
    private void setToolbar(){
        ToolbarParams toolbarParams;
        if (getIntent().getSerializableExtra("param") != null) {
            toolbarParams = (ToolbarParams) getIntent().getSerializableExtra("param");
            // Both titles are overwritten, with an empty string when the params carry none.
            mTitle = TextUtils.isEmpty(toolbarParams.getTitle()) ? "" : toolbarParams.getTitle();
            mRightTitle = !TextUtils.isEmpty(toolbarParams.getRightTitle()) ? toolbarParams.getRightTitle() : "";
            if (toolbarParams.getTitleColor() != -1) {
                mTvTitle.setTextColor(getResources().getColor(toolbarParams.getTitleColor()));
            }
            if (toolbarParams.getRightTitleColor() != -1) {
                mTvToolbarRight.setTextColor(getResources().getColor(toolbarParams.getRightTitleColor()));
            }
            if (toolbarParams.getToolbarBg() != -1) {
                toolbar.setBackgroundColor(getResources().getColor(toolbarParams.getToolbarBg()));
            }
        }
    }

    private void updateTitle(String title) {
        // Skipped when title updates are off or the title is empty, so a blank page title never
        // clears the toolbar text.
        if (!needUpdateTitle() || TextUtils.isEmpty(title)) {
            return;
        }
        if (mTvTitle != null) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
    }

    /**
     * 加载完成
     */
    protected void loadComplete() {

    }

    /**
     * A subclass can preset mUrl as a fallback, since the Intent extra replaces it only when
     * non-empty.
     */
    protected void loadUrl() {
        if (getIntent() != null) {
            String intentUrl = getIntent().getStringExtra(URL_FIELD);
            mUrl = TextUtils.isEmpty(intentUrl) ? mUrl : intentUrl;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            StringBuilder url = new StringBuilder(mUrl);
            if (!TextUtils.isEmpty(mUrl)) {
                if (mUrl.contains("access_token=") || mUrl.contains("access_token=")) {
                    // 保持原状

                } else {
                    // "page" becomes "page?access_token=" plus the getMobile value; "page?a=1"
                    // gets "&access_token=" plus that value; a URL that already contains
                    // access_token= is loaded as it is.
                    if (!mUrl.contains("?")) {
                        url.append("?access_token=" + CoreApplication.getMobile());

                    } else {
                        url.append("&access_token=" + CoreApplication.getMobile());
                    }
                }
            }
            mWebView.loadUrl(url.toString());
        }
    }

    /**
     * web初始化配置方法
     */
    protected void configWebSettings() {

    }

    /**
     * 注册handler
     */
    protected void registerHandler() {
        // Subclasses override this to set up their own bridge object.
        bridgeMethod = new JsBridgeMethod();
    }

    /**
     * 设置toolbar
     */
    protected void setupToolbar() {
        // Wires the toolbar's back navigation and locks the screen to portrait.
        toolbarBack(toolbar, null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 页面加载完成
     */
    protected void onWebPageFinished(WebView view, String url) {
        // The fail layout is hidden only when no error arrived since the last page start.
        if (!loadError) {
            mFailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 是否禁用长按事件，默认false不禁用
     */
    protected boolean isDisablePopup() {
        return disablePopup;
    }

    /**
     * 是否需要更新title
     */
    protected boolean needUpdateTitle() {
        return updateTitle;
    }

    /**
     * webview是否在toolbar之下
     */
    protected boolean webViewBelowToolbar() {
        return true;
    }

    /**
     * 加载失败
     */
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Shows the fail layout and the toolbar divider line; subclasses may override this to
        // handle failures differently.
        mFailLayout.setVisibility(View.VISIBLE);
        mToolbarLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        if (isDisablePopup()) {
            // Clearing the menu keeps the selection but removes actions such as copy.
            mode.getMenu().clear();
        }
    }

    @Override
    public void navigationOnClickListener() {
        // With H5 back enabled, a page with history goes back one entry; a page without history,
        // or any page when H5 back is off, closes the activity.
        if (enableH5Back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so that a file picked in another activity reaches the chooser's pending
        // callback.
        if (fileChooser != null)
            fileChooser.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 这里要放到super前面初始化
        immersionBar();
        super.onCreate(savedInstanceState);
        // Created only when missing, so a second call does not replace an existing handler.
        if (handler == null) {
            handler = new WebHandler(this);
        }

        // Order matters: initView finds the views the toolbar and clients use, and configWeb
        // installs the clients before loadUrl so the first page's callbacks are received.
        initView();
        initToolbar();
        registerHandler();
        configWeb();
        loadUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending runnables are removed before the handler is dropped, so none runs against a
        // destroyed activity.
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
                // The WebView is detached from its parent first, then paused, stopped, stripped of
                // JavaScript and history, and destroyed; any Throwable along the way is logged.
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
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Lets the chooser release what it holds.
        if (fileChooser != null)
            fileChooser.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the chooser can go on with its request once the needed permissions are
        // answered.
        if (fileChooser != null)
            fileChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Holds the activity through a WeakReference, so messages pending on this handler do not keep
     * a destroyed activity reachable.
     */
    static class WebHandler extends Handler {
        WeakReference<Activity> reference;

        WebHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
