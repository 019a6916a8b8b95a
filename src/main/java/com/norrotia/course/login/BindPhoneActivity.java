/*
 * Screen for attaching a phone number to a WeChat sign-in: it collects a number and a code, runs a
 * GeeTest captcha, and then either requests a code or submits the binding. The shared verifyType
 * field decides which of those two steps each captcha callback and login result continues with.
 * LoginModel is built with this activity as its view and reports back through the LoginView
 * callbacks near the end. Those callbacks dismiss the loading dialog, start the resend countdown,
 * and branch on the binding response. They can open the profile-completion screen, show the
 * already-bound dialog, or log in and cache the user.
 */
package com.norrotia.course.login;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.WxPerfectPhoneResponse;
import com.norrotia.course.login.completeinfo.LoginModel;
import com.norrotia.course.login.presenter.LoginContract;
import com.norrotia.course.util.GeeTestManager;

import org.jetbrains.annotations.NotNull;

/**
 * Registered with ARouter under this path, so other modules can open it by path string, as this
 * class itself does for the main screen.
 */
@Route(path = "/login/BindPhoneActivity")
public class BindPhoneActivity extends LoginActivity implements LoginContract.LoginView,
        View.OnClickListener {

    private ImageView closeIcon;

    private EditText mobileEdit;
    private ImageView mobileClearIcon;
    private TextView sendCodeText;
    private EditText codeEdit;
    private ImageView codeClearIcon;

    private TextView nextText;
    private ImageView agreeIcon;
    private TextView agreementText;

    private TextView contentText;
    private RoundImageView headImage;
    private TextView accountText;

    /**
     * Assigned by GeeTestManager on each send-code or next click; it stays null until the first of
     * those, which is why onDestroy checks it before teardown.
     */
    private GT3GeetestUtils captcha;
    /**
     * The config and callback are built once in initCaptcha and handed to every new captcha
     * instance.
     */
    private GT3ConfigBean captchaListener;
    private GeeTestManager.GeeTestListener captchaCallback;
    /**
     * Set only after a successful captcha for the send-code step; once true, the next button
     * submits without another captcha.
     */
    private boolean captchaPassed = false;
    // 1: request the verification code, 2: submit the binding
    private int verifyType = 1;

    /**
     * Built in initData with this activity as its view, so its results return through the
     * LoginView methods below.
     */
    private LoginModel presenter;
    private CountDownTimer countDownTimer;
    /**
     * Last binding response; showBindDialog and its cancel button read the account details and
     * access token from it.
     */
    private WxPerfectPhoneResponse wxResponse;
    /**
     * Mirror of the code field, updated on every keystroke and not trimmed, unlike the number,
     * which is always read through getTrimmedText.
     */
    private String code = "";

    /**
     * Does nothing before the first timer exists; startCountDown calls it so two timers never
     * drive the same label, and onDestroy calls it so no tick runs after teardown.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * One listener serves both flows: every callback except onDialogShown looks at verifyType to
     * pick between requestCode and submitBind.
     */
    private void initCaptcha() {
        captchaListener = new GT3ConfigBean();
        captchaCallback = new GeeTestManager.GeeTestListener() {
            @Override
            public void onDialogShown() {

            }

            @Override
            public void onResult(String token) {
                if (presenter != null) {
                    // Passes the captcha token along with the number as it reads at this moment.
                    presenter.storeToken(token, getTrimmedText(mobileEdit));
                }
            }

            @Override
            public void onFail() {
                // Continues the pending step exactly as onStart does.
                if (verifyType == 1) {
                    requestCode();
                } else if (verifyType == 2) {
                    submitBind();
                }

            }

            @Override
            public void onStart() {
                if (verifyType == 1) {
                    requestCode();
                } else if (verifyType == 2) {
                    submitBind();
                }
            }
        };
    }


    /**
     * Requires captcha to have been assigned by initGeeTest; both click paths do that just before
     * calling here. The number is set on the manager before the flow starts.
     */
    private void startCaptcha() {
        GeeTestManager.getInstance().setPhone(getTrimmedText(mobileEdit));
        captcha.init(captchaListener);
        captcha.startCustomFlow();
    }

    /**
     * Returns early when no binding response has arrived yet. Otherwise it shows the bound number
     * and WeChat nickname, the new nickname and the avatar, and offers two ways on.
     */
    private void showBindDialog() {
        if (wxResponse == null) {
            return;
        }
        String mobile = wxResponse.getMobile();
        String nickname = wxResponse.getNickname();
        String newNickname = wxResponse.getNewNickname();
        String url = wxResponse.getHeadImgUrl();

        Dialog dialog = new Dialog(this);
        View dialogView = View.inflate(this, R.layout.dialog_alert_double_content_with_account, null);
        dialog.setContentView(dialogView);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        // A transparent background lets the inflated layout supply the visible shape.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口宽度为屏幕宽度的80%
        int width = dm.widthPixels;
        // The width is 80 percent of the screen, so a 1080-pixel screen gets an 864-pixel dialog;
        // the height keeps the window's current value.
        dialogWindow.setLayout((int) (width * 0.8), dialog.getWindow().getAttributes().height);
        dialog.show();

        contentText = dialogView.findViewById(R.id.tv_content);
        contentText.setText("手机号" + mobile + "已绑定\n微信账号" + nickname);
        accountText = dialogView.findViewById(R.id.tv_cur_account);
        accountText.setText("" + newNickname);
        headImage = dialogView.findViewById(R.id.iv_head);
        Glide.with(this).load(url).into(headImage);

        // Cancel logs in with the token and user object from the stored response, the same path
        // onWxPerfectPhone takes when no special code comes back.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (presenter != null) {
                getSubscription().add(presenter.requestUserLogin(wxResponse.getAccessToken(),
                        wxResponse.getUsersVo()));
            }
            dialog.dismiss();
        });
        // Debug builds use the test WeChat app id from AppUrlConfig; other builds use the fixed
        // id.
        String appId = CourseConstants.isDebugEnabled() ?
                AppUrlConfig.getTestWxAppId() : "YOUR_WX_APP_ID";
        // Confirm sends the binding request again with flag "1", where submitBind sends "0". The
        // number and code are re-read at click time.
        dialog.findViewById(R.id.tv_accomplish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                presenter.requestWxLogin(BindPhoneActivity.this, getTrimmedText(mobileEdit), code,
                        SharedPrefsUtils.getString(BindPhoneActivity.this, "openId"),
                        appId, "1");
                dialog.dismiss();
            }
        });
    }

    /**
     * Stops early if the number fails validatePhone or the code is empty. The loading dialog shown
     * here is closed by onWxPerfectPhone or showErrorMessage.
     */
    private void submitBind() {
        String mobile = getTrimmedText(mobileEdit);
        if (!validatePhone(mobile)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast("请输入验证码");
            return;
        }
        if (presenter != null) {
            showLoadingDialog();
            String appId = CourseConstants.isDebugEnabled() ?
                    AppUrlConfig.getTestWxAppId() : "YOUR_WX_APP_ID";
            presenter.requestWxLogin(this, mobile, code,
                    SharedPrefsUtils.getString(BindPhoneActivity.this, "openId"),
                    appId, "0");
        }
    }

    /**
     * After validating the number, it shows the loading dialog and hands the number to the
     * presenter. onCodePhone later closes the dialog and starts the countdown.
     */
    private void requestCode() {
        String mobile = getTrimmedText(mobileEdit);
        if (!validatePhone(mobile)) {
            return;
        }
        if (presenter != null) {
            showLoadingDialog();
            presenter.storeLoginState(this, mobile, "0");
        }
    }

    /**
     * Must follow initView, because the keyboard call and replaceUrlSpans use views it looks up.
     * The presenter and callback created here must also exist before any click reaches onClick.
     */
    private void initData() {
        presenter = new LoginModel(this);
        initCaptcha();

        KeyboardUtils.focusAndShowKeyboardDelayed(this, mobileEdit);
        replaceUrlSpans(agreementText);
    }

    /**
     * Locks the send button for 60 seconds. For example, with 42,300 ms left, onTick shows 42
     * because the division truncates.
     */
    public void startCountDown() {
        cancelCountDown();
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                updateCountDownText(second);
            }

            @Override
            public void onFinish() {
                updateCountDownText(-1);
                // The resend label returns, but the button is re-enabled only if a number is still
                // entered.
                sendCodeText.setEnabled(getTrimmedText(mobileEdit).length() > 0);
            }
        };
        countDownTimer.start();
        sendCodeText.setEnabled(false);
        // Shows 60 right away so the label changes the moment the code is sent.
        updateCountDownText(60);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish path, including after login and navigation, so each exit slides out
        // upward.
        overridePendingTransition(R.anim.anim_in_from_top, R.anim.anim_out_to_top);
    }

    /**
     * Looks up every view field that later handlers use and wires their listeners; it must run
     * before initData.
     */
    public void initView() {
        overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_in_from_top);
        closeIcon = (ImageView) findViewById(R.id.iv_bind_phone_close);
        closeIcon.setOnClickListener(this);
        mobileEdit = (EditText) findViewById(R.id.edt_bind_phone_mobile);
        mobileClearIcon = (ImageView) findViewById(R.id.iv_bind_phone_mobile_clear);
        mobileClearIcon.setOnClickListener(this);
        sendCodeText = (TextView) findViewById(R.id.tv_bind_phone_send_code);
        sendCodeText.setOnClickListener(this);

        codeEdit = (EditText) findViewById(R.id.edt_bind_phone_code);
        codeClearIcon = (ImageView) findViewById(R.id.iv_bind_phone_code_clear);
        codeClearIcon.setOnClickListener(this);
        nextText = (TextView) findViewById(R.id.tv_bind_phone_next);
        nextText.setOnClickListener(this);
        agreeIcon = (ImageView) findViewById(R.id.iv_xieyi_agree);
        agreeIcon.setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.tv_xieyi);


        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon appears only while the field is focused and holds non-blank text.
                mobileClearIcon.setVisibility(hasFocus &&
                        !TextUtils.isEmpty(getTrimmedText(mobileEdit)) ?
                        View.VISIBLE : View.GONE);
            }
        });

        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reads the mirrored code string rather than the field itself; the two match
                // because the text watcher updates code on each change.
                codeClearIcon.setVisibility(hasFocus &&
                        !TextUtils.isEmpty(code) ?
                        View.VISIBLE : View.GONE);
            }
        });

        mobileEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobileClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                sendCodeText.setEnabled(s.length() > 0);
                // Next needs both a number and a code; the code watcher applies the same rule, so
                // editing either field keeps the button in step.
                nextText.setEnabled(s.length() > 0 && code.length() > 0);

                // Reformats only when the change replaced at most one character, such as typing,
                // pasting at the cursor or a single delete. Replacing a selection of two or more
                // characters skips it.
                if (before == 0 || before == 1) {
                    formatPhoneInput(s, mobileEdit, start, before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated first, so the enable check below and the focus listener see the new
                // value.
                code = s.toString();
                codeClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                nextText.setEnabled(s.length() > 0 && getTrimmedText(mobileEdit).length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ActivityTracker.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_bind_phone_close:
                onBackPressed();
                break;
            case R.id.iv_bind_phone_mobile_clear:
                if (mobileEdit != null) {
                    mobileEdit.setText("");
                }
                break;
            case R.id.iv_bind_phone_code_clear:
                if (codeEdit != null) {
                    codeEdit.setText("");
                }
                break;
            case R.id.tv_bind_phone_next:
                // The agreement toggle must be selected, and both fields filled, before a captcha
                // is started.
                if (!agreeIcon.isSelected()) {
                    ToastUtils.showShortToastRes(R.string.login_agree);
                    return;
                }
                if (TextUtils.isEmpty(getTrimmedText(mobileEdit)) ||
                        TextUtils.isEmpty(code)) {
                    return;
                }
                // A fresh captcha instance is bound to the shared config and callback on each
                // press.
                this.captcha = GeeTestManager.getInstance()
                        .initGeeTest(this, captchaCallback, captchaListener);
                // A captcha already passed during send-code lets the submit go straight through.
                if (!captchaPassed) {
                    verifyType = 2;
                    startCaptcha();
                } else {
                    submitBind();
                }
                break;
            case R.id.iv_xieyi_agree:
                agreeIcon.setSelected(!agreeIcon.isSelected());
                break;
            case R.id.tv_bind_phone_send_code:
                // Sending a code always runs the captcha first, even if one passed earlier.
                this.captcha = GeeTestManager.getInstance()
                        .initGeeTest(this, captchaCallback, captchaListener);
                verifyType = 1;
                startCaptcha();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * The captcha is torn down and the manager released only if a captcha was ever created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();

        if (captcha != null) {
            captcha.dismissGeetestDialog();
            captcha.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * -1 marks the end of the countdown and restores the resend label; any other value is
     * formatted into the countdown string.
     */
    private void updateCountDownText(int second) {
        if (second == -1) {
            sendCodeText.setText(R.string.activity_bind_phone_text_4);
        } else {
            sendCodeText.setText(getString(R.string.activity_bind_phone_text_3, second));
        }
    }

    @Override
    public void showErrorMessage(@NotNull String error, @NotNull String code) {
        ToastUtils.showShortToast(error);
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(@NotNull String str) {
    }

    /**
     * Ignored once the activity is gone. The response is kept for the dialog, and its code picks
     * one of three outcomes.
     */
    @Override
    public void onWxPerfectPhone(final WxPerfectPhoneResponse response) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        dismissLoadingDialog();
        wxResponse = response;
        // With no account, the number, code, any incoming source type and register type 3 are
        // forwarded to the completion screen, and this screen closes.
        if (!StringUtils.isBlank(response.getCodeX()) && (response.getCodeX().equals("account_non_exist"))) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", getTrimmedText(mobileEdit));
            bundle.putString("code", code);
            if (extras != null) {
                UserSourceType mUserSource = (UserSourceType) extras.getSerializable("source_login_register_type");
                if (mUserSource != null) {
                    bundle.putSerializable("source_login_register_type", mUserSource);
                }
            }
            bundle.putInt(CompleteInfoActivity.REGISTER_TYPE_KEY, 3);
            CompleteInfoActivity.start(this, bundle);
            finish();
        } else if (!StringUtils.isBlank(response.getCodeX()) && response.getCodeX().equals("ACCOUNT_BING")) {
            showBindDialog();
        } else {
            // Any other code logs in directly with the returned token and user object.
            if (presenter != null) {
                getSubscription().add(presenter.requestUserLogin(wxResponse.getAccessToken(),
                        wxResponse.getUsersVo()));
            }
        }
    }

    @Override
    public void onCodePhone(CodePhoneBean bean) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        ToastUtils.showShortToast("发送成功");
        dismissLoadingDialog();
        startCountDown();
    }

    @Override
    public void stopLoading() {

    }

    /**
     * Either result continues the pending step. Only success shows the captcha's success dialog
     * and, for the send-code step, sets captchaPassed so the later submit skips the captcha.
     */
    @Override
    public void onLoginResult(boolean isSuccess) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        if (isSuccess) {
            captcha.showSuccessDialog();
            if (verifyType == 1) {
                captchaPassed = true;
                requestCode();
            } else if (verifyType == 2) {
                submitBind();
            }
        } else {
            if (verifyType == 1) {
                requestCode();
            } else if (verifyType == 2) {
                submitBind();
            }
        }
    }

    /**
     * Caches the user, posts a sticky tracking event and reports the login before navigating. An
     * empty nickname leads to the profile screen, anything else to the main screen, and this
     * activity finishes in both cases.
     */
    @Override
    public void onUserInfo(UserInfoDTO userInfo) {
        PellemexDaoAppLib.instance().initCacheUser(userInfo);
        EventBusHelper.postStickyEvent(new TrackEvent2(true));
        reportLoginEvent();

        if (TextUtils.isEmpty(userInfo.getNickname())) {
            NewCompleteInfoActivity.Companion.start(this);
        } else {
            ARouter.getInstance().build("/framework/MainActivity").navigation();
        }
        finish();
    }
}
