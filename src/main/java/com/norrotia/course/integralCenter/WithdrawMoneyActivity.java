/*
 * Withdrawal screen: the user steps a coin amount up and down in units of minLimitNumber, sees the
 * money it converts to at the injected rate, and withdraws to the first account the account query
 * returns. Each resume reloads the account, which sets hasPassWord, the shown account and whether
 * the withdraw button is enabled. Withdrawing runs through presenter callbacks: onWithdrawResult
 * opens the pay-password dialog, the entered password drives the tax check in onRateChecked, and
 * onMessage submits with the stored account, name, password and amounts. Setting or recovering the
 * password first passes a captcha, whose result is posted with the user's phone before bindAccount
 * is called; isSettingPassword then picks the screen onCodeLoaded opens.
 */
package com.norrotia.course.integralCenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentContentDialog;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.PopupWindow.ListPopupWindow;
import com.norrotia.base.widget.customview.payDialog.PayPassDialog;
import com.norrotia.base.widget.customview.payDialog.PayPassView;
import com.norrotia.base.widget.customview.snackbar.RefreshCoinEvent;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.integralCenter.contract.WithdrawContract;
import com.norrotia.course.integralCenter.model.CheckRateBean;
import com.norrotia.course.integralCenter.model.PayErrorBean;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.integralCenter.presenter.ExchangeRatePresenter;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.util.GeeTestManager;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 用户点击提现功能
 */
@Route(path = "/integralCenter/WithdrawMoneyActivity")
public class WithdrawMoneyActivity extends BaseProxyMvpActivity<ExchangeRatePresenter>
        implements WithdrawContract.View2 {
    /**
     * Overwritten by calculateExchangeMoney in initView before it is first shown.
     */
    private int exchangeMoney = 50;//兑换人民币的数量
    @BindView(R.id.ll_account_layout) LinearLayout ll_account_layout;
    @BindView(R.id.tv_add_account) TextView tv_add_account;
    @BindView(R.id.tv_introduce_sign) TextView tv_introduce_sign;
    @BindView(R.id.iv_account_confirm) ImageView iv_account_confirm;
    @BindView(R.id.tv_gold_number) TextView tv_gold_number;
    @BindView(R.id.tv_exchange_money) TextView tv_exchange_money;
    @BindView(R.id.tv_reduce) TextView tv_reduce;//减
    @BindView(R.id.tv_add) TextView tv_add;//加
    @BindView(R.id.tv_withdraw) Button tv_withdraw;
    @BindView(R.id.tv_zhifubao_account) TextView tv_zhifubao_account;
    @BindView(com.norrotia.libpro.R.id.toolbar) Toolbar mToolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_menu) ImageView toolbar_menu;
    /**
     * initView resets this to minLimitNumber, and the add and reduce buttons move it by exactly
     * minLimitNumber, so it stays a multiple of that step.
     */
    private int currentAmount = 5000;//选中的金额
    private GT3GeetestUtils captchaVerifier;//验证码
    private GT3ConfigBean captchaConfig;
    private GeeTestManager.GeeTestListener captchaCallback;
    private String account;//绑定支付宝的账户
    /**
     * Only the value 1 counts as having a password; it gates both the withdraw click and the
     * direct route to the add-account screen.
     */
    private int hasPassWord;//是否设置了提现密码
    private String accountName;//收款账户的名称
    /**
     * Set true by the add-account path and false by the forget-password path just before a captcha
     * starts; onCodeLoaded reads it to choose the set or find password screen.
     */
    private boolean isSettingPassword;
    /**
     * Kept from the last completed password entry so onMessage can send it with the withdrawal.
     */
    private String payPassword;
    /**
     * Null until the first pay-password dialog is built; replaced each time showPayPassDialog
     * runs.
     */
    private PayPassView payPassView;

    @Autowired
    String ruleText;
    @Autowired
    int rainbowCoinNumber;
    /**
     * Coins per unit of money; injection leaves it at 0 when the extra is absent.
     */
    @Autowired
    int rate;
    @Autowired
    int minLimitNumber;

    /**
     * 算出提现的人民币数量
     */
    private void calculateExchangeMoney() {
        try {
            // Integer division truncates: currentAmount 5000 at rate 100 gives 50, and 5050 also
            // gives 50. A rate of 0 throws ArithmeticException, which the empty catch ignores, so
            // exchangeMoney keeps its previous value.
            exchangeMoney = currentAmount / rate;
        } catch (Exception e) {
        }
    }

    /**
     * 初始化验证码
     */
    private void initCaptcha() {
        // Only the config and listener are made here; the verifier itself is created from them
        // each time a captcha is started.
        captchaConfig = new GT3ConfigBean();
        captchaCallback = new GeeTestManager.GeeTestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result) {
                // Only a successful result does anything; start, failure and dialog events are
                // ignored.
                submitCaptchaResult(result);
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
     * 开启验证码
     */
    private void startCaptcha() {
        // Needs captchaVerifier already assigned from initGeeTest; each caller assigns it just
        // before calling this.
        captchaVerifier.init(captchaConfig);
        captchaVerifier.startCustomFlow();
    }

    /**
     * 以当前用户的手机号发起请求
     */
    private void bindAccountWithPhone() {
        // Reached only after the captcha submission succeeds, using the phone stored for the
        // current user.
        presenter.bindAccount(context, PellemexDaoAppLib.instance().getUserPhone(), "1");
    }

    /**
     * 弹出列表的menu
     */
    private void showPopupMenu() {
        String[] stringArray = getResources().getStringArray(R.array.withdraw);
        ListPopupWindow listPopupWindow = new ListPopupWindow(this, stringArray, new ListPopupWindow.PopupItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                // Matches on the displayed text, so entries in R.array.withdraw must equal these
                // literals exactly; any other entry does nothing.
                switch (text) {
                    case "提现记录" :
                        AgentConstant.onEvent("rainmall_history");
                        ARouter.getInstance()
                                .build("/app/integralCenter/WithdrawDepositHistoryActivity")
                                .navigation();
                        break;
                    case "提现规则" :
                        AgentConstant.onEvent("rainmall_rule");
                        new AlertFragmentContentDialog.Builder(WithdrawMoneyActivity.this)
                                .setCancel(true)
                                .setTitle("掌门优课彩虹币提现规则")
                                .setContent(ruleText + "")
                                .build();
                        break;
                    default:
                        break;
                }
            }
        });
        listPopupWindow.showPopupWindow();
    }

    /**
     * 显示支付dialog
     */
    private void showPayPassDialog() {
        // A new dialog is built on each call, and payPassView is pointed at its view so later
        // error callbacks clear the current entry.
        PayPassDialog payPassDialog = new PayPassDialog(context);
        payPassView = payPassDialog.getPayViewPass();
        payPassView.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                // Stored before the tax check so the final submit in onMessage can reuse the same
                // password.
                payPassword = passContent;
                presenter.loadCheckRate(context, passContent);//发起检测收税接口
            }

            @Override
            public void onPayClose() {
                payPassDialog.dismiss();
            }

            @Override
            public void onPayForget() {
                // Clearing the flag makes onCodeLoaded open the find-password screen once the
                // captcha passes; the password dialog closes before the captcha starts.
                isSettingPassword = false;
                payPassDialog.dismiss();
                captchaVerifier = GeeTestManager.getInstance().initGeeTest(context, captchaCallback, captchaConfig);
                startCaptcha();
            }
        });
    }

    /**
     * 提交验证码结果，成功之后以手机号发起请求
     *
     * @param result 验证码返回的JSON
     */
    private void submitCaptchaResult(String result) {
        Map<String, Object> params = new HashMap<>();
        // The phone goes in first, so a "mobile" key inside the captcha JSON would overwrite it;
        // every JSON value is copied as a string.
        params.put("mobile", PellemexDaoAppLib.instance().getUserPhone());
        try {
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, jsonObject.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On unparsable JSON nothing is sent and the captcha dialog is left as it is.
            return;
        }
        CourseApi.submitParams(this, params, new ApiObserver<Object>() {
            @Override
            public void doNext(Object o) {
                // Success shows the captcha's success state and then requests the code with the
                // user's phone.
                captchaVerifier.showSuccessDialog();
                bindAccountWithPhone();
            }

            @Override
            public void doError(Throwable e) {
                // Failure closes the captcha dialog and shows the error text.
                captchaVerifier.dismissGeetestDialog();
                ToastUtils.showShortToast(e.getMessage() + "");
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public void onAccountError(String error) {
        ToastUtils.showShortToast(error + "");
        AgentConstant.onEvent(context, "rainbow_RMB_N");
        // The view exists only once a password dialog has been built, so the entered digits are
        // cleared only then.
        if (payPassView != null) {
            payPassView.cleanAllTv();
        }
    }

    @Override
    public void initData3() {
        presenter.loadAccount(this);
    }

    @Override
    public void initListeners() {
        // onResume calls this, so the account reloads each time the screen returns to the front,
        // such as coming back from the add-account screen.
        presenter.loadAccount(context);
    }

    @Override
    public void initView() {
        toolbarBack(mToolbar, "提现");
        initCaptcha();
        // Stays disabled until onAccountLoaded finds an account.
        tv_withdraw.setEnabled(false);
        currentAmount = minLimitNumber;
        calculateExchangeMoney();
        tv_gold_number.setText(currentAmount + "");
        tv_exchange_money.setText(exchangeMoney + "元");
        // Masking off the top byte keeps the colour's RGB but sets alpha to 0, so the toolbar
        // background is fully transparent; OR-ing with 0 changes nothing.
        int bgColor = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00ffffff;
        mToolbar.setBackgroundColor(0 | bgColor);
        toolbar_menu.setVisibility(View.VISIBLE);
        toolbar_menu.setImageResource(R.drawable.icon_course_detail_black);
        toolbar_menu.setOnClickListener((v) -> {
            showPopupMenu();
        });
        tv_introduce_sign.setText("可提现彩虹币" + rainbowCoinNumber);
        // Greys the add button when no further step fits: balance 900 with step 500 leaves 400,
        // below 500, so it greys; balance 1200 leaves 700 and it stays active.
        if (rainbowCoinNumber - currentAmount < this.minLimitNumber) {
            tv_add.setTextColor(getResources().getColor(R.color.black_999));
        }
    }

    @OnClick({R.id.tv_add_account, R.id.tv_introduce_sign, R.id.tv_reduce, R.id.tv_add, R.id.tv_withdraw,
            R.id.rl_update_zhifu})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_add_account) {//添加账户
            AgentConstant.onEvent(context, "rainmall_RMB_zfb_add");
            // With a password the add-account screen opens directly; without one the captcha runs
            // first and onCodeLoaded then opens password setup.
            if (hasPassWord == 1) {
                LoginRedirectManager.getInstance().jump(this, AddZhiFuAccountActivity.class);
            } else {
                isSettingPassword = true;
                captchaVerifier = GeeTestManager.getInstance().initGeeTest(context, captchaCallback, captchaConfig);
                startCaptcha();
            }
        } else if (i == R.id.tv_introduce_sign) {//显示规则详情
            new AlertFragmentContentDialog.Builder(this)
                    .setCancel(true)
                    .setTitle("掌门优课彩虹币提现规则")
                    .setContent(ruleText + "")
                    .build();
        } else if (i == R.id.tv_reduce) {//减提现的金币数
            // At the minimum the reduce button greys out and the amount stays unchanged.
            if (currentAmount == this.minLimitNumber) {
                tv_reduce.setTextColor(getResources().getColor(R.color.black_999));
                return;
            }
            // With step 500, 1500 becomes 1000; the add button is re-coloured as active because a
            // step was just freed.
            currentAmount -= this.minLimitNumber;
            calculateExchangeMoney();
            tv_add.setTextColor(getResources().getColor(R.color.black_33));
            tv_gold_number.setText(currentAmount + "");
            tv_exchange_money.setText(exchangeMoney + "元");
            if (currentAmount == this.minLimitNumber) {
                tv_reduce.setTextColor(getResources().getColor(R.color.black_999));
            }
        } else if (i == R.id.tv_add) {//加提现的金币数
            // A step is added only if a whole step more still fits: balance 1600, step 500,
            // current 1000 leaves 600, so it becomes 1500; then 100 remains and add greys.
            if (rainbowCoinNumber - currentAmount < this.minLimitNumber) {
                tv_add.setTextColor(getResources().getColor(R.color.black_999));
                return;
            }
            tv_reduce.setTextColor(getResources().getColor(R.color.black_33));
            currentAmount += this.minLimitNumber;
            calculateExchangeMoney();
            tv_gold_number.setText(currentAmount + "");
            tv_exchange_money.setText(exchangeMoney + "元");
            if (rainbowCoinNumber - currentAmount < this.minLimitNumber) {
                tv_add.setTextColor(getResources().getColor(R.color.black_999));
            }
        } else if (i == R.id.tv_withdraw) {//提现
            // Without a password the click does nothing.
            if (hasPassWord == 1) {
                presenter.withdraw(context, currentAmount);
            }
        } else if (i == R.id.rl_update_zhifu) {
            Intent intent = new Intent(this, AddZhiFuAccountActivity.class);
            // The "change" type is passed to the account screen, which opens with a bottom-in
            // animation.
            intent.putExtra("type", "change");
            startActivity(intent);
            this.overridePendingTransition(R.anim.bottom_in, 0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The verifier is non-null only once a captcha has been started, so cleanup happens only
        // then, including releasing the shared manager.
        if (captchaVerifier != null) {
            captchaVerifier.dismissGeetestDialog();
            captchaVerifier.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initListeners();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw_money;
    }

    @Override
    public void onMessage(String s) {
        // Sends the account and name from the last account load, the last entered password, and
        // the amounts currently shown.
        presenter.submitWithdraw(context, account, accountName, payPassword, exchangeMoney, currentAmount);
    }

    @Override
    public void onStatusChanged(int i) {

    }

    @Override
    public void onVerifyError(String s) {
        ToastUtils.showShortToast(s + "");
    }


    @Override
    public void showErrorMessage(@NotNull String error, @NotNull String type) {
        // Only "code" and "limitError" types show a toast; any other type is ignored.
        if (type.equals("code")) {
            ToastUtils.showShortToast(error);
        } else if (type.equals("limitError")) {
            ToastUtils.showShortToast(error);
        }
    }

    @Override
    public void showMessage(@NotNull String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onWithdrawResult(PelleMexBaseResponseBean dto) {
        // The data must be a non-null Double or the cast and unboxing throw. A value of 0 or more
        // is shown as today's remaining allowance and stops the flow, for example 200.0; a
        // negative value opens the password dialog.
        double data = (Double) dto.getData();
        if (data >= 0) {
            ToastUtils.showShortToast("今日最多还能提现" + data + "积分");
        } else {//可以提现，输入支付密码
            showPayPassDialog();
        }
    }

    @Override
    public void onAccountLoaded(QueryAccountBean bean) {
        hasPassWord = bean.getHasPassWord();
        // A null or empty list counts as no account, which hides the account row and keeps
        // withdrawing disabled.
        if (bean.getPayAccountInfoVoList() == null || bean.getPayAccountInfoVoList().size() <= 0) {//没有支付宝账户
            ll_account_layout.setVisibility(View.GONE);
            iv_account_confirm.setVisibility(View.GONE);
            tv_add_account.setVisibility(View.VISIBLE);
            tv_withdraw.setEnabled(false);
        } else {//有支付宝账户
            ll_account_layout.setVisibility(View.VISIBLE);
            tv_add_account.setVisibility(View.GONE);
            iv_account_confirm.setVisibility(View.VISIBLE);
            // Only the first account in the list is used and shown.
            account = bean.getPayAccountInfoVoList().get(0).getAccount();
            accountName = bean.getPayAccountInfoVoList().get(0).getAccountName();
            tv_zhifubao_account.setText(account + "");
            tv_withdraw.setEnabled(true);
        }
    }

    @Override
    public void onRateChecked(CheckRateBean dto) {
        // A tax of exactly 0 proceeds straight on; otherwise the user sees the non-taxable
        // threshold and tax percent, and only "continue" makes the same request, while cancel
        // stops the flow.
        if (dto.getTax() == 0d) {
            presenter.loadWithdrawRate(context, currentAmount);
        } else {
            new AlertFragmentDialog.Builder(this)
                    .setCancel(true)
                    .setTitle("纳税提醒")
                    .setLeftBtnText("取消")
                    .setRightBtnText("继续提现")
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            presenter.loadWithdrawRate(context, currentAmount);
                        }
                    })
                    .setContent("你本月提现金额已超过" + dto.getNonTaxIncomeMoney() + "元，超出部分需缴纳" + dto.getTaxPercents() + "%的个人所得税")
                    .build();
        }
    }

    @Override
    public void onPayErrorLoaded(PayErrorBean bean) {
        // getCode must be non-null. Here and below, payPassView is cleared without a null check,
        // so this callback relies on a password dialog having been built.
        if (bean.getCode().equals("ERROR_FORBIDDEN")) {
            new AlertFragmentDialog.Builder(this)
                    .setContent("您已输错5次提现密码，无法继续提现。请两小时后再试")
                    .setCancel(true)
                    .setRightBtnText("确认")
                    .build();
            payPassView.cleanAllTv();
        } else {
            // Zero remaining attempts gets the same lockout message; otherwise the remaining count
            // is shown with options to recover or retry.
            if (bean.getNum() == 0) {
                new AlertFragmentDialog.Builder(this)
                        .setContent("密码错误，您已输错5次提现密码，无法继续提现。请两小时后再试")
                        .setCancel(true)
                        .setRightBtnText("确认")
                        .build();
                payPassView.cleanAllTv();
            } else {
                new AlertFragmentDialog.Builder(this)
                        .setContent("密码错误，您还可错误" + bean.getNum() + "次")
                        .setCancel(true)
                        .setLeftBtnText("找回密码")
                        .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                            @Override
                            public void dialogLeftBtnClick() {
                                // isSettingPassword is left as the last captcha path set it, so
                                // that value decides which screen onCodeLoaded opens.
                                captchaVerifier = GeeTestManager.getInstance().initGeeTest(context, captchaCallback, captchaConfig);
                                startCaptcha();
                                payPassView.cleanAllTv();
                            }
                        })
                        .setRightBtnText("继续输入")
                        .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                            @Override
                            public void dialogRightBtnClick() {
                                payPassView.cleanAllTv();
                            }
                        })
                        .build();
            }
        }
    }

    @Override
    public void onAmountLoaded(double amount) {
        //刷新彩虹币数量
        EventBus.getDefault().post(new RefreshCoinEvent());
        AgentConstant.onEvent(context, "rainmall_RMB_Y");
        ARouter.getInstance()
                .build("/app/integralCenter/WithdrawDepositDetailActivity")
                .withInt("id", (int) amount)
                .navigation(this);
        // Closes the withdrawal screen so back navigation skips it.
        finish();
    }

    @Override
    public void onCodeLoaded(CodePhoneBean codeInfoBean) {
        // The add-account path set this true; the forget-password path set it false.
        if (isSettingPassword) {//设置密码
            AgentConstant.onEvent(context, "rainmall_first_password");
            ARouter.getInstance()
                    .build("/integralCenter/SetPayPasswordActivity")
                    .withString("sign", "before")
                    .withString("first", "firstSet")
                    .navigation();
        } else {//找回密码
            ARouter.getInstance()
                    .build("/integralCenter/FindPayPasswordActivity")
                    .withString("sign", "before")
                    .navigation();
        }
    }
}
