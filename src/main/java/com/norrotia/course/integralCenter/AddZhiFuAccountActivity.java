/*
 * Lets the user enter an Alipay account, a real name and an SMS code, then binds the account
 * through PhoneCodePresenter. Both the send-code button and the submit button run a GeeTest check
 * first. onClick stores the pending step in verifyAction and startGeetest runs the flow. The
 * listener or submitGeetestResult then calls sendCode (step 1) or submitBind (step 2). Presenter
 * results come back through showCodeSent, showBindSuccess and showErrorMessage, while three text
 * handlers keep submit enabled only while every field has text.
 */
package com.norrotia.course.integralCenter;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.completeinfo.SendCodeTimer;
import com.norrotia.course.usercenter.account2.PhoneCodeContract;
import com.norrotia.course.usercenter.presenter.PhoneCodePresenter;
import com.norrotia.course.util.GeeTestManager;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 绑定支付宝账号页面
 */
public class AddZhiFuAccountActivity extends BaseProxyMvpActivity<PhoneCodePresenter> implements PhoneCodeContract.View2 {

    /**
     * Set to true only after the server accepts a verification result for the send-code step;
     * after that, onClick lets submit skip verification and call submitBind directly.
     */
    private boolean codeSent = false;
    /**
     * Read from the "type" intent extra in initTitle; only the exact value "change" alters the
     * title and button text.
     */
    private String bindType;
    /**
     * Built once in createVerifyListener and passed to GeeTestManager on every button click.
     */
    private GeeTestManager.GeeTestListener verifyListener;
    // 验证管理实例
    private GT3GeetestUtils geetest;
    // 加载验证管理实例所用的配置
    private GT3ConfigBean geetestConfig;
    /**
     * Replaced on each send, so at most one countdown drives tv_verify_code at a time; cancelled
     * in onDestroy.
     */
    private SendCodeTimer countDownTimer;

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edt_zhifu_account)
    EditText edt_zhifu_account;
    @BindView(R.id.view_account_line)
    View view_account_line;
    @BindView(R.id.tv_pellemex_phone)
    TextView tv_pellemex_phone;
    @BindView(R.id.edt_verification_code)
    EditText edt_verification_code;
    @BindView(R.id.edt_zhifu_name)
    EditText edt_zhifu_name;
    @BindView(R.id.view_verify_code_line)
    View view_verify_code_line;
    @BindView(R.id.view_name_line)
    View view_name_line;
    @BindView(R.id.tv_submit)
    Button tv_submit;
    @BindView(R.id.tv_verify_code)
    TextView tv_verify_code;

    /**
     * Step to run once verification is done: 1 sends the code, 2 submits the bind. Every
     * verification callback branches on it, so it must be set before startGeetest is called.
     */
    private int verifyAction = 1;

    /**
     * The timer is null until the first code request passes validation.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_account;
    }


    /**
     * onStart and onFail both go straight to the pending step, so that step still runs without a
     * verification result. onResult instead posts the result to the server, whose reply then runs
     * the step. geetestConfig is created here and reused by every later startGeetest call.
     */
    private void createVerifyListener() {
        geetestConfig = new GT3ConfigBean();
        verifyListener = new GeeTestManager.GeeTestListener() {
            @Override
            public void onStart() {
                if (verifyAction == 1) {
                    sendCode();
                } else if (verifyAction == 2) {
                    submitBind();
                }
            }

            @Override
            public void onResult(String s) {
                submitGeetestResult(s);
            }

            @Override
            public void onFail() {
                if (verifyAction == 1) {
                    sendCode();
                } else if (verifyAction == 2) {
                    submitBind();
                }
            }

            @Override
            public void onDialogShown() {

            }
        };
    }


    /**
     * geetest must already come from GeeTestManager.initGeeTest, which onClick does just before
     * calling this.
     */
    private void startGeetest() {
        geetest.init(geetestConfig);
        geetest.startCustomFlow();
    }


    /**
     * Account and code are trimmed but the name is not, so a name made only of spaces still counts
     * as input and brings up the dialog. With all three empty the screen closes at once.
     */
    private void confirmExit() {
        if (edt_zhifu_account.getText().toString().trim().length() > 0
                || edt_verification_code.getText().toString().trim().length() > 0
                || edt_zhifu_name.getText().length() > 0) {
            new AlertFragmentDialog.Builder(this)
                    .setContent("账号还未添加成功，你要退出吗？")
                    .setCancel(true)
                    .setLeftBtnText("取消")
                    .setRightBtnText("退出")
                    .setRightCallBack(() -> {
                        KeyboardUtils.hideKeyboard(this);
                        finish();
                    })
                    .build();
        } else {
            KeyboardUtils.hideKeyboard(this);
            finish();
        }
    }


    /**
     * 初始化title
     */
    private void initTitle() {
        // Any value other than exactly "change", including a missing extra, shows the add title
        // and the add button text.
        bindType = getIntent().getStringExtra("type");
        if (!StringUtils.isBlank(bindType)) {
            if (bindType.equals("change")) {
                toolbarClosed(mToolbar, "更改支付宝账号");
                tv_submit.setText("确定");
            } else {
                toolbarClosed(mToolbar, "添加支付宝账号");
                tv_submit.setText("添加");
            }
        } else {
            toolbarClosed(mToolbar, "添加支付宝账号");
            tv_submit.setText("添加");
        }
    }

    @Override
    public void initView() {
        overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_in_from_top);
        initTitle();
        //绑定需要验证的监听
        createVerifyListener();
        mToolbar.setNavigationOnClickListener(view -> confirmExit());
        // Masking with 0xffffff clears the alpha byte, so the toolbar gets the colour with alpha 0
        // and is fully transparent; for example 0xFFFAFAFA becomes 0x00FAFAFA.
        mToolbar.setBackgroundColor(0 | (ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0xffffff));

        KeyboardUtils.focusAndShowKeyboardDelayed(this, edt_zhifu_name);

        // The SMS code is sent to this stored phone number, not to the Alipay account typed in.
        tv_pellemex_phone.setText(PellemexDaoAppLib.instance().getUserPhone());

        // Each field's underline turns red while the field has focus and grey when it loses it.
        edt_zhifu_account.setOnFocusChangeListener((view, b) -> {
            view_account_line.setBackgroundColor(b ? getResources().getColor(R.color.color_line_red) : getResources().getColor(R.color.grey_ee));
        });

        edt_verification_code.setOnFocusChangeListener((view, b) -> {
            view_verify_code_line.setBackgroundColor(b ? getResources().getColor(R.color.color_line_red) : getResources().getColor(R.color.grey_ee));
        });

        edt_zhifu_name.setOnFocusChangeListener((view, b) -> {
            view_name_line.setBackgroundColor(b ? getResources().getColor(R.color.color_line_red) : getResources().getColor(R.color.grey_ee));
        });
    }

    @Override
    public void initData3() {
        // Attaches this activity as the presenter's view so the show* callbacks reach it.
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {

    }

    /**
     * 60 000 ms in total with 1 000 ms ticks gives a 60-step countdown on tv_verify_code. The
     * earlier timer is cancelled first so two timers never write to the same view.
     */
    public void startCountDown() {
        //每次倒计时前先取消上次的倒计时
        cancelCountDown();
        //创建计时器
        countDownTimer = new SendCodeTimer(60 * 1000, 1000, tv_verify_code);
        //开启计时器
        countDownTimer.start();
        tv_verify_code.setTextColor(getResources().getColor(R.color.color_FF999999));
    }


    @Override
    public void showBindSuccess(CodePhoneBean codePhoneBean) {
        KeyboardUtils.hideKeyboard(this);
        ToastUtils.showShortToast("绑定成功");
        // Both success events are logged on every successful bind, whatever bindType is.
        AgentConstant.onEvent("pay_zfb_first_setup_Y");
        AgentConstant.onEvent("pay_zfb_change_Y");
        finish();
    }

    @Override
    public void showCodeSent(CodePhoneBean codePhoneBean) {
        ToastUtils.showShortToast("发送成功");
    }

    @Override
    public void showErrorMessage(@NotNull String s, @NotNull String type) {
        // "bind" failures show a toast and log both failure events, "code" failures only show a
        // toast, and any other type is ignored.
        if (type.equals("bind")) {
            ToastUtils.showShortToast(s);
            AgentConstant.onEvent("pay_zfb_first_setup_N");
            AgentConstant.onEvent("pay_zfb_change_N");
        } else if (type.equals("code")) {
            ToastUtils.showShortToast(s);
        }
    }

    @Override
    public void showMessage(@NotNull String s) {

    }

    @Override
    public void stopLoading() {

    }

    @OnClick({R.id.tv_submit, R.id.tv_verify_code})
    public void onClick(View v) {
        int id = v.getId();
        // Submit needs account and code here; the name is checked later in submitBind. Once
        // codeSent is true, verification is skipped.
        if (id == R.id.tv_submit) {//提交
            if (edt_zhifu_account.getText().toString().length() > 0
                    && edt_verification_code.getText().toString().length() > 0) {
                // A new GeeTest instance is fetched on each click, so onDestroy releases only the
                // most recent one.
                geetest = GeeTestManager.getInstance().initGeeTest(this, verifyListener, geetestConfig);
                if (!codeSent) {
                    verifyAction = 2;
                    startGeetest();
                } else {
                    submitBind();
                }
            }
        } else if (id == R.id.tv_verify_code) {//验证码
            geetest = GeeTestManager.getInstance().initGeeTest(this, verifyListener, geetestConfig);
            verifyAction = 1;
            startGeetest();
        }
    }


    /**
     * Account and code are checked after trimming but the name before, so a name of spaces passes
     * and is then sent trimmed. Only one toast shows, for the first empty field in the order
     * account, code, name.
     */
    private void submitBind() {
        String bindPhoneNumber = edt_zhifu_account.getText().toString().trim();
        String code = edt_verification_code.getText().toString().trim();
        String name = edt_zhifu_name.getText().toString();

        if (StringUtils.isEmpty(bindPhoneNumber)) {
            ToastUtils.showShortToast("请输入您的支付宝账号");
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showShortToast("请输入验证码");
        } else if (StringUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入您的真实姓名");
        } else {
            presenter.sendBindCode(context, edt_zhifu_account.getText().toString().trim(), edt_verification_code.getText().toString().trim(), edt_zhifu_name.getText().toString().trim());
        }
    }

    /**
     * Sending needs only the account and the name; the code field may still be empty.
     */
    private void sendCode() {
        String account = edt_zhifu_account.getText().toString();
        String zhifuName = edt_zhifu_name.getText().toString();

        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(account.trim())) {
            ToastUtils.showShortToast("请输入您的支付宝账号");
        } else if (StringUtils.isEmpty(zhifuName.trim())) {
            ToastUtils.showShortToast("请输入您的真实姓名");
        } else {
            // The countdown starts right after the request is made, without waiting for
            // showCodeSent or an error.
            presenter.sendCode(context, PellemexDaoAppLib.instance().getUserPhone(), "1");
            startCountDown();
        }
    }

    private void submitGeetestResult(String result) {
        // "mobile" is put in first, so a "mobile" key in the result JSON overwrites it.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("mobile", PellemexDaoAppLib.instance().getUserPhone());
        try {
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                resultMap.put(key, jsonObject.getString(key));
            }
        } catch (Exception e) {
            // If the result is not valid JSON, nothing is posted and the pending step does not
            // run.
            e.printStackTrace();
            return;
        }
        CourseApi.submitParams(this, resultMap, new ApiObserver<Object>() {
            @Override
            public void doNext(Object object) {
                // A success dialog shows, then the pending step runs; only the send-code step sets
                // codeSent.
                geetest.showSuccessDialog();
                if (verifyAction == 1) {
                    codeSent = true;
                    sendCode();
                } else if (verifyAction == 2) {
                    submitBind();
                }
            }

            @Override
            public void doError(Throwable e) {
                // A server error still runs the pending step, but codeSent stays unchanged.
                if (verifyAction == 1) {
                    sendCode();
                } else if (verifyAction == 2) {
                    submitBind();
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * The three handlers share one rule: submit is enabled only when all three fields have text.
     * Only this handler trims the code field, so a code of spaces enables submit from the other
     * two handlers but not from this one.
     */
    @OnTextChanged(value = R.id.edt_zhifu_account, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangeAccount(Editable text) {
        if (text.length() > 0 && edt_verification_code.getText().toString().trim().length() > 0 && edt_zhifu_name.getText().length() > 0) {
            tv_submit.setEnabled(true);
        } else {
            tv_submit.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.edt_verification_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangeCode(Editable text) {
        if (edt_zhifu_account.getText().length() > 0 && text.length() > 0
                && edt_zhifu_name.getText().length() > 0) {
            tv_submit.setEnabled(true);
        } else {
            tv_submit.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.edt_zhifu_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangeName(Editable text) {
        if (edt_zhifu_account.getText().length() > 0 && edt_verification_code.getText().length() > 0 && text.length() > 0) {
            tv_submit.setEnabled(true);
        } else {
            tv_submit.setEnabled(false);
        }
    }


    /**
     * Plays the exit animation after finishing; showBindSuccess and both confirmExit paths close
     * the screen through here.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_in_from_top, R.anim.anim_out_to_top);
    }


    @Override
    protected void onDestroy() {
        this.edt_verification_code.setOnFocusChangeListener(null);
        // The countdown is cancelled before super.onDestroy so the timer stops updating
        // tv_verify_code.
        cancelCountDown();
        super.onDestroy();
        // 回收资源
        if (this.geetest != null) {
            // 释放资源
            this.geetest.dismissGeetestDialog();
            // Skipped when no button was ever tapped, because geetest is assigned only in onClick.
            this.geetest.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键时确认是否退出，其他按键一律消费掉
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        // Because the default handling of back is skipped too, the screen never closes on back by
        // itself; only confirmExit can close it.
        return true;
    }
}
