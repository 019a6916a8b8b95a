/*
 * Hosts a map location-picker web page in the inherited web view and returns the place the user
 * picks to the calling activity. Navigations load inside the same view until the page redirects to
 * the callback address given in the picker's backurl parameter. That redirect is parsed for its
 * addr, city and name query values, which are put into a RESULT_OK intent before the screen
 * finishes.
 */
package com.norrotia.course.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.libpro.R;

/**
 * 描述:地址选择
 */

@Route(path = "/app/usercenter/selectaddress")
public class SelectAddressActivity extends CommonWebViewActivity {

    /**
     * The backurl value must match the prefix checked in shouldOverrideUrlLoading; otherwise the
     * picked place would just load as an ordinary page.
     */
    private static final String LOCATION_PICKER_URL = "https://apis.map.qq.com/tools/locpicker?search=1&type=0&backurl=http://mapcallback.example&key=YOUR_TENCENT_MAP_KEY&referer=myapp";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarBack((Toolbar)findViewById(R.id.toolbar), getString(com.norrotia.course.R.string.select_address));
        setupWebView();
    }

    private void setupWebView() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 自动授予定位权限
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // Grants geolocation to the requesting origin without showing a prompt; the third
                // argument false means the grant is not retained.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means this client handles all navigation: ordinary
                // URLs are loaded explicitly into the same view, and only the callback prefix is
                // intercepted.
                if (!url.startsWith("http://mapcallback.example")) {
                    // webview 加载当前地址
                    view.loadUrl(url);
                } else {
                    // 回调地址时返回选中的地址
                    try {
                        // 解析url,参数值由getQueryParameter解码
                        Uri uri = Uri.parse(url);
                        // getQueryParameter returns null for an absent parameter, so any of the
                        // three extras may be null.
                        String addr = uri.getQueryParameter("addr");
                        String city = uri.getQueryParameter("city");
                        String name = uri.getQueryParameter("name");
                        // 接收页面传回的数据
                        Intent data = new Intent();
                        data.putExtra("addr", addr);
                        data.putExtra("city", city);
                        data.putExtra("name", name);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } catch (Exception e) {
                        // If parsing fails, the screen stays open with no result set.
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        mWebView.loadUrl(LOCATION_PICKER_URL);
    }
}
