/*
 * Web view screen for the route /webview/PellemexWebViewActivity, built on the common web view
 * activity. It turns on the immersive status bar and takes the title-update switch from an
 * ARouter-injected extra. It adds a JavaScript handler that closes the page, and it pads the
 * toolbar for the status bar and gives it a back icon.
 */
package com.pellemex.exercises.webview;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellemex.exercises.R;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.widget.webview.CommonWebViewActivity;

@Route(path = "/webview/PellemexWebViewActivity")
public class PellemexWebViewActivity extends CommonWebViewActivity {

    /**
     * Set by the generated injector from the needUpdateTitle extra; it stays false when the extra
     * is missing.
     */
    @Autowired
    boolean needUpdateTitle;

    @Override
    protected void immersionBar() {
        isImmersionBarEnabled = true;
    }

    @Override
    protected boolean needUpdateTitle() {
        return needUpdateTitle;
    }

    @Override
    protected void registerHandler() {
        super.registerHandler();

        // Lets the page close this activity from JavaScript; the data and the callback are
        // ignored.
        mWebView.registerHandler("goBackPreviousPageInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // Status bar padding is applied after the base toolbar setup, and then the back button is
        // set with an empty title.
        ActivityTracker.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "", R.drawable.icon_return);
    }
}
