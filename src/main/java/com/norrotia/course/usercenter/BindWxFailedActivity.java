/*
 * Shown when the chosen WeChat account is already bound to another user. It displays both accounts
 * from bindList and lets the user move the binding after verifying the other account's phone
 * number. The dialog's buttons start a GeeTest captcha, and the captcha callbacks submit the
 * result, then either send an SMS code (step 1) or check the entered code (step 2). The verifyStep
 * and verified fields, shared between the dialog handlers and the captcha callbacks, decide which
 * action runs. The presenter's showError callback then triggers bindWechat, and showBindStates
 * moves on to the success screen.
 */
package com.norrotia.course.usercenter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.completeinfo.SendCodeTimer;
import com.norrotia.course.usercenter.account2.wechat.WxBindPhoneContract;
import com.norrotia.course.usercenter.bean.WxBindStateBean;
import com.norrotia.course.usercenter.presenter.bind.PhoneBindPresenter;
import com.norrotia.course.util.GeeTestManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@Route(path = "/usercenter/BindWxFailedActivity")
public class BindWxFailedActivity extends BaseProxyMvpActivity<PhoneBindPresenter> implements WxBindPhoneContract.View2 {

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_cur_mobile)
    TextView tv_cur_mobile;
    @BindView(R.id.tv_cur_nickName)
    TextView tv_cur_nickName;
    @BindView(R.id.tv_has_mobile)
    TextView tv_has_mobile;
    @BindView(R.id.tv_has_nickName)
    TextView tv_has_nickName;
    @BindView(R.id.tv_has_time)
    TextView tv_has_time;
    @BindView(R.id.iv_cur_headImage)
    ImageView iv_cur_headImage;
    @BindView(R.id.iv_has_headImage)
    ImageView iv_has_headImage;
    @BindView(R.id.tv_wx_cur_account)
    TextView tv_wx_cur_account;
    /**
     * Filled by the ARouter injector, and also reassigned from the serializable intent extra in
     * initView.
     */
    @Autowired
    List<WxBindStateBean> bindList;

    /**
     * lastUserId, openId and mobile come from the non-current entries in initData; if there are
     * several, the last one wins.
     */
    private int lastUserId;
    private String openId;
    private String mobile;

    private EditText codeEdit;      //验证码框
    private SendCodeTimer countDownTimer;
    private TextView verifyCodeText;
    private SendCodeTimer resendTimer;
    private TextView phoneText;
    private GT3GeetestUtils captchaHandler;
    private GT3ConfigBean captchaConfig;
    private GeeTestManager.GeeTestListener captchaListener;
    /**
     * Set only after a successful captcha in step 1, which lets the accomplish button skip the
     * captcha and submit the code directly.
     */
    private boolean verified = false;
    private int verifyStep = 1;        //步骤1：点击获取验证码，步骤2：提交验证码

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_wx_fail;
    }

    @Override
    public void initData3() {
        presenter.attachView(this);
    }

    public void startCountDown() {
        cancelCountDown();
        // 60000 ms in 1000 ms ticks gives 60 one-second updates on verifyCodeText; the cancel
        // before it keeps a repeated send from running two timers on the same view.
        countDownTimer = new SendCodeTimer(60000, 1000, verifyCodeText);
        countDownTimer.start();
        verifyCodeText.setTextColor(getResources().getColor(R.color.color_FF999999));
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initView() {
        // initData reads this list, so it must be assigned before initData runs below.
        bindList = (List<WxBindStateBean>) getIntent().getSerializableExtra("bindList");
        toolbarBack(mToolbar, "绑定失败");
        // Must run before any dialog click, because those handlers pass captchaListener and
        // captchaConfig to initGeeTest.
        initCaptcha();
        int colorWhite = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite)&0xffffff;
        mToolbar.setBackgroundColor(0x00000000|colorWhite);
        initData();
    }

    @Override
    public void initListeners() {
    }

    private void initCaptcha() {
        captchaConfig = new GT3ConfigBean();
        captchaListener = new GeeTestManager.GeeTestListener() {
            @Override
            public void onDialogShown() {

            }

            @Override
            public void onResult(String result) {
                submitCaptchaResult(result);
            }

            // onFail and onStart run the same step action, so the SMS send or code check proceeds
            // without a captcha result.
            @Override
            public void onFail() {
                if (verifyStep == 1) {
                    sendCodeAndCountDown();
                } else if (verifyStep == 2) {
                    submitCode();
                }
            }

            @Override
            public void onStart() {
                if (verifyStep == 1) {
                    sendCodeAndCountDown();
                } else if (verifyStep == 2) {
                    submitCode();
                }
            }
        };
    }

    @OnClick({R.id.tv_cancel_bind, R.id.tv_change_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_bind:
                finish();
                break;
            case R.id.tv_change_bind:
                showVerifyDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        // captchaHandler is created only by the dialog's buttons, so this cleanup runs only if one
        // of them was pressed.
        if (captchaHandler != null) {
            captchaHandler.dismissGeetestDialog();
            captchaHandler.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @Override
    public void showCodeSent(CodePhoneBean res) {
        ToastUtils.showShortToast("发送成功");
    }

    @Override
    public void showErrorMessage(@NotNull String error, @NotNull String tag) {
        ToastUtils.showShortToast(error);
    }

    @Override
    public void showMessage(@NotNull String message) {
    }

    /**
     * Used as the hook for the final step: the message goes to bindWechat as its last argument,
     * together with the local user id, lastUserId and openId turned into strings.
     */
    @Override
    public void showError(String message) {
        String appId = CourseConstants.isDebugEnabled() ? AppUrlConfig.getWxAppId() : "YOUR_WECHAT_APP_ID";
        presenter.bindWechat(context, "" + PellemexDaoAppLib.instance().getUserId(), appId, "" + lastUserId, openId, message);
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showBindStates(List<WxBindStateBean> bindStateBeanList) {
        // finish afterwards so that back navigation skips this screen.
        ARouter.getInstance().build("/usercenter/BindWxSuccessActivity")
                .withSerializable("changeBindList", (Serializable) bindStateBeanList)
                .navigation();
        finish();
    }

    private void showVerifyDialog() {
        Dialog dialog = new Dialog(this);
        View verifyCodeV = View.inflate(this, R.layout.dialog_alert_double_content_with_code, null);
        dialog.setContentView(verifyCodeV);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        // Width is 80% of the screen, e.g. 1080 px gives 864 px; the height keeps the window's
        // current attribute.
        dialogWindow.setLayout((int) (d.widthPixels * 0.8), dialog.getWindow().getAttributes().height);
        dialog.show();

        // The views are stored in fields, so opening the dialog again replaces them, and later
        // callbacks use the newest dialog's views.
        phoneText = verifyCodeV.findViewById(R.id.tv_phone);
        phoneText.setText("验证码将发送到" + mobile);
        verifyCodeText = verifyCodeV.findViewById(R.id.tv_verify_code);
        codeEdit = verifyCodeV.findViewById(R.id.edt_verification_code);

        // A new captcha handler is created on each click; step 1 means the captcha path ends in
        // sending the SMS code.
        verifyCodeText.setOnClickListener(v -> {
            captchaHandler = GeeTestManager.getInstance().initGeeTest(BindWxFailedActivity.this, captchaListener, captchaConfig);
            verifyStep = 1;
            verifyCaptcha();
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_accomplish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a prior verification, the captcha runs first in step 2; the dialog is
                // dismissed at once, but submitCode later reads codeEdit, which still holds the
                // dismissed dialog's EditText.
                captchaHandler = GeeTestManager.getInstance().initGeeTest(context, captchaListener, captchaConfig);
                if (!verified) {
                    verifyStep = 2;
                    verifyCaptcha();
                } else {
                    submitCode();
                }
                dialog.dismiss();
            }
        });
    }

    private void verifyCaptcha() {
        GeeTestManager.getInstance().setPhone(mobile);
        captchaHandler.init(captchaConfig);
        captchaHandler.startCustomFlow();
    }

    /**
     * The captcha result JSON is flattened into the map next to the mobile, with every value read
     * as a string; a parse failure returns early, and nothing further happens.
     */
    private void submitCaptchaResult(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        try {
            JSONObject jsonObject = new JSONObject(result);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Success and error both continue with the step action; only success shows the success
        // dialog and, in step 1, sets verified.
        CourseApi.submitParams(BindWxFailedActivity.this, map, new ApiObserver<Object>() {
            @Override
            public void doNext(Object value) {
                captchaHandler.showSuccessDialog();
                if (verifyStep == 1) {
                    verified = true;
                    sendCodeAndCountDown();
                } else if (verifyStep == 2) {
                    submitCode();
                }
            }

            @Override
            public void doError(Throwable e) {
                if (verifyStep == 1) {
                    sendCodeAndCountDown();
                } else if (verifyStep == 2) {
                    submitCode();
                }
            }

            @Override
            public void doCompleted() {
            }
        });
    }

    private void sendCode() {
        presenter.sendCode(context, mobile, "1");
    }

    private void submitCode() {
        // A blank or whitespace-only code shows a prompt and stops here, without calling the
        // presenter.
        if (StringUtils.isEmpty(codeEdit.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入验证码");
            return;
        }
        // The outcome returns through the presenter's view callbacks, not through this method.
        presenter.queryBindState(context, mobile, codeEdit.getText().toString().trim());
    }

    private void sendCodeAndCountDown() {
        sendCode();
        startCountDown();
    }

    private void initData() {
        // An empty list leaves all views blank and lastUserId, openId and mobile unset.
        if (bindList.size() == 0) {
            return;
        }
        for (int i = 0; i < bindList.size(); i++) {
            // Entries flagged current fill the current-account views; the others fill the
            // bound-account views and supply the ids used for rebinding.
            if (!bindList.get(i).isCurr()) {
                lastUserId = bindList.get(i).getLastUserId();
                openId = bindList.get(i).getOpenId();
                mobile = bindList.get(i).getMobile();
                tv_wx_cur_account.setText("" + bindList.get(i).getNickname());
                tv_has_nickName.setText("" + bindList.get(i).getUserName());
                tv_has_mobile.setText("账号: " + bindList.get(i).getMobile());
                loadHeadImage(bindList.get(i).getHeadImgUrl(), iv_has_headImage);
                tv_has_time.setText("微信绑定时间: " + TimeFormatUtils.formatDate(bindList.get(i).getCreateTime()));
            } else {
                tv_cur_nickName.setText("" + bindList.get(i).getUserName());
                loadHeadImage(bindList.get(i).getHeadImgUrl(), iv_cur_headImage);
                tv_cur_mobile.setText("账号: " + bindList.get(i).getMobile());
            }

        }
    }

    private void loadHeadImage(String headImg, ImageView headImage) {
        // A blank URL leaves the ImageView's existing image in place.
        if (!StringUtils.isBlank(headImg)) {
            Glide.with(this).load(headImg).into(headImage);
        }
    }
}
