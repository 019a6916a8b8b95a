/*
 * Shows the detail screen of one order and lets the user pay, cancel, buy remaining lessons, reach
 * customer service or follow logistics from it. Control starts in onCreate, which builds the views
 * and asks OrderDetailPresenter to load the order; the result comes back through the
 * OrderDetailView callbacks, mainly showOrderDetail, which stores it in orderDetail, refills the
 * shared courseInfos list and redraws every section. A reload can start from pull-to-refresh, the
 * loading layout's retry, several EventBus events, the end of the payment countdown, or a cancel
 * from a list-type source. Pay and cancel clicks read the stored orderDetail, so each of them does
 * nothing until a load has succeeded.
 */
package com.norrotia.course.userorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.HighlightBuilder;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.ViewClickThrottle;
import com.norrotia.base.widget.customview.AlertFragmentDialog2;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.base.widget.customview.recyclerview.decoration.SpacesItemDecoration;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.messagecenter.logistic.LogisticStatusActivity;
import com.norrotia.course.messagecenter.logistic.NoLogisticActivity;
import com.norrotia.course.payment.PayActivity;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.salesservice.SalesServiceActivity;
import com.norrotia.course.salesservice.event.SalesServiceCloseEvent;
import com.norrotia.course.usercenter.TextBookAddressFragment;
import com.norrotia.course.usercenter.chat.SobotChatLauncher;
import com.norrotia.course.usercenter.event.AddressBindEvent;
import com.norrotia.course.usercenter.event.AddressEditState;
import com.norrotia.course.userorder.adapter.LogisticStatusAdapter;
import com.norrotia.course.userorder.adapter.OrderDetailAdapter;
import com.norrotia.course.userorder.bean.LessonListDiscountBean;
import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.course.userorder.presenter.OrderDetailPresenter;
import com.norrotia.course.userorder.presenter.OrderDetailPresenterImpl;
import com.norrotia.course.userorder.view.OrderDetailView;
import com.norrotia.course.util.CustomerServiceUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached by ARouter through this path as well as by explicit intents; the intent extras it reads
 * are the ones buildArguments writes.
 */
@Route(path = "/order/OrderStatusActivity")
public class OrderDetailActivity extends BaseActivity implements OrderDetailView, View.OnClickListener, LoadingLayout.onReloadListener {

    /**
     * Records which screen opened this one; onCancelSuccess uses it to decide between closing the
     * page and reloading it.
     */
    public enum PageSource {
        ORDER_LIST, // 订单列表
        COURSE_INTRO, // 课程介绍
        MESSAGE_CENTER, // 消息中心
        PAYMENT_ACTIVITY, // 支付活动
        LOGISTIC_STATUS_ACTIVITY,
        HOMEPAGE_ORDER_NOTIFY // 首页支付提醒
    }

    /**
     * Intent key for the payment id; getPayAmount reads it and buildArguments writes it.
     */
    public static final String PAYMENT_ID = "payment_id";

    /**
     * Intent key for the Serializable PageSource value, read back with a cast in onCreate.
     */
    public static final String PAGE_SOURCE = "page_source";

    @BindView(R.id.verticalScrollView)
    NestedScrollView verticalScrollView;
    @BindView(R.id.tv_remain_course_content)
    TextView tvRemainCourseContent;
    @BindView(R.id.rl_no_logistic)
    RelativeLayout rlNoLogistic;
    @BindView(R.id.rl_add_address)
    RelativeLayout addAddressLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Built again on each showLogistics call, so it only ever holds the logistics list of the
     * latest load.
     */
    private LogisticStatusAdapter logisticStatusAdapter;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView mToolbarTitle;
    private View toolbarLine;
    //活动列表
    @BindView(R.id.activities_layout)
    LinearLayout mLlActivities;
    @BindView(R.id.ll_logistic_abnormal)
    LinearLayout llLogisticAbnormal;
    @BindView(R.id.tv_logistic_status)
    TextView tvLogisticStatus;
    @BindView(R.id.tv_logistic_info)
    TextView tvLogisticInfo;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.ll_logistic_status)
    LinearLayout llLogisticStatus;
    /**
     * Its pull-to-refresh is switched on and off from the scroll listener in onResume, so a pull
     * only refreshes while the content is at the very top.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Packs the three extras this screen reads: the payment id under PAYMENT_ID, the source under
     * PAGE_SOURCE and the sub-payment id under "sub_payment_id", which getOrderNo looks up.
     */
    public static Bundle buildArguments(String paymentId, String subPaymentId, PageSource source) {
        Bundle args = new Bundle();
        args.putString(PAYMENT_ID, paymentId);
        args.putSerializable(PAGE_SOURCE, source);
        args.putString("sub_payment_id", subPaymentId);
        return args;
    }

    private TextView tvCountdown;
    @BindView(R.id.layout_countdown)
    LinearLayout layoutCountDown;
    private Button btnPay;
    private Toolbar toolbar;
    private RelativeLayout bottomLayout;
    private TextView tvOrderTime;
    private TextView tvPrice;
    private TextView tvUnit;
    private TextView tvOrderId;
    private TextView tvPriceStatus;
    private TextView tvStageDetailContent;
    private LinearLayout layoutLastPay;
    private LoadingLayout loadingLayout;
    private TextView tvRemainPrice;
    private Button btnRemainBuy;
    private TextView tvNoPurchase;
    private TextView tvCancelOrder;
    private TextView tvMoney;
    private PageSource pageSource;

    /**
     * Holds a reference to courseInfos, so showOrderDetail refills that same list in place instead
     * of swapping in a new one.
     */
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Shared with orderDetailAdapter; clear and addAll keep the instance the adapter was built
     * with.
     */
    private List<OrderDetailBean.DataBean.CourseInfo> courseInfos = new ArrayList<>();

    @BindView(R.id.tv_address_tip)
    TextView tvAddressTip;


    /**
     * At most one timer is kept; cancelCountDown stops and drops it before a new one is made, so
     * two timers never write tvCountdown or trigger reloads together.
     */
    private OrderCountDownTimer countDownTimer;

    private OrderDetailPresenter presenter;
    /**
     * Null until the first load that has a non-empty SKU list; the click handlers and gotoPay
     * check it before they use it.
     */
    private OrderDetailBean.DataBean orderDetail;

    /**
     * Sends the cancel request for the current order with its payment type, payment id and
     * sub-payment id. On success it shows the "order cancelled" toast and hands off to
     * onCancelSuccess; on error it shows the throwable's message. The Disposable goes into the
     * activity's subscription container so the request is tied to this screen.
     */
    private void cancelOrder() {
        AgentConstant.onEvent("dingdanxiangqing_quxiaodd");
        Disposable disposable = CourseApi.submitPayment(this, orderDetail.getPaymentType(), orderDetail.getPaymentId(), orderDetail.getSubPaymentId(), new ApiObserver<PelleMexBaseResponseBean<Object>>() {
            @Override
            public void doError(Throwable throwable) {
                ToastUtils.showShortToast(throwable.getMessage());
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doNext(PelleMexBaseResponseBean<Object> objectPelleMexBaseResponseBean) {
                ToastUtils.showShortToast("取消订单成功");
                onCancelSuccess();
            }
        });
        getSubscription().add(disposable);
    }

    /**
     * Posts CancelOrderSuccess so other screens can react, then either closes this page (course
     * intro and payment sources) or reloads it (message centre, order list and home reminder). A
     * null source returns before the event is posted, and LOGISTIC_STATUS_ACTIVITY posts the event
     * but neither closes nor reloads.
     */
    private void onCancelSuccess() {
        if (pageSource == null) {
            return;
        }
        EventBusHelper.postEvent(new MessageEvent(MessageType.CancelOrderSuccess, null));
        if (pageSource == PageSource.COURSE_INTRO || pageSource == PageSource.PAYMENT_ACTIVITY) {
            finish();
        } else if (pageSource == PageSource.MESSAGE_CENTER || pageSource == PageSource.ORDER_LIST || pageSource == PageSource.HOMEPAGE_ORDER_NOTIFY) {
            onReload();
        }
    }

    /**
     * The presenter is nulled in onDestroy, so a late call from a timer or an event after
     * destruction does nothing.
     */
    private void loadOrderDetail() {
        if (presenter != null) {
            presenter.loadOrderDetail();
        }
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadOrderDetail();
            }
        });
    }

    /**
     * Looks up the views and wires their listeners; it must run before initData because initData
     * sets the status of loadingLayout. The pay button goes through ViewClickThrottle with a 3000
     * ms window so fast repeat taps cannot start several payment requests. The course adapter's
     * two callbacks open after-sale or refund screens for one course line.
     */
    private void initView() {
        toolbarLine = findViewById(com.norrotia.libpro.R.id.toolbar_line);
        toolbarLine.setVisibility(View.GONE);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        btnPay = (Button) findViewById(R.id.btn_pay);
        tvCancelOrder = (TextView) findViewById(R.id.tv_cancel_order);
        // Pay clicks are throttled to one per 3000 ms; the other clickable views call onClick
        // directly.
        ViewClickThrottle.setThrottledClickListener(btnPay, this, 3000);
        tvCancelOrder.setOnClickListener(this);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        toolbarBack(toolbar);
        ImageView serviceButton = toolbar.findViewById(com.norrotia.libpro.R.id.toolbar_menu);
        serviceButton.setVisibility(View.VISIBLE);
        serviceButton.setImageResource(R.drawable.icon_kefu);
        serviceButton.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        tvCountdown = (TextView) findViewById(R.id.tv_countdown);
        addAddressLayout = (RelativeLayout) findViewById(R.id.rl_add_address);
        addAddressLayout.setOnClickListener(this);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvPriceStatus = (TextView) findViewById(R.id.tv_price_status);
        layoutCountDown = (LinearLayout) findViewById(R.id.layout_countdown);
        tvStageDetailContent = (TextView) findViewById(R.id.tv_stage_detail_content);
        layoutLastPay = (LinearLayout) findViewById(R.id.layout_last_pay);
        tvRemainCourseContent = (TextView) findViewById(R.id.tv_remain_course_content);
        tvRemainPrice = (TextView) findViewById(R.id.tv_remain_price);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        btnRemainBuy = (Button) findViewById(R.id.btn_remain_buy);
        btnRemainBuy.setOnClickListener(this);
        tvNoPurchase = (TextView) findViewById(R.id.tv_no_purchase);
        tvNoPurchase.setOnClickListener(this);
        loadingLayout = (LoadingLayout) findViewById(R.id.load_layout);
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        loadingLayout.setOnReloadListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        orderDetailAdapter = new OrderDetailAdapter(this, courseInfos);
        orderDetailAdapter.setOnActionListener(new OrderDetailAdapter.OrderActionListener() {
            @Override
            public void onServiceClick(OrderDetailBean.DataBean.CourseInfo courseInfo) {
                // orderDetail supplies the parent payment id, so the after-sale screen is only
                // opened once an order has loaded.
                if (orderDetail == null) {
                    return;
                }
                AgentConstant.onEventNormal("dingdan_xiangqing_after_sale");
                Intent intent = new Intent(OrderDetailActivity.this, SalesServiceActivity.class);
                intent.putExtra("originalPaymentId", orderDetail.getPaymentId());
                intent.putExtra("originalProdId", courseInfo.getProductId());
                intent.putExtra("originalProdIdState", courseInfo.getState());
                intent.putExtra("originalProdVersion", courseInfo.getVersion());
                intent.putExtra("showChangeCourse", courseInfo.getShowAfterSale());
                intent.putExtra("showRefundCourse", courseInfo.getShowRefund());
                intent.putExtra("courseInfo", courseInfo);
                startActivity(intent);
            }

            @Override
            public void onRefundClick(OrderDetailBean.DataBean.CourseInfo courseInfo) {
                // Only a course that already has a refund application id gets a refund detail
                // screen; otherwise the tap is ignored.
                if (courseInfo.getApplyRefundId() != null){
                    ARouter.getInstance().build("/course/salesservice/RefundDetailActivity")
                            .withParcelable("courseInfo",courseInfo)
                            .withInt("refundId",courseInfo.getApplyRefundId()).navigation();
                }
            }
        });
        // Puts a 1 dp grey divider between course rows.
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, ScreenUtils.dp2px(1), getResources().getColor(R.color.grey_ee)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(orderDetailAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Registers for EventBus first so address and sales-service events that arrive during the
     * first load are received, then builds the views, starts loading and wires pull-to-refresh.
     * pageSource is only needed after a cancel, so reading it after the load has started is early
     * enough. The textbook address fragment is attached with the ids from the intent and the two
     * container ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);

        initView();
        initData();
        initRefreshListener();

        pageSource = (PageSource) getIntent().getSerializableExtra(PAGE_SOURCE);

        TextBookAddressFragment.showWithPayment(this, "订单详情", getPayAmount(),
                getOrderNo(), R.id.vs_frame, R.id.frame_layout_address);
    }

    /**
     * Creates the presenter with the application context, puts the loading layout in its loading
     * state (0) and starts the first request.
     */
    protected void initData() {
        presenter = new OrderDetailPresenterImpl(getApplicationContext(), this);
        loadingLayout.setStatus(0); // 加载中
        loadOrderDetail();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    /**
     * Unregisters from EventBus, stops the timer so its onFinish cannot reload a destroyed screen,
     * and releases the presenter; nulling it turns any later loadOrderDetail into a no-op.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
        cancelCountDown();
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
    }
    /**
     * Reloads after an address is bound so the address and logistics sections match the new data,
     * unless the screen is already closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindAddressEvent(AddressBindEvent event){
        if (isFinishing()){
            return;
        }
        loadOrderDetail();
    }

    /**
     * Reloads when a sales-service screen closes, picking up any after-sale or refund changes to
     * the course lines.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeAct(SalesServiceCloseEvent event){
        loadOrderDetail();
    }

    /**
     * Returns the string stored under PAYMENT_ID in the launching intent.
     */
    @Override
    public String getPayAmount() {
        return getIntent().getStringExtra(PAYMENT_ID);
    }

    /**
     * Returns the "sub_payment_id" extra, or an empty string when there is no intent.
     */
    @Override
    public String getOrderNo() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("sub_payment_id");
        }
        return "";
    }

    /**
     * Switches the loading layout to its failed state (-1); the argument is not read.
     */
    @Override
    public void setOrderNo(String orderNo) {
        loadingLayout.setStatus(-1); // 加载失败
    }

    /**
     * Routes a returned string to gotoPay: the marker "changeapi" opens the native pay screen
     * (null url), any other non-empty value is used as the cashier web url, and an empty or null
     * value shows a "fetch failed" toast. The loading dialog started in onClick is dismissed in
     * every branch.
     */
    @Override
    public void setStatusText(String statusText) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(statusText) && !"changeapi".equals(statusText)) {
            gotoPay(statusText);
        } else if ("changeapi".equals(statusText)){
            gotoPay(null);
        } else {
            ToastUtils.showShortToast("获取失败");
        }
    }

    /**
     * Dismisses the payment loading dialog and shows the given message as a toast.
     */
    @Override
    public void setPayAmount(String msg) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(msg);
    }

    /**
     * Reacts to a FlagHolder from the payment flow: a disabled holder closes this screen, an
     * enabled and checked one reloads it, and an enabled unchecked one changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder holder) {
        if (holder.getEnabled()) {
            if (holder.getChecked()) {
                onReload();
            }
        } else {
            finish();
        }
    }

    /**
     * 展示支付倒计时
     */
    private void startCountDown(long currTime, long expiredTime, int currStatus) {
        long count = expiredTime - currTime;
        if (count > 0 && (currStatus == 0 || currStatus == 1)) {
            layoutCountDown.setVisibility(View.VISIBLE);
            countDownTimer = new OrderCountDownTimer(count, 1000);
            countDownTimer.start();
        } else {
            layoutCountDown.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showOrderDetail(OrderDetailBean.DataBean dataBean) {
        if (CollectionUtils.isEmpty(dataBean.getSkuInfoList())){
            loadingLayout.setStatus(1); // 无数据
            return;
        }
        finishRefresh();
        loadingLayout.setStatus(2); // 加载成功
        this.orderDetail = dataBean;
        courseInfos.clear();
        courseInfos.addAll(dataBean.getSkuInfoList());
        int status = dataBean.getStatus();

        // The adapter gets the order status and SKU type before notifyDataSetChanged so rows are
        // rebound with the new values.
        orderDetailAdapter.setPageInfo(status,dataBean.getSkuInfoType());
        orderDetailAdapter.notifyDataSetChanged();

        // The address fragment gets the same order so its own view matches this load.
        TextBookAddressFragment.refreshOrder(dataBean);

        String type = dataBean.getPaymentType();
        int secondStatus = dataBean.getSecondStatus();

        // Hidden by default and shown again only for the unpaid statuses below, so a reload after
        // payment removes the cancel button.
        tvCancelOrder.setVisibility(View.GONE);

        String orderStatus = "";
        // Maps the order status to its label: 0 and 1 awaiting payment, 2 paid, 3 rejected, 4
        // deleted, 5 cancelled, 6 refunded, anything else unknown. Only 0 and 1 also show the
        // cancel button and the bottom pay bar.
        switch (status) {
            case 0:
            case 1:
                tvCancelOrder.setVisibility(View.VISIBLE);
                orderStatus = "待支付";
                break;
            case 2:
                orderStatus = "已支付";
                break;
            case 3:
                orderStatus = "已拒绝";
                break;
            case 4:
                orderStatus = "已删除";
                break;
            case 5:
                orderStatus = "已取消";
                break;
            case 6:
                orderStatus = "已退款";
                break;
            default:
                orderStatus = "未知状态";
                break;
        }
        tvOrderStatus.setText(orderStatus);
        // The toolbar title carries the same label, but the scroll listener keeps it hidden until
        // the page is scrolled past the toolbar height.
        mToolbarTitle.setText(orderStatus);
        bottomLayout.setVisibility(status == 0 || status == 1 ? View.VISIBLE : View.GONE);

        showPriceStatus(status, type);

        tvRemainCourseContent.setText(dataBean.getUnPayLesson() == null ? "" : dataBean.getUnPayLesson());
        tvRemainPrice.setText("¥" + StringUtils.formatNumber(dataBean.getLastPay()));
        tvPrice.setText(StringUtils.formatNumber(dataBean.getMoney()));

        // Stops any timer from an earlier load before starting a new one; without this a reload
        // would leave two timers running.
        cancelCountDown();

        startCountDown(dataBean.getCurrTime(), dataBean.getExpiredAt(), status);

        long orderStartTime = dataBean.getCreatedAt();
        // createdAt is used as epoch milliseconds and printed as a 24-hour date and time.
        tvOrderTime.setText("下单时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).format(orderStartTime));
        tvOrderId.setText("订单号：" + dataBean.getPaymentId());
        OrderDetailBean.DataBean.CustomerInfo customerInfo = dataBean.getCustomerInfo();
        // Asks for an address when the order ships goods but has no customer info yet; with
        // customer info present the logistics block below is used instead.
        if (dataBean.getHasLogistics() && customerInfo == null){//需要填写地址
            addAddressLayout.setVisibility(View.VISIBLE);
        }else {
            addAddressLayout.setVisibility(View.GONE);
        }
        // The logistics block needs both shipping and a known customer. With a single package
        // whose status is 4 the cancelled view is shown; with one package of any other non-null
        // status, or with several packages, the pager is shown. A single package with a null
        // status leaves the block visible without filling it. A null count of lessons without
        // logistics is treated as 0.
        if (dataBean.getHasLogistics() && customerInfo != null){
            List<OrderDetailBean.DataBean.LogsticsDetailLogsticsInfo> logsticsInfo = null;
            if(dataBean.getLogsticsDetail() != null){
                logsticsInfo = dataBean.getLogsticsDetail().getLogsticsInfo();
            }
            if(logsticsInfo != null && logsticsInfo.size() > 0){
                llLogisticStatus.setVisibility(View.VISIBLE);
                if (logsticsInfo.size() == 1){
                    OrderDetailBean.DataBean.LogsticsDetailLogsticsInfo singleLogistic = logsticsInfo.get(0);
                    if (singleLogistic != null){
                        Integer single_LogisticStatus = singleLogistic.getLogsticsStatus();
                        if (single_LogisticStatus != null){
                            if (single_LogisticStatus == 4) { // 4为物流取消状态
                                showLogisticAbnormal(single_LogisticStatus);
                            }else {
                                showLogistics(logsticsInfo, dataBean.getLogsticsDetail().getNoLogisticsNum() == null? 0 : dataBean.getLogsticsDetail().getNoLogisticsNum());
                            }
                        }
                    }
                }else {
                    showLogistics(logsticsInfo, dataBean.getLogsticsDetail().getNoLogisticsNum() == null? 0 : dataBean.getLogsticsDetail().getNoLogisticsNum());
                }
            }else {
                llLogisticStatus.setVisibility(View.GONE);
            }
        }else {
            llLogisticStatus.setVisibility(View.GONE);
        }
        // Runs last so the activity rows follow the rest of the page.
        showActivities(dataBean);
    }

    /**
     * Shows the cancelled-shipment box instead of the pager details: it hides the no-logistics
     * row, colours characters 7 to 11 of the contact string, and makes the whole contact text
     * start a customer-service call.
     */
    private void showLogisticAbnormal(int logsticsStatus) {
        rlNoLogistic.setVisibility(View.GONE);
        llLogisticAbnormal.setVisibility(View.VISIBLE);
        SpannableString contactString = HighlightBuilder.colorRange(getResources().getString(R.string.contact_string), Color.parseColor("#FF6FB2FF"), 7, 11);
        tvContact.setText(contactString);
        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCustomerService();
            }
        });
        tvLogisticStatus.setText("已取消");
    }

    /**
     * Fills the logistics pager with one page per package. With exactly one package the pager gets
     * 20 dp side margins and a 10 dp top margin. The pager listener uses action 0 to call customer
     * service and action 1 to open the tracking screen for the package at that position. The
     * no-logistics row appears only when noLogisticsNum is above 0; for 2 it reads "2个课程无物流" and
     * opens the list for this payment.
     */
    private void showLogistics(List<OrderDetailBean.DataBean.LogsticsDetailLogsticsInfo> logsticsInfo, int noLogisticsNum) {
        viewPager.setVisibility(View.VISIBLE);
        if (logsticsInfo.size() == 1){
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            marginLayoutParams.setMargins(ScreenUtils.dp2px(20),ScreenUtils.dp2px(10),ScreenUtils.dp2px(20),0);
            viewPager.setLayoutParams(marginLayoutParams);
        }
        logisticStatusAdapter = new LogisticStatusAdapter(this);
        logisticStatusAdapter.setData(logsticsInfo);
        logisticStatusAdapter.setListener(new LogisticStatusAdapter.LogisticItemListener() {
            @Override
            public void onItemAction(int action, int position) {
                if (action == 0) //call
                {
                    callCustomerService();
                } else if (action == 1) { //物流动态
                    LogisticStatusActivity.start(0, logsticsInfo.get(position).getActiveOrderId(), orderDetail.getPaymentId()+"", orderDetail.getSubPaymentId()+"");
                }
            }
        });
        viewPager.setAdapter(logisticStatusAdapter);
        llLogisticAbnormal.setVisibility(View.GONE);
        if (noLogisticsNum > 0){
            rlNoLogistic.setVisibility(View.VISIBLE);
            tvLogisticInfo.setText(noLogisticsNum +"个课程无物流");
            rlNoLogistic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoLogisticActivity.launch(orderDetail.getPaymentId());
                }
            });
        }else {
            rlNoLogistic.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the price label: statuses 0 and 1 read "to pay", 2 reads "paid", and every other
     * status falls through to "amount due".
     */
    private void showPriceStatus(int status, String type) {
        if (status == 0 || status == 1) {
            tvPriceStatus.setText("待付款: ");
            return;
        }
        if (status == 2) {
            tvPriceStatus.setText("实付款: ");
            return;
        }
        tvPriceStatus.setText("需付款: ");
    }

    /**
     * Rebuilds the discount rows from the activity list. A null list returns before
     * removeAllViews, so rows from an earlier load stay on screen. Entries without a name are
     * skipped. The loop walks backwards and each view is then inserted at index 0, which puts the
     * original order back. For [A, B] the list is [B, lineB, A, lineA], and the inserts give
     * lineA, A, lineB, B, each dotted line above its row.
     */
    private void showActivities(OrderDetailBean.DataBean dataBean) {
        if (dataBean.getActivityList() == null) {
            return;
        }
        mLlActivities.removeAllViews();
        List<OrderDetailBean.DataBean.Activities> activities = dataBean.getActivityList();
        List<View> list = new ArrayList<>();
        for (int i = activities.size() - 1; i >= 0; i--) {
            OrderDetailBean.DataBean.Activities activity = activities.get(i);
            if (activity.getActivityName() == null) {
                continue;
            }
            View itemView = createActivityItemView();
            // Each row is forced to 44 dp high, whatever the inflated layout says.
            itemView.getLayoutParams().height = ScreenUtils.dp2px(44);
            showDiscount(itemView, activity.getDiscountPrice(), activity.getDiscountNum());
            View cornerDottedLineView = LayoutInflater.from(this).inflate(R.layout.view_corner_dotted_line, mLlActivities, false);
            TextView mTvActivityName = (TextView) itemView.findViewById(R.id.description);
            mTvActivityName.setTextColor(getResources().getColor(R.color.text_333333));
            mTvActivityName.setTextSize(14);
            String activityShortName = activity.getActivityShortName();
            // An activity type above 0 shows plain text, using the short name or the full name
            // when the short name is empty. Otherwise an empty short name shows the full name as
            // plain text, and a present one becomes a bordered tag in front of the full name.
            if (activity.getActivityType() > 0) {
                if (TextUtils.isEmpty(activityShortName)) {
                    activityShortName = activity.getActivityName();
                }
                mTvActivityName.setText(activityShortName);
            } else {
                if (TextUtils.isEmpty(activityShortName)) {
                    mTvActivityName.setText(activity.getActivityName());
                } else {
                    setActivityTag(mTvActivityName, activity.getActivityShortName(), activity.getActivityName());
                }
            }
            list.add(itemView);
            list.add(cornerDottedLineView);
        }
        for (View view : list) {
            mLlActivities.addView(view, 0);
        }
    }

    private View createActivityItemView() {
        return LayoutInflater.from(this).inflate(R.layout.linearlayout_item_two_or_three, mLlActivities, false);
    }

    // 活动简称添加边框
    private void setActivityTag(TextView mTvActivityName, String activityShortName, String activityName) {
        Spannable spannable = new SpannableString(activityShortName + " " + activityName);
        // Only used to measure the short name; drawing uses the paint handed to the span's draw
        // method.
        Paint paint = new Paint();
        Rect r = new Rect();
        paint.setTextSize(ScreenUtils.dp2px(10));
        paint.getTextBounds(activityShortName, 0, activityShortName.length(), r);
        Drawable mDrawable = getResources().getDrawable(R.drawable.shape_border_spannable_ff9b1a);
        mDrawable.setBounds(0, 0, r.width() + 32, ScreenUtils.dp2px(16));
        spannable.setSpan(new ImageSpan(mDrawable) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                // save and restore keep the translate for the border from moving the text drawn
                // after it.
                canvas.save();
                canvas.translate(x, paint.getFontMetricsInt().descent - ScreenUtils.dp2px(1));//绘制的起始位置坐标
                Drawable b = getDrawable();
                b.draw(canvas);
                canvas.restore();
                paint.setFakeBoldText(false);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                paint.setColor(getResources().getColor(R.color.color_yellow_FB6B00));
                paint.setTextSize(ScreenUtils.dp2px(10));
                canvas.drawText(text.subSequence(start, end).toString(), x + 16, y - ScreenUtils.dp2px(1.5f), paint);//在边框内绘制文字
            }
        }, 0, activityShortName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvActivityName.setText(spannable);
    }

    /**
     * Formats the discount as "-¥" plus the price, adding "*count" when the count is 2 or more:
     * price 12.5 with count 1 gives "-¥12.5", with count 3 "-¥12.5*3". The span over index 1 to 2
     * covers only the "¥" sign and sets it to a 14 dp pixel size.
     */
    private void showDiscount(View itemView, double price, int number) {
        TextView tvDescri = itemView.findViewById(R.id.amount);
        tvDescri.setTextColor(getResources().getColor(R.color.text_333333));
        String priceStr;
        if (number < 2) {
            priceStr = "-¥" + StringUtils.formatPrice(price);
        } else {
            priceStr = "-¥" + StringUtils.formatPrice(price) + "*" + number;
        }
        SpannableString sps = new SpannableString(priceStr);
        sps.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(14)), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDescri.setText(sps);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                if (presenter == null || orderDetail == null) {
                    return;
                }
                String pId = orderDetail.getPaymentId();
                String typeId = orderDetail.getSubPaymentId();
                // Payment type "15" picks between two sub-payment ids: the first while the order
                // status is 0 or 1, the second while the second status is 0 or 1. Any other type
                // keeps the first id.
                if (orderDetail.getPaymentType().equals("15")) {
                    if (orderDetail.getStatus() == 0 || orderDetail.getStatus() == 1) {
                        typeId = orderDetail.getSubPaymentId();
                    } else if (orderDetail.getSecondStatus() == 0 || orderDetail.getSecondStatus() == 1) {
                        typeId = orderDetail.getSecondSubPaymentId();
                    }
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("order_id", pId);
                AgentConstant.onEventNormal("my_order_details_payment", map);
                showLoadingDialog(false);
                // Debug builds take the base URL from AppUrlConfig; other builds use a fixed base.
                // The success URL carries the payment id, the chosen sub-payment id and the stored
                // access token.
                String baseUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getMobileBaseUrl() : "https://m.course-portal.example/";
                String successUrl = baseUrl + "success?isInUkeApp=1&paymentId=" + pId + "&subPaymentId=" + typeId + "&type=Order&at=" + PellemexDaoAppLib.instance().getAccessToken();
                // The loading dialog shown above stays up until setStatusText or setPayAmount
                // dismisses it.
                presenter.loadPayment(pId, typeId, successUrl);
                break;
            case com.norrotia.libpro.R.id.toolbar_menu:
                SobotChatLauncher.openChat(this, "dingdan_customer_service");
                break;
            case R.id.tv_cancel_order:
                if (orderDetail == null) return;
                String paymentId = orderDetail.getPaymentId();
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("order_id", paymentId);
                AgentConstant.onEventNormal("my_order_details_payment_cancel", map1);

                // Confirms before cancelling; only the left button ("cancel order") calls
                // cancelOrder, and the right button just closes the dialog.
                AlertFragmentDialog2.UIConfig.getInstance()
                        .setTitle("你要取消该订单吗？")
                        .setContent("取消后无法恢复，优惠券可退回，有效期内可使用")
                        .setLeftBtnText("取消订单")
                        .setRightBtnText("暂不取消")
                        .setContentYOffset(ScreenUtils.dp2px(62))
                        .setSize(ScreenUtils.dp2px(285), ScreenUtils.dp2px(210))
                        .setLeftCallBack(new AlertFragmentDialog2.LeftClickCallBack() {
                            @Override
                            public void dialogLeftBtnClick() {
                                cancelOrder();
                            }
                        })
                        .build(this);
                break;
            case R.id.rl_add_address:
                TextBookAddressFragment.refreshPresenter();
                break;
            case R.id.btn_remain_buy:
                // The remaining-lessons dialog is built from the first SKU only, so it needs that
                // SKU's product id and version; without them a "data error" toast is shown and
                // nothing opens.
                if ((CollectionUtils.isEmpty(orderDetail.getSkuInfoList()) || orderDetail.getSkuInfoList().get(0).getProductId() == null
                        || orderDetail.getSkuInfoList().get(0).getVersion() == null)) {
                    ToastUtils.showShortToast("数据错误!");
                    return;
                }
                // Collects the first SKU's course fields and the order's ids, statuses and amounts
                // into one Parcelable for the coupon and lesson dialog.
                LessonListDiscountBean.Builder builder = new LessonListDiscountBean.Builder();
                Bundle bundle = new Bundle();
                bundle.putParcelable("discountBean", builder.setCourseLevel(orderDetail.getSkuInfoList().get(0).getCourseLevel())
                        .setCourseLevelId(orderDetail.getSkuInfoList().get(0).getCourseLevelId())
                        .setCourseTitle(orderDetail.getSkuInfoList().get(0).getCourseTitle())
                        .setPaymentId(orderDetail.getPaymentId())
                        .setFirstSubPaymentId(orderDetail.getSubPaymentId())
                        .setSecondSubPaymentId(orderDetail.getSecondSubPaymentId())
                        .setProdIdList(Arrays.asList(orderDetail.getSkuInfoList().get(0).getProductId()))
                        .setVersionList(Arrays.asList(orderDetail.getSkuInfoList().get(0).getVersion()))
                        .setLastPay(orderDetail.getLastPay())
                        .setStatus(orderDetail.getStatus())
                        .setSecondStatus(orderDetail.getSecondStatus())
                        .setMoney(orderDetail.getMoney())
                        .setLastPay(orderDetail.getLastPay())
                        .setUnPayLessonTitle(orderDetail.getUnPayLesson())
                        .setPaymentType(orderDetail.getPaymentType())
                        .build());
                LessonListWithCouponCodeDialog.showDialog(OrderDetailActivity.this, bundle);
                break;
            case R.id.tv_no_purchase:
                // Passes the whole loaded order to the lesson list screen along with the ORDER
                // request type.
                Intent intent = new Intent(OrderDetailActivity.this, BuyLessonListActivity.class);
                Bundle buylessonBundle = new Bundle();
                buylessonBundle.putParcelable("orderDetailData", orderDetail);
                buylessonBundle.putString("requestType", BuyLessonListActivity.REQUEST_TYPE.ORDER.getValue());
                intent.putExtras(buylessonBundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转支付
     *
     * @param redirectUrl 跳转进入收银台返回的url 地址  可以为null
     */
    private void gotoPay(String redirectUrl) {
        if (orderDetail == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("sub_payment_id", orderDetail.getSubPaymentId());
        bundle.putBoolean("second_status", false);
        if (orderDetail.getPaymentType().equals("15")) {
            bundle.putBoolean("full_payment", false);
            if (orderDetail.getStatus() == 0 || orderDetail.getStatus() == 1) {
                bundle.putDouble("price", orderDetail.getMoney());
                bundle.putString("sub_payment_id", orderDetail.getSubPaymentId());
            } else if (orderDetail.getSecondStatus() == 0 || orderDetail.getSecondStatus() == 1) {
                bundle.putDouble("price", orderDetail.getLastPay());
                bundle.putString("sub_payment_id", orderDetail.getSecondSubPaymentId());
                bundle.putBoolean("second_status", true);
            }
        } else {
            bundle.putBoolean("full_payment", true);
            bundle.putDouble("price", orderDetail.getMoney());
        }
        // Marks the payment as started from the order detail page (source 2).
        bundle.putInt("source", 2);
        bundle.putString("payment_id", orderDetail.getPaymentId());
        bundle.putString("payType", orderDetail.getPayType());
        bundle.putString("prodId", orderDetail.getProductId());
        bundle.putInt("version", orderDetail.getVersion());
        bundle.putString("prodId", orderDetail.getProductId());
        // The comma-joined product ids of all SKUs, also sent with the analytics event below.
        bundle.putString("productid_list", getProductIdList(orderDetail));

        if (!TextUtils.isEmpty(redirectUrl)) { //跳转进入收银台
            bundle.putString("url", redirectUrl);
            bundle.putBoolean("checkLoginGoOn", true);
            ARouter.getInstance().build("/homework/webview/CashierWebActivity").with(bundle).navigation();
        } else {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        AgentConstant.onEvent("dingdanxiangqing_lijzf");
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", getProductIdList(orderDetail));
        AgentConstant.onEventNormal("yk_all_confirmorder-0099", map);
    }

    /**
     * Joins the product ids of the non-null SKUs with commas and cuts the last comma, so ids "a"
     * and "b" give "a,b". It returns null when the order is null or no SKU was appended.
     */
    private String getProductIdList(OrderDetailBean.DataBean data) {
        if (data == null) {
            return null;
        }
        StringBuilder productlist = new StringBuilder();
        if (!CollectionUtils.isEmpty(data.getSkuInfoList())) {
            for (int i = 0; i < data.getSkuInfoList().size(); i++) {
                if (data.getSkuInfoList().get(i) != null) {
                    productlist.append(data.getSkuInfoList().get(i).getProductId()).append(",");
                }
            }
        }
        return productlist.length() > 0 ? productlist.toString().substring(0, productlist.length() - 1) : null;
    }

    /**
     * The loading layout's retry, a cancel from a list-type source and a checked FlagHolder all
     * come here to refetch the order.
     */
    @Override
    public void onReload() {
        loadOrderDetail();
    }

    /**
     * Inner class so its ticks can write to tvCountdown and its finish can reload this activity;
     * cancelCountDown and onDestroy stop it so it does not outlive the screen.
     */
    class OrderCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Total minutes and seconds, so 900,000 ms renders as 15分00秒.
            tvCountdown.setText(TimeFormatUtils.formatMinutesSeconds(millisUntilFinished));
        }

        /**
         * When the time runs out it sets result code 200 for the caller and reloads, so the page
         * shows the status the server now reports; showOrderDetail then hides the countdown if no
         * time is left.
         */
        @Override
        public void onFinish() {
            setResult(200);
            loadOrderDetail(); //重新刷新页面
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCustomerService();
            }
        }
    }

    /**
     * CustomerServiceUtils decides whether the call can go ahead; the permission result above
     * calls this again after a grant.
     */
    private void callCustomerService() {
        CustomerServiceUtils.callCustomerIfAllowed(this);
    }

    /**
     * Stops the pull-to-refresh animation once data has arrived; the null check covers calls made
     * before initView has run.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        verticalScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                refreshLayout.setEnableRefresh(scrollY == 0);
                if (scrollY >= toolbar.getHeight()) {
                    mToolbarTitle.setVisibility(View.VISIBLE);
                    toolbarLine.setVisibility(View.VISIBLE);
                } else {
                    mToolbarTitle.setVisibility(View.GONE);
                    toolbarLine.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (verticalScrollView != null) {
            verticalScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        }
    }

    /**
     * Shows the address confirmation tip only when the order ships goods, the edit state index is
     * 1, customer info exists and its isConfirm is not 1. The text is set only for state 1 and
     * cleared otherwise, so a hidden tip never shows stale text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payTipStatus(AddressEditState state){
        if (state == null || isFinishing()){
            return;
        }
        int editState = state.getIndex();
        if (tvAddressTip != null && orderDetail != null){
            boolean showTip = (orderDetail.getHasLogistics() && editState == 1 && orderDetail.getCustomerInfo() != null && orderDetail.getCustomerInfo().getIsConfirm() != 1);
            tvAddressTip.setVisibility(showTip? View.VISIBLE : View.GONE);
            tvAddressTip.setText(editState == 1? "请确认收货地址，讲义一旦发出，地址不可修改" : "");
        }
    }
}
