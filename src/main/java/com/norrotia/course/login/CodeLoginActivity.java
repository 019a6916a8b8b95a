/*
 * Drives phone-number login by SMS code, with WeChat sign-in and a switch to password login.
 * Tapping next either reopens the verify page while an earlier code is still inside its 60-second
 * window, or builds a GeeTest captcha whose callbacks ask the presenter for an SMS code;
 * onSendCodeResult then opens the verify page. The presenter, the captcha objects and the phone
 * field are shared by the click handler, the captcha callbacks and the View2 result methods.
 * Sticky EventBus events close this screen or report that login finished, and the WeChat path
 * continues through onWxCodeEvent and onWxBindStateLoaded.
 */
package com.norrotia.course.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.event.StateEvent;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;
import com.norrotia.course.application.PelleMexApplication;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.l.MutableTokenHolder;
import com.norrotia.course.usercenter.bean.WxUnLoginBindStateBean;
import com.norrotia.course.util.GeeTestManager;
import com.norrotia.lib_aop.network.CheckNetwork;
import com.norrotia.libprotocol.common.AgentConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Route(path = "/login/CodeLoginActivity")
public class CodeLoginActivity extends LoginActivity implements View.OnClickListener, LoginContract.View2 {

    private EditText phoneEdit;
    private ImageView mobileClearView;
    private TextView nextButton;
    private TextView pwdLoginButton;
    /**
     * Set to null by releaseCaptcha, so every later use checks it first and skips its work once
     * the screen is destroyed.
     */
    private LoginPresenter presenter;
    /**
     * Read from extras in initData and forwarded to the verify page; it stays null when extras is
     * null.
     */
    private UserSourceType userSource;

    private ImageView weixinLoginView;
    private ImageView agreeView;
    private TextView agreementText;

    /**
     * Assigned only in onClick when a new code is needed, so it is null until the first captcha
     * flow starts.
     */
    private GT3GeetestUtils captcha;
    /**
     * Created once in initCaptcha and reused on every captcha start, both by initGeeTest and by
     * captcha.init.
     */
    private GT3ConfigBean captchaListener;
    private GeeTestManager.GeeTestListener captchaCallback;

    /**
     * Called from onDestroy; it tears down the captcha dialog and the manager singleton only if a
     * captcha was ever built, then drops the presenter so late callbacks do nothing.
     */
    private void releaseCaptcha() {
        if (captcha != null) {
            captcha.dismissGeetestDialog();
            captcha.destory();
            GeeTestManager.getInstance().release();
        }
        presenter = null;
    }

    private void goToPwdLogin() {
        AgentConstant.onEventNormal("code_login_password");
        // When extras exist the phone is written into that shared bundle, so later routes that
        // forward extras also carry it; otherwise a fresh bundle is used.
        if (extras != null) {
            extras.putString("phone", getTrimmedText(phoneEdit));
            ARouter.getInstance().build("/isLogin/PwdLoginActivity").with(extras).withString("routerUrl", routerUrl).navigation();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phone", getTrimmedText(phoneEdit));
            ARouter.getInstance().build("/isLogin/PwdLoginActivity").with(bundle).withString("routerUrl", routerUrl).navigation();
        }
    }

    private void initCaptcha() {
        captchaListener = new GT3ConfigBean();
        // onStart and onFail both fall through to requestSmsCode, so a captcha failure still
        // requests a code; only onResult logs in, using the validate string and the trimmed phone.
        captchaCallback = new GeeTestManager.GeeTestListener() {

            @Override
            public void onStart() {
                requestSmsCode();
            }

            @Override
            public void onDialogShown() {
            }

            @Override
            public void onFail() {
                requestSmsCode();
            }

            @Override
            public void onResult(String validateStr) {
                if (presenter != null) {
                    presenter.login(validateStr, getTrimmedText(phoneEdit));
                }
            }
        };
    }

    private void startCaptchaVerify() {
        String phone = getTrimmedText(phoneEdit);
        // validatePhone is expected to report the problem itself, since this method just returns.
        if (!validatePhone(phone)) {
            return;
        }
        // The manager singleton gets the phone before init and startCustomFlow, and onClick must
        // have assigned captcha just before this call.
        GeeTestManager.getInstance().setPhone(phone);

        captcha.init(captchaListener);
        captcha.startCustomFlow();
    }

    private void requestSmsCode() {
        String phone = getTrimmedText(phoneEdit);
        if (!validatePhone(phone)) {
            return;
        }
        // The loading dialog is shown only when a request is actually sent, and showError or
        // showErrorMessage later dismisses it.
        if (presenter != null) {
            showLoadingDialog();
            presenter.sendSmsCode(phone, "0");
        }
    }

    /**
     * time is the countdown left in milliseconds; phone falls back to an empty string when the
     * field is absent.
     */
    private void goToVerifyPage(long time) {
        String phone = "";
        if (phoneEdit != null) {
            phone = phoneEdit.getText().toString();
        }
        ARouter.getInstance().build("/login/CodeVerifyActivity")
                .with(extras)
                .withString("phone", phone)
                .withLong("time", time)
                .withSerializable("userSourceType", userSource)
                .navigation();
    }

    /**
     * Must run after initView because it uses agreementText, phoneEdit and nextButton. The phone
     * is taken from the intent extra first, then from the saved user phone.
     */
    private void initData() {
        replaceUrlSpans(agreementText);

        if (extras != null) {
            userSource = (UserSourceType) extras.getSerializable("userSourceType");
        }

        presenter = new LoginPresenter(this);

        String phonePre = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phonePre)) {
            phonePre = AppPrefs.getUserPhoneNum();
        }
        if (phoneEdit != null && !TextUtils.isEmpty(phonePre)) {
            // With a prefilled number the caret goes to the end, focus is cleared so no keyboard
            // pops up, and next is enabled right away; with no number the field is focused and the
            // keyboard shown after a delay.
            phoneEdit.setText(phonePre);
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
            phoneEdit.clearFocus();
            nextButton.setEnabled(true);
        } else {
            KeyboardUtils.focusAndShowKeyboardDelayed(this, phoneEdit);
        }

        initCaptcha();
    }

    private void initView() {
        phoneEdit = findViewById(R.id.edt_cd_login_mobile);
        mobileClearView = findViewById(R.id.iv_cd_login_mobile_clear);
        mobileClearView.setOnClickListener(this);
        nextButton = findViewById(R.id.tv_cd_login_next);
        nextButton.setOnClickListener(this);
        pwdLoginButton = findViewById(R.id.tv_cd_login_with_pwd);
        pwdLoginButton.setOnClickListener(this);

        agreeView = findViewById(R.id.iv_xieyi_agree);
        agreeView.setOnClickListener(this);
        agreementText = findViewById(R.id.tv_xieyi);
        weixinLoginView = findViewById(R.id.iv_weixin_login);
        weixinLoginView.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before is 0 for an insertion and 1 when a single character is deleted or
                // replaced; larger replacements are not reformatted.
                if (before == 0 || before == 1) {
                    formatPhoneInput(s, phoneEdit, start, before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // The clear icon and the next button follow whether any text is present, so
                // clearing the field disables next.
                mobileClearView.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
                nextButton.setEnabled(len > 0);
            }
        });
    }

    @Override
    public void showError(String msg) {
        // Shared by error and success paths; it closes the captcha dialog, the loading dialog,
        // then toasts.
        captcha.dismissGeetestDialog();
        dismissLoadingDialog();
        ToastUtils.showShortToast(msg);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void afterLoginUserRefresh(TrackEvent2 info) {
        // The sticky event is removed at once so it is not delivered again to a later subscriber;
        // the screen closes only when the event is marked visible.
        EventBus.getDefault().removeStickyEvent(info);
        if (info.isVisible()) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_in_from_top, R.anim.anim_out_to_top);
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitLogin with level 0, which posts a TrackEvent2 without a level when
        // the application reports a mobile number.
        exitLogin(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_code_login;
    }

    @CheckNetwork({R.id.principle_layout, R.id.tv_cd_login_next})
    @Override
    public void onClick(View view) {
        // Repeated taps within the tracker's double-click window are dropped before any branch
        // runs.
        if (ActivityTracker.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_cd_login_mobile_clear:
                if (phoneEdit != null) {
                    phoneEdit.setText("");
                }
                break;
            case R.id.tv_cd_login_next:
                KeyboardUtils.hideKeyboard(this);
                // Both next and WeChat login require the agreement icon to be selected, which the
                // iv_xieyi_agree branch toggles.
                if (!agreeView.isSelected()) {
                    ToastUtils.showShortToastRes(R.string.login_agree);
                    return;
                }
                long time = AppPrefs.getVerifyCodeValid(getTrimmedText(phoneEdit));
                long currentTime = System.currentTimeMillis() - time;
                // Example: if the value stored for this phone is 15000 ms before now, currentTime
                // is 15000, which is under 60000, so the verify page opens with 45000 ms left and
                // no new code is requested.
                if (currentTime < 60000) {
                    goToVerifyPage(60000 - currentTime);
                } else {
                    AgentConstant.onEventNormal("code_login_get_code");
                    // A new captcha object is built for each fresh request and kept in captcha for
                    // startCaptchaVerify, showError and onCaptchaResult.
                    captcha = GeeTestManager.getInstance().initGeeTest(this, captchaCallback, captchaListener);
                    startCaptchaVerify();
                }
                break;
            case R.id.tv_cd_login_with_pwd:
                goToPwdLogin();
                break;
            case R.id.iv_xieyi_agree:
                agreeView.setSelected(!agreeView.isSelected());
                break;
            case R.id.iv_weixin_login:
                if (!agreeView.isSelected()) {
                    ToastUtils.showShortToastRes(R.string.login_agree);
                    return;
                }
                AgentConstant.onEventNormal("code_login_wechat");
                boolean installed = ActivityTracker.isWeChatInstalled(this);
                if (installed) {
                    // The WeChat auth request asks for the userinfo scope; its reply arrives later
                    // through onWxCodeEvent.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_norrotia_3";
                    PelleMexApplication.wxApi.sendReq(req);
                } else {
                    ToastUtils.showShortToastRes(R.string.activity_code_login_text_6);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate; EventBus registration precedes view
        // setup, so any pending sticky event is handled from the start.
        overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_in_from_top);
        super.onCreate(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
        // The presenter is cleared after unregistering, so captcha callbacks arriving during
        // teardown see it as null.
        releaseCaptcha();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginCloseEvent(StateEvent state) {
        // Events arriving while the screen is already closing are ignored; exitLogin itself
        // removes the sticky StateEvent.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (state.isActive()) {
            exitLogin(state.getLevel());
        }
    }

    private void exitLogin(int level) {
        // The sticky StateEvent is removed first so it cannot close another login screen opened
        // later.
        EventBusHelper.removeStickyEvent(StateEvent.class);
        if (CoreApplication.hasMobile()) {
            // A positive level is passed on in the TrackEvent2; zero or a negative level uses the
            // constructor without one. The screen finishes in every case.
            if (level > 0) {
                EventBusHelper.postStickyEvent(new TrackEvent2(true, level));
            } else {
                EventBusHelper.postStickyEvent(new TrackEvent2(true));
            }
            AgentConstant.onEvent("all_login");
        }
        finish();
    }

    @Override
    public void onResetSuccess(String message) {

    }


    @Override
    public void onSendCodeResult(CodePhoneBean res) {
        // Code "0" shows the response data, anything else shows the message, and either way the
        // verify page opens with a full 60000 ms countdown.
        if (TextUtils.equals(res.getCode(), "0")) {
            showError(res.getData());
        } else {
            showError(res.getMessage());
        }
        goToVerifyPage(60 * 1000);
    }

    @Override
    public void onLoginCodeResult(ResponseCodeLoginBean loginBean) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onCaptchaResult(boolean success) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // Success shows the captcha success dialog and tracks it, but an SMS code is requested
        // either way.
        if (success) {
            captcha.showSuccessDialog();
            AgentConstant.onEventNormal("lgngt-0002");
        }
        requestSmsCode();
    }

    @Override
    public void onUserInfoLoaded(UserInfoDTO userInfo) {
        PellemexDaoAppLib.instance().initCacheUser(userInfo);
        // The sticky event posted here also reaches afterLoginUserRefresh; a user without a
        // nickname is sent to complete their profile, others to the main screen.
        EventBusHelper.postStickyEvent(new TrackEvent2(true));
        reportLoginEvent();
        if (TextUtils.isEmpty(userInfo.getNickname())) {
            NewCompleteInfoActivity.Companion.start(this);
        } else {
            ARouter.getInstance().build("/framework/MainActivity").navigation();
        }
        finish();
    }

    @Override
    public void onWxBindStateLoaded(WxUnLoginBindStateBean wxBindBean) {
        // A non-null usersVo sends the access token and that user object to
        // presenter.checkCaptcha, tied to the activity's subscriptions; otherwise the openId is
        // saved and the user is sent to bind a phone.
        if (wxBindBean.getUsersVo() != null) {
            if (presenter != null) {
                getSubscription().add(presenter.checkCaptcha(wxBindBean.getAccessToken(), wxBindBean.getUsersVo()));
            }
        } else {
            SharedPrefsUtils.applyString(this, "openId", wxBindBean.getOpenId());
            ARouter.getInstance().build("/login/BindPhoneActivity").with(extras).navigation();
            finish();
        }
    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String errorCode) {
        // errorCode is not used; only the message is shown after the loading dialog closes.
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showMessage(@NotNull String message) {
    }


    @Override
    public void stopLoading() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxCodeEvent(MutableTokenHolder data) {
        // Not sticky, so only events posted while registered arrive; only token "3" starts the
        // captcha verifier, and only while the presenter exists.
        if (data.getToken().equals("3") && presenter != null) {
            getSubscription().add(presenter.createCaptchaVerifier(this));
        }
    }
}
