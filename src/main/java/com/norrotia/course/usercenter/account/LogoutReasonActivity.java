/*
 * Runs the last steps of account cancellation. On the confirm label, the user must give feedback
 * of at least 20 characters and retype a fixed notice string. onUnbindResult picks between a
 * notice dialog and a warning dialog, and the warning dialog leads to an SMS-code dialog. Asking
 * for a code first runs a Geetest captcha: its JSON result and the stored phone are submitted, and
 * only if that succeeds is a code requested through the presenter, followed by a 60-second
 * countdown. Submitting the code with the trimmed feedback calls the logoff API, and a success
 * dialog then wipes local user data and returns to the main route.
 */
package com.norrotia.course.usercenter.account;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ActivityStackUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.AlertFragmentDialog2;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.integralCenter.contract.WxBindContract;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.integralCenter.presenter.AccountPresenter;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.completeinfo.SendCodeTimer;
import com.norrotia.course.usercenter.bean.WxBindBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.course.util.GeeTestManager;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LogoutReasonActivity extends BaseProxyMvpActivity<AccountPresenter> implements WxBindContract.View2 {

    private TextView confirmLogoutView;
    private AppCompatEditText feedbackInput, reasonInput;
    /**
     * Minimum character count for feedbackInput, checked when the confirm label is clicked and
     * inserted into the toast that reports text that is too short.
     */
    private final int maxReasonLength = 20;
    private androidx.appcompat.widget.Toolbar toolbar;
    private EditText codeInput;
    private TextView sendCodeView;
    /**
     * Rebuilt each time startCountDown runs; kept as a field so an older countdown can be
     * cancelled before a new one starts and again in onDestroy.
     */
    private SendCodeTimer countDownTimer;

    /**
     * Assigned only inside the send-code click handler, so startGeetest and both callbacks in
     * onGeetestResult depend on that click having happened first.
     */
    private GT3GeetestUtils geetestManager;
    /**
     * Created once in initCallbacks and passed both to initGeeTest and to init, so every captcha
     * run shares the same config object.
     */
    private GT3ConfigBean geetestListener;
    private GeeTestManager.GeeTestListener captchaCallback;

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Must run before the send-code label can be clicked, because that click passes
     * captchaCallback and geetestListener; initView calls it during setup.
     */
    private void initCallbacks() {
        geetestListener = new GT3ConfigBean();
        //验证回调接口
        captchaCallback = new GeeTestManager.GeeTestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String response) {
                // onResult is the only callback that acts; the start, dialog-shown and failure
                // callbacks are empty, so nothing in this class reacts to a failed captcha.
                LogoutReasonActivity.this.onGeetestResult(response);
            }

            @Override
            public void onDialogShown() {

            }

            @Override
            public void onFail() {

            }
        };
    }

    private void startGeetest() {
        // The config is applied with init before startCustomFlow, and this is done on each fresh
        // instance made by the click handler.
        geetestManager.init(geetestListener);
        geetestManager.startCustomFlow();
    }

    private void showLogoutSuccessDialog() {
        AgentConstant.onEventNormal("lgo-0002", AgentConstant.generateParam("type", 1));
        new AlertFragmentDialog.Builder(this)
                .setContent("感谢您长久以来对晨光的支持")
                .setTitle("账号注销成功")
                .setCancel(true)
                .setRightBtnText("我知道了")
                .setRightColor(R.color.red_ef4c4f)
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        // The order is: clear local user data, clear the activity stack, open the
                        // main route, then call the application's logout.
                        PellemexDaoAppLib.instance().clearAllUserData();
                        ActivityStackUtils.clearStack(LogoutReasonActivity.this);
                        ARouter.getInstance().build("/framework/MainActivity").navigation();
                        ((CoreApplication) LogoutReasonActivity.this.getApplication()).logout();
                    }
                })
                .build();
    }

    private void requestLogout() {
        // The request is dropped silently if there is no presenter or if ActivityTracker reports a
        // fast double click.
        if (presenter == null)
            return;
        if (ActivityTracker.isFastDoubleClick()) {
            return;
        }
        presenter.loadAccount(context, PellemexDaoAppLib.instance().getUserId());
    }

    private void sendVerificationCode() {
        // Called only from the success branch in onGeetestResult, so a code is never requested
        // before the captcha result is accepted.
        if (presenter != null) {
            //获取验证码，type存1
            presenter.bindWx(context, PellemexDaoAppLib.instance().getUserPhone(), "1");
        }
    }

    private void showLogoutConfirmDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_logout_layout, null);
        TextView phoneNumView = contentView.findViewById(R.id.tv_phone_number);
        String phoneNumString = PellemexDaoAppLib.instance().getUserPhone();
        // Masks the phone using its first three and last four characters, e.g. "13812345678"
        // passes "138" and "5678" to the format string; a null number or one shorter than four
        // characters keeps the layout's text.
        if (!StringUtils.isEmpty(phoneNumString) && phoneNumString.length() >= 4) {
            phoneNumString = getResources().getString(R.string.app_user_phone_number, phoneNumString.substring(0, 3), phoneNumString.substring(phoneNumString.length() - 4));
            phoneNumView.setText(phoneNumString);
        }
        // These fields are reassigned each time the dialog is built, so startCountDown and
        // onCodeLoaded act on the views of the most recent dialog.
        codeInput = contentView.findViewById(R.id.et_code);
        sendCodeView = contentView.findViewById(R.id.tv_send_code);
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new Geetest instance and replaces geetestManager before the
                // flow starts.
                geetestManager = GeeTestManager.getInstance().initGeeTest(context, captchaCallback, geetestListener);
                startGeetest();
            }
        });
        AlertFragmentDialog2 confirmDialog = AlertFragmentDialog2.UIConfig.getInstance()
                .setCustomContentView(contentView)
                .setLeftBtnText("取消")
                .setRightBtnText("确认注销")
                .setRightBtnEnabled(false)
                .setRightBtnAlpha(0.3f)
                .setSize(ScreenUtils.dpToPx(285f), ScreenUtils.dpToPx(290f))
                .setLeftCallBack(new AlertFragmentDialog2.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        AgentConstant.onEventNormal("account_safety_window_cancel");
                        KeyboardUtils.hideKeyboard(LogoutReasonActivity.this, codeInput);
                    }
                })
                .setRightCallBack(new AlertFragmentDialog2.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        AgentConstant.onEventNormal("account_safety_window_confirm");
                        KeyboardUtils.hideKeyboard(LogoutReasonActivity.this, codeInput);
                        String code = codeInput.getText().toString();
                        // The code is only known to be non-empty here; if feedbackInput is null,
                        // nothing is submitted.
                        if (feedbackInput != null) {
                            String feedback = feedbackInput.getText().toString().trim();
                            logoutAccount(code, feedback);
                        }
                    }
                })
                .build(this);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button follows the field's content: typing "1" enables it at full opacity,
                // and deleting back to empty disables it again at 0.3.
                if (confirmDialog != null && confirmDialog.getRightBtn() != null) {
                    if (s.length() > 0) {
                        confirmDialog.getRightBtn().setEnabled(true);
                        confirmDialog.getRightBtn().setAlpha(1f);
                    } else {
                        confirmDialog.getRightBtn().setEnabled(false);
                        confirmDialog.getRightBtn().setAlpha(0.3f);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void startCountDown() {
        cancelCountDown();
        if (sendCodeView != null) {
            // A 60000 ms total with 1000 ms ticks gives 60 ticks; the timer is handed the label,
            // and the label is turned grey right after it starts.
            countDownTimer = new SendCodeTimer(60000, 1000, sendCodeView);
            countDownTimer.start();
            sendCodeView.setTextColor(getResources().getColor(R.color.color_FF999999));
        }
    }

    /**
     * 极验校验完成后提交结果，成功后获取验证码
     */
    private void onGeetestResult(String result) {
        // "mobile" is put first, so a "mobile" key in the captcha JSON would overwrite the stored
        // phone number.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", PellemexDaoAppLib.instance().getUserPhone());
        try {
            JSONObject geetestObject = new JSONObject(result);
            Iterator<String> keys = geetestObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, geetestObject.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On malformed JSON no request is sent and the captcha dialog is not dismissed here.
            return;
        }

        Disposable disposable = CourseApi.submitParams(LogoutReasonActivity.this, params, new ApiObserver<Object>() {

            @Override
            public void doNext(Object result) {
                // The SMS code is requested only after the captcha result is accepted; errors
                // close the captcha and show their message.
                geetestManager.showSuccessDialog();
                sendVerificationCode();
            }

            @Override
            public void doCompleted() {
            }

            @Override
            public void doError(Throwable t) {
                geetestManager.dismissGeetestDialog();
                ToastUtils.showShortToast(t.getMessage() + "");
            }
        });
        // Adds the request's Disposable to the activity's subscription container, as logoutAccount
        // also does.
        getSubscription().add(disposable);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logout_reason;
    }

    @Override
    public void initData3() {
        if (presenter != null) {
            presenter.loadBindStatus(this);
        }
    }

    @Override
    public void initView() {
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        confirmLogoutView = findViewById(R.id.tv_confirm_logout);
        feedbackInput = findViewById(R.id.et_feedback);
        reasonInput = findViewById(R.id.et_input);
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "注销账号");
        initCallbacks();

        confirmLogoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackInput != null && reasonInput != null) {
                    int textLength = feedbackInput.length();
                    String inputString = reasonInput.getText().toString().trim();
                    // With 25 feedback characters and the exact notice text, the event is logged
                    // and requestLogout runs. With 19 characters, the length toast shows
                    // regardless of the notice. With 20 or more characters but different notice
                    // text, the hint toast shows.
                    if (textLength >= maxReasonLength && getResources().getString(R.string.app_account_logout_notice).equals(inputString)) {
                        AgentConstant.onEventNormal("account_safety_logout_confirm_once_again");
                        requestLogout();
                    } else if (textLength < maxReasonLength) {
                        ToastUtils.showShortToast(getResources().getString(R.string.app_account_logout_reason_num, maxReasonLength));
                    } else if (!getResources().getString(R.string.app_account_logout_notice).equals(inputString)) {
                        ToastUtils.showShortToast(getResources().getString(R.string.app_account_logout_reason_hint));
                    }
                }
            }
        });
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int textLength = s.length();
                if (confirmLogoutView != null) {
                    // The label is enabled as soon as there is any feedback text, while the click
                    // handler still requires maxReasonLength characters.
                    confirmLogoutView.setEnabled(textLength > 0);
                }
            }
        });
        String noticeString = getResources().getString(R.string.app_account_logout_notice);
        if (!TextUtils.isEmpty(noticeString)) {
            // Caps the notice field at the notice string's length, so it can hold the exact notice
            // but nothing longer; no cap is set if the string is empty.
            reasonInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(noticeString.length())});
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating sendCodeView after the activity is destroyed.
        cancelCountDown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    private void logoutAccount(String code, String reason) {
        Disposable disposable = CourseApi.logoffUser(context, PellemexDaoAppLib.instance().getUserId(), code, reason, new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<Boolean> response) {
                // Success requires both the code "0" and data equal to true; any other response
                // shows the server message in a failure toast.
                if (response.getCode().equals("0") && response.getData() != null && response.getData()) {
                    AgentConstant.onEventNormal("youkeapp_logout_success");
                    showLogoutSuccessDialog();
                } else {
                    ToastUtils.showShortToast("注销失败：" + response.getMessage());
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable t) {
                ToastUtils.showShortToast("注销失败：" + t.getMessage());
            }
        });
        getSubscription().add(disposable);
    }

    @Override
    public void onAccountLoaded(QueryAccountBean response) {

    }

    @Override
    public void onCodeLoaded(CodePhoneBean response) {
        // Shows the response data as a toast, restarts the resend countdown, and focuses the code
        // field with the keyboard open.
        ToastUtils.showShortToast(response.getData());
        startCountDown();
        KeyboardUtils.showKeyboard(this, codeInput, true);
    }

    @Override
    public void onUnbindResult(PelleMexBaseResponseBean<Boolean> response) {
        // Null data shows nothing. True shows a dialog with only an acknowledge button (its title
        // says paid users cannot cancel). False shows a warning dialog whose confirm button opens
        // the SMS-code dialog.
        if (response.getData() != null) {
            if (response.getData()) {
                new AlertFragmentDialog.Builder(this)
                        .setContent("有问题请联系您的班主任老师")
                        .setTitle("付费用户暂不能注销账号")
                        .setCancel(true)
                        .setRightBtnText("我知道了")
                        .setRightColor(R.color.red_ef4c4f)
                        .build();
            } else {
                new AlertFragmentDialog.Builder(this)
                        .setContent("注销后，关联的信息都将丢失，请小心操作")
                        .setTitle("确定要注销晨光账号吗?")
                        .setCancel(true)
                        .setLeftBtnText("再想想")
                        .setRightBtnText("确认注销")
                        .setRightColor(R.color.red_ef4c4f)
                        .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                            @Override
                            public void dialogRightBtnClick() {
                                showLogoutConfirmDialog();
                            }
                        })
                        .build();
            }

        }
    }

    @Override
    public void onWxBound(WxBindBean response) {

    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorMessage(@NotNull String code, @NotNull String message) {

    }

    public static void start(FragmentActivity activity) {
        // A null activity is ignored, with no error.
        if (null != activity) {
            activity.startActivity(new Intent(activity, LogoutReasonActivity.class));
        }
    }
}
