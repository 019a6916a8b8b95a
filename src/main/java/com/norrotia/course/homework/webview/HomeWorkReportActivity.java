/*
 * Shows the homework report page in the shared web-view activity and answers the page's bridge
 * calls. setupToolbar styles a transparent toolbar and reads class, lesson, group, product id and
 * source type from the intent. It may report task completion, then calls initData, which builds
 * the HomeworkBean and sets mUrl from the report base URL and the source type. registerHandler
 * adds five handlers: one returns the bean as JSON, one opens a ranking dialog behind a two-second
 * guard, and three navigate through ARouter, two of them finishing this activity.
 */
package com.norrotia.course.homework.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.constants.TaskType;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.widget.customview.snackbar.TopSnackbar;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homework.webview.bean.HomeworkBean;
import com.norrotia.course.homework.webview.bean.JsParam;
import com.norrotia.course.homework.webview.bean.OfflineParam;
import com.norrotia.course.homework.webview.bean.OnlineParam;
import com.norrotia.course.taskcenter.holder.EmptyHolder;
import com.norrotia.course.util.CourseViewUtils;

import io.reactivex.disposables.Disposable;

@Route(path = "/homework/webview/HomeWorkReportActivity")
public class HomeWorkReportActivity extends CommonWebViewActivity {
    private String sourceType = "";
    private int classId;
    private int lessonId;
    private int groupId;
    private String prodId;
    private HomeworkRankDialog rankDialog;
    private HomeworkBean homework;
    private HomeWorkQuestionDialog questionDialog;
    private boolean homeworkLoaded = false;
    /**
     * Time in ms when the ranking dialog was last shown; 0 means never, which skips the two-second
     * check.
     */
    private long lastRankShowTime = 0L;

    @Override
    protected void configWebSettings() {
        super.configWebSettings();
        WebSettings webSettings = mWebView.getSettings();

        // 设置支持HTML5 DomStorage
        webSettings.setDomStorageEnabled(true);
        // 启用JS
        webSettings.setJavaScriptEnabled(true);
        //支持新窗口
        webSettings.setSupportMultipleWindows(true);
    }

    /**
     * Uses local copies of the extras; the ids default to 0 and prodId may be null. A null intent
     * finishes the activity before mUrl is set.
     */
    private void initData() {
        questionDialog = HomeWorkQuestionDialog.newInstance(true);
        Intent intent = getIntent();
        if (intent != null) {
            int lessonId = intent.getIntExtra("lessonId", 0);
            int classId = intent.getIntExtra("classId", 0);
            String prodId = intent.getStringExtra("prodId");
            homework = new HomeworkBean(classId, lessonId, prodId, PellemexDaoAppLib.instance().getAccessToken(), PellemexDaoAppLib.instance().getUserId());
        } else {
            finish();
            return;
        }
        String baseUrl;
        // 调试环境使用配置中的报告地址
        if (CourseConstants.isDebugEnabled()) {
            baseUrl = AppUrlConfig.getHomeworkReportUrl();
        } else {
            baseUrl = "https://hybrid.homework.example/onlineHomeworkReportV2";
        }
        // sourceType is set in setupToolbar just before this call. An empty or null value gives
        // the bare base URL; for example, "task" gives the base URL plus "?from=task".
        if (TextUtils.isEmpty(sourceType)) {
            mUrl = baseUrl;
        } else {
            mUrl = baseUrl + "?from=" + sourceType;
        }
    }

    @Override
    protected void immersionBar() {
        isImmersionBarEnabled = true;
    }
    
    @Override
    protected void loadComplete() {
        homeworkLoaded = true;
    }

    @Override
    protected void registerHandler() {
        super.registerHandler();
        // Replies only when homework exists; otherwise the callback is never called.
        mWebView.registerHandler("passParamsToJsInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (homework != null) {
                    function.onCallBack(new Gson().toJson(homework));
                }
            }
        });
        mWebView.registerHandler("showHomeworkRankingInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Any parse or display failure is caught and only logged.
                    JsParam param = JsonUtils.fromJson(data, JsParam.class);
                    prodId = param.getProdId();
                    groupId = param.getGroupId();
                    // The page's prodId and groupId overwrite the fields, and the new dialog uses
                    // them together with the intent's classId and lessonId.
                    rankDialog = HomeworkRankDialog.newInstance(classId, lessonId, prodId, groupId);
                    rankDialog.setCancelable(false);
                    // Calls within 2000 ms of the last show are dropped. For example, with a show
                    // at 10,000 ms, a call at 11,500 is ignored and a call at 12,001 shows the
                    // dialog again.
                    if (lastRankShowTime != 0L && System.currentTimeMillis() - lastRankShowTime <= 2000) {
                        return;
                    }
                    lastRankShowTime = System.currentTimeMillis();
                    // The isAdded check keeps the dialog instance from being shown while it is
                    // already added.
                    if (rankDialog != null && !rankDialog.isAdded()) {
                        rankDialog.show(getSupportFragmentManager(), "rank");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("goToHomeworkAnanysisInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                // Opens the analysis screen with an empty bundle; this activity stays open.
                ARouter.getInstance().
                        build("/homework/webview/QuestionAnalysisActivity").with(bundle)
                        .navigation();
            }
        });
        mWebView.registerHandler("goToOnlineHomeWorkInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's class and lesson ids are passed to the online homework screen, and
                // this report activity is finished.
                OnlineParam param = JsonUtils.fromJson(data, OnlineParam.class);
                Bundle bundle = new Bundle();
                bundle.putInt("classId", param.getClassId());
                bundle.putInt("lessonId", param.getLessonId());
                ARouter.getInstance().
                        build("/homework/webview/DoHomeworkActivity").with(bundle)
                        .navigation();
                finish();
            }
        });
        mWebView.registerHandler("goToOfflineHomeWorkApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The offline submission screen also gets the lesson name, and this activity is
                // finished as well.
                OfflineParam param = JsonUtils.fromJson(data, OfflineParam.class);
                Bundle bundle = new Bundle();
                bundle.putInt("classId", param.getClassId());
                bundle.putInt("lessonId", param.getLessonId());
                bundle.putString("lessonName",param.getLessonName());
                ARouter.getInstance().
                        build("/course/homework/submit/SelectPictureActivity").with(bundle)
                        .navigation();
                finish();
            }
        });
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        mTitle = "随堂巩固报告";
        toolbarBack(toolbar, mTitle, R.drawable.icon_return_white);
        // Masking with 0x00ffffff clears the alpha byte, so the background color is fully
        // transparent.
        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00ffffff);
        if (mToolbarLine != null) {
            mToolbarLine.setVisibility(View.GONE);
        }
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setVisibility(View.VISIBLE);
        mIvToolbarRight.setVisibility(View.GONE);
        Intent intent = getIntent();
        // These fields must be filled before initData below, which reads sourceType to build mUrl.
        classId = intent.getIntExtra("classId", 0);
        lessonId = intent.getIntExtra("lessonId", 0);
        groupId = intent.getIntExtra("groupId", 0);
        prodId = intent.getStringExtra("prodId");
        sourceType = intent.getStringExtra("sourceType");
        // When backUpdate is true, the DoneHomework task is reported for this lesson and an
        // OnlineWorkComplete event is posted.
        if (intent.getBooleanExtra("backUpdate", false)){
            submitTaskCompletion(this, TaskType.DoneHomework.getCode(),lessonId);
            EventBusHelper.postEvent(new MessageEvent(MessageType.OnlineWorkComplete,null));
        }
        initData();
    }

    @Override
    protected boolean webViewBelowToolbar() {
        return false;
    }
    private void submitTaskCompletion(Context context, String code, Object data) {
        Disposable disposable = CourseApi.reportTaskItem(context, code, data, new ApiObserver<PelleMexBaseResponseBean>() {
            @Override
            public void doNext(PelleMexBaseResponseBean responseModel) {
                // The reward bar shows only when the code is "0" and data is not null. data is
                // cast to Double, so 5.0 shows "+5" for 3000 ms. Errors and completion do nothing.
                if (responseModel.getCode() != null && responseModel.getCode().equals("0") && responseModel.getData() != null) {
                    //通知任务中心
                    EventBusHelper.postStickyEvent(new EmptyHolder());
                    TopSnackbar.make(getWindow().getDecorView(), getResources().getString(R.string.app_homework_reward), "+" + (((Double)responseModel.getData()).intValue()), 3000)
                            .show();
                }
            }
            @Override
            public void doCompleted() {
            }
            @Override
            public void doError(Throwable throwable) {
            }
        });
        // The disposable joins the activity's other subscriptions in getSubscription().
        getSubscription().add(disposable);
    }
}
