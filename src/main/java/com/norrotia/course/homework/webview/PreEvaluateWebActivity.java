/*
 * Hosts a web page for a placement or pre-class evaluation and mirrors that page's progress in the
 * native toolbar, back button and dialogs. setupToolbar injects the routed extras and then builds
 * the page URL from them. The page drives the screen through the getActionData bridge handler: it
 * names a target, and the activity shows a dialog, changes currentState or canGoBackDirectly, and
 * calls a named JS handler back. Those two fields then decide what the back button does and which
 * PreEvaluateEvent is posted on EventBus when the activity is destroyed.
 */
package com.norrotia.course.homework.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebSettings;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.R;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.operationaction.EvaluationGuestureDialogFragment;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.bean.PreEvaluateEvent;
import com.norrotia.libprotocol.common.AgentConstant;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

@Route(path = "/homework/webview/PreEvaluateWebActivity", extras = 2)
public class PreEvaluateWebActivity extends CommonWebViewActivity implements View.OnClickListener {

    /**
     * Page states used only by the pre-class flow (neither history nor class group): INITIAL and
     * SUBMITTED let back close the screen, EVALUATING and ANSWER_SHEET ask first, and SUBMITTED
     * also triggers a refresh event in onDestroy.
     */
    private static final int STATE_INITIAL = 1;
    private static final int STATE_EVALUATING = 2;
    private static final int STATE_ANSWER_SHEET = 3;
    private static final int STATE_SUBMITTED = 4;

    protected Button refreshButton;
    protected TextView failMsgText;
    protected ImageView failPicView;

    @Autowired
    int courseContentId;
    @Autowired
    String prodId;
    @Autowired
    boolean isHistory;
    @Autowired
    String epId;
    @Autowired
    boolean isClassGroupEvaluate;
    @Autowired
    String lessonType;

    /**
     * Moved only by page messages and the answer-card button; starts at INITIAL, so back closes at
     * once until the page reports the test has begun.
     */
    private int currentState = STATE_INITIAL;
    /**
     * Class-group flow only: stays true until the page answers a back request with code 1000; once
     * false, back is routed to the page and onDestroy posts a class-group refresh.
     */
    private boolean canGoBackDirectly = true;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void configWebSettings() {
        // Keeps the base settings, then turns on what the evaluation page's bridge needs on top of
        // them.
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
        // Only sets the flag; the base class is left to act on it.
        isImmersionBarEnabled = true;
    }

    @Override
    protected void loadComplete() {
        //do nothing
    }

    @Override
    protected boolean needUpdateTitle() {
        return true;
    }

    @Override
    public void navigationOnClickListener() {
        // Three separate flows share this screen, checked in this order: history viewing closes at
        // once, class-group evaluation may hand the decision to the page, and the pre-class flow
        // decides from currentState.
        if(isHistory) {//历史查看
            finish();
        } else if(isClassGroupEvaluate) {//班级群测评
            if(canGoBackDirectly) {
                finish();
            } else {
                // The page replies through getActionData with target placementTestGobackResponse;
                // code 0 there closes the activity.
                mWebView.callHandler("placementTestGobackAction", "{}", null);
            }
        } else {//课前测评
            if (currentState == STATE_INITIAL || currentState == STATE_SUBMITTED) {
                finish();
            } else if(currentState == STATE_EVALUATING || currentState == STATE_ANSWER_SHEET) {
                // Confirms before leaving a test in progress; only the right button finishes, and
                // the left one just closes the dialog.
                new AlertFragmentDialog.Builder(this).setTitle(getString(R.string.dialog_evaluation_sure_exit)).setTitleBold(true)
                        .setContent(getString(R.string.dialog_evaluation_exit_tips)).setContentColor(R.color.color_666666).setWithLineSpace(true)
                        .setCancel(false).setFixedWidth(true).setLeftBtnText(getString(R.string.dialog_cancel)).setRightBtnText(getString(R.string.dialog_sure))
                        .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                            @Override
                            public void dialogRightBtnClick() {
                                finish();
                            }
                        }).build();
            } else {
                if(mWebView != null && mWebView.canGoBack()) {//h5中回退
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The right toolbar text is the answer-card entry; it is hidden while the sheet is open
        // and shown again when the page reports showEvaluation, tryAgainEvaluationAction or
        // changeAnswerStatus.
        if (v.getId() == com.norrotia.libpro.R.id.toolbar_tv_menu) {
            AgentConstant.onEvent(this, "ceping_datika");
            currentState = STATE_ANSWER_SHEET;
            mTvToolbarRight.setVisibility(View.GONE);
            mWebView.callHandler("answerSheetAction", "{}", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the previous screen whether to reload, based on the state left by the page's
        // messages.
        if(isClassGroupEvaluate) {
            if(!canGoBackDirectly) {
                PreEvaluateEvent preEvaluateEvent = new PreEvaluateEvent();
                preEvaluateEvent.setClassGroupRefresh(true);
                // The lesson type from the route extras travels with the event so listeners can
                // tell which list to refresh.
                preEvaluateEvent.setLessonType(lessonType);
                EventBus.getDefault().post(preEvaluateEvent);
            }
        } else {
            if(isHistory) {//历史查看不需要刷新
                return;
            }
            if(currentState == STATE_SUBMITTED) {//提交完成后需刷新
                PreEvaluateEvent preEvaluateEvent = new PreEvaluateEvent();
                preEvaluateEvent.setRefresh(true);
                EventBus.getDefault().post(preEvaluateEvent);
            }
        }

    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void registerHandler() {
        super.registerHandler();
        // Each message is JSON carrying "action" and "data", and "data" holds "target" and
        // "params". For example, action placementTest with target placementTestGobackResponse and
        // params code 1000 only clears canGoBackDirectly. Messages with an empty body or an empty
        // target are ignored.
        mWebView.registerHandler("getActionData", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                YKLogger.d("get action data--->" + data);
                if (TextUtils.isEmpty(data)) return;
                String action = JsonUtils2.getString(data, "action", "");
                String dataJson = JsonUtils2.getString(data, "data", "");
                String target = JsonUtils2.getString(dataJson, "target", "");
                String params = JsonUtils2.getString(dataJson, "params", "");
                if ("placementTest".equals(action)) {
                    if (TextUtils.isEmpty(target)) return;
                    if ("placementTestGobackResponse".equals(target)) {
                        // A missing code reads as 0, so a response without params closes the
                        // activity.
                        int code = JsonUtils2.getInt(params, "code", 0);
                        if (code == 0) {
                            finish();
                        } else if (code == 1) {
                            //do nothing
                        } else if (code == 1000) {
                            canGoBackDirectly = false;
                        }
                    } else if("placementTestGotoPay".equals(target)) {//去支付
                        // This local prodId hides the routed field of the same name; the order
                        // uses the value sent by the page, and a missing one becomes the text "0".
                        long prodId = JsonUtils2.getLong(params, "prodId", 0L);
                        int version = JsonUtils2.getInt(params, "version", 0);

                        Bundle bundle = new Bundle();
                        ArrayList<PlaceCourseOrderBeanReq> dataList = new ArrayList<>();
                        // A single-item order list built from the page's version and product id;
                        // the other two constructor arguments are left null.
                        dataList.add(new PlaceCourseOrderBeanReq(version, String.valueOf(prodId), null, null));
                        bundle.putParcelableArrayList("data_list", dataList);
                        ARouter.getInstance().build("/payment/PlaceOrderActivity")
                                .withBundle("bundle", bundle).navigation(PreEvaluateWebActivity.this);
                    }

                } else if("preClassEvaluation".equals(action)) {//下列都是课前测评的
                    if (TextUtils.isEmpty(target)) return;
                    if ("UkeEvaluationAlertTypeBegin".equals(target)) {//测试开始前确认
                        // The page waits for the right button (alertTypeBeginAction) before
                        // starting; cancel sends nothing back.
                        new AlertFragmentDialog.Builder(PreEvaluateWebActivity.this).setTitle(getString(R.string.dialog_evaluation_tips)).setTitleBold(true)
                                .setContent(getString(R.string.dialog_evaluation_ready)).setContentColor(R.color.color_666666)
                                .setCancel(false).setFixedWidth(true)
                                .setLeftBtnText(getString(R.string.dialog_cancel))
                                .setRightBtnText(getString(R.string.dialog_ready))
                                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                                    @Override
                                    public void dialogRightBtnClick() {
                                        mWebView.callHandler("alertTypeBeginAction", "{}", null);
                                    }
                                }).build();
                    } else if ("UkeEvaluationAlertTypeTimeOutSubmit".equals(target)) {//时间到测试提交
                        // State is set before the dialog appears, so leaving at this point no
                        // longer asks for confirmation and still posts the refresh event.
                        currentState = STATE_SUBMITTED;
                        mTvToolbarRight.setVisibility(View.GONE);
                        new AlertFragmentDialog.Builder(PreEvaluateWebActivity.this).setContent(getString(R.string.dialog_evaluation_time_up))
                                .setContentBold(true).setWithLineSpace(true)
                                .setCancel(false).setFixedWidth(true)
                                .setRightBtnText(getString(R.string.dialog_evaluation_result))
                                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                                    @Override
                                    public void dialogRightBtnClick() {
                                        mWebView.callHandler("alertTypeTimeOutSubmit", "{}", null);
                                    }
                                }).build();
                    } else if ("UkeEvaluationAlertTypeFinishSubmit".equals(target)) {//测试完成点击提交按钮
                        // Cancel and submit both call alertTypeFinishSubmit; code 1 means keep
                        // answering and code 0 means submit. The state changes only later, when
                        // the page sends submitResult.
                        final JsonObject json = new JsonObject();
                        new AlertFragmentDialog.Builder(PreEvaluateWebActivity.this).setContent(getString(R.string.dialog_evaluation_sure_commit))
                                .setContentBold(true)
                                .setCancel(false).setFixedWidth(true)
                                .setLeftBtnText(getString(R.string.dialog_cancel))
                                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                                    @Override
                                    public void dialogLeftBtnClick() {
                                        json.addProperty("code", 1);
                                        mWebView.callHandler("alertTypeFinishSubmit",
                                                json.toString(), null);
                                    }
                                })
                                .setRightBtnText(getString(R.string.dialog_evaluation_commit))
                                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                                    @Override
                                    public void dialogRightBtnClick() {
                                        json.addProperty("code", 0);
                                        mWebView.callHandler("alertTypeFinishSubmit",
                                                json.toString(), null);
                                    }
                                }).build();
                    } else if ("UkeEvaluationAlertTypeUnFinishSubmit".equals(target)) {//测试未完成点击提交按钮
                        final JsonObject json = new JsonObject();
                        // The count of unanswered questions is formatted into the message; it
                        // reads 0 when params lacks "num".
                        int unFinishedNum = JsonUtils2.getInt(params, "num", 0);
                        // Replies through the same alertTypeFinishSubmit handler and codes as the
                        // finished case.
                        new AlertFragmentDialog.Builder(PreEvaluateWebActivity.this).setContent(getString(R.string.dialog_evaluation_commit_no_answer, unFinishedNum))
                                .setContentBold(true).setWithLineSpace(true).setTextSpan(true)
                                .setCancel(false).setFixedWidth(true)
                                .setLeftBtnText(getString(R.string.dialog_cancel))
                                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                                    @Override
                                    public void dialogLeftBtnClick() {
                                        json.addProperty("code", 1);
                                        mWebView.callHandler("alertTypeFinishSubmit",
                                                json.toString(), null);
                                    }
                                })
                                .setRightBtnText(getString(R.string.dialog_evaluation_commit))
                                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                                    @Override
                                    public void dialogRightBtnClick() {
                                        json.addProperty("code", 0);
                                        mWebView.callHandler("alertTypeFinishSubmit",
                                                json.toString(), null);
                                    }
                                }).build();
                    } else if ("showEvaluation".equals(target)) {//显示测试页面
                        // The answer-card button is not offered when viewing history.
                        if(!isHistory) {
                            mTvToolbarRight.setVisibility(View.VISIBLE);
                        }
                        // The gesture guide is shown once per install: the preference is set as
                        // soon as the guide is opened, not when it is confirmed.
                        boolean isShown = AppPrefs.isPreEvaluationGuestureGuide();
                        if(!isShown) {//没有显示引导
                            EvaluationGuestureDialogFragment.showEvaluationDialog(PreEvaluateWebActivity.this, new EvaluationGuestureDialogFragment.ConfirmListener() {
                                @Override
                                public void onClick() {
                                    mWebView.callHandler("alertTypeBeginTimeAction", "{}", null);
                                    // When the guide is shown, the timer and the EVALUATING state
                                    // start only once the user confirms it.
                                    currentState = STATE_EVALUATING;
                                }
                            });
                            AppPrefs.setPreEvaluationGuestureGuide(true);
                        } else {//显示过引导
                            final JsonObject json = new JsonObject();
                            json.addProperty("code", 1);
                            // Without the guide, the page is answered through the bridge callback
                            // with code 1 and evaluation begins at once.
                            function.onCallBack(json.toString());
                            currentState = STATE_EVALUATING;
                        }
                    } else if ("tryAgainEvaluationAction".equals(target)) {//重考测试
                        mTvToolbarRight.setVisibility(View.VISIBLE);
                        mWebView.callHandler("alertTypeBeginTimeAction", "{}", null);
                        currentState = STATE_EVALUATING;
                    } else if ("showAnswerSheet".equals(target)) {//查看答题卡
                        currentState = STATE_ANSWER_SHEET;
                        mTvToolbarRight.setVisibility(View.GONE);
                    } else if ("submitResult".equals(target)) {//测试结果
                        currentState = STATE_SUBMITTED;
                        mTvToolbarRight.setVisibility(View.GONE);
                    } else if("immediatelyBuy".equals(target)) {//测试结果立即购买
                        // Asks listeners to start the purchase and closes this page; no refresh is
                        // posted unless the state was already SUBMITTED.
                        PreEvaluateEvent preEvaluateEvent = new PreEvaluateEvent();
                        preEvaluateEvent.setBuyNow(true);
                        EventBus.getDefault().post(preEvaluateEvent);
                        finish();
                    } else if("changeAnswerStatus".equals(target)) {//测试中更改答案
                        currentState = STATE_EVALUATING;
                        if(!isHistory) {
                            mTvToolbarRight.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        mWebView.registerHandler("getTitleInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Keeps the current title when the message has no "title" key.
                mTitle = JsonUtils2.getString(data, "title", mTitle);
                mTvTitle.setText(mTitle);
            }
        });

    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // Injection must run here, before initData, because the URL is built from the routed
        // fields.
        ARouter.getInstance().inject(this);
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "", R.drawable.icon_return);
        mTvTitle.setVisibility(View.VISIBLE);
        mToolbarLine.setVisibility(View.VISIBLE);
        mTvToolbarRight.setText(R.string.evaluation_answer_card);
        mTvToolbarRight.setOnClickListener(this);
        failMsgText = (TextView) findViewById(R.id.fail_msg);
        failPicView = (ImageView) findViewById(R.id.fail_pic);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry hides the failure view and reloads mUrl, the address built by initData.
                mFailLayout.setVisibility(View.GONE);
                mToolbarLine.setVisibility(View.GONE);
                loadUrl();
            }
        });
        refreshButton.setVisibility(View.VISIBLE);
        failMsgText.setText("加载失败");
        failPicView.setImageResource(R.mipmap.xitongcuowu);
        initData();
    }

    private void initData() {
        // Debug builds take both base addresses from AppUrlConfig; other builds use fixed ones.
        String mobileBaseUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getMobileBaseUrl() : "https://m.tutor-portal.example/";
        String hybridBaseUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getHybridServerUrl() : "https://room.tutor-app.example/hybrid-server/";
        StringBuilder urlBuilder;
        if(isClassGroupEvaluate) {
            urlBuilder = new StringBuilder(mobileBaseUrl);
        } else {
            urlBuilder = new StringBuilder(hybridBaseUrl);
        }
        // Path choice: history with class group gives evaluation/result, history alone gives
        // testRecord, class group alone gives evaluation/cover, and neither gives testCover.
        // StringBuilder writes a null prodId or epId as the text "null", so epId is added only for
        // the pre-class flow and only when it is non-empty.
        urlBuilder.append(isHistory ? isClassGroupEvaluate ? "evaluation/result" : "testRecord" : isClassGroupEvaluate ? "evaluation/cover" : "testCover")
                .append("?").append("courseContentId=").append(courseContentId)
                .append("&").append("prodId=").append(prodId)
                .append("&").append("access_token=").append(PellemexDaoAppLib.instance().getAccessToken())
                .append("&").append("mobile_type=").append(DeviceUtils.getDeviceModel()).append("_").append(DeviceUtils.getOsVersion());
        if(!isClassGroupEvaluate && !TextUtils.isEmpty(epId)) {//非群班需要
            urlBuilder.append("&").append("epId=").append(epId);
        }
        // loadUrl, including the retry button, reads this field.
        mUrl = urlBuilder.toString();
        //日志中隐藏access_token
        YKLogger.d("webview url--->" + mUrl.replaceAll("access_token=[^&]*", "access_token=***"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pre_evaluation;
    }
}
