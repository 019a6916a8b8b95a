/*
 * Lets the user whose phone is stored in PellemexDaoAppLib reset the withdrawal password in two
 * phases: proving ownership of the phone with an SMS code, then entering a new password and
 * confirming it. Sending the code, and submitting it unless a check already passed, each start a
 * GT3 verification flow. The server checks that flow's result again before the SMS or code request
 * proceeds, and verifyStep records which of the two actions started the flow. The presenter
 * reports back through the View2 callbacks: onRequestFailed and onVerifyFailed store a token and
 * switch to password entry, while onCodeVerified flags the password as updated and closes the
 * screen. signFlag, injected from the route, decides whether a countdown starts on open and how
 * tapping next proceeds.
 */
package com.norrotia.course.integralCenter;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.payDialog.PayPassAllConfirmView;
import com.norrotia.base.widget.customview.payDialog.PayPassAllView;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.application.PelleMexApplication;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.integralCenter.contract.CodeVerifyContract;
import com.norrotia.course.integralCenter.presenter.PayCodePresenter;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.completeinfo.SendCodeTimer;
import com.norrotia.course.util.GeeTestManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * desc        : 忘记密码
 */
@Route(path = "/integralCenter/FindPayPasswordActivity")
public class FindPayPasswordActivity extends BaseProxyMvpActivity<PayCodePresenter> implements CodeVerifyContract.View2 {
    @BindView(R.id.edt_verification_code)
    EditText edt_verification_code;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.view_verify_code_line)
    View view_verify_code_line;
    @BindView(R.id.tv_next)
    Button tv_next;
    @Autowired(name = "sign")
    String signFlag;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pay_confirm_view)
    PayPassAllConfirmView pay_confirm_view;
    @BindView(R.id.pay_View)
    PayPassAllView payPassView;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Drives the resend countdown on tv_send_code. Only one timer is kept, and starting a new one
     * cancels the old one.
     */
    private SendCodeTimer countDownTimer; //重新发送验证计时器
    private SendCodeTimer backupCountDownTimer;
    /**
     * Set only after the server accepts a verification that the send-code button started. After
     * that, tapping next submits the code without another verification.
     */
    private boolean codeVerified = false; //是否已经验证则无需再次请求短信验证码

    /**
     * onClick sets this before each verification starts. Every listener and observer callback
     * reads it to choose whether to continue with requestSmsCode (1) or submitVerifyCode (2).
     */
    private int verifyStep = 1; //1：发送短信验证码; 2: 验证短信验证码
    /**
     * Token handed back by the presenter callbacks and later sent along with the new password.
     */
    private String verifyToken;
    /**
     * First password entry, kept until the confirmation view asks for the check.
     */
    private String payPassword;
    private String confirmPassword;

    private GT3GeetestUtils geetestVerifier; //极验验证器
    private GT3ConfigBean geetestConfig;  //极验配置
    private GeeTestManager.GeeTestListener geetestListener;  //极验监听器

    //取消掉计时
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * A "before" flag restarts the countdown on open and changes the flag to "after".
     */
    private void checkSignFlag() {
        if (!StringUtils.isBlank(signFlag) && signFlag.equals("before")) {
            restartCountDownAfterSign();
        }
    }

    /**
     * 初始化极验SDK
     */
    private void initGeetest() {
        geetestConfig = new GT3ConfigBean();

        // One listener serves both steps. onStart and onFail both continue the current step, so
        // the request goes ahead either way, while onResult hands the outcome to
        // submitGeetestResult.
        geetestListener = new GeeTestManager.GeeTestListener() {
            @Override
            public void onDialogShown() {

            }

            @Override
            public void onStart() {
                if (verifyStep == 1) {
                    //点击发送短信验证码触发的成功事件，继续请求短信
                    requestSmsCode();
                } else if (verifyStep == 2) {
                    //点击下一步触发的成功事件，继续验证验证码
                    submitVerifyCode();
                }
            }

            @Override
            public void onFail() {
                if (verifyStep == 1) {
                    //点击发送短信验证码触发的连续失败事件，继续请求短信
                    requestSmsCode();
                } else if (verifyStep == 2) {
                    //点击下一步触发的连续失败事件，继续验证验证码
                    submitVerifyCode();
                }
            }

            @Override
            public void onResult(String result) {
                //二次校验
                submitGeetestResult(result);
            }
        };
    }

    /**
     * 开始极验验证
     */
    private void startGeetestVerify() {
        // geetestVerifier must already be assigned by onClick, because it stays null until the
        // first tap creates it.
        geetestVerifier.init(geetestConfig);
        geetestVerifier.startCustomFlow();//开始验证
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode() {
        // Blank or whitespace-only input shows a toast and sends nothing. Otherwise the trimmed
        // code goes to the presenter together with the stored phone.
        if (StringUtils.isEmpty(edt_verification_code.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入验证码");
        } else {
            presenter.bindPhone(context, PellemexDaoAppLib.instance().getUserPhone(), edt_verification_code.getText().toString().trim());
        }
    }

    /**
     * 发送验证码
     */
    private void requestSmsCode() {
        //发送手机验证码
        presenter.verifyCode(context, PellemexDaoAppLib.instance().getUserPhone(), "1");
        // The countdown starts as soon as the request is sent, without waiting for the presenter's
        // answer.
        startCountDown();
    }

    /**
     * 提交极验二次验证结果
     */
    private void submitGeetestResult(String result) {
        //二次验证
        Map<String, Object> params = new HashMap<>();
        // The phone is added first, so a "mobile" key in the result JSON would overwrite it.
        params.put("mobile", PellemexDaoAppLib.instance().getUserPhone()); //添加用户手机号

        try {
            // Each key of the result object is copied as a string, so a result of {"k":"v"} yields
            // params with mobile plus k=v. Malformed JSON is logged and ends the flow here, so
            // neither the SMS request nor the code request follows.
            JSONObject resultJson = new JSONObject(result);
            Iterator<String> keys = resultJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = resultJson.getString(key);
                params.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        CourseApi.submitParams(this, params, new ApiObserver<Object>() {
            @Override
            public void doNext(Object o) {
                //二次校验通过
                geetestVerifier.showSuccessDialog();
                if (verifyStep == 1) {
                    //点击发送短信验证码触发的成功事件，继续请求短信
                    codeVerified = true; //免去下次的验证环节
                    requestSmsCode();
                } else if (verifyStep == 2) {
                    //点击下一步触发的成功事件，继续验证验证码
                    submitVerifyCode();
                }

            }

            @Override
            public void doError(Throwable throwable) {
                // A rejected check still continues the same step but leaves codeVerified
                // unchanged.
                if (verifyStep == 1) {
                    //点击发送短信验证码触发的连续失败事件，继续请求短信
                    requestSmsCode();
                } else if (verifyStep == 2) {
                    //点击下一步触发的连续失败事件，继续验证验证码
                    submitVerifyCode();
                }

            }

            @Override
            public void doCompleted() {

            }
        });
    }


    @Override
    public void initData3() {
        // Attaches this view so that presenter results reach the View2 methods below.
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_find_pay_password;
    }

    public void startCountDown() {
        cancelCountDown();
        // The timer gets a 60000 ms total and a 1000 ms interval, and the button text turns grey
        // while it runs.
        countDownTimer = new SendCodeTimer(60000L, 1000L, tv_send_code);
        countDownTimer.start();
        tv_send_code.setTextColor(getResources().getColor(R.color.color_FF999999));
    }

    /**
     * 进行接口验证后的重新倒计时
     */
    public void restartCountDownAfterSign() {
        // The flag changes to "after" here, so onClick later treats taps on next as needing
        // verification.
        signFlag = "after";
        cancelCountDown();
        countDownTimer = new SendCodeTimer(60000L, 1000L, tv_send_code);
        countDownTimer.start();
        tv_send_code.setTextColor(getResources().getColor(R.color.color_FF999999));
    }

    @Override
    public void initView() {
        toolbarClosed(mToolbar, "身份验证");
        initGeetest();

        // Runs once on open and may start the countdown before any tap.
        checkSignFlag();

        mToolbar.setNavigationOnClickListener(v -> finish());
        int color = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite);
        // Alpha 0 shifted left by 24 bits is 0, and masking the color with 0x00ffffff drops its
        // own alpha. The toolbar background is therefore mainWhite's RGB at full transparency.
        int alpha = 0 << 24;
        mToolbar.setBackgroundColor(alpha + (color & 0x00ffffff));

        // Stays disabled until onTextChanged sees at least one character.
        tv_next.setEnabled(false);
        KeyboardUtils.focusAndShowKeyboardDelayed(this, edt_verification_code);
        tv_user_phone.setText(PellemexDaoAppLib.instance().getUserPhone());
        payPassView.setHintText("请输入新提现密码");
        pay_confirm_view.setHintText("请确认新提现密码");
        edt_verification_code.setOnFocusChangeListener((v, hasFocus) -> view_verify_code_line.setBackgroundColor(hasFocus ? getResources().getColor(R.color.color_line_red) : getResources().getColor(R.color.grey_ee)));
        payPassView.setPayClickListener(new PayPassAllView.OnPayClickListener() {
            @Override
            public void onPassFinish(String str) {
                // Passwords made of one repeated digit or a running sequence, as ActivityTracker
                // judges them, are cleared for re-entry. Any other password is stored, and the
                // confirmation view replaces this one.
                if (ActivityTracker.isAllSameDigits(str) || ActivityTracker.isSequentialDigits(str)) {
                    ToastUtils.showShortToast("提现密码不能为重复或连续的数字");
                    payPassView.cleanAllTv();
                } else {
                    pay_confirm_view.setVisibility(View.VISIBLE);
                    payPassView.setVisibility(View.GONE);
                    payPassword = str;
                }
            }

            @Override
            public void onPayClose() {

            }

            @Override
            public void onPayForget() {

            }
        });

        pay_confirm_view.setPayClickListener(new PayPassAllConfirmView.OnPayClickListener() {
            @Override
            public void onPassFinish(String str) {
                // The confirmation entry goes through the same digit checks before it is kept.
                if (ActivityTracker.isAllSameDigits(str) || ActivityTracker.isSequentialDigits(str)) {
                    ToastUtils.showShortToast("提现密码不能为重复或连续的数字");
                    pay_confirm_view.cleanAllTv();
                } else {
                    confirmPassword = str;
                }
            }

            @Override
            public void onPayClose() {

            }

            @Override
            public void onPayForget() {

            }

            @Override
            public void onCheckPassword() {
                // Compares the first entry with the confirmation. On a match the presenter
                // receives the new password and verifyToken. Otherwise the confirmation is cleared
                // and must be entered again.
                if (payPassword.equals(confirmPassword)) {
                    presenter.unbindPhone(context, payPassword, verifyToken);

                } else {
                    ToastUtils.showShortToast("两次密码不一致");
                    confirmPassword = "";
                }
            }
        });
    }

    @OnClick({R.id.tv_send_code, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                //获取验证码
                geetestVerifier = GeeTestManager.getInstance().initGeeTest(this, geetestListener, geetestConfig);
                verifyStep = 1;
                startGeetestVerify();
                break;
            case R.id.tv_next:
                // With signFlag "before" the code is submitted straight away. With "after" it is
                // verified first, unless an earlier send-code verification already passed. Any
                // other value, null included, makes the tap do nothing.
                if (!StringUtils.isBlank(signFlag) && signFlag.equals("before")) {
                    submitVerifyCode();
                } else if ("after".equals(signFlag)) {
                    geetestVerifier = GeeTestManager.getInstance().initGeeTest(this, geetestListener, geetestConfig);
                    if (!codeVerified) {
                        verifyStep = 2;
                        startGeetestVerify();
                    } else {
                        submitVerifyCode();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown. The verifier is torn down and the manager released only if a tap
        // ever created the verifier.
        cancelCountDown();
        if (geetestVerifier != null) {
            geetestVerifier.dismissGeetestDialog();
            geetestVerifier.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @OnTextChanged(value = R.id.edt_verification_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        //edittext控件输入变化之后触发
    void onTextChanged(Editable editable) {
        // Only emptiness matters here; submitVerifyCode does the trimmed check.
        boolean btnEnabled = editable.length() > 0;
        tv_next.setEnabled(btnEnabled);
    }

    @Override
    public void showMessage(@NotNull String message) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void onRequestFailed(String token) {
        // Both failure callbacks store the token, bring up the first password view and hide the
        // confirmation view.
        this.verifyToken = token;
        payPassView.setVisibility(View.VISIBLE);
        pay_confirm_view.setVisibility(View.GONE);
    }

    @Override
    public void onVerifyFailed(String token) {
        this.verifyToken = token;
        // Unlike onRequestFailed, this also retitles the toolbar and hides the code-entry content.
        toolbar_title.setText("修改提现密码");
        ll_content.setVisibility(View.GONE);
        payPassView.setVisibility(View.VISIBLE);
        pay_confirm_view.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onCodeSent(CodePhoneBean codePhoneBean) {
    }

    @Override
    public void onCodeVerified(CodePhoneBean bindPhoneBean) {
        // Sets the application-wide flag before the screen closes, so any screen that reads it
        // afterwards sees the change.
        PelleMexApplication.getInstance().setPayPasswordUpdated(true);
        finish();
    }

    @Override
    public void showErrorMessage(@NotNull String msg, @NotNull String apiPoint) {
        // Only the "code" and "changeError" api points show the message; all others are ignored.
        if (apiPoint.equals("code")) {
            ToastUtils.showShortToast(msg);
        }

        if (apiPoint.equals("changeError")) {
            ToastUtils.showShortToast(msg);
        }

    }
}
