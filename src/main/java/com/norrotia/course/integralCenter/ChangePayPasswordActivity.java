/*
 * Runs a change of the withdrawal password in stages, one shown at a time. The current password
 * typed into confirm_change_pay_View goes to the presenter. The onVerifyFailed callback then
 * stores the presenter's message as verifyToken and reveals payPassView for the new password.
 * pay_confirm_view takes a second entry, and a match sends the new password and token to the
 * presenter. The forgot-password path runs a GeeTest captcha, posts its result with the stored
 * phone and asks for an SMS code; onCodeSent then opens the find-password screen.
 */
package com.norrotia.course.integralCenter;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.payDialog.PayPassAllConfirmView;
import com.norrotia.base.widget.customview.payDialog.PayPassAllForgetView;
import com.norrotia.base.widget.customview.payDialog.PayPassAllView;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.application.PelleMexApplication;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.integralCenter.contract.CodeVerifyContract;
import com.norrotia.course.integralCenter.presenter.PayCodePresenter;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.util.GeeTestManager;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@Route(path = "/integralCenter/ChangePayPasswordActivity")
public class ChangePayPasswordActivity extends BaseProxyMvpActivity<PayCodePresenter> implements CodeVerifyContract.View2 {

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_verify_code_line)
    View view_verify_code_line;
    @BindView(R.id.edt_verification_code)
    EditText edt_verification_code;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.confirm_change_pay_View)
    PayPassAllForgetView confirm_change_pay_View;
    @BindView(R.id.pay_View)
    PayPassAllView payPassView;
    @BindView(R.id.pay_confirm_view)
    PayPassAllConfirmView pay_confirm_view;

    /**
     * Set only when the first entry passes the simple-digit check, and set after the views are
     * switched; onCheckPassword compares it with confirmPassword.
     */
    private String newPassword;
    /**
     * Holds the last confirm entry that passed the simple-digit check; a mismatch resets it to an
     * empty string.
     */
    private String confirmPassword;
    /**
     * Null until onRequestFailed or onVerifyFailed stores the presenter's message here;
     * onCheckPassword sends it to unbindPhone with the new password.
     */
    private String verifyToken;
    /**
     * Assigned only when the user taps forget, so it stays null otherwise; onDestroy checks for
     * that before releasing it.
     */
    private GT3GeetestUtils captchaVerifier;
    private GT3ConfigBean captchaConfig;
    private GeeTestManager.GeeTestListener captchaCallback;

    /**
     * Runs once from initView, before any forget tap can use captchaConfig and captchaCallback;
     * the listener forwards only the result JSON and ignores start, dialog-shown and fail events.
     */
    private void initCaptcha() {
        captchaConfig = new GT3ConfigBean();
        captchaCallback = new GeeTestManager.GeeTestListener() {
            @Override
            public void onResult(String message) {
                submitCaptchaResult(message);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onDialogShown() {
            }

            @Override
            public void onFail() {
            }
        };
    }

    /**
     * captchaVerifier must already be assigned by onPayForget, or this throws a
     * NullPointerException.
     */
    private void startCaptchaVerify() {
        captchaVerifier.init(captchaConfig);
        captchaVerifier.startCustomFlow();
    }

    /**
     * Asks the presenter to send a code to the stored phone number, passing "1" through unchanged.
     */
    private void sendVerifyCode() {
        presenter.verifyCode(this.context, PellemexDaoAppLib.instance().getUserPhone(), "1");
    }

    /**
     * Puts the stored mobile first, then copies every key of the captcha result as a string, so a
     * result key named mobile would replace it. For example {"a":"x","b":2} gives mobile, a="x"
     * and b="2". If the JSON does not parse, nothing is submitted.
     */
    private void submitCaptchaResult(String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", PellemexDaoAppLib.instance().getUserPhone());
        try {
            JSONObject mJsonObject = new JSONObject(message);
            Iterator<String> keys = mJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = mJsonObject.getString(key);
                params.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        CourseApi.submitParams(ChangePayPasswordActivity.this, params, new ApiObserver<Object>() {
            @Override
            public void doError(Throwable e) {
                // Closes the captcha dialog when the request fails; appending "" turns a null
                // message into the text "null" for the toast.
                captchaVerifier.dismissGeetestDialog();
                ToastUtils.showShortToast(e.getMessage() + "");
            }

            @Override
            public void doCompleted() {

            }

            // On server error the captcha dialog is dismissed and the error shown; no verification
            // code is sent.
            @Override
            public void doNext(Object data) {
                // The code request runs only after the captcha submission reports success, and
                // only after the success dialog is shown.
                captchaVerifier.showSuccessDialog();
                // 提交成功，发送验证码
                ChangePayPasswordActivity.this.sendVerifyCode();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_pay_password;
    }

    @Override
    public void initData3() {
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView() {
        toolbarClosed(mToolbar, "修改提现密码");
        initCaptcha();
        mToolbar.setNavigationOnClickListener(v -> finish());
        // Masking with 0x00ffffff keeps the colour's RGB and sets alpha to zero, so the toolbar is
        // fully transparent; for example 0xFFAABBCC becomes 0x00AABBCC.
        mToolbar.setBackgroundColor(0x00000000 + (ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00ffffff));
        // Stays disabled until the code field holds text; see onTextChanged.
        tv_next.setEnabled(false);
        tv_user_phone.setText(PellemexDaoAppLib.instance().getUserPhone());
        payPassView.setHintText("请输入新提现密码");
        pay_confirm_view.setHintText("请确认新提现密码");
        confirm_change_pay_View.setHintText("请输入当前提现密码，完成身份验证");
        // The underline is red while the code field has focus and grey otherwise.
        edt_verification_code.setOnFocusChangeListener((v, hasFocus) -> {
            view_verify_code_line.setBackgroundColor(hasFocus ? getResources().getColor(R.color.color_line_red) : getResources().getColor(R.color.grey_ee));
        });
        confirm_change_pay_View.setPayClickListener(new PayPassAllForgetView.OnPayClickListener() {
            @Override
            public void onPassFinish(final String password) {
                // Sends the current password for checking; the presenter answers through the View2
                // callbacks below.
                presenter.sendCode(context, password);
            }

            @Override
            public void onPayForget() {
                // Each forget tap fetches a verifier from GeeTestManager and replaces the earlier
                // reference before the flow starts.
                captchaVerifier = GeeTestManager.getInstance().initGeeTest(ChangePayPasswordActivity.this.context, captchaCallback, captchaConfig);
                startCaptchaVerify();
            }

            @Override
            public void onPayClose() {

            }
        });
        payPassView.setPayClickListener(new PayPassAllView.OnPayClickListener() {
            @Override
            public void onPassFinish(final String passContent) {
                // Rejects entries of one repeated digit or of consecutive digits, as checked by
                // ActivityTracker, and clears the input so the user starts again.
                boolean isSimplePassword = ActivityTracker.isAllSameDigits(passContent) || ActivityTracker.isSequentialDigits(passContent);
                if (isSimplePassword) {
                    ToastUtils.showShortToast("提现密码不能为重复或连续的数字");
                    payPassView.cleanAllTv();
                    return;
                }
                // pay_confirm_view 出现
                pay_confirm_view.setVisibility(View.VISIBLE);
                payPassView.setVisibility(View.GONE);
                newPassword = passContent;
            }

            @Override
            public void onPayForget() {

            }

            @Override
            public void onPayClose() {

            }
        });
        // 确认新密码
        pay_confirm_view.setPayClickListener(new PayPassAllConfirmView.OnPayClickListener() {
            // newPassword is set before the confirm view becomes visible. If no confirm entry has
            // been accepted, or the last check reset it to empty, equals returns false and the
            // mismatch toast appears.
            @Override
            public void onCheckPassword() {
                if (newPassword.equals(confirmPassword)){
                    presenter.unbindPhone(context, newPassword, verifyToken);
                } else {
                    ToastUtils.showShortToast("两次密码不一致");
                    confirmPassword = "";
                }
            }

            @Override
            public void onPassFinish(String password) {
                // Same simple-digit rule as the first entry. A rejected entry leaves
                // confirmPassword at its previous value.
                boolean isSimplePassword = ActivityTracker.isAllSameDigits(password) || ActivityTracker.isSequentialDigits(password);
                if (isSimplePassword) {
                    ToastUtils.showShortToast("提现密码不能为重复或连续的数字");
                    pay_confirm_view.cleanAllTv();
                    return;
                }
                confirmPassword = password;
            }

            @Override
            public void onPayForget() {

            }

            @Override
            public void onPayClose() {

            }
        });
    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String error) {
        // Only these three tags show a toast, and any other tag is ignored; only changeError also
        // logs the failure event.
        if (error.equals("checkPay")) {
            ToastUtils.showShortToast(message);
        }
        if (error.equals("changeError")) {
            AgentConstant.onEvent("pay_password_change_N");
            ToastUtils.showShortToast(message);
        }
        if (error.equals("code")) {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void stopLoading() {

    }


    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // The code is trimmed so surrounding spaces are not sent with the stored phone
                // number.
                presenter.bindPhone(context, PellemexDaoAppLib.instance().getUserPhone(), edt_verification_code.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null unless the forget flow was started, so there is nothing to release otherwise.
        if (captchaVerifier != null) {
            captchaVerifier.dismissGeetestDialog();
            captchaVerifier.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @OnTextChanged(value = R.id.edt_verification_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(Editable s) {
        // after text changed
        tv_next.setEnabled(s.length() > 0);
    }

    @Override
    public void onRequestFailed(String message) {
        // Stores the message as the token without changing which view is shown.
        verifyToken = message;
    }

    @Override
    public void onVerifyFailed(String message) {
        // Stores the token, then hides the current-password view and the confirm view so entry
        // restarts at the new-password view.
        verifyToken = message;
        confirm_change_pay_View.setVisibility(View.GONE);
        payPassView.setVisibility(View.VISIBLE);
        pay_confirm_view.setVisibility(View.GONE);
    }

    @Override
    public void onCodeVerified(CodePhoneBean object) {
        PelleMexApplication.getInstance().setAgreed(true);
        // The screen finishes before the event and the toast, so the toast still shows after it
        // closes.
        finish();
        AgentConstant.onEvent("pay_password_change_Y");
        ToastUtils.showShortToast("修改成功");
    }

    @Override
    public void onCodeSent(CodePhoneBean object) {
        // This screen is not finished, so it stays under the find-password screen.
        ARouter.getInstance().build("/integralCenter/FindPayPasswordActivity").withString("sign", "before").navigation();
    }
}
