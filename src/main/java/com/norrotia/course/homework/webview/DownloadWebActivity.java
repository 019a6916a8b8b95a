/*
 * Shows a web page in the shared web-view activity and hands certain custom-scheme links, and
 * every download, to other apps through ACTION_VIEW intents. configWebSettings runs the parent
 * setup first. It then turns on DOM storage, JavaScript and multiple windows, and installs a
 * bridge client that shows or hides the progress bar around page loads and intercepts links.
 * setupToolbar sets a back icon with an empty title, and needUpdateTitle returns true to the
 * parent.
 */
package com.norrotia.course.homework.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.R;
import com.norrotia.course.util.CourseViewUtils;

@Route(path = "/homework/webview/DownloadWebActivity")
public class DownloadWebActivity extends CommonWebViewActivity {
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void configWebSettings() {
        // The parent settings are applied first so that the lines below take effect over them.
        super.configWebSettings();

        WebSettings webSettings = mWebView.getSettings();
        // 设置支持HTML5 DomStorage
        webSettings.setDomStorageEnabled(true);
        // 启用JS
        webSettings.setJavaScriptEnabled(true);
        //支持新窗口
        webSettings.setSupportMultipleWindows(true);

        // This client replaces the one set by the parent, so only these overrides get the
        // callbacks; each calls super so the bridge client still does its own handling.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // The finish work is posted to the UI thread before it touches progressBar and
                // calls onWebPageFinished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        onWebPageFinished(view, url);
                    }
                });
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // On a load error, both the failure layout and the toolbar line are set to GONE.
                mFailLayout.setVisibility(View.GONE);
                mToolbarLine.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    YKLogger.d("overrider url--->" + url);
                    // Links in these three schemes go to whatever app handles them. For example, a
                    // "tmast:" link with no handling app throws in startActivity, and the install
                    // hint toast is shown instead.
                    if (url.startsWith("zmyuke:") || url.startsWith("zmyukehd:")
                            || url.startsWith("tmast:")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (url.startsWith("tmast:")) {
                                ToastUtils.showShortToast("还没安装应用宝，请点击其他下载方式");
                            }
                        }
                        // Returns true whether or not the launch worked, so the WebView never
                        // tries to load these schemes itself.
                        return true;
                    }
                }
                // Empty URLs and all other schemes fall through to the bridge client.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Each download URL is opened with a view intent, so the system picks an app
                    // for it. If none can take it, the toast says no other download method is
                    // available.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showShortToast("暂无其他可用的下载方式");
                }
            }
        });
    }

    @Override
    protected void immersionBar() {
        // Only sets the flag; the parent implementation is not called.
        isImmersionBarEnabled = true;
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // Status-bar padding is added to the toolbar before the back icon and empty title are set.
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "", R.drawable.icon_return);
        mTvTitle.setVisibility(View.VISIBLE);
        mToolbarLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean needUpdateTitle() {
        return true;
    }
}
