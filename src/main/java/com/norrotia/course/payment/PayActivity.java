/*
 * Runs the payment screen for a course or an order. On creation it reads the launching intent's
 * extras, loads Huabei stages through PaymentPresenter, and lets the user pick Alipay, Huabei or
 * WeChat; the confirm button then passes the extras, pay type and chosen stage to the presenter.
 * The presenter answers through the PaymentView methods, and showPayData either starts the Alipay
 * PayTask on a pool thread or hands the payload to WxPayHelper. Alipay results return through
 * resultHandler and ValueHolder events arrive over EventBus; both end in handlePayResult, which
 * asks the presenter for the order detail. showOrderDetail then opens PayResultActivity,
 * OrderDetailActivity or a confirmation dialog, writing into the same extras bundle each time.
 */
package com.norrotia.course.payment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ThreadUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.payment.bean.AliPayBean;
import com.norrotia.course.payment.bean.HuaBeiStageBean;
import com.norrotia.course.payment.bean.PayResult;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.payment.holder.ValueHolder;
import com.norrotia.course.payment.model.ToPaySource;
import com.norrotia.course.payment.presenter.PaymentPresenter;
import com.norrotia.course.payment.presenter.PaymentView;
import com.norrotia.course.userorder.OrderDetailActivity;
import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.lib_aop.network.CheckNetwork;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 支付界面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, PaymentView {
    // 支付来源-课程
    private static final int SOURCE_COURSE = 1;
    // 支付来源-订单
    private static final int SOURCE_ORDER = 2;

    // 支付方式-微信
    private static final int PAY_TYPE_WX = 1;
    // 支付方式-支付宝
    private static final int PAY_TYPE_ALI = 2;

    /**
     * Huabei uses the same Alipay call path as PAY_TYPE_ALI in showPayData, and callPay sends
     * selectedStageNum along with it.
     */
    private static final int PAY_TYPE_HUABEI = 3;

    /**
     * True while the activity is resumed. resultHandler checks it, so an Alipay result that
     * arrives while the page is paused is parked in payResultStatus and handled in onResume
     * instead.
     */
    private boolean active = true;
    /**
     * Request code that onRequestPermissionsResult matches. requestPermissions uses it for the
     * phone-state and storage permissions together.
     */
    private static final int PERMISSION_REQUEST_CODE = 1002;


    /**
     * Bound from the library module's resources, while the selectors below come from this module's
     * R.
     */
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolBarLine;

    /**
     * Each selector icon swaps between the selected and unselected mipmaps in selectPayType and
     * deselectPayType.
     */
    @BindView(R.id.zfb_pay_selector)
    ImageView ivZfbSelector;
    @BindView(R.id.huabei_pay_selector)
    ImageView ivHuaBeiSelector;
    @BindView(R.id.wx_pay_selector)
    ImageView ivWxSelector;
    /**
     * Holds the Huabei stage cards. renderHuaBeiStages fills it, and the pay-type switch methods
     * show it or hide it along with the Huabei choice.
     */
    @BindView(R.id.huabei_list_area)
    LinearLayout mLlHuaBei;
    /**
     * Created in requestPayment during onCreate. callPay, handlePayResult and submitPayInfo all
     * use it without a null check, so it must exist before any of them runs.
     */
    private PaymentPresenter payPresenter;

    /**
     * 支付方式
     */
    private int payType = PAY_TYPE_ALI;
    // 当前选择支付宝花呗分期的期数，默认为-1
    private int selectedStageNum = -1;

    // 支付宝支付结果对应的数据
    private String payResultData;
    // 支付宝支付结果对应的状态
    private String payResultStatus;

    // 上个页面传递的数据
    private Bundle extras;

    @Override
    protected int getLayoutResId() {
        return R.layout.app_activity_pay_type;
    }

    @Override
    protected void navigationOnClickListener() {
        AgentConstant.onEvent("zhifuye_fanhui");
        // A screen opened from a course (source 1) asks the user before leaving. Any other source,
        // including missing extras, just closes.
        if (extras != null && extras.getInt("source") == SOURCE_COURSE) {
            showUnfinishedPayDialog();
        } else {
            finish();
        }
    }

    /**
     * 请求权限
     *
     */
    private void requestPermissions() {
        // Runtime permissions only exist from API 23. Earlier versions grant them at install, so
        // there is nothing to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Both permissions are requested together if either one is missing. The outcome only
        // produces a toast in onRequestPermissionsResult and never blocks payment.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);

        }
    }

    /***
     * 待支付弹框
     */
    private void showUnfinishedPayDialog() {
        // Skips building a dialog fragment on a window that is already going away.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        new AlertFragmentDialog.Builder(this)
                .setContent(getResources().getString(R.string.pay_not_end_description))
                .setContentColor(R.color.textBlack_66)
                .setTitle(getResources().getString(R.string.pay_not_end))
                .setCancel(true)
                .setLeftBtnText(getResources().getString(R.string.continue_pay))
                .setRightBtnText(getResources().getString(R.string.back))
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        // Subscribers get FlagHolder(false), the same flag that the failure dialog
                        // posts for course sources.
                        EventBusHelper.postEvent(new FlagHolder(false));
                        Intent intent = new Intent(PayActivity.this, OrderDetailActivity.class);
                        // The extras bundle is changed in place and then forwarded, so
                        // OrderDetailActivity receives every original key plus page_source.
                        extras.putSerializable("page_source", OrderDetailActivity.PageSource.PAYMENT_ACTIVITY);
                        intent.putExtras(extras);
                        startActivity(intent);
                        finish();
                    }
                })
                .build();
    }

    /**
     * 支付验证弹出框
     */
    private void showPayResultDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Shown whenever the outcome could not be confirmed. The right button accepts the payment
        // and opens the result page with result=true; the left button takes the unpaid route.
        new AlertFragmentDialog.Builder(this)
                .setContent(getResources().getString(R.string.pay_not_end_description))
                .setContentColor(R.color.textBlack_66)
                .setTitle(getResources().getString(R.string.pay_result_ok_tip))
                .setCancel(true)
                .setLeftBtnText(getResources().getString(R.string.pay_result_fail))
                .setRightBtnText(getResources().getString(R.string.pay_result_ok))
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                        if (extras != null) {
                            extras.putBoolean("result", true);
                            intent.putExtras(extras);
                        }
                        startActivity(intent);
                        finish();
                    }
                })
                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        // The left button's outcome depends on the source. Course posts
                        // FlagHolder(false) and opens the order detail; order posts
                        // FlagHolder(true, true) and only closes; any other source posts
                        // FlagHolder(true) and opens the order detail.
                        if (extras != null && extras.getInt("source") == SOURCE_COURSE) {
                            EventBusHelper.postEvent(new FlagHolder(false));
                        } else if (extras != null && extras.getInt("source") == SOURCE_ORDER){
                            EventBusHelper.postEvent(new FlagHolder(true, true));
                            finish();
                            return;
                        } else {
                            EventBusHelper.postEvent(new FlagHolder(true));
                        }

                        Intent intent = new Intent(PayActivity.this, OrderDetailActivity.class);
                        if (extras != null) {
                            extras.putSerializable("page_source", OrderDetailActivity.PageSource.PAYMENT_ACTIVITY);
                            intent.putExtras(extras);
                        }
                        startActivity(intent);
                        finish();
                    }
                }).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        super.onCreate(savedInstanceState);
        // The extras may be null. Most later steps check for that and then skip their work.
        extras = getIntent().getExtras();
        requestPermissions();
        initToolbar();
        initView();
        initWxPay();
        // Registered before any payment can start, so a ValueHolder event is not missed; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // Only loads the Huabei stages here. Payment itself starts from the confirm button.
        requestPayment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending Alipay result and nulls the field. The pool thread in startAliPay
        // reads the field into a local and sends only when it is still non-null.
        if (resultHandler != null) {
            resultHandler.removeMessages(1);
        }
        resultHandler = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder event) {
        // A value of -2 only shows a failure toast and never queries the order. Any other value
        // waits 500 ms and then checks the order: 0 counts as success and anything else, for
        // example -1, as failure.
        if (event.getValue() == -2) {
            ToastUtils.showShortToastRes(R.string.pay_result_fail);
        } else {
            MainThreadUtils2.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    handlePayResult(event.getValue() == 0);
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that resultHandler defers an incoming result to onResume.
        active = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, and that case is treated
            // like a rejection.
            if (grantResults.length == 0) {
                ToastUtils.showShortToast(getString(R.string.alipay_permission_rejected));
                return;
            }
            // The first denial shows a single toast and stops. Nothing else in the screen reads
            // the grant result.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showShortToast(getString(R.string.alipay_permission_rejected));
                    return;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;

        // Replays an Alipay result that resultHandler stored while the page was paused. Both
        // fields are cleared afterwards so the result is handled only once.
        if (payResultStatus != null) {
            // Status "9000" counts as success. Any other status string takes the failure path.
            if ("9000".equals(payResultStatus)) {
                // 支付成功
                handlePayResult(true);
            } else {
                // 支付失败
                handlePayResult(false);
            }
            payResultData = null;
            payResultStatus = null;
        }

    }

    @Override
    public void showLoadingFinished() {
    }

    @Override
    public void showPayError(String errorMsg) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void showPayData(int payWay, String payData) {
        dismissLoadingDialog();
        // The branch follows the screen's payType field and does not read the payWay argument. For
        // Alipay and Huabei the JSON is parsed into AliOrderInfo; if parsing gives null, nothing
        // further happens and the loading dialog is already gone.
        if (payType == PAY_TYPE_ALI || payType == PAY_TYPE_HUABEI) {
            AliPayBean.AliOrderInfo aliPayBean = JsonUtils.fromJson2(payData, AliPayBean.AliOrderInfo.class);
            if (aliPayBean  != null) {
                startAliPay(aliPayBean.getCallMessage());
            }
        } else if (payType == PAY_TYPE_WX) {
            WxPayHelper.getInstance().pay(payData);
        }

    }

    /**
     * PayTask.payV2 blocks until the payment flow returns, so it runs on a pool thread. The result
     * map comes back to the main thread as message 1 on resultHandler.
     */
    public void startAliPay(final String callMessage) {
        if (TextUtils.isEmpty(callMessage)) {
            ToastUtils.showShortToast("服务繁忙，请稍后重试");
            return;
        }
        // Checked here and again on the pool thread, because the activity can finish between
        // scheduling the task and the task starting.
        if (isDestroyed() || isFinishing()) {
            resultHandler = null;
            return;
        }
        ThreadUtils.executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed() || isFinishing()) {
                    resultHandler = null;
                    return;
                }
                PayTask aliPay = new PayTask(PayActivity.this);
                Map<String, String> payResult = aliPay.payV2(callMessage, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = payResult;
                // Copied into a local so that onDestroy nulling the field between the null check
                // and sendMessage cannot cause a null dereference.
                Handler handler = resultHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });

    }

    @Override
    public void showPaymentResult(boolean success) {
        // On success the page goes straight to PayResultActivity with result=true. On failure it
        // falls back to asking the user through showPayResultDialog.
        dismissLoadingDialog();
        if (success) {
            Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
            if (extras != null) {
                extras.putBoolean("result", true);
                intent.putExtras(extras);
            }
            startActivity(intent);
            finish();
        } else {
            showPayResultDialog();
        }
    }

    @Override
    public void showHuaBeiStages(HuaBeiStageBean huaBeiStageBean) {
        // The Huabei entry stays hidden unless at least one stage comes back. A null list and an
        // empty list both leave it hidden.
        if (huaBeiStageBean.getStagePaymentList() != null && huaBeiStageBean.getStagePaymentList().size() > 0) {
            showHuaBeiEntry();
            renderHuaBeiStages(huaBeiStageBean.getStagePaymentList());
        }
    }
    /**
     * Parallel lists indexed by card position. huaBeiMarks holds each card's corner mark, tagged
     * with its stage number; huaBeiItems holds the card itself and may gain one extra blank
     * filler.
     */
    private List<ImageView> huaBeiMarks = new ArrayList<>();
    private List<View> huaBeiItems = new ArrayList<>();

    /**
     * Builds one card per stage and preselects the first, then places the cards two to a row
     * inside mLlHuaBei. Calling it again appends to both lists rather than replacing them.
     */
    private void renderHuaBeiStages(List<HuaBeiStageBean.StagePaymentListBean> stagePaymentList) {
        for (int i=0;i<stagePaymentList.size();i++) {
            HuaBeiStageBean.StagePaymentListBean bean = stagePaymentList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_layout_text_image, mLlHuaBei,false);
            TextView tvTitle = view.findViewById(R.id.huabei_beizhu_fenqi);
            // The title is principal times stage count, so stageNum 3 gives text ending in "*3期"
            // after the formatted principal.
            tvTitle.setText(String.format("¥%s*%s期", StringUtils.formatPrice(bean.getPrin()), bean.getStageNum()));
            TextView tvContent = view.findViewById(R.id.huabei_beizhu_des);
            tvContent.setText(String.format("服务费：¥%s/期，总还款额约：¥%s", StringUtils.formatPrice(bean.getFee()), StringUtils.formatPrice(bean.getTotalRepayAmount())));

            ImageView ivMark = view.findViewById(R.id.huabei_beizhu_jiaobiao);
            ivMark.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            // The stage number is kept on the mark so the click handler can copy it back into
            // selectedStageNum.
            ivMark.setTag(bean.getStageNum());
            // The first card starts selected, keeping its inflated background and a visible mark.
            // Every later card gets the grey outline.
            if (i == 0) {
                // 打标，记录第一项的期数
                selectedStageNum = bean.getStageNum();
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.bg_corner_4_stroke_ccc));
            }
            // The position tag lets the single click handler know which card was tapped.
            view.setTag(i);
            view.setOnClickListener(v->{
                int currentIndex = (Integer) v.getTag();
                // Loops over huaBeiMarks rather than huaBeiItems, so the blank filler added for
                // odd counts is never restyled.
                for (int i1=0;i1<huaBeiMarks.size();i1++) {
                    if (i1 == currentIndex) {
                        // 选中标记
                        huaBeiItems.get(i1).setBackground(getResources().getDrawable(R.drawable.bg_corner_4_ea6062_solid_fff9f9));
                        huaBeiMarks.get(i1).setVisibility(View.VISIBLE);
                        selectedStageNum = (Integer) huaBeiMarks.get(i1).getTag();
                    } else {
                        huaBeiItems.get(i1).setBackground(getResources().getDrawable(R.drawable.bg_corner_4_stroke_ccc));
                        huaBeiMarks.get(i1).setVisibility(View.GONE);
                    }
                }
            });
            huaBeiMarks.add(ivMark);
            huaBeiItems.add(view);
        }
        // 两列渲染
        if (huaBeiItems.size() == 1) {
            // A lone stage is added directly, with no row wrapper, and keeps its inflated layout
            // params.
            mLlHuaBei.addView(huaBeiItems.get(0));
            return;
        }
        // An odd count gets a blank View to pad the last row, so three stages make rows (0,1) and
        // (2,blank). The loop below always reads index i+1.
        if (huaBeiItems.size() % 2 == 1) {
            // 奇数 补充一个默认空渲染
            huaBeiItems.add(new View(this));
        }
        for (int i=0;i<huaBeiItems.size();i+=2) {
            LinearLayout llHuaBeiItem = new LinearLayout(this);
            // Each row is 82dp tall with 10dp below it. Both cards have weight 1 with a 7dp spacer
            // between them, so they split the remaining width equally.
            LinearLayout.LayoutParams llBeiItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(82));
            llBeiItemParams.bottomMargin = ScreenUtils.dp2px(10);
            llHuaBeiItem.setOrientation(LinearLayout.HORIZONTAL);
            llHuaBeiItem.setLayoutParams(llBeiItemParams);
            View item1 = huaBeiItems.get(i);
            View item2 = huaBeiItems.get(i + 1);
            View margin = new View(this);
            LinearLayout.LayoutParams item1Param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            item1Param.weight = 1;
            LinearLayout.LayoutParams item2Param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            item2Param.weight = 1;
            LinearLayout.LayoutParams margipParam = new LinearLayout.LayoutParams(ScreenUtils.dp2px(7), ViewGroup.LayoutParams.MATCH_PARENT);
            llHuaBeiItem.addView(item1, item1Param);
            llHuaBeiItem.addView(margin, margipParam);
            llHuaBeiItem.addView(item2, item2Param);
            mLlHuaBei.addView(llHuaBeiItem);

            // 重置父级的底部边距
            ViewGroup.MarginLayoutParams margin1 = (ViewGroup.MarginLayoutParams) mLlHuaBei.getLayoutParams();
            // Runs on every row but always writes the same 4dp container margin. The single-card
            // path returns before reaching it.
            margin1.bottomMargin = ScreenUtils.dp2px(4);
        }


    }

    private void showHuaBeiEntry() {
        // The Huabei row becomes clickable only here, so the option cannot be picked before stages
        // exist.
        View rlHuaBei = findViewById(R.id.rl_huabei);
        rlHuaBei.setVisibility(View.VISIBLE);
        rlHuaBei.setOnClickListener(this);
        findViewById(R.id.huabei_divider).setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderDetailError(boolean success) {
        dismissLoadingDialog();
        if (success) {
            showPayResultDialog();
        } else {
            ToastUtils.showShortToastRes(R.string.pay_result_fail);
        }
    }

    @Override
    public void showOrderDetail(boolean success, OrderDetailBean.DataBean dataBean) {
        dismissLoadingDialog();
        // Full payment needs status 2, and a non-full payment needs secondStatus 2, before the
        // result page opens. For example, full_payment=false with secondStatus 2 opens
        // PayResultActivity with result=true.
        if (success) {
            // 支付成功跳转到支付结果界面
            if ((extras != null && extras.getBoolean("full_payment")
                    && dataBean.getStatus() == 2)
                    || (!extras.getBoolean("full_payment")) && dataBean.getSecondStatus() == 2) {
                Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                extras.putBoolean("result", true);
                // The first SKU's saleType is forwarded only when it is present; otherwise the
                // result page receives no saleType key.
                if (dataBean.getSkuInfoList() != null && dataBean.getSkuInfoList().size()>0 && dataBean.getSkuInfoList().get(0).getSaleType() != null) {
                    extras.putInt("saleType", dataBean.getSkuInfoList().get(0).getSaleType().intValue());
                }
                intent.putExtras(extras);
                startActivity(intent);
                finish();
                return;
            }
        }

        if (!success) {
            // On failure, a course order whose expiredAt is before currTime opens the result page
            // with result=false instead of showing the toast.
            if (dataBean.getExpiredAt() < dataBean.getCurrTime() && extras != null && extras.getInt("source") == SOURCE_COURSE) {
                // 支付超时跳转
                Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                extras.putBoolean("result", false);
                intent.putExtras(extras);
                startActivity(intent);
                finish();
                return;
            }
        }

        // The remaining cases are a success whose status did not match, which asks the user, and a
        // failure that has not expired, which shows a toast.
        if (success) {
            showPayResultDialog();
        } else {
            ToastUtils.showShortToastRes(R.string.pay_result_fail);
        }

    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        findViewById(com.norrotia.libpro.R.id.toolbar_line).setVisibility(View.VISIBLE);
        toolbarBack(toolbar, "支付方式");
    }

    private void initView() {
        toolBarLine.setVisibility(View.VISIBLE);
        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.rl_ali).setOnClickListener(this);
        findViewById(R.id.rl_wx).setOnClickListener(this);
        if (extras != null) {
            // 设置支付金额
            TextView tvPrice = findViewById(R.id.price);
            // Bundle.getDouble returns 0 when "price" is absent, so the label then shows a
            // formatted zero.
            String price = StringUtils.formatPrice(extras.getDouble("price"));
            tvPrice.setText(price);
        }
    }

    private void initWxPay() {
        // Debug builds take the id from AppUrlConfig. All other builds pass the fixed string.
        String wxAppId = CourseConstants.isDebugEnabled() ? AppUrlConfig.getWxMiniAppId() : "YOUR_WECHAT_APP_ID";
        WxPayHelper.getInstance().init(getApplicationContext(), wxAppId);
    }

    private void requestPayment() {
        payPresenter = new PaymentPresenter(PayActivity.this);
        if (extras != null) {
            // The stages depend on the sub-payment id and the price. Without extras the Huabei
            // option never appears.
            payPresenter.loadHuaBeiStages(PayActivity.this, extras.getString("sub_payment_id"), extras.getDouble("price"));
        }
    }

    /**
     * 支付结果处理
     * @param success
     */
    private void handlePayResult(boolean success) {
        // Without extras there is no payment id to query, so a toast is the only report of the
        // result.
        if (extras == null) {
            ToastUtils.showShortToastRes(success ? R.string.pay_result_ok : R.string.pay_result_fail);
            return;
        }
        if (success) {
            // Source tracking runs only for a successful result, and before the order-detail
            // request.
            trackPaySource();
        }
        showLoadingDialog(true);
        // The success flag is passed along with both payment ids to the presenter's order-detail
        // load.
        payPresenter.loadOrderDetail(PayActivity.this, success, extras.getString("payment_id"), extras.getString("sub_payment_id"));
    }

    /**
     * Unlike handlePayResult, this tracks whenever extras exist, whatever the outcome, and passes
     * the raw payInfo to synPayResult.
     */
    private void submitPayInfo(String payInfo) {
        if (extras != null) {
            trackPaySource();
        }
        showLoadingDialog(true);
        payPresenter.synPayResult(PayActivity.this, payInfo);
    }

    /***
     * 分析数据埋点
     */

    private void trackPaySource() {
        // 课程弹框资源的埋点
        if (extras.getSerializable("userSourceType") == UserSourceType.COURSE_COMMEND_DIALOG) {
            // Callers check extras for null first. The two source checks are independent, so one
            // purchase can log both events.
            AgentConstant.onEvent(this, "unlog_classpop_log_buy");
        }
        if (extras.getSerializable("toPaySource") == ToPaySource.ShopCart) {
            AgentConstant.onEvent(this, "shopping_cart_buy_Y");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // WeChat needs the app installed and a version that supports payment. If either is
                // missing, the screen stops before permissions, the pay request or any analytics.
                if (payType == PAY_TYPE_WX) {
                    if(!WxPayHelper.getInstance().isWxInstalled()){
                        ToastUtils.showShortToast("未安装微信");
                        return;
                    } else if(!WxPayHelper.getInstance().isWxSupportPay()){
                        ToastUtils.showShortToast("微信版本太低");
                        return;
                    }
                }
                // Permissions are requested again on every confirm, but the request is not
                // awaited, so callPay runs straight away.
                requestPermissions();
                callPay();
                AgentConstant.onEvent("zhifuye_querenzhifu");
                if (extras != null) {
                    // The event carries the raw productid_list string and the formatted price. A
                    // missing productid_list is stored as a null value.
                    HashMap<String, String> paramsMap = new HashMap<>();
                    String platId = extras.getString("productid_list");
                    paramsMap.put("product_id", platId);
                    String price = StringUtils.formatPrice(extras.getDouble("price"));
                    paramsMap.put("amount", price);
                    AgentConstant.onEventNormal("yk_all_pay-0099", paramsMap);
                }
                break;
            case R.id.rl_huabei:
                // Each switch clears the old selector, stores the new type and highlights it.
                // Tapping the option that is already selected does nothing, so no switch event is
                // logged.
                if (payType != PAY_TYPE_HUABEI) {
                    deselectPayType(payType);
                    payType = PAY_TYPE_HUABEI;
                    selectPayType(payType);
                }
                break;
            case R.id.rl_ali:
                if (payType != PAY_TYPE_ALI) {
                    deselectPayType(payType);
                    payType = PAY_TYPE_ALI;
                    selectPayType(payType);
                }
                break;
            case R.id.rl_wx:
                if (payType != PAY_TYPE_WX) {
                    deselectPayType(payType);
                    payType = PAY_TYPE_WX;
                    selectPayType(payType);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Both fields are stored before the active check so that a paused page can
                    // replay them in onResume.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResultData = payResult.getResult();
                    payResultStatus = payResult.getResultStatus();
                    // 页面不在前台时，留到 onResume 中处理
                    if (active) {
                        if (TextUtils.equals(payResultStatus, "9000")) {
                            // 支付成功
                            handlePayResult(true);
                        } else {
                            // 支付失败
                            handlePayResult(false);
                        }
                        // Cleared after handling so that onResume does not process the same result
                        // a second time.
                        payResultData = null;
                        payResultStatus = null;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Returns the PayTask SDK version. The view argument is not read.
     */
    public String getAliPaySdkVersion(View view) {
        PayTask wxPay = new PayTask(this);
        return wxPay.getVersion();
    }

    /**
     * The whole extras bundle goes to the presenter with payType and selectedStageNum.
     * selectedStageNum stays -1 when no Huabei stages were rendered.
     */
    @CheckNetwork
    void callPay() {
        if (extras == null) {
            return;
        }
        showLoadingDialog(true);
        payPresenter.requestAliPay(PayActivity.this, extras,
                payType,
                selectedStageNum);
    }

    /**
     * Only the Huabei case also hides the stage list, so switching away from Huabei collapses it.
     */
    private void deselectPayType(int lastSelector) {
        if (lastSelector == PAY_TYPE_ALI) {
            ivZfbSelector.setBackground(ContextCompat.getDrawable(PayActivity.this, R.mipmap.pay_type_unselected));
        } else if (lastSelector == PAY_TYPE_WX) {
            ivWxSelector.setBackground(ContextCompat.getDrawable(PayActivity.this, R.mipmap.pay_type_unselected));
        } else if (lastSelector == PAY_TYPE_HUABEI) {
            mLlHuaBei.setVisibility(View.GONE);
            ivHuaBeiSelector.setBackground(ContextCompat.getDrawable(PayActivity.this, R.mipmap.pay_type_unselected));
        }
    }

    /**
     * The stage list becomes visible only for Huabei. A switch event is logged on every call.
     */
    private void selectPayType(int selector) {
        if (selector == PAY_TYPE_ALI) {
            ivZfbSelector.setBackground(ContextCompat.getDrawable(PayActivity.this, R.mipmap.pay_type_selected));
        } else if (selector == PAY_TYPE_WX) {
            ivWxSelector.setBackground(ContextCompat.getDrawable(PayActivity.this, R.mipmap.pay_type_selected));
        } else if (selector == PAY_TYPE_HUABEI) {
            mLlHuaBei.setVisibility(View.VISIBLE);
            ivHuaBeiSelector.setBackground(ContextCompat.getDrawable(PayActivity.this, R.mipmap.pay_type_selected));
        }
        AgentConstant.onEvent("zhifuye_qiehuanzffs");
    }
}
