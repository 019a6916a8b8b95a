package com.norrotia.course.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.UserAgreementAndPrivacyPolicyDialog;
import com.norrotia.course.login.completeinfo.AdPresenter;
import com.norrotia.course.login.completeinfo.OperationAdPresenter;
import com.norrotia.course.login.presenter.OperationView;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.course.util.InitUtil;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.router.LiveFacade;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity implements OperationView, View.OnClickListener {

    private SVGAImageView pictureView;
    private TextView skipText;
    private View maskView;
    private OperationBean operation;
    /**
     * releaseResources sets this so later calls return at once. It also nulls the views, so
     * presenter callbacks that arrive afterwards find null views and do nothing.
     */
    private volatile boolean destroyed = false;
    /**
     * Guards navigateToMain, which the countdown end, Skip and the ad tap can each trigger.
     */
    private volatile boolean navigated;
    private AdPresenter splashPresenter;

    /**
     * 加载广告页面
     */
    private void startSplash() {
        // The presenter does the ad loading and the countdown, and it calls back onOperation,
        // onTimeout and onFinished.
        splashPresenter = new OperationAdPresenter(getApplicationContext(), this);
        splashPresenter.loadAd();
        // 开启计时
        splashPresenter.startCountDown(3);

        // Only for a user with a stored mobile: the tracking user and the live module are set up
        // with the saved user id and access token.
        if (CoreApplication.hasMobile()) {
            CoreApplication.setTrackingUser(PellemexDaoAppLib.instance().getUserId() + "");
            LiveFacade.openLive(this, PellemexDaoAppLib.instance().getAccessToken());
        }

        // Posts any deep link with true as AdJumpBean's third argument; the brought-to-front path
        // passes false.
        handleDeepLink(true);
    }

    private void releaseResources() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        pictureView = null;
        skipText = null;
        maskView = null;
        if (splashPresenter != null) {
            splashPresenter.onDestroy();
            splashPresenter = null;
        }
    }

    private void navigateToMain() {
        if (navigated) {
            return;
        }
        navigated = true;
        // Forwards the launch intent's extras to MainActivity and finishes this screen only once
        // the route has arrived.
        ARouter.getInstance()
                .build("/framework/MainActivity")
                .with(getIntent() != null ? getIntent().getExtras() : null)
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    /**
     * Runs from onDestroy when the agreement is accepted. A cached launch time above 0 is reset to
     * 0 before it is reported as time_stay, so each cached value is reported once; 0 means there
     * is nothing to report.
     */
    private void reportLaunchEvents() {
        AgentConstant.onEventNormal("yk_app_activation-0099");
        AgentConstant.onEventNormal("yk_app_open_app");
        long launchTime = ActivityTracker.getContext()
                .getSharedPreferences("app_preference", MODE_PRIVATE)
                .getLong("app_launch_time_cache", 0L);
        if (launchTime > 0) {
            ActivityTracker.getContext()
                    .getSharedPreferences("app_preference", MODE_PRIVATE)
                    .edit()
                    .putLong("app_launch_time_cache", 0L)
                    .apply();
            HashMap<String, Object> params = new HashMap<>();
            params.put("time_stay", launchTime);
            AgentConstant.onEventNormal("yk_app_all_use_time", params);
        }
    }

    private void checkPrivacyAgreement() {
        if (AppPrefs.isPrivacyAgreementOk()) {
            startSplash();
            return;
        }
        // Agreeing stores the consent, runs InitUtil.initEntry and then starts the splash;
        // declining closes the screen without either.
        UserAgreementAndPrivacyPolicyDialog.show(this, new UserAgreementAndPrivacyPolicyDialog.AgreementCallback() {
            @Override
            public void onAgree() {
                AppPrefs.markPrivacyAgreementOk();
                InitUtil.initEntry(getApplication(), true);
                startSplash();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }

    private void handleDeepLink(boolean sticky) {
        try {
            Uri data = getIntent().getData();
            if (data != null && data.toString().startsWith("zmyuke://")) {
                String deepLinkUrl = getIntent().getDataString();
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    postAdJump(deepLinkUrl, sticky, false);
                    if (deepLinkUrl != null && deepLinkUrl.contains("h5Invite")) {
                        //打开现有app
                        AgentConstant.onEvent("open_pellemex_app");
                    }
                }
            }
        } catch (Exception e) {
            YKLogger.exc(e);
        }
    }

    private void initView() {
        pictureView = findViewById(R.id.img_pic);
        skipText = findViewById(R.id.tv_skip);
        maskView = findViewById(R.id.v_img_pic_mask);
        if (skipText != null) {
            skipText.setOnClickListener(this);
        }
        if (maskView != null) {
            maskView.setOnClickListener(this);
        }
    }

    // 倒计时回调
    @SuppressLint("SetTextI18n")
    @Override
    public void onTimeout(long seconds) {
        // seconds comes from the presenter countdown, so 2 shows "2 跳过". The update is skipped
        // once the views are released.
        if (skipText != null) {
            skipText.setText(seconds + " 跳过");
        }

    }

    // 倒计时时间结束之后
    @Override
    public void onFinished() {
        navigateToMain();
    }

    @Override
    public void finish() {

        // Releasing here as well as in onDestroy does no harm, because releaseResources runs only
        // once.
        releaseResources();
        super.finish();
    }

    /**
     * 不同的跳转
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                // 当跳过时
                navigateToMain();
                AgentConstant.onEvent("kaiping_tiaoguo_click");

                break;
            case R.id.v_img_pic_mask:
                // Taps are ignored until onOperation has stored an ad, and while the screen is
                // finishing.
                if (isFinishing() || operation == null) {
                    break;
                }

                // The countdown is cancelled before navigating. The ad's forward URL is then
                // handled and the click is reported with the ad's activity id.
                if (splashPresenter != null) {
                    // 注意：取消广告的倒计时，跳转App
                    splashPresenter.cancelCountDown();
                    navigateToMain();
                }
                CourseViewUtils.handleAdJumpWithFlag(operation.getForwardUrl(), operation.getForwardType(), operation.isForceLogin(), null, null, true);

                AgentConstant.onEventNormal("kaiping_click",
                        CourseViewUtils.buildActivityParams(String.valueOf(operation.getActivityId())));

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableEyesMode = false;
        super.onCreate(savedInstanceState);
        // 任务被带到前台时，只处理链接并结束当前页面
        if (!((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            // On a normal launch the views are looked up first, because the privacy flow may start
            // the splash, whose callbacks use them.
            initView();
            checkPrivacyAgreement();
        } else {
            handleDeepLink(false);
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
        // Launch events are reported only once the privacy agreement is accepted.
        if (AppPrefs.isPrivacyAgreementOk()) {
            reportLaunchEvents();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // isDestroyed exists only from API 17, and this check runs it only above that level; the
        // other branch checks isFinishing alone. Either way, resources are released as soon as the
        // screen is leaving.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed() || isFinishing()) {
                releaseResources();
            }
        } else {
            if (isFinishing()) {
                releaseResources();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    /**
     * 跳转=>uri
     */
    private void postAdJump(String uri, boolean notificationActivity, boolean isFromNew) {
        // Posted as a sticky event, so a subscriber that registers later still receives it.
        EventBusHelper.postStickyEvent(new AdJumpBean(uri, "", notificationActivity, isFromNew));
    }

    //*************配置运营位开始******************/
    @Override
    public void onOperation(String url, OperationBean operationBean) {
        // Shows the ad view, the mask and the Skip label, loads url into the SVGA view and stores
        // operationBean for the mask click.
        if (pictureView != null) {
            pictureView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadSVGAPngUrl(getApplicationContext(), url, pictureView);
        }
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
        if (skipText != null) {
            skipText.setVisibility(View.VISIBLE);
        }
        this.operation = operationBean;
    }
    //*************配置运营位结束***********/
}
