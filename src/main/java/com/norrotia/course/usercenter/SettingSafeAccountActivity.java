/*
 * Account and security settings screen: it asks the AccountPresenter for status and fills the rows
 * from the View2 callbacks, while row taps open the password, account, wx binding and account
 * logoff screens. Setting a first payment password, or asking for a logoff code, goes through a
 * Geetest challenge. submitGeetestResult posts the challenge JSON with the user's phone, and on
 * success asks the presenter for a phone code, which comes back in onCodeLoaded. The flowType
 * field decides what onCodeLoaded does. sendCodeText and codeInput exist only once
 * showLogoutDialog has built the logoff dialog, and logoutWithCode then submits the code and ends
 * in clearing local data and logging out.
 */
package com.norrotia.course.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ActivityStackUtils;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog2;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.integralCenter.contract.WxBindContract;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.integralCenter.presenter.AccountPresenter;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.completeinfo.SendCodeTimer;
import com.norrotia.course.usercenter.account.LogoutRiskActivity;
import com.norrotia.course.usercenter.bean.WxBindBean;
import com.norrotia.course.util.GeeTestManager;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@Route(path = "/usercenter/SettingSafeAccountActivity")
public class SettingSafeAccountActivity extends BaseProxyMvpActivity<AccountPresenter> implements WxBindContract.View2 {

    /**
     * The fields bound here are filled by SettingSafeAccountActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    //设置与安全  状态展示
    @BindView(com.norrotia.course.R.id.tv_set_state)
    TextView tv_set_state;
    /**
     * Shows the first pay account from onAccountLoaded, or 未绑定 when that list is empty.
     */
    @BindView(com.norrotia.course.R.id.tv_bind_state)
    TextView tv_bind_state;
    @BindView(com.norrotia.course.R.id.tv_wx_bind_state)
    TextView tv_wx_bind_state;
    /**
     * Its id has no case in onClick, so its taps reach the default branch there.
     */
    @BindView(com.norrotia.course.R.id.rl_wx)
    RelativeLayout rl_wx;

    /**
     * Updated only when onWxBound reports a binding that carries detail.
     */
    private WxBindBean.TbsThirdpartyWechatDetailDTOBean wxDetail;

    /**
     * showErrorMessage compares msgType against SEND_CODE to decide whether to start the resend
     * countdown.
     */
    public static final String GET_USER_TYPE = "getUserType", SEND_CODE = "sendCode";
    /**
     * flowType_1 检验/设置支付密码 2校验注销账户
     */
    private int flowType = 1;
    /**
     * onAccountLoaded sets this, and 1 means a payment password exists. Any other value, including
     * the default 0, sends a pay-password tap into the Geetest flow.
     */
    private int hasPassword;
    /**
     * A new instance replaces this on each challenge start, and onDestroy tears down only the one
     * held here.
     */
    private GT3GeetestUtils geetestHandler;
    /**
     * Created once in initCallbacks. Its onResult hands the challenge JSON to submitGeetestResult.
     */
    private GeeTestManager.GeeTestListener geetestCallback;
    private GT3ConfigBean geetestConfig;
    /**
     * The running resend timer. It is cancelled before each restart, so only one timer drives
     * sendCodeText.
     */
    private SendCodeTimer countDownTimer;
    /**
     * This and codeInput come from the logoff dialog and stay null until showLogoutDialog runs.
     */
    private TextView sendCodeText;
    private EditText codeInput;

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_safe_account;
    }

    /**
     * initListeners sends the same loadBindStatus request again, using context.
     */
    @Override
    public void initData3() {
        ((AccountPresenter) presenter).loadBindStatus(this);
    }

    @Override
    public void initView() {
        toolbarBack(mToolbar, "账号与安全");

        // Must run before any tap can start Geetest, because both challenge paths pass
        // geetestCallback and geetestConfig into initGeeTest.
        initCallbacks();
        // 白色去掉透明度位，即完全透明的背景
        mToolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), com.norrotia.course.R.color.mainWhite) & 0x00ffffff);
        //控制微信绑定是否显示
        if (CoreApplication.getAppVersionCode() == 1) {
            rl_wx.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        // Both requests answer through the View2 callbacks below.
        presenter.loadBindStatus(context);
        presenter.unbindWx(context);
    }

    //点击
    @OnClick({com.norrotia.course.R.id.ll_pwd, com.norrotia.course.R.id.rl_account, com.norrotia.course.R.id.rl_wx,
            com.norrotia.course.R.id.rl_pay_pwd, com.norrotia.course.R.id.rl_logout_account})
    public void onClick(View view) {
        // rl_wx has no case, so it falls to default and opens BindWxAccountActivity.
        switch (view.getId()) {
            case com.norrotia.course.R.id.ll_pwd:
                AgentConstant.onEvent("login_password");
                AgentConstant.onEventNormal("my_set_change_password");
                openChangePassword();
                break;
            case com.norrotia.course.R.id.rl_account:
                ARouter.getInstance().build("/usercenter/BindAccountActivity").navigation();
                break;
            case com.norrotia.course.R.id.rl_pay_pwd:
                // Resets the flow so that a later onCodeLoaded opens SetPayPasswordActivity.
                flowType = 1;
                if (hasPassword == 1) {
                    //修改支付密码
                    ARouter.getInstance().build("/integralCenter/ChangePayPasswordActivity").navigation();
                } else {
                    //极验
                    geetestHandler = GeeTestManager.getInstance().initGeeTest(context, geetestCallback, geetestConfig);
                    // startGeetest needs geetestHandler, which the line above has just assigned.
                    startGeetest();
                }
                break;
            case com.norrotia.course.R.id.rl_logout_account:
                AgentConstant.onEventNormal("account_safety_logout");
                LogoutRiskActivity.start(this);
                break;
            default:
                ARouter.getInstance().build("/usercenter/BindWxAccountActivity").navigation();
                break;
        }
    }

    private void openChangePassword() {
        ARouter.getInstance().build("/password/ChangePwdActivity").navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown first, so its ticks stop touching sendCodeText. The Geetest teardown
        // runs only if a challenge was ever started.
        cancelCountDown();
        if (geetestHandler != null) {
            geetestHandler.dismissGeetestDialog();
            geetestHandler.destory();
            GeeTestManager.getInstance().release();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests the statuses again whenever the screen comes back from a stopped state, which
        // refreshes the rows.
        initListeners();
    }

    /**
     * Plain messages are dropped. Only showErrorMessage shows a toast.
     */
    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String msg, @NotNull String msgType) {
        ToastUtils.showShortToast(msg);
        // A failed code send still starts the countdown, just as a successful one does.
        if (msgType.equals(SEND_CODE)) {
            startCountDown();
        }
    }

    /**
     * Cancels any running timer first. Does nothing while sendCodeText is null. 60 * 1000 ms with
     * 1000 ms steps gives sixty one-second ticks.
     */
    private void startCountDown() {
        cancelCountDown();
        if (sendCodeText != null) {
            countDownTimer = new SendCodeTimer(60 * 1000, 1000, sendCodeText);
            countDownTimer.start();
            sendCodeText.setTextColor(getResources().getColor(com.norrotia.course.R.color.color_FF999999));
        }
    }

    @Override
    public void stopLoading() {

    }

    /**
     * 接收回调
     */
    @Override
    public void onWxBound(WxBindBean bean) {
        // A null result leaves the row unchanged.
        if (bean == null) {
            return;
        }
        // A bound result without detail also keeps the previous text.
        if (bean.isIsBing()) {
            if (bean.getTbsThirdpartyWechatDetailDTO() != null) {
                wxDetail = bean.getTbsThirdpartyWechatDetailDTO();
                // Prepending "" turns a null nickname into the text "null".
                tv_wx_bind_state.setText("" + wxDetail.getNickName());
            }
        } else {
            tv_wx_bind_state.setText("未绑定");
        }
    }

    @Override
    public void onUnbindResult(PelleMexBaseResponseBean<Boolean> bean) {
        // Null data shows no dialog. True shows an information-only dialog. False shows the
        // confirmation dialog, whose left button opens the code dialog.
        if (bean.getData() != null) {
            if (bean.getData()) {
                AlertFragmentDialog2.UIConfig.getInstance()
                        .setTitle("付费用户暂不能注销账号")
                        .setContent("有问题请联系您的班主任老师")
                        .setRightBtnText("我知道了")
                        .build(SettingSafeAccountActivity.this);
            } else {
                AlertFragmentDialog2.UIConfig.getInstance()
                        .setTitle("确定要注销星课账号吗？")
                        .setContent("注销后，关联的信息都将丢失，请小心操作")
                        .setLeftBtnText("确认注销")
                        .setRightBtnText("再想想")
                        .setContentYOffset(ScreenUtils.dp2px(62))
                        .setSize(ScreenUtils.dp2px(285), ScreenUtils.dp2px(180))
                        .setLeftCallBack(new AlertFragmentDialog2.LeftClickCallBack() {
                            @Override
                            public void dialogLeftBtnClick() {
                                showLogoutDialog();
                            }
                        })
                        .build(SettingSafeAccountActivity.this);
            }
        }
    }

    @Override
    public void onAccountLoaded(QueryAccountBean bean) {
        // Only the first pay account is shown, and later entries are ignored.
        if (bean.getPayAccountInfoVoList().size() > 0) {
            tv_bind_state.setText(bean.getPayAccountInfoVoList().get(0).getAccount());
        } else {
            tv_bind_state.setText("未绑定");
        }
        hasPassword = bean.getHasPassWord();
        // The row is blank when a password is set (1), and says 未设置 for any other value.
        tv_set_state.setText(bean.getHasPassWord() == 1 ? "" : "未设置");
    }

    /**
     * 验证码
     */
    @Override
    public void onCodeLoaded(CodePhoneBean bean) {
        // flowType 1 is the default and is set by the pay-password tap. Any other value treats the
        // result as a sent logoff code.
        if (flowType == 1) {
            //检验/设置支付密码
            ARouter.getInstance().build("/integralCenter/SetPayPasswordActivity")
                    .withString("sign", "before").navigation();
        } else {
            //发验证码
            ToastUtils.showShortToast(bean.getData());
            //开启倒计时
            startCountDown();
            // Focuses the dialog's code field and raises the keyboard.
            KeyboardUtils.showKeyboard(SettingSafeAccountActivity.this, codeInput, true);
        }
    }

    /**
     * Builds the shared config and listener once. onStart, onFail and onDialogShown are empty, so
     * only a result moves the flow on.
     */
    private void initCallbacks() {
        geetestConfig = new GT3ConfigBean();
        geetestCallback = new GeeTestManager.GeeTestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String json) {
                submitGeetestResult(json);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onDialogShown() {

            }
        };
    }

    /**
     * init must come before startCustomFlow.
     */
    private void startGeetest() {
        geetestHandler.init(geetestConfig);
        geetestHandler.startCustomFlow();
    }

    /**
     * The success dialog's button runs four steps in order: it wipes stored user data, clears the
     * activity stack, opens the main screen and calls the application's logout.
     */
    private void showLogoutSuccess() {
        AgentConstant.onEventNormal("lgo-0002", AgentConstant.generateParam("type", 1));
        AlertFragmentDialog2.UIConfig.getInstance()
                .setTitle("账号注销成功")
                .setContent("感谢您长久以来对星课的支持")
                .setRightBtnText("我知道了")
                .setRightCallBack(new AlertFragmentDialog2.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        PellemexDaoAppLib.instance().clearAllUserData();
                        ActivityStackUtils.clearStack(SettingSafeAccountActivity.this);
                        ARouter.getInstance().build("/framework/MainActivity").navigation();
                        ((CoreApplication) getApplication()).logout();
                    }
                })
                .build(SettingSafeAccountActivity.this);

    }

    private void requestLogoutCheck() {
        // Sets flowType to 2, so the next onCodeLoaded takes the sent-code branch.
        flowType = 2;
        presenter.loadAccount(context,
                PellemexDaoAppLib.instance().getUserId());
    }

    private void sendLogoutPhoneCode() {
        // Skipped when there is no presenter. Otherwise it sends the stored phone with "1" as the
        // last argument.
        if (presenter != null) {
            ((AccountPresenter) presenter).bindWx(context,
                    PellemexDaoAppLib.instance().getUserPhone(), "1");
        }
    }

    private void showLogoutDialog() {
        View logoutDialog = LayoutInflater.from(SettingSafeAccountActivity.this)
                .inflate(com.norrotia.course.R.layout.dialog_logout_layout, null);
        TextView tv_phone_number = logoutDialog.findViewById(com.norrotia.course.R.id.tv_phone_number);
        String phone = PellemexDaoAppLib.instance().getUserPhone();
        // Masks the phone only when it has at least 4 characters. For an 11-character number,
        // indices 0–2 and 7–10 go into the format string. A shorter or empty number leaves the
        // layout's own text.
        if (!StringUtils.isEmpty(phone) && phone.length() >= 4) {
            String hiddenPhone = getResources()
                    .getString(com.norrotia.course.R.string.app_user_phone_number,
                            phone.substring(0, 3),
                            phone.substring(phone.length() - 4));
            tv_phone_number.setText(hiddenPhone);
        }

        // Reassigned each time the dialog is built, so the countdown and keyboard always act on
        // the newest dialog.
        codeInput = logoutDialog.findViewById(com.norrotia.course.R.id.et_code);
        sendCodeText = logoutDialog.findViewById(com.norrotia.course.R.id.tv_send_code);
        sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new Geetest handler. A passed challenge leads through
                // submitGeetestResult to the code request.
                geetestHandler = GeeTestManager.getInstance().initGeeTest(context, geetestCallback, geetestConfig);
                startGeetest();
            }
        });
        // The confirm button starts disabled at 0.3 alpha, and only the text watcher below enables
        // it.
        AlertFragmentDialog2 alertDialog = AlertFragmentDialog2.UIConfig.getInstance()
                .setCustomContentView(logoutDialog)
                .setLeftBtnText("取消")
                .setRightBtnText("确认注销")
                .setRightBtnEnabled(false)
                .setRightBtnAlpha(0.3f)
                .setSize(ScreenUtils.dp2px(285), ScreenUtils.dp2px(286))
                .setLeftCallBack(new AlertFragmentDialog2.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        KeyboardUtils.hideKeyboard(SettingSafeAccountActivity.this, codeInput);
                    }
                })
                .setRightCallBack(new AlertFragmentDialog2.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        KeyboardUtils.hideKeyboard(SettingSafeAccountActivity.this, codeInput);
                        // The code is sent as typed, with no trimming.
                        String code = codeInput.getText().toString();
                        logoutWithCode(code);
                    }
                })
                .build(SettingSafeAccountActivity.this);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (alertDialog != null && alertDialog.getRightBtn() != null) {
                    // Typing one character enables the button at full alpha, and deleting it
                    // disables and dims it again.
                    if (s.length() > 0) {
                        alertDialog.getRightBtn().setEnabled(true);
                        alertDialog.getRightBtn().setAlpha(1.0f);
                    } else {
                        alertDialog.getRightBtn().setEnabled(false);
                        alertDialog.getRightBtn().setAlpha(0.3f);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void logoutWithCode(String code) {
        // Passes null as the third argument to logoffUser.
        Disposable mSubscription = CourseApi.logoffUser(context, PellemexDaoAppLib.instance().getUserId(),
                code, null, new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {

                    @Override
                    public void doNext(PelleMexBaseResponseBean<Boolean> data) {
                        // Success needs code "0" and data true. Code "0" with data false or null
                        // still shows 注销失败 with the server message.
                        if (data.getCode().equals("0")) {
                            if (data.getData() != null && data.getData()) {
                                showLogoutSuccess();
                                return;
                            }
                        }
                        ToastUtils.showShortToast("注销失败：" + data.getMessage());
                    }

                    @Override
                    public void doError(Throwable e) {
                        ToastUtils.showShortToast("注销失败：" + e.getMessage());
                    }

                    @Override
                    public void doCompleted() {
                    }
                });
        // The request's Disposable joins the others held by getSubscription().
        getSubscription().add(mSubscription);
    }

    private void submitGeetestResult(String json) {
        // mobile is put first, so a challenge JSON that also has a mobile key overwrites it.
        Map<String, Object> parameterAll = new HashMap<>();
        parameterAll.put("mobile", PellemexDaoAppLib.instance().getUserPhone());
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            String key;
            while (it.hasNext()) {
                key = it.next();
                // getString converts each top-level value, so numbers and booleans are sent in
                // string form.
                String value = jsonObject.getString(key);
                parameterAll.put(key, value);
            }
        } catch (Exception e) {
            // Malformed JSON stops here: nothing is posted and the Geetest dialog is left as it
            // is.
            e.printStackTrace();
            return;
        }
        Disposable msubscription = CourseApi.submitParams(this, parameterAll, new ApiObserver<Object>() {
            @Override
            public void doError(Throwable e) {
                geetestHandler.dismissGeetestDialog();
                // Appending "" makes a null message show as the text "null".
                ToastUtils.showShortToast(e.getMessage() + "");
            }

            @Override
            public void doNext(Object data) {
                // Shows the Geetest success dialog, then requests the phone code.
                geetestHandler.showSuccessDialog();
                sendLogoutPhoneCode();
            }

            @Override
            public void doCompleted() {
            }
        });
        getSubscription().add(msubscription);
    }

}
