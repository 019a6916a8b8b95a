/*
 * Shows whether the signed-in account has a WeChat account bound, and lets the user bind, switch
 * or unbind it. initData3 attaches the presenter, and initListeners asks it for the binding state.
 * The reply arrives in showWxBind, which switches between the empty layout and the bound layout
 * and keeps the bound openId for unbinding. The bind and change buttons start a WeChat OAuth
 * request. onWxCodeEvent later reads the stored auth code and asks the presenter to bind. If the
 * bind conflicts, showBindStates forwards the state list to the failed-bind screen, and the state
 * is reloaded after success and on every restart.
 */
package com.norrotia.course.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertDoubleContentFragmentDialog;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.application.PelleMexApplication;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.l.MutableTokenHolder;
import com.norrotia.course.usercenter.account2.wechat.WxBindStateContract;
import com.norrotia.course.usercenter.bean.WxBindBean;
import com.norrotia.course.usercenter.bean.WxBindStateBean;
import com.norrotia.course.usercenter.presenter.bind.WxBindPresenter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Route(path = "/usercenter/BindWxAccountActivity")
public class BindWxAccountActivity extends BaseProxyMvpActivity<WxBindPresenter> implements WxBindStateContract.View2 {

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_no_account)
    LinearLayout ll_no_account;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_weixin_account)
    TextView tv_weixin_account;

    /**
     * openId of the bound WeChat account, set only by showWxBind when a bound detail object
     * exists; it is the unbind argument, so it stays null until the state has loaded.
     */
    private String openId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_wx_account;
    }

    @Override
    public void initData3() {
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // initListeners doubles as the reload-state action, called again from showCodeSent,
        // hideLoading and onRestart.
        presenter.loadWxState(context);
    }

    @Override
    public void showWxBind(WxBindBean bindBean) {
        // A null result leaves whatever layout is currently shown.
        if (bindBean == null) {
            return;
        }
        if (bindBean.isIsBing()) {
            // Bound but with no detail object: the layout is untouched and openId keeps its
            // previous value.
            if (bindBean.getTbsThirdpartyWechatDetailDTO() != null) {
                ll_no_account.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);
                tv_weixin_account.setText(bindBean.getTbsThirdpartyWechatDetailDTO().getNickName());
                openId = bindBean.getTbsThirdpartyWechatDetailDTO().getOpenId();
            }
        } else {
            ll_no_account.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCodeSent(CodePhoneBean res) {
        // Toasts an unbind-success message, then requests the binding state again to refresh the
        // layout.
        ToastUtils.showShortToast("解绑成功");
        initListeners();
    }

    @Override
    public void showErrorMessage(@NotNull String error, @NotNull String tag) {
        // Both known tags show the same toast; any other tag is dropped silently.
        if (tag.equals("wxInfo")) {
            ToastUtils.showShortToast(error);
        } else if (tag.equals("wxState")) {
            ToastUtils.showShortToast(error);
        }
    }

    @Override
    public void initView() {
        // Registration is needed for onWxCodeEvent to receive events; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        toolbarBack(mToolbar, "微信账号");
        // Masking with 0xffffff strips the alpha byte, e.g. 0xFFFFFFFF becomes 0x00FFFFFF, and OR
        // with 0 keeps alpha at zero, so the toolbar background is fully transparent.
        int colorWhite = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite)&0xffffff;
        mToolbar.setBackgroundColor(0x00000000|colorWhite);
    }

    @Override
    public void showMessage(@NotNull String message) {
    }

    @Override
    public void hideLoading() {
        // hideLoading serves as the bind-success callback: it toasts success and reloads the
        // state.
        ToastUtils.showShortToast("绑定成功");
        initListeners();
    }

    @Override
    public void stopLoading() {
    }

    @OnClick({R.id.tv_bind_account, R.id.tv_change_account, R.id.tv_unbind_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_account:
                // The bind and change buttons send identical requests; the result does not return
                // here, and onWxCodeEvent picks up the stored code afterwards.
                if (ActivityTracker.isWeChatInstalled(this)) {
                    // send oauth request
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks WeChat for user-info permission; state is a value
                    // WeChat echoes back with the response.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_demo";
                    PelleMexApplication.wxApi.sendReq(req);
                } else {
                    ToastUtils.showShortToast("请先安装微信客户端");
                }
                break;
            case R.id.tv_change_account:
                if (ActivityTracker.isWeChatInstalled(this)) {
                    // send oauth request
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_demo";
                    PelleMexApplication.wxApi.sendReq(req);
                } else {
                    ToastUtils.showShortToast("请先安装微信客户端");
                }
                break;
            case R.id.tv_unbind_account:
                // Only the right-hand button triggers the unbind, and it uses the openId cached by
                // showWxBind.
                new AlertDoubleContentFragmentDialog.Builder(this)
                        .setContent("你要解绑该微信账号吗")
                        .setTipsContent("解绑后你将无法再使用该微信直接登录")
                        .setCancel(true)
                        .setLeftBtnText("取消")
                        .setRightBtnText("解绑")
                        .setRightCallBack(() -> {
                            presenter.unbindWechat(context, openId);
                        }).build();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the state whenever the user returns to this screen, e.g. from WeChat or from
        // the failed-bind screen.
        initListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxCodeEvent(MutableTokenHolder tokenHolder) {
        // The event payload is ignored; the code is read from shared preferences under "wxCode",
        // so it must be stored before the event is posted. Debug builds take the app id from
        // AppUrlConfig.
        String appId = CourseConstants.isDebugEnabled() ? AppUrlConfig.getWxAppId() : "YOUR_WECHAT_APP_ID";
        String wxCode = SharedPrefsUtils.getString(this, "wxCode");
        presenter.bindWechat(context, wxCode, appId);
    }

    @Override
    public void showBindStates(List<WxBindStateBean> bindStateList) {
        // The list travels as a Serializable extra, so the cast requires that the runtime list
        // class is serializable.
        ARouter.getInstance().build("/usercenter/BindWxFailedActivity")
                .withSerializable("bindList", (Serializable) bindStateList)
                .navigation();
    }
}
