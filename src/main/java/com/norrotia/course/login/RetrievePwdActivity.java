/*
 * Drives the password-reset screen. Text watchers mirror three input fields into phone, code and
 * password, and the screen has a send-code button and a Next button. Both buttons first run a
 * GeeTest captcha, and the shared step field (1 = send SMS code, 2 = submit reset) tells the
 * captcha callbacks and onCaptchaResult which request to fire afterwards. Presenter results come
 * back through the LoginContract.View2 callbacks: a sent code starts a 60-second resend countdown,
 * and a successful reset posts a TokenHolder event and closes the screen. initView must run before
 * initData, and onDestroy releases the timer and the captcha.
 */
package com.norrotia.course.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.l.TokenHolder;
import com.norrotia.course.usercenter.bean.WxUnLoginBindStateBean;
import com.norrotia.course.util.GeeTestManager;

import org.jetbrains.annotations.NotNull;

/**
 * Registered with ARouter under this path; the opener may pass a "phone" extra, which initData
 * uses to prefill the mobile field.
 */
@Route(path = "/password/RetrievePwdActivity")
public class RetrievePwdActivity extends LoginActivity implements LoginContract.View2, View.OnClickListener {

    private ImageView closeIcon;
    private EditText mobileEdit;
    private ImageView mobileClearIcon;
    private TextView sendCodeText;
    private EditText codeEdit;
    private ImageView codeClearIcon;
    private EditText passwordEdit;
    private ImageView passwordVisibleIcon;
    private ImageView passwordClearIcon;
    private TextView nextText;

    private LoginPresenter presenter;
    private CountDownTimer countDownTimer;

    /**
     * These hold the raw text of each field as the watchers last saw it. phone is passed through
     * removeSpaces before every validation or request.
     */
    private String phone = "";
    private String code = "";
    private String password = "";

    /**
     * Set after a successful captcha in step 1. The next Next click then submits directly without
     * another captcha, and that click always clears the flag again.
     */
    private boolean resendRequested = false;
    /**
     * Selects the action that follows a captcha: 1 sends the SMS code and 2 submits the reset. The
     * click handler sets it before calling startCaptchaVerify.
     */
    private int step = 1;

    /**
     * Both are created once in initCaptchaListener and handed to GeeTestManager.initGeeTest on
     * every button click.
     */
    private GeeTestManager.GeeTestListener verifyCallback;
    private GT3ConfigBean captchaListener;
    private GT3GeetestUtils captcha;

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Called from onDestroy. captcha is non-null only after a button click has created it, so the
     * dialog, the SDK instance and the manager are released only in that case.
     */
    private void releaseResources() {
        cancelCountDown();
        if (captcha != null) {
            captcha.dismissGeetestDialog();
            captcha.destory();
            GeeTestManager.getInstance().release();
        }
    }

    /**
     * Next stays disabled unless all three fields hold text. For example, a filled phone and code
     * with an empty password keeps it off; format checks happen later on submit.
     */
    private void updateNextButtonState() {
        nextText.setEnabled(phone.length() > 0 && code.length() > 0 && password.length() > 0);
    }

    /**
     * Must run before any click, because the click handler passes verifyCallback and
     * captchaListener to initGeeTest.
     */
    private void initCaptchaListener() {
        captchaListener = new GT3ConfigBean();
        verifyCallback = new GeeTestManager.GeeTestListener() {
            @Override
            public void onDialogShown() {
            }

            // onStart and onFail both go straight to the current step's action, so the request is
            // attempted whether the captcha flow starts or fails.
            @Override
            public void onStart() {
                if (step == 1) {
                    requestSmsCode();
                } else if (step == 2) {
                    submitVerifyCode();
                }
            }

            @Override
            public void onResult(String validate) {
                // The validate token from a completed captcha is sent, together with the stripped
                // phone, to presenter.login.
                if (presenter != null) {
                    presenter.login(validate, removeSpaces(phone));
                }
            }

            @Override
            public void onFail() {
                if (step == 1) {
                    requestSmsCode();
                } else if (step == 2) {
                    submitVerifyCode();
                }
            }
        };
    }

    /**
     * Stops when validatePhone rejects the stripped number. Otherwise it records the number in
     * GeeTestManager and starts the custom captcha flow, which reports back through
     * verifyCallback.
     */
    private void startCaptchaVerify() {
        String sanitizedPhone = removeSpaces(phone);
        if (!validatePhone(sanitizedPhone)) {
            return;
        }
        GeeTestManager.getInstance().setPhone(sanitizedPhone);
        captcha.init(captchaListener);
        captcha.startCustomFlow();
    }

    // 校验手机号和新密码后，提交手机号、验证码和新密码
    private void submitVerifyCode() {
        String sanitizedPhone = removeSpaces(phone);
        if (!validatePhone(sanitizedPhone) || !validatePassword(password)) {
            return;
        }
        // Reached only after phone and password pass validation. An empty code shows a toast
        // instead of a request; otherwise the reset Disposable is added to getSubscription() so
        // the screen tracks it.
        if (code.length() == 0) {
            ToastUtils.showShortToast("必须输入验证码");
        } else if (presenter != null) {
            showLoadingDialog();
            getSubscription().add(presenter.resetPassword(sanitizedPhone, code, password));
        }
    }

    /**
     * Sends type "1" with the stripped phone. The loading dialog stays up until onSendCodeResult
     * (through showError) or showErrorMessage dismisses it.
     */
    private void requestSmsCode() {
        String sanitizedPhone = removeSpaces(phone);
        if (!validatePhone(sanitizedPhone)) {
            return;
        }
        if (presenter != null) {
            showLoadingDialog();
            presenter.sendSmsCode(sanitizedPhone, "1");
        }
    }

    private void initView() {
        closeIcon = findViewById(R.id.iv_find_pwd_close);
        closeIcon.setOnClickListener(this);

        mobileEdit = findViewById(R.id.edt_find_pwd_mobile);
        mobileClearIcon = findViewById(R.id.iv_find_pwd_mobile_clear);
        mobileClearIcon.setOnClickListener(this);

        sendCodeText = findViewById(R.id.tv_find_pwd_send_code);
        sendCodeText.setOnClickListener(this);

        codeEdit = findViewById(R.id.edt_find_pwd_code);
        codeClearIcon = findViewById(R.id.iv_find_pwd_code_clear);
        codeClearIcon.setOnClickListener(this);

        passwordEdit = findViewById(R.id.edt_find_pwd_pwd);
        passwordVisibleIcon = findViewById(R.id.iv_find_pwd_pwd_visible);
        passwordVisibleIcon.setOnClickListener(this);
        passwordClearIcon = findViewById(R.id.iv_find_pwd_pwd_clear);
        passwordClearIcon.setOnClickListener(this);

        nextText = findViewById(R.id.tv_find_pwd_next);
        nextText.setOnClickListener(this);

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before is 0 on insertion and 1 when a single character is removed, so
                // formatPhoneInput runs only for typing and single-character deletes, not for
                // multi-character replacements such as clearing a long number.
                if (before == 0 || before == 1) {
                    formatPhoneInput(s, mobileEdit, start, before);
                }
                // Reads the field itself rather than s, after formatPhoneInput has been given
                // mobileEdit, and then updates the clear icon, the send button and Next from that
                // text.
                phone = mobileEdit.getText().toString();
                mobileClearIcon.setVisibility(phone.length() > 0 ? View.VISIBLE : View.GONE);
                sendCodeText.setEnabled(phone.length() > 0);
                updateNextButtonState();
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
                // Keeps code in step with the field and shows the clear icon only while it has
                // text.
                code = s.toString();
                codeClearIcon.setVisibility(code.length() > 0 ? View.VISIBLE : View.GONE);
                updateNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon and the show-password toggle both appear only while the password
                // has text.
                password = s.toString();
                passwordClearIcon.setVisibility(password.length() > 0 ? View.VISIBLE : View.GONE);
                passwordVisibleIcon.setVisibility(password.length() > 0 ? View.VISIBLE : View.GONE);
                updateNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The focus listeners hide the clear icon when the field loses focus and show it again on
        // focus only if the field has text; the text watchers show it on any non-empty change.
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mobileClearIcon.setVisibility(hasFocus && !TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);
            }
        });

        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                codeClearIcon.setVisibility(hasFocus && !TextUtils.isEmpty(code) ? View.VISIBLE : View.GONE);
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The show-password toggle follows the same focus-and-text rule as the password
                // clear icon.
                if (hasFocus && !TextUtils.isEmpty(password)) {
                    passwordClearIcon.setVisibility(View.VISIBLE);
                    passwordVisibleIcon.setVisibility(View.VISIBLE);
                } else {
                    passwordClearIcon.setVisibility(View.GONE);
                    passwordVisibleIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onSendCodeResult(CodePhoneBean data) {
        // Results that arrive after the activity is gone are ignored.
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // A "0" code shows the data payload and any other code shows the message. Both go through
        // showError, which also closes the captcha and loading dialogs. The countdown starts in
        // either case, and focus moves to the code field with the cursor after any code already
        // typed.
        if (TextUtils.equals(data.getCode(), "0")) {
            showError(data.getData());
        } else {
            showError(data.getMessage());
        }
        startCountDown();
        if (codeEdit != null) {
            codeEdit.requestFocus();
            codeEdit.setSelection(code.length());
        }
    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String errorCode) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showMessage(@NotNull String message) {
    }

    @Override
    public void onLoginCodeResult(ResponseCodeLoginBean result) {
    }

    @Override
    public void onResetSuccess(String response) {
        // The response string is posted on the event bus as a TokenHolder before the screen
        // closes.
        dismissLoadingDialog();
        EventBusHelper.postEvent(new TokenHolder(response));
        finish();
    }

    @Override
    public void showError(String errorMessage) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // Both the captcha dialog and the loading dialog are cleared so that neither stays open
        // behind the toast.
        captcha.dismissGeetestDialog();
        dismissLoadingDialog();
        ToastUtils.showShortToast(errorMessage);
    }

    @Override
    public void onCaptchaResult(boolean isSuccess) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // Both outcomes fire the current step's action. Success also shows the captcha success
        // dialog and, in step 1, sets resendRequested so the next Next click skips the captcha.
        if (isSuccess) {
            captcha.showSuccessDialog();
            if (step == 1) {
                resendRequested = true;
                requestSmsCode();
            } else if (step == 2) {
                submitVerifyCode();
            }
        } else {
            if (step == 1) {
                requestSmsCode();
            } else if (step == 2) {
                submitVerifyCode();
            }
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfoDTO data) {
    }

    @Override
    public void onWxBindStateLoaded(WxUnLoginBindStateBean data) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_retrieve_pwd;
    }

    /**
     * Runs for 60 s with 1 s ticks. The button is disabled at once and shows 60; each tick then
     * shows whole seconds left, so 42300 ms left shows 42. Any running timer is cancelled first so
     * repeated sends never stack timers.
     */
    public void startCountDown() {
        cancelCountDown();
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountDownText((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // -1 restores the resend label, and the button comes back only if the stripped
                // phone is non-empty.
                updateCountDownText(-1);
                sendCodeText.setEnabled(removeSpaces(phone).length() > 0);
            }
        };
        countDownTimer.start();
        sendCodeText.setEnabled(false);
        updateCountDownText(60);
    }

    /**
     * Runs after initView because it uses the edit fields looked up there.
     */
    protected void initData() {
        presenter = new LoginPresenter(this);
        EventBusHelper.registerIfNotRegistered(this);
        initCaptchaListener();

        String sourcePhone = getIntent().getStringExtra("phone");
        // The password starts hidden, which matches the unselected state of the visibility icon.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Without a phone extra, the keyboard opens on the mobile field. With one, the number is
        // filled in, the cursor goes to its end and focus moves to the code field.
        if (mobileEdit == null || TextUtils.isEmpty(sourcePhone)) {
            KeyboardUtils.focusAndShowKeyboardDelayed(this, mobileEdit);
        } else {
            mobileEdit.setText(sourcePhone);
            mobileEdit.setSelection(mobileEdit.getText().toString().length());
            if (codeEdit != null) {
                KeyboardUtils.focusAndShowKeyboardDelayed(this, codeEdit);
                // setText above fires the mobile watcher, which shows the clear icon; it is hidden
                // again because focus is moving to the code field.
                mobileClearIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps, as reported by ActivityTracker, are ignored for every button.
        if (ActivityTracker.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_find_pwd_close:
                finish();
                break;
            case R.id.tv_find_pwd_next:
                KeyboardUtils.hideKeyboard(this);
                // A captcha instance is obtained from GeeTestManager on every Next or send-code
                // click.
                captcha = GeeTestManager.getInstance().initGeeTest(this, verifyCallback, captchaListener);
                // Normally Next sets step 2 and runs the captcha before submitting; right after a
                // step-1 captcha success it submits directly instead. The flag is cleared either
                // way, so only one Next click skips the captcha.
                if (!resendRequested) {
                    step = 2;
                    startCaptchaVerify();
                } else {
                    submitVerifyCode();
                }
                resendRequested = false;
                break;
            case R.id.tv_find_pwd_send_code:
                captcha = GeeTestManager.getInstance().initGeeTest(this, verifyCallback, captchaListener);
                step = 1;
                startCaptchaVerify();
                break;
            case R.id.iv_find_pwd_code_clear:
                if (codeEdit != null) {
                    codeEdit.setText("");
                }
                break;
            case R.id.iv_find_pwd_mobile_clear:
                if (mobileEdit != null) {
                    mobileEdit.setText("");
                }
                break;
            case R.id.iv_find_pwd_pwd_clear:
                if (passwordEdit != null) {
                    passwordEdit.setText("");
                }
                break;
            case R.id.iv_find_pwd_pwd_visible:
                // The icon's selected state tracks visibility: unselected means hidden, so a click
                // switches to visible text and selects the icon, and the reverse. The cursor is
                // put back at the end of the text afterwards.
                if (!passwordVisibleIcon.isSelected()) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordVisibleIcon.setSelected(!passwordVisibleIcon.isSelected());
                passwordEdit.setSelection(password.length());
                break;
        }
    }

    @Override
    public void stopLoading() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because initData reads the edit fields that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
        releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * -1 is the value onFinish passes to show the resend label; any other value is formatted into
     * the countdown string.
     */
    private void updateCountDownText(int seconds) {
        if (seconds == -1) {
            sendCodeText.setText(R.string.activity_bind_phone_text_4);
        } else {
            sendCodeText.setText(getString(R.string.activity_bind_phone_text_3, seconds));
        }
    }
}
