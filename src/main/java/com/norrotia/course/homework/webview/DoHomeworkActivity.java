/*
 * Hosts the online homework page in a bridge web view and keeps native toolbar state in step with
 * it. initData, run from setupToolbar, reads the class, lesson, product and group ids and builds
 * the homework bean and page URL. The page then requests that bean through passParamsToJsInApp,
 * which also switches back navigation to walk web history. The page reports answer-sheet progress
 * to update the title. Native code queries the page for progress before exiting, shows an
 * answer-sheet popup, jumps to chosen questions, and submits the work before routing to the report
 * page.
 */
package com.norrotia.course.homework.webview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homework.webview.bean.AnswerSheetInfo;
import com.norrotia.course.homework.webview.bean.HomeworkBean;
import com.norrotia.course.homework.webview.bean.QuestionNotFinishBean;
import com.norrotia.course.util.CourseViewUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Route(path = "/homework/webview/DoHomeworkActivity")
public class DoHomeworkActivity extends CommonWebViewActivity implements View.OnClickListener {

    /**
     * Extra keys shared by createArguments, initData and the report bundle built in
     * submitHomework.
     */
    public static final String EXTRA_CLASS_ID = "classId";
    public static final String EXTRA_LESSON_ID = "lessonId";
    public static final String EXTRA_PROD_ID = "prodId";
    public static final String EXTRA_GROUP_ID = "groupId";

    private int classId;
    private int lessonId;
    private int groupId;
    private String prodId;
    private HomeworkBean homeworkBean;
    /**
     * Becomes true once the page has requested the homework parameters; until then the toolbar
     * back button uses the parent behaviour.
     */
    boolean jsParamsPassed = false;
    private HomeWorkQuestionDialog answerSheetDialog;
    private String sourceType = "";


    /**
     * Builds launch extras under the same keys that initData reads back.
     */
    public static Bundle createArguments(int classId, int lessonId, String prodId, int groupId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CLASS_ID, classId);
        args.putInt(EXTRA_LESSON_ID, lessonId);
        args.putString(EXTRA_PROD_ID, prodId);
        args.putInt(EXTRA_GROUP_ID, groupId);
        return args;
    }


    private void handleBackPress() {
        // Asks the page for answer-sheet progress. Any completed question triggers an exit
        // confirmation; otherwise the page closes at once.
        mWebView.callHandler("updateAnswerSheetInfoInJs", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Gson gson = new Gson();
                // Only the completed count decides, so zero answered questions means no prompt.
                QuestionNotFinishBean stopBean = gson.fromJson(data, QuestionNotFinishBean.class);
                if (stopBean.getCompletedQuestionCount() != 0) {
                    //提示退出
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });
    }

    private void loadAnswerSheet() {
        mWebView.callHandler("updateAnswerSheetInfoInJs", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                try {
                    // A parse failure shows a short error toast instead of the popup.
                    AnswerSheetInfo info = JsonUtils.fromJson2(data, AnswerSheetInfo.class);
                    showAnswerSheetPopup(info);
                } catch (Exception e) {
                    ToastUtils.showShortToast("解析数据出错");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void configWebSettings() {
        super.configWebSettings();
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        //启用多窗口的支持
        settings.setSupportMultipleWindows(true);
    }

    private void showExitDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.home_work_exit_alert_layout, null, false);
        alertDialog.setView(inflate);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        // Only the two buttons can close the dialog, and exit also finishes the activity.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The transparent background lets the inflated layout's own shape show, and the window is
        // sized to 285 by 158 dp after show().
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.dp2px(this, 285.0F);
        lp.height = ScreenUtils.dp2px(this, 158.0F);
        window.setAttributes(lp);
    }

    @Override
    protected void immersionBar() {
        isImmersionBarEnabled = true;
    }

    @Override
    protected void loadComplete() {
        // The answer-sheet icon becomes visible only when loading completes.
        mIvToolbarRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigationOnClickListener() {
        // Once the page is initialised, back walks web history first. At the start of the history
        // it asks the page for progress before leaving.
        if (jsParamsPassed) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                handleBackPress();
            }
        } else {
            super.navigationOnClickListener();
        }
    }

    @Override
    public void onBackPressed() {
        // System back finishes straight away, skipping the history walk and the exit prompt.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks from views without the toolbar menu id are ignored.
        if (v.getId() == com.norrotia.libpro.R.id.toolbar_menu) {
            loadAnswerSheet();
        }
    }

    @Override
    protected void registerHandler() {
        super.registerHandler();
        mWebView.registerHandler("passParamsToJsInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Before initData has built the bean, the request gets no reply and jsParamsPassed
                // stays false.
                if (homeworkBean != null) {
                    jsParamsPassed = true;
                    function.onCallBack(new Gson().toJson(homeworkBean));
                }
            }
        });
        mWebView.registerHandler("updateAnswerSheetInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                AnswerSheetInfo answerSheetInfo = JsonUtils.fromJson2(data, AnswerSheetInfo.class);
                // The title shows the one-based position over the question count. Example:
                // currentIndex 2 in a list of 10 gives 3/10.
                if (mTvTitle != null && answerSheetInfo != null && answerSheetInfo.getList() != null) {
                    mTvTitle.setText(String.format(Locale.CHINESE, "%d/%d", answerSheetInfo.getCurrentIndex() + 1, answerSheetInfo.getList().size()));
                }
            }
        });
        mWebView.registerHandler("showAnswerSheetInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                AnswerSheetInfo answerSheetInfo = JsonUtils.fromJson2(data, AnswerSheetInfo.class);
                showAnswerSheetPopup(answerSheetInfo);
            }
        });
    }


    @Override
    public void setupToolbar() {
        super.setupToolbar();
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        // initData runs last here, so mUrl, homeworkBean and the answer-sheet dialog exist only
        // after the toolbar has been set up.
        mTitle = getResources().getString(R.string.do_homework);
        toolbarBack(toolbar, mTitle, R.drawable.icon_return);
        mTvTitle.setVisibility(View.VISIBLE);
        mIvToolbarRight.setImageResource(R.drawable.icon_open_question);
        mIvToolbarRight.setOnClickListener(this);
        mToolbarLine.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent there are no ids, so the activity closes instead of loading.
        if (intent == null) {
            finish();
            return;
        }
        classId = intent.getIntExtra(EXTRA_CLASS_ID, 0);
        lessonId = intent.getIntExtra(EXTRA_LESSON_ID, 0);
        groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0);
        prodId = intent.getStringExtra(EXTRA_PROD_ID);
        sourceType = intent.getStringExtra("sourceType");
        // The homework page URL comes from config in debug builds and from a fixed host otherwise.
        mUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getOnlineHomeworkUrl() : "https://hybrid.learning-app.example/onlineHomeworkV2";
        // The bean carries the class, lesson and product ids plus the stored access token and user
        // id. groupId is kept only for the report bundle.
        homeworkBean = new HomeworkBean(this.classId, this.lessonId, prodId,
                PellemexDaoAppLib.instance().getAccessToken(), PellemexDaoAppLib.instance().getUserId());
        answerSheetDialog = HomeWorkQuestionDialog.newInstance(false);
    }

    private void submitHomework() {
        // The report screen opens whatever the page returns, with backUpdate set, and this page
        // then finishes.
        mWebView.callHandler("submitHomeWorkInJs", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_CLASS_ID, classId);
                bundle.putInt(EXTRA_LESSON_ID, lessonId);
                bundle.putString(EXTRA_PROD_ID, prodId);
                bundle.putInt(EXTRA_GROUP_ID, groupId);
                bundle.putBoolean("backUpdate", true);
                ARouter.getInstance().build("/homework/webview/HomeWorkReportActivity").with(bundle).navigation();
                finish();
            }
        });
    }

    private void showAnswerSheetPopup(AnswerSheetInfo answerSheetInfo) {
        AnswerSheetPopup popup = new AnswerSheetPopup(this, 0, answerSheetInfo, new AnswerSheetPopup.AnswerSheetListener() {
            @Override
            public void onSubmit() {
                submitHomework();
            }

            @Override
            public void onItemClick(int index) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("currentIndex", index);
                // Sends the chosen index as JSON {currentIndex: index}; the page's reply is
                // ignored.
                mWebView.callHandler("goToQuestionIndexInJs", JsonUtils.toJson3(paramsMap), new CallBackFunction() {
                    @Override
                    public void onCallBack(String s) {

                    }
                });
            }
        });
        popup.showPopupWindow();
    }
}
