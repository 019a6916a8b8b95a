/*
 * Collects a verification code for the stored phone number, gates requests behind a captcha, and
 * confirms unbinding the account through a dialog. A tap on tv_send_code or tv_next creates the
 * captcha helper and sets verifyMode to the action the captcha guards. The captcha callbacks, and
 * the result upload in submitCaptchaResult, then run sendVerifyCode or submitVerifyCode. The
 * presenter answers through the View2 callbacks. showError opens the confirmation dialog and
 * stores the returned token, the dialog's confirm button asks the presenter to verify with account
 * and that token, and showBindSuccess closes the screen.
 */
package com.norrotia.course.integralCenter;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.completeinfo.SendCodeTimer;
import com.norrotia.course.usercenter.account2.BindPhoneContract;
import com.norrotia.course.usercenter.presenter.PhoneVerifyPresenter;
import com.norrotia.course.util.GeeTestManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@Route(path = "/integralCenter/UnbindAccountActivity")
public class UnbindAccountActivity extends BaseProxyMvpActivity<PhoneVerifyPresenter> implements BindPhoneContract.View2 {

    /**
     * Shown in the dialog title and passed to presenter.verifyCode; it is null if the extra was
     * missing.
     */
    @Autowired
    String account;
    /**
     * Compared with "before" and "after". startCountDownAfter overwrites it with "after", so a
     * screen opened with "before" has already switched to "after" by the end of initView.
     */
    @Autowired
    String sign;

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_verify_code_line)
    View view_verify_code_line;
    @BindView(R.id.edt_verification_code)
    EditText edt_verification_code;
    @BindView(R.id.tv_next)
    Button tv_next;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;

    /**
     * Set only when a captcha result upload succeeds in mode 1 and never reset; once it is true,
     * tv_next submits the code without another captcha.
     */
    private boolean codeVerified = false;
    // 1: captcha before sending the code, 2: captcha before submitting the code
    private int verifyMode = 1;
    private String verifyToken;
    /**
     * Only one timer drives tv_send_code at a time, because every start cancels the previous one
     * first.
     */
    private SendCodeTimer countDownTimer;
    /**
     * Null until a button tap creates it, so runCaptcha may only run after that assignment, and
     * onDestroy checks it.
     */
    private GT3GeetestUtils captchaHelper;
    private GT3ConfigBean captchaConfig;
    private GeeTestManager.GeeTestListener captchaCallback;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_unbind_account;
    }

    @Override
    public void initData3() {
        presenter.attachView(this);
    }

    /**
     * Runs for 60,000 ms with a tick every 1,000 ms on tv_send_code. Cancelling first stops an
     * earlier timer from also writing to the view.
     */
    public void startCountDown() {
        cancelCountDown();
        countDownTimer = new SendCodeTimer(60 * 1000, 1000, tv_send_code);
        countDownTimer.start();
        tv_send_code.setTextColor(getResources().getColor(R.color.color_FF999999));
    }

    public void startCountDownAfter() {
        sign = "after";
        cancelCountDown();
        countDownTimer = new SendCodeTimer(60 * 1000, 1000, tv_send_code);
        countDownTimer.start();
        tv_send_code.setTextColor(getResources().getColor(R.color.color_FF999999));
    }

    private void cancelCountDown() {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    private void startCountDownIfBefore() {
        if (!StringUtils.isBlank(sign) && sign.equals("before")) startCountDownAfter();
    }

    @Override
    public void initView() {
        toolbarClosed(mToolbar, "身份验证");

        initCaptcha();

        startCountDownIfBefore();

        tv_user_phone.setText(PellemexDaoAppLib.instance().getUserPhone());

        mToolbar.setNavigationOnClickListener((v) -> this.finish());

        // Masking with 0xffffff clears the alpha byte and keeps the RGB, so 0xFFFFFFFF becomes
        // 0x00FFFFFF and the toolbar ends fully transparent; the OR with 0 changes nothing.
        int backgroundColor = 0xffffff;
        int color = ContextCompat.getColor(this.getApplicationContext(), R.color.mainWhite);
        int newColor = color & backgroundColor;
        newColor = newColor | 0;
        this.mToolbar.setBackgroundColor(newColor);

        // Stays disabled until onTextChanged sees at least one character.
        tv_next.setEnabled(false);

        KeyboardUtils.focusAndShowKeyboardDelayed(this, edt_verification_code);

        edt_verification_code.setOnFocusChangeListener((v, hasFocus) -> {
            view_verify_code_line.setBackgroundColor(hasFocus ? getResources().getColor(R.color.color_line_red) : getResources().getColor(R.color.grey_ee));
        });
    }

    @Override
    public void initListeners() {
    }

    private void initCaptcha() {
        captchaConfig = new GT3ConfigBean();
        // onStart and onFail both go straight to the guarded action without a captcha result,
        // while onResult uploads the result first.
        captchaCallback = new GeeTestManager.GeeTestListener() {
            @Override
            public void onStart() {
                if (verifyMode == 1) sendVerifyCode();
                else if (verifyMode == 2) submitVerifyCode();
            }

            // 验证弹窗出现，执行
            @Override
            public void onDialogShown() {
            }

            // 验证失败时执行
            @Override
            public void onFail() {
                if (verifyMode == 1) sendVerifyCode();
                else if (verifyMode == 2) submitVerifyCode();
            }

            // 极验验证结果回调方法
            @Override
            public void onResult(String s) {
                // 调用接口
                submitCaptchaResult(s);
            }
        };

    }

    private void runCaptcha() {
        captchaHelper.init(captchaConfig);
        captchaHelper.startCustomFlow();
    }

    /**
     * The confirm button reads verifyToken when it is tapped, not when the dialog is built, so the
     * assignment showError makes after this call is still seen.
     */
    private void showUnbindDialog() {
        new AlertFragmentDialog.Builder(this)
                .setTitle("你要解绑" + account + "吗")
                .setContent("解绑后将不能进行彩虹币提现,\n你要解绑吗")
                .setCancel(true)
                .setLeftBtnText("取消")
                .setRightBtnText("解绑")
                .setRightCallBack(() -> {
                    if (presenter != null) {
                        presenter.verifyCode(context, account, verifyToken);
                    }
                })
                .build();
    }

    @Override
    public void showCodeSent(CodePhoneBean result) {
    }

    @Override
    public void showBindSuccess(CodePhoneBean result) {
        finish();
    }

    @Override
    public void showMessage(@NotNull String msg) {
    }

    @Override
    public void showErrorMessage(@NotNull String msg, @NotNull String type) {
        // Only messages of type "code" reach the user; any other type is dropped without feedback.
        if (type.equals("code")) ToastUtils.showShortToast(msg);
    }

    @Override
    public void showError(String token) {
        showUnbindDialog();
        verifyToken = token;
    }

    private void submitVerifyCode() {
        // The input is trimmed, so whitespace-only input counts as empty and shows the prompt
        // instead of calling the presenter.
        if (StringUtils.isEmpty(edt_verification_code.getText().toString().trim()))
            ToastUtils.showShortToast("请输入验证码");
        else {
            presenter.sendCode(context, PellemexDaoAppLib.instance().getUserPhone(), edt_verification_code.getText().toString().trim());
        }
    }

    private void sendVerifyCode() {
        // Calls the presenter with the stored phone and a fixed "1", then restarts the 60-second
        // countdown at once without waiting for the response.
        presenter.bindPhone(context, PellemexDaoAppLib.instance().getUserPhone(), "1");
        startCountDown();
    }

    private void submitCaptchaResult(String result) {
        // The body starts with the stored phone under "mobile", then adds every top-level key of
        // the captcha JSON as a string, so a JSON key named "mobile" would replace it. For
        // example, {"a":"1","b":"2"} yields the keys mobile, a and b.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", PellemexDaoAppLib.instance().getUserPhone());
        try {
            JSONObject object = new JSONObject(result);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                map.put(next, object.getString(next));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unparseable JSON ends the flow here: nothing is uploaded and neither follow-up
            // action runs.
            return;
        }
        CourseApi.submitParams(this, map, new ApiObserver<Object>() {
            @Override
            public void doNext(Object response) {
                captchaHelper.showSuccessDialog();
                // Only mode 1 sets codeVerified; mode 2 goes on to submit but leaves the flag
                // false.
                if (verifyMode == 1) {
                    codeVerified = true;
                    sendVerifyCode();
                } else if (verifyMode == 2) {
                    submitVerifyCode();
                }
            }

            @Override
            public void doError(Throwable e) {
                // A failed upload still runs the guarded action, but codeVerified stays unset.
                if (verifyMode == 1) sendVerifyCode();
                else if (verifyMode == 2) submitVerifyCode();
            }

            @Override
            public void doCompleted() {
            }
        });

    }

    @Override
    public void stopLoading() {
    }

    @OnClick({R.id.tv_send_code, R.id.tv_next})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_send_code) {
            captchaHelper = GeeTestManager.getInstance().initGeeTest(this, captchaCallback, captchaConfig);
            verifyMode = 1;
            runCaptcha();
        } else if (id == R.id.tv_next) {
            // With "before" the code is submitted with no captcha, and with "after" the captcha
            // runs until codeVerified is true. Any other sign, including null, makes the tap do
            // nothing.
            if (!StringUtils.isBlank(sign) && sign.equals("before")) {
                submitVerifyCode();
            } else if ("after".equals(sign)) {
                captchaHelper = GeeTestManager.getInstance().initGeeTest(this, captchaCallback, captchaConfig);
                if (!codeVerified) {
                    verifyMode = 2;
                    runCaptcha();
                } else submitVerifyCode();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        // The helper exists only if a button was tapped; otherwise there is no captcha to dismiss
        // or release.
        if (captchaHelper != null) {
            captchaHelper.dismissGeetestDialog();
            captchaHelper.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @OnTextChanged(value = R.id.edt_verification_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(Editable s) {
        tv_next.setEnabled(s.length() > 0 ? true : false);
    }
}
