/*
 * Hosts the AI assessment web page in a WebView and links it to native toolbar, timer, answer
 * sheet and sharing features. setupToolbar wires the toolbar and then calls initData, which reads
 * the examInfoStatus extra and builds mUrl for either the answering page or the report page. After
 * that, the page drives the screen through the handlers registered in registerHandler. Those
 * handlers push progress into the title, start the toolbar timer, configure the right toolbar item
 * and can reopen this same route in report mode. onClick replays the stored right-item JSON
 * through dispatchJsAction. The timer ticks on a background Timer thread, posts its text to the UI
 * thread, and is cancelled in onDestroy.
 */
package com.norrotia.course.homework.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.share.ShareDialog;
import com.norrotia.base.share.bean.ShareBean;
import com.norrotia.base.share.model.ShareModelImpl;
import com.norrotia.base.share.utils.ShareUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homework.webview.bean.AnswerSheetInfo;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.lib_aop.click.CheckPermissions;
import com.norrotia.libpro.request.AiEvaluateReportEvent;

import com.norrotia.base.share.listener.ShareResultListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AI测评
 */
@Route(path = "/homework/webview/AiEvaluateWebActivity")
public class AiEvaluateWebActivity extends CommonWebViewActivity implements View.OnClickListener {
    /**
     * Bundle keys read by initData. The goToHomeworkReportInApp handler writes the status and id
     * keys when it relaunches this screen as a report.
     */
    public static final String KEY_EXAM_INFO_ID = "examInfoId";
    public static final String KEY_EXAM_INFO_STATUS = "examInfoStatus";
    public static final String KEY_AI_TITLE = "ai_title";

    /**
     * Any status other than 3 loads the answering page. Only status 1 asks for confirmation before
     * leaving.
     */
    private int examStatus;//1：答题中，退出需确认；3：测评报告
    /**
     * Timer and task are non-null only while counting. startTimer checks timer == null so it never
     * starts a second one, and stopTimer resets both.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Wall-clock milliseconds at which the page asked to start timing. startTimer does nothing
     * while this is 0.
     */
    private long startTime = 0;
    /**
     * Seconds added to the live count before it is formatted.
     */
    private long elapsedSeconds = 0;
    /**
     * Raw JSON of the first right toolbar item sent by the page through updateUI. onClick
     * dispatches it, and onDestroy clears it.
     */
    private String rightItemData;
    /**
     * Latest answer-sheet state from the page. It stays null until updateAnswerSheetInfoInApp
     * arrives, and showAnswerSheet does nothing while it is null.
     */
    AnswerSheetInfo answerSheetInfo;

    @Override
    protected boolean needUpdateTitle() {
        return true;
    }

    /**
     * 显示退出确认弹框
     */
    private void showExitConfirmDialog() {
        // The dialog is built with setCancel(false). The left button finishes the activity, while
        // the right button's callback does nothing, so answering continues.
        new AlertFragmentDialog.Builder(this)
                .setTitle("确定要退出吗？")
                .setContent("退出后AI助教将为你保留当前答题进度，下次进入可继续答题")
                .setContentColor(R.color.black_66)
                .setFixedWidth(true)
                .setCancel(false)
                .setLeftBtnText("确认退出")
                .setLeftColor(R.color.black_333)
                .setLeftCallBack(() -> AiEvaluateWebActivity.this.finish())
                .setRightBtnText("继续答题")
                .setRightColor(R.color.red_ef4c4f)
                .setRightCallBack(() -> {
                    //无操作
                })
                .build();

    }

    /**
     * Opens the answer-sheet popup for the stored state. Tapping an item sends {"currentIndex":
     * position} to the page's goToQuestionIndexInJs handler, so the page itself moves to that
     * question. The reply and the submit callback are ignored.
     */
    private void showAnswerSheet() {
        if (answerSheetInfo != null) {
            new AnswerSheetPopup(this, 1, answerSheetInfo, new AnswerSheetPopup.AnswerSheetListener() {
                @Override
                public void onItemClick(int position) {
                    Map map = new HashMap();
                    map.put("currentIndex", position);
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
    }

    /**
     * Created on the first shareActionDialog call and reused afterwards, with its share bean
     * replaced on each call.
     */
    private ShareDialog shareDialog;


    /**
     * Shares directly to one platform without the dialog. platformType is parsed as an integer: 1
     * selects WEIXIN_CIRCLE, 2 WEIXIN, 3 QQ and 4 SINA, and any other number keeps WEIXIN_CIRCLE.
     * A non-numeric or null value throws NumberFormatException, which dispatchJsAction catches.
     */
    private void doShareNew(ShareBean shareBean) {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        switch (Integer.valueOf(shareBean.getPlatformType())) {
            case 1:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case 3:
                platform = SHARE_MEDIA.QQ;
                break;
            case 4:
                platform = SHARE_MEDIA.SINA;
                break;

        }
        // If the chosen platform's app is not installed, a toast is shown and nothing is shared.
        if (!ShareUtils.isPlatformInstall(AiEvaluateWebActivity.this, platform)) {
            ToastUtils.showShortToast("您没有安装微信,请安装后重试");
            return;
        }
        // Copies the page's field names (shareImage, descr, webUrl) into the bean's image, content
        // and url fields before handing it to the share model.
        shareBean.setShareType(shareBean.getShareType());
        shareBean.setImageUrl(shareBean.getShareImage());
        shareBean.setTitle(shareBean.getTitle());
        shareBean.setContent(shareBean.getDescr());
        shareBean.setUrl(shareBean.getWebUrl());
        new ShareModelImpl(AiEvaluateWebActivity.this).share(platform, shareBean, null);
    }

    /**
     * Formats a count of seconds as zero-padded HH:MM:SS. For example, 3725 gives 1 hour with a
     * 125-second remainder, then 2 minutes and 5 seconds, so the result is "01:02:05". Hours above
     * 99 print all their digits.
     */
    private String formatTime(long lowSeconds) {
        long hour = lowSeconds / 3600;
        long minuteRemainder = lowSeconds % 3600;
        long minute = minuteRemainder / 60;
        long secondRemainder = minuteRemainder % 60;
        long second = secondRemainder;
        return String.format(Locale.CHINESE, "%s:%s:%s", (hour < 10 ? "0" + hour : "" + hour), (minute < 10 ? "0" + minute : "" + minute), (second < 10 ? "0" + second : "" + second));
    }

    /**
     * Builds mUrl from the intent extras. Debug builds use the configured hybrid base, other
     * builds a fixed base. Status 3 opens the workpaper report page and adds the URL-encoded user
     * name and passed title. Any other status opens the doHomeWork page, including a missing
     * extra, which reads as 0. With no intent or no extras, mUrl and the title are left untouched.
     */
    private void initData() {
        String url;
        if (CourseConstants.isDebugEnabled()) {
            url = AppUrlConfig.getHybridUrl();
        } else {
            url = "https://hybrid.example/";
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                examStatus = bundle.getInt(KEY_EXAM_INFO_STATUS);
                int examId = bundle.getInt(KEY_EXAM_INFO_ID);
                String aiTitle = bundle.getString(KEY_AI_TITLE);
                if (examStatus == 3) {
                    if (mTvTitle != null) {
                        mTvTitle.setText("AI测评报告");
                    }
                    String accessToken = PellemexDaoAppLib.instance().getAccessToken();
                    String name = PellemexDaoAppLib.instance().getUserName();
                    // examId reads as 0 when the extra is absent. Uri.encode keeps spaces or & in
                    // the name or title from breaking the query string.
                    mUrl = String.format(Locale.CHINESE, "%sapp/aiEvaluation/workpaper?access_token=%s&examInfoId=%d&name=%s&title=%s", url, accessToken, examId, Uri.encode(name), Uri.encode(aiTitle));
                } else {
                    if (mTvTitle != null) {
                        mTvTitle.setText("AI测评");
                    }
                    String accessToken = PellemexDaoAppLib.instance().getAccessToken();
                    mUrl = String.format(Locale.CHINESE, "%sapp/aiEvaluation/doHomeWork?access_token=%s&examInfoId=%d", url, accessToken, examId);
                }
            }
        }
    }

    /**
     * Sets up the toolbar with the share icon as the default right item and routes both right
     * views to onClick. initData runs after the title view is made visible, so it can set the
     * mode-specific title text.
     */
    @Override
    public void setupToolbar() {
        super.setupToolbar();
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "AI测评", R.drawable.icon_return);
        mTvTitle.setVisibility(View.VISIBLE);
        mToolbarLine.setVisibility(View.VISIBLE);
        mIvToolbarRight.setImageResource(R.drawable.icon_share);
        mIvToolbarRight.setOnClickListener(this);
        mTvToolbarRight.setOnClickListener(this);
        initData();
    }

    @Override
    protected void loadComplete() {

    }

    @Override
    protected void immersionBar() {
        isImmersionBarEnabled = true;
    }

    /**
     * Adds DOM storage, JavaScript and multiple-window support on top of the base settings. Every
     * bridge handler registered in registerHandler is invoked from page script, so it depends on
     * JavaScript being enabled.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void configWebSettings() {
        super.configWebSettings();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);//启用js脚本
        webSettings.setSupportMultipleWindows(true);
    }

    /**
     * Back navigation first walks the WebView history. Only when there is no history left does it
     * leave the screen: it asks for confirmation while answering (status 1) and finishes directly
     * otherwise.
     */
    @Override
    public void navigationOnClickListener() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (examStatus == 1) {
                showExitConfirmDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * Forwards activity results to UMShareAPI so that share flows which return through an activity
     * result can finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the share dialog for a bean sent by the page. The page's shareImage, descr and webUrl
     * are copied into a new bean's image, content and url fields. A null bean still opens the
     * dialog, with an empty one. The result listener ignores success, error and cancel.
     */
    @CheckPermissions({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    private void shareActionDialog(ShareBean shareBean) {
        //显示分享弹框
        ShareResultListener shareResultListener = new ShareResultListener() {
            @Override
            public void shareSuccess(SHARE_MEDIA platform) {

            }

            @Override
            public void shareError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void shareCancel(SHARE_MEDIA platform) {

            }
        };
        ShareBean localShareBean = new ShareBean();
        if (shareBean != null) {
            localShareBean.setShareType(shareBean.getShareType());
            localShareBean.setTitle(shareBean.getTitle());
            localShareBean.setContent(shareBean.getDescr());
            localShareBean.setUrl(shareBean.getWebUrl());
            localShareBean.setImageUrl(shareBean.getShareImage());
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, shareResultListener, null);
        }
        shareDialog.setShareBean(localShareBean);
        shareDialog.show();

    }

    /**
     * A tap on either accepted toolbar id replays the stored right-item JSON. Nothing happens
     * until the page has sent an item.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.norrotia.libpro.R.id.toolbar_menu || id == com.norrotia.libpro.R.id.toolbar_tv_menu) {
            if (rightItemData != null) {
                dispatchJsAction(rightItemData);
            }
        }
    }

    /**
     * 计时开始
     */
    private void startTimer() {
        // Starts a once-per-second task after a 1 s delay, but only if none is running and
        // startTime has been set. Each tick computes whole seconds since startTime plus
        // elapsedSeconds; for example, 65400 ms gives 65 s, shown as "00:01:05". The text update
        // is posted to the UI thread because a TimerTask runs on the Timer's own thread.
        if (timer == null) {
            if (startTime > 0) {
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        long currentSeconds = (System.currentTimeMillis() - startTime);
                        long lowerSeconds = (elapsedSeconds + currentSeconds / 1000);
                        String text = formatTime(lowerSeconds);
                        AiEvaluateWebActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mTvToolbarRight != null) {
                                    mTvToolbarRight.setText(text);
                                }
                            }
                        });
                    }
                };
                timer.schedule(timerTask, 1000, 1000);
            }
        }
    }

    /**
     * 计时结束
     */
    private void stopTimer() {
        // Cancels the timer and task and clears both fields so startTimer can create fresh ones
        // later. Calling it again does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * bridge分发
     */
    private void dispatchJsAction(String jsonActionStr) {
        // Runs a right-item action. A non-empty jsBridge string is executed in the page as a
        // javascript: URL, and dispatch ends there. Otherwise, otherActionData with action "share"
        // is read and its data.params is parsed into a ShareBean. data.target then chooses the
        // dialog (ukeShowShareView) or a direct share (ukeShare). Other targets and actions are
        // ignored.
        String jsBridge = JsonUtils2.getString(jsonActionStr, "jsBridge", "");
        if (!TextUtils.isEmpty(jsBridge)) {
            if (mWebView != null) {
                mWebView.loadUrl(String.format("javascript:%s", jsBridge));
            }
            return;
        }

        String otherActionDataStr = JsonUtils2.getString(jsonActionStr, "otherActionData", "");
        if (!TextUtils.isEmpty(otherActionDataStr)) {
            String action = JsonUtils2.getString(otherActionDataStr, "action", "");
            if ("share".equals(action)) {
                String dataStr = JsonUtils2.getString(otherActionDataStr, "data", "");
                String target = JsonUtils2.getString(dataStr, "target", "");
                String params = JsonUtils2.getString(dataStr, "params", "");
                Gson gson = new Gson();
                // Empty params make Gson return null. The dialog path then shows an empty bean,
                // while the direct-share path skips sharing.
                ShareBean shareBean = gson.fromJson(params, ShareBean.class);
                if ("ukeShowShareView".equals(target)) {
                    shareActionDialog(shareBean);
                } else if ("ukeShare".equals(target)) {
                    // Catches errors thrown by doShareNew, such as a non-numeric platformType, so
                    // a malformed page message does not propagate out of the click handler.
                    try {
                        if (shareBean != null) {
                            doShareNew(shareBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Stops the timer so its thread no longer posts to a destroyed activity, and drops the stored
     * item.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        rightItemData = null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void registerHandler() {
        super.registerHandler();
        // Sets the title to 1-based progress: currentIndex 0 with a 10-item list reads "1/10". A
        // null parse result or null list leaves the title as it was.
        mWebView.registerHandler("updateAnswerSheetInfoInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                answerSheetInfo = JsonUtils.fromJson2(data, AnswerSheetInfo.class);
                if (answerSheetInfo != null && answerSheetInfo.getList() != null) {
                    if (mTvTitle != null) {
                        mTvTitle.setText(String.format(Locale.CHINESE, "%d/%d", answerSheetInfo.getCurrentIndex() + 1, answerSheetInfo.getList().size()));
                    }
                }
            }
        });

        // Switches the toolbar into timing mode: the share icon is hidden, the text view shows the
        // counter, and the title gets a timer icon. startTime is reset on every call, but
        // startTimer keeps an existing timer. Because each tick reads the field, a repeated call
        // restarts the count from now without adding a second task.
        mWebView.registerHandler("startTimerDoHomeworkInApp", (data, function) -> {
            if (mIvToolbarRight != null) {
                mIvToolbarRight.setVisibility(View.GONE);
            }
            if (mTvToolbarRight != null) {
                mTvToolbarRight.setVisibility(View.VISIBLE);
                mTvToolbarRight.setTextColor(getResources().getColor(R.color.black_999));
            }
            if (mTvTitle != null) {
                mTvTitle.setText("AI测评中");
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_ai_timer_task);
                // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                // size is set explicitly.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvTitle.setCompoundDrawablePadding(10);
                mTvTitle.setCompoundDrawables(null, null, drawable, null);
            }
            startTime = System.currentTimeMillis();
            startTimer();
        });
        // Opens a new instance of this screen in report mode (status 3) with the same exam id,
        // posts AiEvaluateReportEvent on EventBus, then finishes this instance.
        mWebView.registerHandler("goToHomeworkReportInApp", (data, function) -> {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_EXAM_INFO_STATUS, 3);
            if (getIntent() != null && getIntent().getExtras() != null) {
                bundle.putInt(KEY_EXAM_INFO_ID, getIntent().getExtras().getInt(KEY_EXAM_INFO_ID));
            }
            EventBus.getDefault().post(new AiEvaluateReportEvent());
            ARouter.getInstance().build("/homework/webview/AiEvaluateWebActivity").with(bundle).navigation();
            finish();
        });
        mWebView.registerHandler("showAnswerSheetInApp", (data, function) -> {
            showAnswerSheet();
        });

        // Acknowledges with "0" before acting. Only action updateUI with target
        // ukeNavigationRightItems is handled, and only the first params entry is used. A non-empty
        // title shows text and hides the icon. Otherwise, a non-empty imageUrl shows a 25 dp
        // square icon, loaded only when the URL starts with "http". The item JSON is stored for
        // onClick even when both title and image are empty.
        mWebView.registerHandler("getActionData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String action = JsonUtils2.getString(data, "action", "");
                if (function != null) {
                    function.onCallBack("0");
                }
                if (!TextUtils.isEmpty(action)) {
                    if ("updateUI".equals(action)) {
                        String dataFeild = JsonUtils2.getString(data, "data", "");
                        String targetFeild = JsonUtils2.getString(dataFeild, "target", "");
                        List<String> paramList = new ArrayList<String>();
                        paramList = JsonUtils2.getStringList(dataFeild, "params", paramList);
                        if ("ukeNavigationRightItems".equals(targetFeild)) {
                            if (paramList != null && paramList.size() > 0) {
                                String rightItemStr = paramList.get(0);
                                String title = JsonUtils2.getString(rightItemStr, "title", "");
                                String imgUrl = JsonUtils2.getString(rightItemStr, "imageUrl", "");
                                if (!TextUtils.isEmpty(title)) {
                                    if (mTvToolbarRight != null) {
                                        mTvToolbarRight.setVisibility(View.VISIBLE);
                                        mTvToolbarRight.setText(title);
                                    }
                                    if (mIvToolbarRight != null) {
                                        mIvToolbarRight.setVisibility(View.GONE);
                                    }
                                } else if (!TextUtils.isEmpty(imgUrl)) {

                                    if (mTvToolbarRight != null) {
                                        mTvToolbarRight.setVisibility(View.GONE);
                                    }
                                    if (mIvToolbarRight != null) {
                                        ViewGroup.LayoutParams layoutParams = mIvToolbarRight.getLayoutParams();
                                        if (layoutParams != null) {
                                            layoutParams.width = ScreenUtils.dpToPx(25f);
                                            layoutParams.height = layoutParams.width;

                                        }
                                        mIvToolbarRight.setScaleType(ImageView.ScaleType.FIT_XY);
                                        mIvToolbarRight.setVisibility(View.VISIBLE);
                                        if (imgUrl.startsWith("http")) {
                                            CourseViewUtils.loadBitmapResource(imgUrl, mIvToolbarRight);
                                        }
                                    }
                                }
                                rightItemData = rightItemStr;
                            }
                        }
                    }
                }
            }
        });
    }


}
