/*
 * Runs a two-phase screen: it first checks an SMS verification code for the stored user phone,
 * then collects a withdrawal password twice and submits it. Sending a code and submitting a code
 * both run behind a GeeTest challenge, and the challenge listener branches on the shared step
 * field. The codeVerified flag lets a later Next tap skip the challenge. Presenter callbacks move
 * the screen along: onFailure stores the returned token and swaps the code panel for the password
 * panel, and onBindSuccess always ends the activity. signStatus comes from the launch extras and
 * decides whether Next submits directly or goes through the challenge first.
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
import com.norrotia.base.basecomponents.LoginRedirectManager;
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
import com.norrotia.course.integralCenter.contract.BindPhoneContract;
import com.norrotia.course.integralCenter.presenter.VerifyCodePresenter;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.completeinfo.SendCodeTimer;
import com.norrotia.course.util.GeeTestManager;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 设置提现密码
 */

@Route(path = "/integralCenter/SetPayPasswordActivity")
public class SetPayPasswordActivity extends BaseProxyMvpActivity<VerifyCodePresenter> implements BindPhoneContract.View2 {
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_verify_code_line)
    View view_verify_code_line;//验证码输入框分割线
    @BindView(R.id.edt_verification_code)
    EditText edt_verification_code;//验证码输入框
    @BindView(R.id.tv_next)
    Button tv_next; //下一步
    @BindView(R.id.ll_content)
    LinearLayout ll_content;//验证码页面

    @BindView(R.id.pay_View)
    PayPassAllView payPassView; //设置密码的布局
    @BindView(R.id.pay_confirm_view)
    PayPassAllConfirmView pay_confirm_view; //确认密码的布局
    @BindView(R.id.tv_send_code)
    TextView tv_send_code; //发送验证码获取
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone; //显示的电话号码

    /**
     * Compared against "firstSet" in onBindSuccess; any other value, including null, just finishes
     * the screen.
     */
    @Autowired
    String firstSetFlag;//是否为第一次设置提现密码
    /**
     * Only "before" and "after" are acted on. initView turns "before" into "after" and starts the
     * countdown, and a blank value makes Next do nothing.
     */
    @Autowired
    String signStatus; //验证码发送状态：before / after

    private SendCodeTimer countDownTimerBackup;
    private SendCodeTimer countDownTimer;
    /**
     * Null until onFailure stores the presenter's token; onCheckPassword sends it with the
     * password.
     */
    private String verifyToken;
    /**
     * Set only by an entry that passes the pattern check; onCheckPassword compares confirmPassword
     * against it.
     */
    private String firstPassword;
    /**
     * Reset to an empty string on a mismatch so the stale entry is not compared again.
     */
    private String confirmPassword;
    private com.geetest.sdk.GT3ConfigBean geetestConfig;
    private GeeTestManager.GeeTestListener geetestListener;
    private com.geetest.sdk.GT3GeetestUtils geetestValidator;
    /**
     * Becomes true only after a successful step-1 challenge; once true, an "after" Next tap
     * submits the code without another challenge.
     */
    private boolean codeVerified = false;
    /**
     * 1 means the pending action is sending a code and 2 means submitting one. Any other value
     * makes the listener and server callbacks run nothing.
     */
    private int step = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_pay_password;
    }

    @Override
    public void initData3() {
        presenter.attachView(this);
    }

    public void startCountDown() {
        // Cancelling first keeps only one timer driving tv_send_code when a code is requested
        // again.
        cancelCountDown();
        countDownTimer = new SendCodeTimer(60000, 1000, tv_send_code);
        countDownTimer.start();
        tv_send_code.setTextColor(getResources().getColor(R.color.color_FF999999));
    }

    public void startCountDownAfterSend() {
        // Marks the code as already sent, so later Next taps take the challenge path in onClick.
        signStatus = "after";
        cancelCountDown();
        countDownTimer = new SendCodeTimer(60000, 1000, tv_send_code);
        countDownTimer.start();
        tv_send_code.setTextColor(getResources().getColor(R.color.color_FF999999));
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void handleSignStatus() {
        if (!StringUtils.isBlank(signStatus) && signStatus.equals("before")) {
            startCountDownAfterSend();
        }
    }

    private void initGeetestListener() {
        geetestConfig = new com.geetest.sdk.GT3ConfigBean();
        // Only onDialogShown does nothing. The other three callbacks all end in the action chosen
        // by step, either directly or after the server check in submitGeetestResult.
        geetestListener = new GeeTestManager.GeeTestListener() {
            @Override
            public void onDialogShown() {
            }

            @Override
            public void onResult(String jsonClient) {
                submitGeetestResult(jsonClient);
            }

            @Override
            public void onFail() {
                // A failed challenge still runs the pending action, so sending or submitting the
                // code does not depend on passing it.
                if (step == 1) {
                    sendVerifyCode();
                } else if (step == 2) {
                    submitVerifyCode();
                }
            }

            @Override
            public void onStart() {
                // The action runs here as well as from onResult's server callbacks, so a flow that
                // reports both triggers it twice.
                if (step == 1) {
                    sendVerifyCode();
                } else if (step == 2) {
                    submitVerifyCode();
                }
            }
        };
    }

    @Override
    public void initView() {
        toolbarClosed(mToolbar, "设置提现密码");
        initGeetestListener();
        handleSignStatus();
        mToolbar.setNavigationOnClickListener((v) -> {
            finish();
        });
        // Masking with 0x00ffffff zeroes the alpha byte, so whatever mainWhite is, the toolbar
        // background becomes fully transparent.
        mToolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00ffffff);
        // Stays disabled until onTextChanged sees at least one character.
        tv_next.setEnabled(false);
        tv_user_phone.setText(PellemexDaoAppLib.instance().getUserPhone());
        KeyboardUtils.focusAndShowKeyboardDelayed(this, edt_verification_code);
        //输入验证码焦点及状态变化
        edt_verification_code.setOnFocusChangeListener((view, hasFocus) ->
                view_verify_code_line.setBackgroundColor(hasFocus ? getResources().getColor(R.color.color_line_red) : getResources().getColor(R.color.grey_ee)));
        payPassView.setPayClickListener(new PayPassAllView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                // A rejected entry clears the view and keeps the user on the first panel, with
                // firstPassword left unchanged.
                if (ActivityTracker.isAllSameDigits(passContent)||ActivityTracker.isSequentialDigits(passContent)){
                    ToastUtils.showShortToast("提现密码不能为重复或连续的数字");
                    payPassView.cleanAllTv();
                    return;
                }
                // This swap is the only step that makes the confirm panel visible.
                pay_confirm_view.setVisibility(View.VISIBLE);
                payPassView.setVisibility(View.GONE);
                firstPassword = passContent;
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
            public void onPassFinish(String passContent) {
                // A rejected entry returns before the assignment, so confirmPassword keeps its
                // previous value.
                if (ActivityTracker.isAllSameDigits(passContent)||ActivityTracker.isSequentialDigits(passContent)){
                    ToastUtils.showShortToast("提现密码不能为重复或连续的数字");
                    pay_confirm_view.cleanAllTv();
                    return;
                }

                confirmPassword = passContent;
            }

            @Override
            public void onPayClose() {
            }

            @Override
            public void onPayForget() {
            }

            @Override
            public void onCheckPassword() {
                // On a match, firstPassword goes out with the token stored by onFailure. On a
                // mismatch, confirmPassword is cleared and the screen stays on the confirm panel.
                if (firstPassword.equals(confirmPassword)) {
                    presenter.unbindPhone(context, firstPassword, verifyToken);//设置提现密码
                } else {
                    ToastUtils.showShortToast("两次密码不一致");
                    confirmPassword = "";
                }
            }
        });

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void onUnbindSuccess(CodePhoneBean result) {

    }

    @OnClick({R.id.tv_next, R.id.tv_send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // A blank status leaves Next inert even when the button is enabled.
                if (StringUtils.isBlank(signStatus)){
                    return;
                }
                if (signStatus.equals("before")){
                    // Submits the code directly, with no challenge.
                    submitVerifyCode();
                } else if (signStatus.equals("after")){
                    // A validator is obtained on every tap and kept in the field, so the listener
                    // callbacks and onDestroy use the latest one.
                    geetestValidator = GeeTestManager.getInstance().initGeeTest(this, geetestListener, geetestConfig);
                    if (!codeVerified) {
                        step = 2;
                        // Setting step before starting tells the listener to submit the code when
                        // the challenge ends.
                        startGeetestVerify();
                    } else {
                        submitVerifyCode();
                    }
                }
                break;
            case R.id.tv_send_code:
                geetestValidator = GeeTestManager.getInstance().initGeeTest(this, geetestListener, geetestConfig);
                // Step 1 makes the challenge outcome send a new code and, on server success, also
                // set codeVerified.
                step = 1;
                startGeetestVerify();
                break;
            default:
                break;
        }
    }

    private void startGeetestVerify() {
        // init must come before startCustomFlow, and onClick must already have assigned
        // geetestValidator.
        geetestValidator.init(geetestConfig);
        geetestValidator.startCustomFlow();
    }

    private void sendVerifyCode() {
        // Requests a code for the stored phone with argument "1" and starts the countdown at once,
        // without waiting for the request's result.
        presenter.checkPhone(context, PellemexDaoAppLib.instance().getUserPhone(), "1");
        startCountDown();
    }

    @Override
    public void showErrorMessage(@NotNull String msg, @NotNull String type) {
        // Only the "code" and "setError" types show a toast; any other type is ignored.
        if (type.equals("code")) {
            ToastUtils.showShortToast(msg);
        } else if (type.equals("setError")) {
            // Logs the failed-setup event before showing the message.
            AgentConstant.onEvent("pay_password_first_setup_N");
            ToastUtils.showShortToast(msg);
        }
    }

    private void submitVerifyCode() {
        String code = edt_verification_code.getText().toString();
        // Rejects both empty and whitespace-only input. For example, "  " trims to empty, yet
        // onTextChanged alone would have enabled Next for it.
        if (StringUtils.isEmpty(code) || StringUtils.isEmpty(code.trim())) {
            ToastUtils.showShortToast("请输入验证码");
            return;
        }
        // The field is read again and trimmed, so " 1234 " is sent as "1234".
        presenter.bindPhone(context, PellemexDaoAppLib.instance().getUserPhone(), edt_verification_code.getText().toString().trim());
    }

    /**
     * 提交极验验证结果
     */
    private void submitGeetestResult(String result) {
        // The phone is put in first, so a JSON key named mobile in the challenge result overwrites
        // it.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", PellemexDaoAppLib.instance().getUserPhone());
        try {
            JSONObject object = new JSONObject(result);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns every value into a string, so a nested object is sent as its
                // JSON text.
                params.put(key, object.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed result stops here without running the step action, unlike a server
            // error.
            return;
        }
        CourseApi.submitParams(this, params, new ApiObserver<Object>() {
            @Override
            public void doError(Throwable e) {
                // A server error still runs the pending action.
                if (step == 1) {
                    sendVerifyCode();
                } else if (step == 2) {
                    submitVerifyCode();
                }
            }

            @Override
            public void doNext(Object data) {
                // Uses the validator created by the latest onClick.
                geetestValidator.showSuccessDialog();
                if (step == 1) {
                    // Only step 1 records success; a step-2 success leaves codeVerified unchanged.
                    codeVerified = true;
                    sendVerifyCode();
                } else if (step == 2) {
                    submitVerifyCode();
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @OnTextChanged(value = R.id.edt_verification_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(Editable editable) {
        // Any character, including a space, enables Next; submitVerifyCode does the real emptiness
        // check.
        tv_next.setEnabled(editable.length() > 0);
    }

    @Override
    public void onFailure(String verifyToken) {
        this.verifyToken = verifyToken;

        payPassView.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NotNull String message) {

    }


    @Override
    protected void onDestroy() {
        // Detaching the focus listener and cancelling the timer stops both from touching views of
        // the finishing screen.
        edt_verification_code.setOnFocusChangeListener(null);
        cancelCountDown();
        super.onDestroy();
        // Null when neither button was ever tapped, because only onClick creates the validator.
        if(geetestValidator != null) {
            geetestValidator.dismissGeetestDialog();
            geetestValidator.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @Override
    public void onBindSuccess(CodePhoneBean result) {
        PelleMexApplication.getInstance().setAgreed(true);
        ToastUtils.showShortToast("密码设置成功");
        AgentConstant.onEvent("pay_password_first_setup_Y");
        // Every path ends in finish(). Only a flag equal to "firstSet" opens
        // AddZhiFuAccountActivity first, and a blank flag finishes straight away.
        if (StringUtils.isBlank(firstSetFlag)){
            finish();
            return;
        }
        if (firstSetFlag.equals("firstSet")) {
            LoginRedirectManager.getInstance().jump(this, AddZhiFuAccountActivity.class);
            finish();
        } else {
            finish();
        }
    }
}
