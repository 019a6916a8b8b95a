/*
 * Web view screen whose toolbar starts transparent over the page, with a white title, right text
 * and back icon, and turns white with dark text as the page scrolls down. setupToolbar applies the
 * transparent look and records the status bar height. initView binds the base class's web view and
 * right text view and attaches the scroll listener. onScroll then recomputes the toolbar colors
 * and alpha from the vertical offset, and buildData packs the status bar height into JSON as a top
 * offset.
 */
package com.pellemex.exercises.webview;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.pellemex.exercises.R;
import com.pellemex.exercises.webview.bean.H5DeviceInfoBean;
import com.zenvevio.lib.zml.BridgeWebView;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.base.widget.widget.NewBridgeWebView;

/**
 * 功能描述：webview沉浸式加载页面
 **/
public class ImmersionWebViewActivity extends CommonWebViewActivity {

    protected NewBridgeWebView.OnScrollChangedCallback mScrollCallback;
    protected BridgeWebView  webView;
    protected TextView       mTvRight;
    /**
     * Zero until setupToolbar runs; onScroll uses it both as the color-switch threshold and as the
     * divisor for the toolbar fade.
     */
    private   int            statusHeight = 0;


    private void monitorScroll() {
        // The listener is attached only if immersionBar has already set the flag and the device
        // runs API 19 or later; the cast requires mWebView to be a NewBridgeWebView.
        if (isImmersionBarEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //监听滚动到第一屏 工具条背景色处理
            mScrollCallback = new NewBridgeWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {

                    if (t > (statusHeight / 2)) {
                        mTvTitle.setTextColor(getResources().getColor(R.color.exe_text_333333));
                        mTvRight.setTextColor(getResources().getColor(R.color.exe_text_333333));
                        toolbar.setBackground(getResources().getDrawable(R.color.white_fff));
                        toolbar.setNavigationIcon(R.drawable.icon_back_black);
                    }
                    changeToolbar(true);

                    // Alpha ramps from 0.1 at the top to 1 at one status bar height; with
                    // statusHeight 60, t 30 gives 0.5 × 0.9 + 0.1 = 0.55, and t 90 clamps to 1.
                    float degree = ((float) t / statusHeight) * 0.9f + 0.1f;
                    toolbar.setAlpha(degree > 1 ? 1 : degree);
                    // This block runs last, so within 3 pixels of the top it overrides the
                    // settings above: alpha goes back to 1, with a transparent background, white
                    // text and a white back icon.
                    if (t < 3) {
                        changeToolbar(false);
                        toolbar.setAlpha(1);
                        mTvTitle.setTextColor(getResources().getColor(R.color.white_fff));
                        mTvRight.setTextColor(getResources().getColor(R.color.white_fff));
                        toolbar.setNavigationIcon(R.mipmap.exe_icon_back_white);
                        toolbar.setBackground(getResources().getDrawable(R.color.transparent));
                    }
                }
            };
            ((NewBridgeWebView) webView).setScrollChangedCallback(mScrollCallback);
        }
    }

    /**
     * Empty hook called on each scroll event, with false near the top; subclasses override it.
     */
    protected void changeToolbar(boolean isScroll) {
    }

    @Override
    protected boolean webViewBelowToolbar() {
        return false;
    }

    protected String buildData() {
        H5DeviceInfoBean webViewParameter = new H5DeviceInfoBean();
        int offset = ScreenUtils.getStatusBarHeight(this);
        //偏移过小时使用默认偏移
        if (offset < 10) {
            offset = 90;
        }
        webViewParameter.setTopOffset(offset);
        return JsonUtils.toJson3(webViewParameter);
    }

    @Override
    protected void immersionBar() {
        isImmersionBarEnabled = true;
    }

    @Override
    protected void initView() {
        super.initView();
        // These aliases must be set before monitorScroll, which registers on webView and whose
        // callback writes to mTvRight.
        webView = mWebView;
        mTvRight = mTvToolbarRight;

        monitorScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScrollCallback = null;
    }

    @Override
    protected void onWebPageFinished(WebView webView, String url) {
        super.onWebPageFinished(webView, url);
        if (mFailLayout.getVisibility() != View.VISIBLE) {
            toolbar.setNavigationIcon(R.mipmap.exe_icon_back_white);
        }
    }

    @Override
    public void setupToolbar() {
        mToolbarLine.setVisibility(View.GONE);
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        mTvRight.setTextColor(getResources().getColor(R.color.white));
        toolbar.setBackground(getResources().getDrawable(android.R.color.transparent));
        //沉浸式简单处理
        statusHeight = ScreenUtils.getStatusBarHeight(this);
        ActivityTracker.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar);
    }
}
