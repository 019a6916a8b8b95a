/*
 * Shows a user's rainbow-coin balances and handles the actions on them: converting transferable
 * points, withdrawing through a token-authenticated web page, opening history screens and showing
 * rule dialogs. Balances and rule texts arrive from the presenter in onRainbowCoinLoaded, which
 * caches them in fields that the click handlers read later. initListeners reloads through the
 * presenter and is called on pull-to-refresh, in onRestart and when the conversion success dialog
 * closes. initView registers the activity with EventBus and onDestroy unregisters it. An
 * EmptyHolder event that arrives after the withdraw page was opened can show a withdraw dialog,
 * capped by REQUEST_LIMIT unless it has been clicked.
 */
package com.norrotia.course.integralCenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentContentDialog;
import com.norrotia.base.widget.customview.PopupWindow.ListPopupWindow;
import com.norrotia.base.widget.customview.snackbar.RefreshCoinEvent;
import com.norrotia.base.widget.widget.MarqueTextView;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.bean.PrizeTokenBean;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.integralCenter.contract.IntegralMallContract;
import com.norrotia.course.integralCenter.model.ExchangeCouponBean;
import com.norrotia.course.integralCenter.model.RainbowCoinBean;
import com.norrotia.course.integralCenter.placeholder.EmptyHolder;
import com.norrotia.course.integralCenter.presenter.RainbowCoinPresenter;
import com.norrotia.course.operationaction.WithdrawDialogFragment;
import com.norrotia.course.push.webview.PushWebViewActivity;
import com.norrotia.course.usercenter.TMallWebViewActivity;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Route(path = "/integralCenter/IntegralCenterActivity", extras = 2)
public class IntegralCenterActivity extends BaseProxyMvpActivity<RainbowCoinPresenter> implements IntegralMallContract.View2 {

    /**
     * The number of times the withdraw dialog may show automatically. The count is kept in
     * AppPrefs, so it holds across launches.
     */
    private static final int REQUEST_LIMIT = 2;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_menu)
    ImageView toolbar_menu;
    @BindView(R.id.tv_getMoney)
    Button tv_getMoney;
    @BindView(R.id.tv_notice)
    MarqueTextView tv_notice;
    @BindView(R.id.tv_go_task)
    TextView tv_go_task;
    @BindView(R.id.tv_gold_number)
    TextView tv_gold_number;
    @BindView(R.id.tv_current_rainbowcoin)
    TextView tv_current_rainbowcoin;

    @BindView(R.id.iv_go_tianmao)
    RoundImageView iv_go_tianmao;

    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.tv_transform_gold_number)
    TextView tvTransformGoldNumber;
    @BindView(R.id.tv_transform_getMoney)
    Button tvTransformGetMoney;
    @BindView(R.id.freeze_gold_number)
    TextView mFreezeGoldNumber;
    @BindView(R.id.rl_freeze)
    RelativeLayout mRlFreeze;


    /**
     * The three rule texts are cached by onRainbowCoinLoaded and read by the rule dialogs. Before
     * the first load they are null, and appending an empty string turns null into the literal text
     * null.
     */
    private String ruleText;
    private String transformRuleText;
    private String unfreezeRuleText;
    private int totalPointsCount;
    private int withdrawPointsCount;
    private int minPointsCount;
    private int ratio;


    /**
     * Filled from the last load and sent as-is by transformRainbowCoin, so a conversion uses the
     * count that was last shown, not a fresh one.
     */
    private int transformPointsCount;
    /**
     * Set just before the withdraw web page opens and cleared by the first EmptyHolder event, so
     * only one event per opening can trigger the dialog.
     */
    private boolean awaitingWithdrawResult = false;



    private void showHistoryPopup() {
        String[] options = getResources().getStringArray(R.array.integral_history);
        new ListPopupWindow(this, options, new ListPopupWindow.PopupItemClickListener() {

            @Override
            public void onItemClick(String item, int position) {
                // The switch matches on the item's label text, not its position. The two case
                // strings must therefore equal entries of the integral_history array exactly, and
                // any other entry does nothing.
                switch (item) {
                    case "收入记录":
                        ARouter.getInstance().build("/app/integralCenter/ActivitiesRecordActivity").navigation();
                        break;
                    case "消耗记录":
                        ARouter.getInstance().build("/app/integralCenter/WithdrawDepositHistoryActivity")
                                .withBoolean("type", true).navigation();
                        break;
                    default:
                        break;
                }
            }
        }).showPopupWindow();
    }

    private void transformRainbowCoin() {
        // Posts transformPointsCount to the server. If the request errors, the exception message
        // is shown as a toast.
        Disposable disposable = CourseApi.addRainbowPoints(this, transformPointsCount, new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {
            @Override
            public void doError(Throwable e) {
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<Boolean> booleanPelleMexBaseResponseBean) {
                Boolean bool = booleanPelleMexBaseResponseBean.getData();

                // Both a null and a false result count as failure and show the server's message
                // instead. Only an explicit true opens the success dialog.
                if (null != bool && bool) {

                    RainBowCoinTransformSuccessFragment fragment = RainBowCoinTransformSuccessFragment.newInstance();
                    DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Closing the success dialog triggers a reload, so the balances shown
                            // here reflect the conversion.
                            IntegralCenterActivity.this.initListeners();
                        }
                    };
                    fragment.setDismissListener(listener);
                    String tag = RainBowCoinTransformSuccessFragment.class.getSimpleName();
                    fragment.show(getSupportFragmentManager(), tag);
                } else {
                    ToastUtils.showShortToast(booleanPelleMexBaseResponseBean.getMessage());
                }

            }

            @Override
            public void doCompleted() {

            }
        });
        // Adding the disposable to the activity's subscription container ties the request to the
        // activity rather than leaving it unowned.
        getSubscription().add(disposable);
    }

    @OnClick({R.id.tv_transform_tips_dialog, R.id.tv_transform_getMoney, R.id.tv_getMoney, R.id.tv_current_rainbowcoin,
            R.id.tv_go_task, R.id.iv_go_tianmao, R.id.tv_tips_dialog, R.id.freeze_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.freeze_tip:
                new AlertFragmentContentDialog.Builder(this).setCancel(true).setTitle(getResources().getString(R.string.app_caihongbi_rule_title)).
                        setContent(unfreezeRuleText + "").build();
                break;

            case R.id.tv_transform_tips_dialog:
                new AlertFragmentContentDialog.Builder(this).setCancel(true).setTitle("彩虹币转换规则").
                        setContent(transformRuleText + "").build();
                break;
            case R.id.tv_transform_getMoney:
                // The button is enabled only when the last load reported more than zero
                // transferable points, so this check keeps a conversion of zero from being sent.
                if (tvTransformGetMoney.isEnabled()) {
                    transformRainbowCoin();
                }
                break;
            case R.id.tv_tips_dialog:
                new AlertFragmentContentDialog.Builder(this).setCancel(true).setTitle("星光学堂彩虹币提现规则").
                        setContent(ruleText + "").build();
                break;
            case R.id.tv_go_task:
                ARouter.getInstance().build("/taskcenter/TaskCenterActivity").navigation();
                AgentConstant.onEvent("rainmall_rainbow_task");

                break;
            case R.id.iv_go_tianmao:
                // The presenter can be null here, and in that case the click only records the
                // analytics event.
                if (presenter != null) {
                    presenter.loadRainbowCoin(this);
                }
                AgentConstant.onEvent("rainmall_tianmao");
                break;
            case R.id.tv_current_rainbowcoin:
                ARouter.getInstance().build("/app/integralCenter/RainBowDetailsActivity").navigation();
                break;
            // Withdrawing first fetches a one-time token and only then opens the web page, as
            // implemented in requestWithdraw.
            case R.id.tv_getMoney:

                requestWithdraw();
                AgentConstant.onEvent("rainbow_turnRMB");
                break;

            default:
                break;

        }
    }

    private void openTmallWebView(TMallInfoBean tMallInfoBean) {
        //前往天猫商城  /usercenter/TMallWebViewActivity
        Bundle bundle = TMallWebViewActivity.createArguments("",
                tMallInfoBean.getUrl(), tMallInfoBean.getSign());
        // The bundle built above carries the URL and sign from the loaded info with an empty first
        // argument, and it is passed through the router to the web view screen.
        ARouter.getInstance().build("/usercenter/TMallWebViewActivity").with(bundle).navigation();
    }

    @Override
    public void initData3() {
        // Unlike initListeners, this calls the presenter without a null check.
        presenter.loadCoupons(this);
    }

    @Override
    public void initListeners() {
        // Despite its name, this reloads data through the presenter. The pull-to-refresh listener,
        // onRestart and the conversion success dialog all call it, so a change here affects all
        // three refresh paths.
        if (presenter != null) {
            presenter.loadCoupons(context);
        }
    }

    @Override
    public void showMessage3(String message) {
        ToastUtils.showShortToast(message);
        dismissLoadingDialog();
    }

    @Override
    public void onTMallInfoLoaded(TMallInfoBean tMallInfoBean) {
        dismissLoadingDialog();
        openTmallWebView(tMallInfoBean);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void hideLoading() {
        // Shows a failure toast as well as dismissing the loading dialog, so calling it as a plain
        // hide also tells the user that entering the mall failed.
        ToastUtils.showShortToast("进入商城失败，请稍后再试");
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so initView must run only once
        // per instance. The matching unregister call is in onDestroy.
        EventBus.getDefault().register(this);
        toolbarBack(mToolbar);
        toolbar_menu.setVisibility(View.VISIBLE);
        toolbar_menu.setOnClickListener(v -> showHistoryPopup());
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(refreshLayout -> IntegralCenterActivity.this.initListeners());
        CourseViewUtils.applyStatusBarPadding(this, mToolbar);
        // mutate gives this view its own copy of the drawable state, so the alpha of 60 out of 255
        // does not change other views that share the same background drawable.
        tv_go_task.getBackground().mutate().setAlpha(60);

        // white with zero alpha, i.e. a fully transparent toolbar
        int colorPrimary = (ContextCompat.getColor(getApplicationContext(), R.color.mainWhite)) & 0x00ffffff;
        mToolbar.setBackgroundColor(colorPrimary | (0 << 24));
    }


    /**
     * Runs on the main thread, so it can show a dialog directly. It acts only while a withdraw
     * page is pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyHolder holder) {
        if (awaitingWithdrawResult) {
            awaitingWithdrawResult = false;
            int showCount = AppPrefs.getWithdrawDialogShowCount();
            boolean validCode = AppPrefs.isWithdrawDialogClicked();
            // The dialog shows only if it was never clicked and the stored count is below the
            // limit. Starting from 0, the first two qualifying events save 1 and then 2, and every
            // later event sees 2 and skips. After a click it never shows again.
            if (!validCode && showCount < REQUEST_LIMIT) {
                showCount = showCount + 1;
                AppPrefs.setWithdrawDialogShowCount(showCount);
                WithdrawDialogFragment.show(this, "type_withdraw", new WithdrawDialogFragment.OnAdClickListener() {
                    @Override
                    public void onAdClicked() {
                        AppPrefs.setWithdrawDialogClicked(true);
                        if (presenter != null) {
                            // The loading dialog opened here is left for a later presenter
                            // callback to dismiss.
                            showLoadingDialog();
                            presenter.loadUserInfo(IntegralCenterActivity.this);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still stops events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral_center;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity returns from being stopped, for example after the withdraw
        // or history screens close, so the balances are current again.
        initListeners();
    }

    /**
     * Debug builds take the URL from AppUrlConfig, and all other builds use the fixed address. The
     * page opens only when the token response carries data. For example, token "abc" yields
     * "<url>?token=abc&platform=youkeapp&channel=pellemex".
     */
    private void requestWithdraw() {
        String url;
        if (CourseConstants.isDebugEnabled()) {
            url = AppUrlConfig.getCashUrl();
        } else {
            url = "https://personal.learnhub.example/integral/cash";
        }
        Map<String, Object> param = new HashMap<>();
        // tokenType 0 is sent in the request parameters, built with the stored access token.
        param.put("tokenType", 0);
        Disposable disposable = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .exchangePrizeToken(PellemexDaoAppLib.instance().getAccessToken(), RequestParams.buildParams(IntegralCenterActivity.this, param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<PrizeTokenBean>>() {
                    @Override
                    protected void onShowLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void doCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void doError(Throwable e) {
                        ToastUtils.showShortToast("数据出错:" + e.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<PrizeTokenBean> beanPelleMexBaseResponseBean) {
                        // A response without data opens nothing and shows no toast. The loading
                        // dialog closes when the observer's doCompleted or doError runs.
                        if (beanPelleMexBaseResponseBean.getData() != null) {
                            // The flag is set before navigation, so the EmptyHolder handler can
                            // tell that this screen sent the user to the withdraw page.
                            awaitingWithdrawResult = true;
                            final String finalUrl = url;
                            Bundle bundle = PushWebViewActivity.buildStartBundle("提现", String.format(Locale.CHINESE, "%s?token=%s&platform=youkeapp&channel=pellemex", finalUrl, beanPelleMexBaseResponseBean.getData().getToken()));
                            // checkLoginGoOn is added on top of the bundle returned by
                            // buildStartBundle, so that method's own keys are kept.
                            bundle.putBoolean("checkLoginGoOn", true);
                            ARouter.getInstance().build("/push/webview/PushWebViewActivity").with(bundle).navigation();
                        }
                    }
                });
        getSubscription().add(disposable);
    }

    @Override
    public void onRainbowCoinLoaded(RainbowCoinBean rainbowCoinBean) {

        if (refresh_layout != null) {
            // The pull-to-refresh spinner is stopped first, so it ends even when the early returns
            // below keep the old values on screen.
            refresh_layout.finishRefresh();
        }

        if (null == rainbowCoinBean) {
            return;
        }
        RainbowCoinBean.PointsRuleInfoBean pointsRuleInfo = rainbowCoinBean.getPointsRuleInfo();
        RainbowCoinBean.UserPointsInfoBean userPointsInfo = rainbowCoinBean.getUserPointsInfo();
        // Both parts are required. If either is missing, nothing is cached, the fields keep their
        // previous values and no RefreshCoinEvent is posted.
        if (null == pointsRuleInfo || null == userPointsInfo) {
            return;
        }
        EventBus.getDefault().post(new RefreshCoinEvent());
        // An empty announcement hides the whole notice row instead of showing an empty marquee.
        if (!StringUtils.isEmpty(pointsRuleInfo.getAnnouncement())) {

            ll_notice.setVisibility(View.VISIBLE);
            tv_notice.setText(pointsRuleInfo.getAnnouncement() + "");
            tv_notice.setMarqueeEnable(true);
        } else {
            ll_notice.setVisibility(View.GONE);
        }
        ruleText = pointsRuleInfo.getRuleText();
        transformRuleText = pointsRuleInfo.getTransformRuleText();
        unfreezeRuleText = pointsRuleInfo.getUnfreezeRuleText();
        totalPointsCount = userPointsInfo.getTotalPointsCount();
        withdrawPointsCount = userPointsInfo.getWithdrawPointsCount();
        minPointsCount = pointsRuleInfo.getMinPointsCount();
        ratio = pointsRuleInfo.getRatio();
        tv_current_rainbowcoin.setText(totalPointsCount + "");
        tv_gold_number.setText(withdrawPointsCount + "");
        transformPointsCount = userPointsInfo.getTransformPointsCount();
        tvTransformGoldNumber.setText(transformPointsCount + "");
        int totalFrozenPoints = userPointsInfo.getTotalFrozenPoints();
        // The frozen row is hidden only for exactly zero. Any other value, negative included,
        // shows the row with that number.
        if (totalFrozenPoints == 0) {
            mRlFreeze.setVisibility(View.GONE);
        } else {
            mRlFreeze.setVisibility(View.VISIBLE);
            mFreezeGoldNumber.setText(String.valueOf(totalFrozenPoints));
        }
        // For example, a transformPointsCount of 0 disables the conversion button, while 5 enables
        // it. onClick checks this state before it converts.
        if (transformPointsCount > 0) {
            tvTransformGetMoney.setEnabled(true);
        } else {
            tvTransformGetMoney.setEnabled(false);
        }
        tv_getMoney.setVisibility(View.VISIBLE);
        // The withdraw button always becomes visible after a complete load, but it is enabled only
        // when withdrawPointsCount is above zero.
        tv_getMoney.setEnabled(withdrawPointsCount > 0);

        //加载图片
        Glide.with(this).load(pointsRuleInfo.getTmailUrl()).into(iv_go_tianmao);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onMiniInfoLoaded(ResponseMiniInfo miniInfo) {
        dismissLoadingDialog();
        if (miniInfo != null && !TextUtils.isEmpty(miniInfo.getPath())) {
            // Each literal occurrence of $(uuid) in the path is replaced with this device's id
            // from DeviceUtils. A null info or an empty path posts no event, although the loading
            // dialog is still dismissed.
            String path = miniInfo.getPath().replace("$(uuid)", DeviceUtils.getUuid(this));
            EventBus.getDefault().post(new LaunchMiniProgramEvent(miniInfo.getUserName(), path, miniInfo.getMiniprogramType()));
        }
    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String method) {
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }

        // Only errors tagged loadError reach the user. Any other method tag just ends the refresh
        // silently.
        if (method.equals("loadError")) {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void onCouponsLoaded(ExchangeCouponBean exchangeCouponBean) {

    }

}
