/*
 * Screen for binding, changing and unbinding the user's pay account. On every resume it asks
 * AccountPresenter for the bind status, and onAccountLoaded switches between the empty layout and
 * the account layout. Bind and unbind both run a GeeTest captcha first. Its result is merged with
 * the user's phone and submitted, and on success a verify code is requested. onCodeLoaded then
 * routes to the pay password page or the unbind page by the binding flag the tapped button set.
 * Change account skips the captcha and opens AddZhiFuAccountActivity.
 */
package com.norrotia.course.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.integralCenter.AddZhiFuAccountActivity;
import com.norrotia.course.integralCenter.contract.WxBindContract;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.integralCenter.presenter.AccountPresenter;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.usercenter.bean.WxBindBean;
import com.norrotia.course.util.GeeTestManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 类描述: 绑定支付宝账号
 */
@Route(path = "/usercenter/BindAccountActivity")
public class BindAccountActivity extends BaseProxyMvpActivity<AccountPresenter> implements WxBindContract.View2 {
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_no_account)
    LinearLayout ll_no_account;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_zhifubao_account)
    TextView tv_zhifubao_account;

    /**
     * The bind button sets this and the unbind button clears it. While set, code responses go
     * to the pay password page.
     */
    private boolean binding;
    /**
     * First account from the last status load; passed to the unbind page, and null until an
     * account is loaded.
     */
    private String currentAccount;
    /**
     * Created anew on each bind or unbind tap and null until then, which the check in onDestroy
     * relies on.
     */
    private GT3GeetestUtils verifier;
    private GT3ConfigBean geetestConfig;
    private GeeTestManager.GeeTestListener callbackListener;
    public static final String TYPE_KEY = "type";
    public static final String ACCOUNT_KEY = "account";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_account;

    }

    /**
     * Must run before any tap, because both taps hand this config and listener to GeeTestManager.
     * Only onResult acts; the start, dialog-shown and fail events are ignored.
     */
    private void initGeetest() {
        geetestConfig = new GT3ConfigBean();
        callbackListener = new GeeTestManager.GeeTestListener() {
            @Override
            public void onResult(String result) {
                bindAccount(result);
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

    private void startVerification() {
        // Applies the config to the current verifier before starting the flow, so onClick must
        // already have assigned verifier.
        verifier.init(geetestConfig);
        verifier.startCustomFlow();
    }

    private void sendVerifyCode() {
        // Requests a code for the stored phone with type "1"; bind and unbind share this call, and
        // only onCodeLoaded tells them apart through binding.
        presenter.bindWx(context, PellemexDaoAppLib.instance().getUserPhone(), "1");
    }

    private void bindAccount(String result) {
        // Example: a result of {"a":"x","b":"y"} yields a map with mobile, a and b, each value
        // read as a string; a key named mobile in the result would replace the phone entry.
        Map<String, Object> map = new HashMap<>();//创建一个map对象
        map.put("mobile", PellemexDaoAppLib.instance().getUserPhone());//加入手机号

        try {
            JSONObject jsonObject = new JSONObject(result);//result中就是验证返回的结果,将其解析成json数据
            Iterator iterator = jsonObject.keys(); //得到json数据的所有key
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            // An unparsable result ends here without submitting anything.
            e.printStackTrace();
            return;
        }
        CourseApi.submitParams(BindAccountActivity.this, map, new ApiObserver<Object>() {
            @Override
            public void doError(Throwable e) {
                verifier.dismissGeetestDialog();
                // Appending an empty string turns a null message into the text "null" for the
                // toast.
                ToastUtils.showShortToast(e.getMessage() + "");
            }

            @Override
            public void doNext(Object o) {
                // The verifier call runs before the code request. Errors from submitParams close
                // the captcha and show their message.
                verifier.showSuccessDialog();
                sendVerifyCode();
            }

            @Override
            public void doCompleted() {
            }

        });
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void initData3() {
        presenter.loadBindStatus(this);
    }

    /**
     * Both initData3 and this method load the bind status, and onResume calls this one, so the
     * status reloads each time the screen comes back, for example after the change page.
     */
    @Override
    public void initListeners() {
        presenter.loadBindStatus(context);
    }

    @Override
    public void initView() {
        toolbarBack(mToolbar, "支付宝账号");

        initGeetest();
        // & binds before |: masking with 0x00FFFFFF clears the alpha byte and OR with zero changes
        // nothing, so the toolbar becomes fully transparent; an opaque 0xFFFFFFFF becomes
        // 0x00FFFFFF.
        mToolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00FFFFFF | 0x00000000);

    }
    @OnClick({R.id.tv_change_account, R.id.tv_unbind_account, R.id.tv_bind_account})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_change_account) {
            Intent intent = new Intent(this, AddZhiFuAccountActivity.class);//用AddZhiFuAccountActivity做更改界面
            // Passes "change" under TYPE_KEY for the opened page to read.
            intent.putExtra(TYPE_KEY, "change");
            startActivity(intent);

        } else if (i == R.id.tv_unbind_account) {
            // Unbinding clears binding, so onCodeLoaded goes to the unbind page.
            binding = false;
            verifier = GeeTestManager.getInstance().initGeeTest(context, callbackListener, geetestConfig);
            startVerification();

        } else if (i == R.id.tv_bind_account) {
            // Set before verification starts, so the flag is in place when onCodeLoaded runs.
            binding = true;
            verifier = GeeTestManager.getInstance().initGeeTest(context, callbackListener, geetestConfig);
            startVerification();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // verifier is null when neither bind nor unbind was tapped, so the dialog is dismissed and
        // the manager released only after one of them was.
        if (verifier != null) {
            verifier.dismissGeetestDialog();
            verifier.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initListeners();

    }

    @Override
    public void onWxBound(WxBindBean bindBean) {

    }

    @Override
    public void onAccountLoaded(QueryAccountBean bean) {
        // Only the first entry is shown and remembered; any further accounts are ignored.
        if(bean.getPayAccountInfoVoList().size() > 0) {
            ll_no_account.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            currentAccount = bean.getPayAccountInfoVoList().get(0).getAccount();
            tv_zhifubao_account.setText(currentAccount);
        } else {
            ll_no_account.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCodeLoaded(CodePhoneBean bean) {
        // Both routes pass sign "before"; the pay password page also gets first "firstSet", the
        // unbind page the current account.
        if(binding) {
            ARouter.getInstance().build("/integralCenter/SetPayPasswordActivity")
                    .withString("sign", "before")
                    .withString("first","firstSet")
                    .navigation();
        } else {
            ARouter.getInstance().build("/integralCenter/UnbindAccountActivity")
                .withString("sign", "before")
                .withString("account", currentAccount)
                .navigation();
        }
    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String method) {
        // Only errors tagged "code" are shown; errors from every other method are dropped
        // silently.
        if (method.equals("code")) {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void onUnbindResult(PelleMexBaseResponseBean<Boolean> result) {

    }
}
