/*
 * Shows the answer-analysis H5 page in a web view, supplying the practice parameters and device
 * info through bridge handlers and mirroring the page's title and progress into the toolbar.
 * Extras are read before the base onCreate so mUrl and the bean are set while creation proceeds.
 * Unlike the practice screen it keeps no exit state, posts no events and closes without
 * confirmation.
 */
package com.pellemex.exercises.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.pellemex.exercises.webview.bean.KnowledgeH5TitleBean;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.utils.StringUtils;

/**
 * 功能说明： 解析webview
 */
@Route(path = "/webview/PellemexExerciseWebViewAnalysisActivity")
public class PellemexExerciseWebViewAnalysisActivity extends ImmersionWebViewActivity {
    /**
     * Taken from the "knowledgeBean" extra and may be null, in which case the parameter handler
     * never answers the page.
     */
    private WebViewKnowledgeDetailListitemBean knowledgeDetailListitemBean;
    private KnowledgeH5TitleBean titleBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getBundleData();
        super.onCreate(savedInstanceState);
    }

    private void getBundleData() {
        Intent intent = this.getIntent();
        mUrl = intent.getStringExtra("url");
        knowledgeDetailListitemBean = (WebViewKnowledgeDetailListitemBean) intent.getSerializableExtra("knowledgeBean");
    }

    @Override
    protected void registerHandler() {
        super.registerHandler();
        webView.registerHandler("passProblemParamsToJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (knowledgeDetailListitemBean != null) {
                    function.onCallBack(new Gson().toJson(knowledgeDetailListitemBean));
                }
            }
        });
        webView.registerHandler("receivingProblemInfoFromJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                titleBean = new Gson().fromJson(data, KnowledgeH5TitleBean.class);
                // A null parse leaves the toolbar untouched; a blank title clears it, and any
                // other title is rendered as HTML.
                if (titleBean != null) {
                    if (!StringUtils.isBlank(titleBean.getTitle())) {
                        mTvTitle.setText(Html.fromHtml(titleBean.getTitle()));
                    } else {
                        mTvTitle.setText("");
                    }
                    // Progress shows as currentNum/total, for example 2/5, only when both are
                    // positive; otherwise the counter is hidden.
                    if (titleBean.getTotal() > 0 && titleBean.getCurrentNum() > 0) {
                        mTvRight.setVisibility(View.VISIBLE);
                        mTvRight.setText(new StringBuilder().append(titleBean.getCurrentNum()).append("/").append(titleBean.getTotal()));
                    } else {
                        mTvRight.setVisibility(View.GONE);
                    }
                }
            }
        });
        webView.registerHandler("passDeviceInfoToJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(buildData());
            }
        });
    }
}
