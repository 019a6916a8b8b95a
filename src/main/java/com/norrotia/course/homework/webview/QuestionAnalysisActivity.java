/*
 * Shows a homework analysis page and lets the user jump between questions from a native
 * answer-sheet popup. The page pushes answer-sheet data through updateAnswerSheetInfoInApp, which
 * is stored and shown in the title as position over total. The menu button appears once the page
 * has loaded, and picking an item sends its index back to the page.
 */
package com.norrotia.course.homework.webview;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebSettings;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.homework.webview.bean.AnswerSheetInfo;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Route(path = "/homework/webview/QuestionAnalysisActivity")
public class QuestionAnalysisActivity extends CommonWebViewActivity implements View.OnClickListener {

    protected ImageView toolbarMenuView;
    /**
     * Null until the page first reports its answer sheet; each report replaces it.
     */
    AnswerSheetInfo answerSheetInfo;

    @Override
    protected void configWebSettings() {
        super.configWebSettings();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置multiple windows
        webSettings.setSupportMultipleWindows(true);
    }

    @Override
    protected void immersionBar() {
        isImmersionBarEnabled = true;
    }

    @Override
    protected void loadComplete() {
        // The menu stays hidden until loading completes, so the popup cannot be opened before the
        // page is ready.
        toolbarMenuView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_menu) {
            if(answerSheetInfo != null) {
                showAnswerSheetPopup();
            } else {
                // Shown when the page has not yet sent answer-sheet data.
                ToastUtils.showShortToast("题号框数据为空");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void registerHandler() {
        super.registerHandler();
        //js侧通知安卓更新题号信息
        mWebView.registerHandler("updateAnswerSheetInfoInApp", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                answerSheetInfo = JsonUtils.fromJson2(data, AnswerSheetInfo.class);
                if(answerSheetInfo != null && answerSheetInfo.getList() != null && mTvTitle != null) {
                    // currentIndex is zero-based, so index 2 of a five-question list shows "3/5".
                    mTvTitle.setText(String.format(Locale.CHINESE, "%d/%d",
                            answerSheetInfo.getCurrentIndex() + 1, answerSheetInfo.getList().size()));
                }
            }
        });
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "", com.norrotia.course.R.drawable.icon_return);
        mTvTitle.setVisibility(View.VISIBLE);
        toolbarMenuView = (ImageView) findViewById(R.id.toolbar_menu);
        toolbarMenuView.setVisibility(View.VISIBLE);
        toolbarMenuView.setImageResource(com.norrotia.course.R.drawable.icon_open_question);
        // The button ends up hidden here and is shown again in loadComplete.
        toolbarMenuView.setVisibility(View.GONE);
        toolbarMenuView.setOnClickListener(this);
        mToolbarLine.setVisibility(View.VISIBLE);
        initData();
    }

    private void showAnswerSheetPopup() {
        // Choosing a question sends {"currentIndex": index} to the page's goToQuestionIndexInJs;
        // the reply is ignored.
        new AnswerSheetPopup(this, 1, answerSheetInfo, new AnswerSheetPopup.AnswerSheetListener() {
            @Override
            public void onItemClick(int index) {
                Map<String, Object> map = new HashMap<>();
                map.put("currentIndex", index);
                mWebView.callHandler("goToQuestionIndexInJs", JsonUtils.toJson3(map), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }

            @Override
            public void onSubmit() {

            }
        }).showPopupWindow();
    }

    private void initData() {
        mUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getHomeworkAnalysisUrl() : "https://hybrid.tutor-app.example/onlineHomeworkAnanysisV2";
    }

}
