/*
 * A fragment that shows paged content in a BridgeWebView and lets the user step through it.
 * setParams must be called before onActivityCreated, which builds a ZmlUtils around the view,
 * subscribes ZmlHandleListener and loads the link URL. The page reports its count and readiness
 * through that listener. Both that listener and the prev/next buttons update currentPage, send it
 * to the page as showPage and report it through ZmlBrowseCallBack. onDestroy detaches and destroys
 * the web view.
 */
package com.zenvevio.lib.zml;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ZmlBrowseFragment extends Fragment implements View.OnClickListener {

    /**
     * currentPage is zero-based and reset to 0 by dataReady; totalPage stays 0 until the page
     * reports its count.
     */
    private int currentPage = 0, totalPage;
    private ZmlUtils zmlUtils;
    private BridgeWebView webZml;
    private View mPre, mNext;
    private ZmlBrowseCallBack callBack;
    /**
     * True only when the link URL carries the nav marker; it gates every button visibility update.
     */
    private boolean isShowNav;
    private ZmlParams params;
    private String linkUrl;
    private ProgressBar loadingView;
    //内含 device 信息的数据结构
    private JSONObject object;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        object = new JSONObject();
        try {
            object.put("device", Utils.getDevice());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after onViewCreated, so the buttons have already been looked up. Without params or
        // a link URL nothing is loaded and zmlUtils stays null.
        if (params == null) {
            return;
        }
        linkUrl = params.getLinkUrl();
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        //链接带 hidePreviewNav=true 时显示翻页按钮
        if (linkUrl.contains("hidePreviewNav=true")) {
            // Only this branch sets the click listeners; otherwise both buttons stay hidden.
            isShowNav = true;
            mPre.setOnClickListener(this);
            mNext.setOnClickListener(this);
        } else {
            isShowNav = false;
            mPre.setVisibility(View.GONE);
            mNext.setVisibility(View.GONE);
        }
        // The anonymous client reports any load error to the callback as loadZmlError, while the
        // chrome client drives the progress bar.
        zmlUtils = new ZmlUtils(webZml, new BridgeWebViewClient(webZml) {
            @Override
            public void onLoadError(int errorCode, String description, String failingUrl, boolean isLoadCoreError) {
                if (callBack != null) {
                    callBack.loadZmlError();
                }
            }
        }, getWebChromeClient());
        // Params and the data listener are handed over before loadUrl starts the page.
        zmlUtils.setParams(params);
        zmlUtils.receiveData(new ZmlHandleListener());
        zmlUtils.loadUrl(linkUrl);
    }

    /**
     * 构造 Chrome Client，根据加载进度显示或隐藏进度条
     */
    private WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 hides the bar; any other value shows it and sets it, e.g. 40 makes it
                // visible at 40.
                if (newProgress == 100) {
                    hideLoading();
                } else {
                    showLoading();
                    if (loadingView != null) {
                        loadingView.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        };
    }

    public void hideLoading() {
        // Acts only on a VISIBLE bar, so an INVISIBLE one is left as it is.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // No bounds are checked here. When navigation is shown, pre is hidden on page 0 and next
        // on the last page, so taps stay between 0 and totalPage - 1.
        int id = v.getId();
        if (id == R.id.pre) {
            currentPage -= 1;
            zmlUtils.sendData("showPage", currentPage);
            if (callBack != null) {
                callBack.getCurrentPage(currentPage);
            }
        } else if (id == R.id.next) {
            currentPage += 1;
            zmlUtils.sendData("showPage", currentPage);
            if (callBack != null) {
                callBack.getCurrentPage(currentPage);
            }
        }
        if (isShowNav) {
            mPre.setVisibility(currentPage == 0 ? View.GONE : View.VISIBLE);
            updateNext();
        }
    }

    /**
     * Hides next on the last page, and so also while the page count is not known or is 1.
     */
    private void updateNext() {
        // With totalPage 5, page 3 shows next and page 4 hides it, since 4 >= 4.
        mNext.setVisibility(currentPage >= totalPage - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zml_browse, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops loading and disables JavaScript before removing the view from its parent and
        // destroying it; clearing the field makes reLoadUrl a no-op afterwards.
        if (webZml != null) {
            webZml.stopLoading();
            webZml.getSettings().setJavaScriptEnabled(false);
            webZml.clearHistory();
            ((ViewGroup) webZml.getParent()).removeView(webZml);
            webZml.removeAllViews();
            webZml.destroy();
            webZml = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If the view is created again, the previous web view is stopped and destroyed before the
        // new one is looked up.
        if (webZml != null) {
            webZml.stopLoading();
            webZml.destroy();
        }
        webZml = view.findViewById(R.id.web_zml);
        mPre = view.findViewById(R.id.pre);
        mNext = view.findViewById(R.id.next);
        loadingView = view.findViewById(R.id.loadingView);
        super.onViewCreated(view, savedInstanceState);
    }

    public void reLoadUrl(String url) {
        if (webZml != null) {
            webZml.loadUrl(url);
        }
    }

    /**
     * 设置数据
     */
    public void setParams(ZmlParams params) {
        // Rejects null params, or an empty dataUrl or linkUrl, with IllegalArgumentException.
        // Accepted params take effect only if they are set before onActivityCreated.
        if (params == null || TextUtils.isEmpty(params.getDataUrl()) || TextUtils.isEmpty(params.getLinkUrl())) {
            throw new IllegalArgumentException("请传入正确的ZmlParams并且参数必须有dataUrl值和linkUrl值");
        }
        this.params = params;
    }

    /**
     * 设置 回调
     */
    public void setZmlBrowserCallBack(ZmlBrowseCallBack callBack) {
        this.callBack = callBack;
    }

    public void showLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 当前 url 的 数据 url
     */
    public void switchDataUrl(String url) {
        // Ignored until onActivityCreated has created zmlUtils.
        if (zmlUtils != null) {
            zmlUtils.switchDataUrl(url);
        }

    }

    /**
     * 回调
     */
    class ZmlHandleListener extends SimpleZmlHandleListener {
        @Override
        public void dataReady() {
            // New data restarts at the first page: pre is hidden, next follows totalPage, and page
            // 0 is sent to the page.
            currentPage = 0;
            if (isShowNav) {
                mPre.setVisibility(View.GONE);
                updateNext();
            }
            zmlUtils.sendData("showPage", currentPage);
            if (callBack != null) {
                callBack.getCurrentPage(currentPage);
            }
        }

        @Override
        public void getTotalPage(int total) {
            // Stored before updateNext so the next button reflects the new count.
            totalPage = total;
            if (isShowNav) {
                updateNext();
            }
            if (callBack != null) {
                callBack.getTotalPage(total);
            }
        }

        /**
         * The remaining events are received but ignored by this fragment.
         */
        @Override
        public void allReady() {}

        @Override
        public void customHandle(String data) {}

        @Override
        public void getHeightRatio(double ratio) {}

        @Override
        public void getHistory(String history) {}

        @Override
        public void questionOperation(JSONObject operation) {}

        @Override
        public void scrollDistance(double distance) {}
    }
}
