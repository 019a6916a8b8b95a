/*
 * Runs the phone-and-password login screen, with WeChat sign-in as a second path. Tapping next
 * needs the agreement ticked, then starts a GeeTest captcha flow. The captcha callbacks either
 * pass the captcha result and phone to presenter.login or fall back to loginWithPassword, which
 * asks the presenter for user info. When onUserInfoLoaded runs, the user is cached, the app
 * navigates onward and onLoginSuccess finishes the screen. The screen is registered on EventBus
 * from initData until onDestroy, and each presenter request is added to getSubscription().
 */
package com.norrotia.course.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.event.StateEvent;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.managers.EventBusHelper;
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
import com.norrotia.course.login.l.TokenHolder;
import com.norrotia.course.usercenter.bean.WxUnLoginBindStateBean;
import com.norrotia.course.util.GeeTestManager;
import com.norrotia.libprotocol.common.AgentConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * ARouter builds that navigate to this screen use this path.
 */
@Route(path = "/isLogin/PwdLoginActivity")
public class PwdLoginActivity extends LoginActivity implements LoginContract.View2, View.OnClickListener {

    private EditText mobileInput;
    private EditText passwordInput;
    private ImageView mobileClearView;
    private ImageView pwdVisibleView;
    private ImageView pwdClearView;
    private TextView nextView;
    private TextView forgotView;
    private TextView withCodeView;
    private ImageView agreeView;
    private TextView xieyiView;
    private ImageView weixinView;
    private ImageView closeView;

    private LoginPresenter presenter;

    /**
     * Set only when next is tapped, so it is null until then; releaseCaptcha checks for that.
     */
    private GT3GeetestUtils geetestVerifier;
    /**
     * Created once in initCaptcha and reused for every captcha run.
     */
    private GT3ConfigBean geetestCallback;
    private GeeTestManager.GeeTestListener captchaCallback;

    /**
     * Dismisses any open captcha dialog, destroys the verifier and releases the GeeTestManager
     * singleton; does nothing if next was never tapped.
     */
    private void releaseCaptcha() {
        if (geetestVerifier != null) {
            geetestVerifier.dismissGeetestDialog();
            geetestVerifier.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    private String getPassword() {
        return passwordInput.getText().toString();
    }

    /**
     * Must run before the first tap on next, because that tap passes captchaCallback and
     * geetestCallback to GeeTestManager; initData calls it last.
     */
    private void initCaptcha() {
        geetestCallback = new GT3ConfigBean();
        // Both onStart and onFail fall through to the plain password login. Only onResult passes
        // the captcha result to the presenter, along with the trimmed phone.
        captchaCallback = new GeeTestManager.GeeTestListener() {
            @Override
            public void onStart() {
                loginWithPassword();
            }

            @Override
            public void onFail() {
                loginWithPassword();
            }

            @Override
            public void onResult(String captcha) {
                if (presenter != null) {
                    presenter.login(captcha, getTrimmedText(mobileInput));
                }
            }

            @Override
            public void onDialogShown() {

            }
        };
    }

    /**
     * Checks both fields again, so invalid input stops before any captcha dialog opens. The phone
     * is handed to the manager before init and startCustomFlow start the flow.
     */
    private void startCaptchaVerify() {
        String mobile = getTrimmedText(mobileInput);
        if (!validatePhone(mobile)) {
            return;
        }
        String pwd = getPassword();
        if (!validatePassword(pwd)) {
            return;
        }
        GeeTestManager.getInstance().setPhone(mobile);
        geetestVerifier.init(geetestCallback);
        geetestVerifier.startCustomFlow();
    }

    /**
     * Reached from the captcha onStart and onFail callbacks and from onCaptchaResult; the loading
     * dialog shown here is dismissed in onUserInfoLoaded or showErrorMessage.
     */
    private void loginWithPassword() {
        final String phone = getTrimmedText(mobileInput);
        if (!validatePhone(phone)) {
            return;
        }
        final String password = getPassword();
        if (!validatePassword(password)) {
            return;
        }
        // With no presenter the call silently does nothing and no loading dialog appears.
        if (presenter != null) {
            showLoadingDialog();
            getSubscription().add(presenter.fetchUserInfo(phone, password));
        }
    }

    private void initData() {
        presenter = new LoginPresenter(this);
        EventBusHelper.registerIfNotRegistered(this);

        replaceUrlSpans(xieyiView);
        // Starts with the password hidden, which matches the unselected state of the visibility
        // toggle in onClick.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // An intent extra phone wins over the number saved in AppPrefs, which onLoginSuccess
        // writes after each login.
        String phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) phone = AppPrefs.getUserPhoneNum();
        if (mobileInput != null) {
            if (!TextUtils.isEmpty(phone)) {
                mobileInput.setText(phone);
                mobileInput.setSelection(mobileInput.getText().toString().length());
                // With a phone filled in, focus moves to the password and the phone clear icon
                // stays hidden.
                if (passwordInput != null) {
                    KeyboardUtils.focusAndShowKeyboardDelayed(this, passwordInput);
                    mobileClearView.setVisibility(View.GONE);
                }
            } else {
                KeyboardUtils.focusAndShowKeyboardDelayed(this, mobileInput);
            }
        }

        initCaptcha();
    }

    /**
     * onCreate calls this before initData, which reads mobileInput, passwordInput and xieyiView
     * and would fail if they were still unset.
     */
    private void initView() {
        mobileClearView = findViewById(R.id.iv_pwd_login_mobile_clear);
        mobileClearView.setOnClickListener(this);
        pwdVisibleView = findViewById(R.id.iv_pwd_login_pwd_visible);
        pwdVisibleView.setOnClickListener(this);
        pwdClearView = findViewById(R.id.iv_pwd_login_pwd_clear);
        pwdClearView.setOnClickListener(this);
        nextView = findViewById(R.id.tv_pwd_login_next);
        nextView.setOnClickListener(this);
        forgotView = findViewById(R.id.tv_pwd_login_forgot);
        forgotView.setOnClickListener(this);
        withCodeView = findViewById(R.id.tv_pwd_login_with_code);
        withCodeView.setOnClickListener(this);
        agreeView = findViewById(R.id.iv_xieyi_agree);
        agreeView.setOnClickListener(this);
        // Gets no click listener; initData passes it to replaceUrlSpans instead.
        xieyiView = findViewById(R.id.tv_xieyi);
        weixinView = findViewById(R.id.iv_weixin_login);
        weixinView.setOnClickListener(this);
        closeView = findViewById(R.id.iv_pwd_login_close);
        closeView.setOnClickListener(this);

        mobileInput = findViewById(R.id.edt_pwd_login_mobile);
        passwordInput = findViewById(R.id.edt_pwd_login_pwd);
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before is the count of characters replaced, so typing one digit gives 0 and a
                // single backspace gives 1; pasting or deleting a selection of several characters
                // skips formatting.
                if (before == 0 || before == 1) {
                    formatPhoneInput(s, mobileInput, start, before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // Runs after every edit, so the clear icon follows the field length and next is
                // enabled only when both fields hold text.
                mobileClearView.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
                String pwd = getPassword();
                nextView.setEnabled(!TextUtils.isEmpty(pwd) && s.length() > 0);
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password clear and visibility icons appear together and hide together when
                // the field empties.
                pwdClearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                pwdVisibleView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                String mobile = getTrimmedText(mobileInput);
                nextView.setEnabled(!TextUtils.isEmpty(mobile) && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds non-blank text.
                boolean inputted = hasFocus && !TextUtils.isEmpty(getTrimmedText(mobileInput));
                mobileClearView.setVisibility(inputted ? View.VISIBLE : View.GONE);
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean inputted = hasFocus && !TextUtils.isEmpty(getPassword());
                pwdClearView.setVisibility(inputted ? View.VISIBLE : View.GONE);
                pwdVisibleView.setVisibility(inputted ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Saves the phone for prefilling next time and posts a sticky StateEvent(true), so subscribers
     * that register later still receive it.
     */
    public void onLoginSuccess() {
        String mobile = getTrimmedText(mobileInput);
        if (!TextUtils.isEmpty(mobile)) {
            AppPrefs.setUserPhoneNum(mobile);
        }

        EventBusHelper.postStickyEvent(new StateEvent(true));
        AgentConstant.onEvent(this, "all_login");
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void afterLoginUserRefresh (TrackEvent2 event) {
        // Removing the sticky event stops it being delivered again to screens that register
        // afterwards; the screen finishes only when isVisible is true.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
        if(event.isVisible()){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRetrievePwdEvent(TokenHolder retrieveConfirmEvent) {
        // Events can arrive while the screen is closing, so they are dropped then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (retrieveConfirmEvent != null) {
            // The event's token is used as the phone number for the field.
            final String phone = retrieveConfirmEvent.getToken();
            if (mobileInput != null) {
                mobileInput.setText(phone);
                mobileInput.setSelection(mobileInput.getText().toString().length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the tracker's window are ignored, so next cannot start two captcha
        // flows.
        if (ActivityTracker.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_pwd_login_mobile_clear:
                if (mobileInput != null) mobileInput.setText("");
                break;

            case R.id.iv_pwd_login_pwd_visible:
                // The selected state tracks visibility: when unselected, the text switches to
                // visible and the icon becomes selected, and the next tap reverses both.
                if (!pwdVisibleView.isSelected()) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                pwdVisibleView.setSelected(!pwdVisibleView.isSelected());
                // Changing the input type moves the cursor, so it is put back at the end of the
                // password.
                passwordInput.setSelection(getPassword().length());
                break;

            case R.id.iv_pwd_login_pwd_clear:
                if (passwordInput != null) passwordInput.setText("");
                break;

            case R.id.tv_pwd_login_next:
                KeyboardUtils.hideKeyboard(this);
                // Without the agreement ticked, only a toast is shown and no captcha starts.
                if (!agreeView.isSelected()) {
                    ToastUtils.showShortToastRes(R.string.login_agree);
                    return;
                }
                AgentConstant.onEventNormal("lgn-0002");
                // Takes a fresh verifier from the singleton on each tap, replacing any earlier
                // reference.
                geetestVerifier = GeeTestManager.getInstance().initGeeTest(this, captchaCallback, geetestCallback);
                startCaptchaVerify();
                break;

            case R.id.tv_pwd_login_forgot:
                AgentConstant.onEventNormal("password_login_forget");
                Bundle bundle = new Bundle();
                bundle.putString("phone", getTrimmedText(mobileInput));
                LoginRedirectManager.getInstance().jumpWithBundle(this, RetrievePwdActivity.class, bundle);
                break;

            case R.id.iv_xieyi_agree:
                agreeView.setSelected(!agreeView.isSelected());
                break;

            // Both the code-login link and the close icon just go back.
            case R.id.tv_pwd_login_with_code:
            case R.id.iv_pwd_login_close:
                onBackPressed();
                break;

            case R.id.iv_weixin_login:
                if (!agreeView.isSelected()) {
                    ToastUtils.showShortToastRes(R.string.login_agree);
                    return;
                }

                AgentConstant.onEventNormal("password_login_wechat");

                // Sends a WeChat auth request for user-info scope; without WeChat installed, only
                // a toast is shown.
                if (ActivityTracker.isWeChatInstalled(this)) {
                    final SendAuth.Req wxReq = new SendAuth.Req();
                    wxReq.scope = "snsapi_userinfo";
                    wxReq.state = "wechat_norrotia_2";
                    PelleMexApplication.wxApi.sendReq(wxReq);
                } else {
                    ToastUtils.showShortToastRes(R.string.activity_code_login_text_6);
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the registration in initData, and then tears down
        // the captcha.
        EventBusHelper.unregisterIfRegistered(this);
        releaseCaptcha();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike initData there is no AppPrefs fallback; the field changes only when a non-empty
        // phone is found.
        String phone = getIntent().getStringExtra("phone");
        if (mobileInput != null) {
            if (!TextUtils.isEmpty(phone)) {
                mobileInput.setText(phone);
                mobileInput.setSelection(mobileInput.getText().toString().length());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideKeyboard(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxCodeEvent(MutableTokenHolder token) {
        // Only a token of "2" starts the verifier request; any other token is ignored.
        if (token.getToken().equals("2")) {
            if (presenter != null) {
                getSubscription().add(presenter.createCaptchaVerifier(this));
            }
        }
    }

    /**
     * Shows only message; sub is ignored. Dismissing the loading dialog here ends the wait that
     * loginWithPassword started.
     */
    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String sub) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showMessage(@NotNull String message) {
        /* do nothing */
    }

    @Override
    public void onSendCodeResult(CodePhoneBean codePhoneBean) {
        /* do nothing */
    }

    @Override
    public void onResetSuccess(String phone) {
        /* do nothing */
    }

    /**
     * A null codeX means the account can log in directly: checkCaptcha receives the access token
     * and user. A missing user shows a fixed error. "account_non_exist" shows the server message,
     * and any other status does nothing.
     */
    @Override
    public void onLoginCodeResult(ResponseCodeLoginBean bean) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }

        final ResponseCodeLoginBean.DataBean data = bean.getData();
        final String accountStatus = data.getCodeX();

        if (accountStatus == null) {
            // 可以直接登录
            if (data.getUsersVo() != null && presenter != null) {
                getSubscription().add(presenter.checkCaptcha(data.getAccessToken(), data.getUsersVo()));
            } else {
                showErrorMessage("登录数据丢失,请重新操作", "");
            }
        } else if (accountStatus.equals("account_non_exist")) {
            showErrorMessage(bean.getMessage(), "");
        }
    }

    /**
     * When isFetchSms is true, the captcha success dialog is shown and an event is logged. In
     * every case the flow goes on to loginWithPassword, which checks both fields again.
     */
    @Override
    public void onCaptchaResult(boolean isFetchSms) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }

        if (isFetchSms) {
            geetestVerifier.showSuccessDialog();
            AgentConstant.onEventNormal("lgngt-0002");
        }
        loginWithPassword();
    }

    /**
     * Caches the user, reports the login and opens the profile completion screen if the nickname
     * is empty, or the main screen otherwise. onLoginSuccess then finishes this screen.
     */
    @Override
    public void onUserInfoLoaded(UserInfoDTO userInfo) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        dismissLoadingDialog();
        PellemexDaoAppLib.instance().initCacheUser(userInfo);

        reportLoginEvent();

        if (TextUtils.isEmpty(userInfo.getNickname())) {
            NewCompleteInfoActivity.Companion.start(this);
        } else {
            ARouter.getInstance().build("/framework/MainActivity").
                    navigation();
        }

        onLoginSuccess();
    }

    /**
     * A non-null usersVo means the WeChat account already has a user, so checkCaptcha runs with
     * its token. Otherwise the openId is saved in preferences, the bind-phone screen opens and
     * this screen finishes.
     */
    @Override
    public void onWxBindStateLoaded(WxUnLoginBindStateBean bindBean) {
        if (bindBean.getUsersVo() != null) {
            if (presenter != null) {
                getSubscription().add(presenter.checkCaptcha(bindBean.getAccessToken(), bindBean.getUsersVo()));
            }
        } else {
            SharedPrefsUtils.applyString(this, "openId", bindBean.getOpenId());
            ARouter.getInstance().build("/login/BindPhoneActivity").with(extras).navigation();
            finish();
        }
    }
}
