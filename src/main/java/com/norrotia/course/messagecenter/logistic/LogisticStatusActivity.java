/*
 * Shows the shipping state of an order: a product banner with page dots, carrier and tracking
 * number, a delivery timeline or a notice, and a phone link to customer service. It is opened by
 * route with four extras that initView reads, and initView also wires the banner adapter, dot
 * listener, copy and retry buttons. initData3 attaches the view to the presenter and initListeners
 * asks it to load with the ids read in initView, so it must run after initView. A load ends in
 * showLogisticStatus or showError, and the retry button starts a new one.
 */
package com.norrotia.course.messagecenter.logistic;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.HighlightBuilder;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.ButtonBgColor;
import com.norrotia.course.R;
import com.norrotia.course.messagecenter.adapter.BannerAdapter;
import com.norrotia.course.messagecenter.presenter.LogisticStatusPresenter;
import com.norrotia.course.messagecenter.bean.LogisticStatusBean;
import com.norrotia.course.messagecenter.view.LogisticStatusView;
import com.norrotia.course.messagecenter.widget.LogisticsStatusItem;
import com.norrotia.course.userorder.OrderDetailActivity;
import com.norrotia.course.util.ClipboardUtils;
import com.norrotia.course.util.CustomerServiceUtils;

import org.jetbrains.annotations.NotNull;

@Route(path = "/logistic/LogisticStatusActivity")
public class LogisticStatusActivity extends BaseProxyMvpActivity<LogisticStatusPresenter>
        implements LogisticStatusView {

    @BindView(R.id.iv_copy)
    ImageView ivCopy;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.ll_detail_container)
    LinearLayout llDetailContainer;

    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;

    @BindView(R.id.ll_logistic_detail)
    LinearLayout llLogisticDetail;

    @BindView(R.id.ll_logistic_info)
    LinearLayout llLogisticInfo;

    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;

    @BindView(R.id.pager_banner)
    ViewPager viewPager;

    @BindView(R.id.tv_contact)
    TextView tvContact;

    @BindView(R.id.tv_contact2)
    TextView tvContact2;

    @BindView(R.id.tv_logistic_addr)
    TextView tvLogisticAddr;

    @BindView(R.id.tv_logistic_name)
    TextView tvLogisticName;

    @BindView(R.id.tv_serial_num)
    TextView tvSerialNum;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.view_split)
    View viewSplit;

    @BindView(R.id.rl_top_info)
    RelativeLayout rlTopInfo;

    @BindView(R.id.view_error)
    View viewError;

    @BindView(R.id.btn_refresh)
    ButtonBgColor btnRefresh;

    @BindView(R.id.cl_addr)
    ConstraintLayout clAddr;

    @BindView(R.id.cl_abnormal)
    ConstraintLayout clAbnormal;

    @BindView(R.id.cl_logistic_status)
    ConstraintLayout clLogisticStatus;

    @BindView(R.id.tv_abnormal_logistic)
    TextView tvAbnormalLogistic;

    @BindView(R.id.tv_abnormal_addr)
    TextView tvAbnormalAddr;

    @BindView(R.id.tv_abnormal)
    TextView tvAbnormal;

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Sent to the presenter with paymentId by initListeners; null if the extra is absent.
     */
    private String activityOrderId;
    // 0: tapping a product closes this screen; 2: compact product banner
    private int fromSource;
    /**
     * Adapter and dot listener are built once in initView and reused by every showLogisticStatus
     * call.
     */
    private BannerAdapter bannerAdapter;
    private BannerPagerListener bannerListener;
    /**
     * The last successful result, kept for the copy button; null until a load succeeds.
     */
    private LogisticStatusBean statusBean;
    /**
     * Both payment ids are passed to the order screen on a banner tap; "" + null turns a missing
     * one into the text "null".
     */
    private String paymentId;
    private String subPaymentId;

    @Override
    public void stopLoading() {

    }

    private void showCallConfirmDialog() {
        new AlertFragmentDialog.Builder(this)
                .setLeftBtnText("取消")
                .setLeftColor(R.color.color_FF6FB2FF)
                .setRightBtnText("呼叫")
                .setRightColor(R.color.color_FF6FB2FF)
                .setContent("123434134331")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        dialPhone();
                    }
                }).build();
    }

    /**
     * The contact links and the permission callback all dial through this one helper call.
     */
    private void dialPhone() {
        CustomerServiceUtils.callCustomerIfAllowed(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logistic_status;
    }

    /**
     * The presenter needs this view attached before any load, or its result has nowhere to go.
     */
    @Override
    public void initData3() {
        presenter.attachView(this);
    }

    /**
     * Each call issues a fresh request; the retry button calls it again with the same ids.
     */
    @Override
    public void initListeners() {
        presenter.loadLogisticStatus(this, activityOrderId, paymentId);
    }

    @Override
    public void initView() {
        toolbarBack(toolbar, "物流信息");
        Intent intent = getIntent();
        // Without an intent the ids stay null and fromSource stays 0, so a product tap just closes
        // the screen.
        if (intent != null) {
            fromSource = intent.getIntExtra("fromSource", 0);
            activityOrderId = intent.getStringExtra("activityOrderId");
            paymentId = intent.getStringExtra("paymentId");
            subPaymentId = intent.getStringExtra("subPaymentId");
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        // The flag asks the adapter for its compact items when opened with source 2.
        bannerAdapter = new BannerAdapter(this, fromSource == 2);
        bannerListener = new BannerPagerListener(this, llIndicator);
        bannerAdapter.setItemClickListener(

                new BannerAdapter.BannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Source 0 returns by finishing; any other source opens the order status
                        // screen. Example: fromSource 1, paymentId "P1" routes with "P1" and the
                        // sub id.
                        if (fromSource == 0) {
                            LogisticStatusActivity.this.finish();
                        } else {
                            ARouter.getInstance()
                                    .build("/order/OrderStatusActivity")
                                    .with(
                                            OrderDetailActivity.buildArguments(
                                                    "" + paymentId,
                                                    "" + subPaymentId,
                                                    OrderDetailActivity.PageSource
                                                            .LOGISTIC_STATUS_ACTIVITY))
                                    .navigation();
                        }
                    }
                });
        viewPager.addOnPageChangeListener(bannerListener);
        viewPager.setAdapter(bannerAdapter);
        // Source 2 shrinks the banner to 64dp to fit the compact items chosen above.
        if (fromSource == 2) {
            viewPager.getLayoutParams().height = ScreenUtils.dp2px(64.0F);
        }

        ivCopy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before any result the copy gets an empty string; the toast shows only
                        // when the copy reports success.
                        if (ClipboardUtils.copyText(
                                LogisticStatusActivity.this,
                                "logisticNum",
                                statusBean != null ? statusBean.getExpressNo() : "")) {
                            ToastUtils.showShortToast("物流单号复制成功");
                        }
                    }
                });
        btnRefresh.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initListeners();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, does nothing; only the first
        // grant is checked before dialling.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        }
    }

    /**
     * The extra keys must match those initView reads; the bundle travels with the route to this
     * screen.
     */
    public static void start(
            int fromSource, String activityOrderId, String paymentId, String subPaymentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromSource", fromSource);
        bundle.putString("activityOrderId", activityOrderId);
        bundle.putString("paymentId", paymentId);
        bundle.putString("subPaymentId", subPaymentId);
        ARouter.getInstance().build("/logistic/LogisticStatusActivity").with(bundle).navigation();
    }

    /**
     * Swaps the content for the error view holding the retry button; the code and message are not
     * shown.
     */
    @Override
    public void showError(int errorCode, String exceptionMessage) {
        nsvContent.setVisibility(View.GONE);
        viewError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLogisticStatus(LogisticStatusBean statusBean) {
        // Stored first so the copy button always uses the newest result.
        this.statusBean = statusBean;
        nsvContent.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        clLogisticStatus.setVisibility(View.VISIBLE);
        // A null or empty product list hides the banner; otherwise the adapter gets the list, the
        // dots are rebuilt for its size and page 0 is marked. Example: 3 products give 3 dots, the
        // first blue.
        if (statusBean.getProductInfoList() == null
                || statusBean.getProductInfoList() == null
                || statusBean.getProductInfoList().size() <= 0) {
            viewPager.setVisibility(View.GONE);
        } else {
            bannerAdapter.setData(statusBean.getProductInfoList());
            viewPager.setVisibility(View.VISIBLE);
            bannerListener.updateIndicators(statusBean.getProductInfoList().size());
            // Called by hand because the dots were just rebuilt all grey and the pager is already
            // on page 0.
            bannerListener.onPageSelected(0);
        }

        LogisticStatusBean.PaymentsDetail paymentsDetail = statusBean.getPaymentsDetail();
        // Colours the range given by 7 and 11 of the contact text in the link blue; editing that
        // string resource means rechecking these offsets.
        SpannableString spannableString =
                HighlightBuilder.colorRange(
                        getResources().getString(R.string.contact_string),
                        Color.parseColor("#FF6FB2FF"),
                        7,
                        11);

        // Status 3 shows carrier details and a timeline or notice; 2 and 6 show only a notice; any
        // other status keeps just the banner and the visibilities set above.
        if (statusBean.getExpressStatus() == 3) {
            tvStatus.setText("已发货");
            clLogisticStatus.setVisibility(View.VISIBLE);
            // Only the list is null-checked; getDeliveryInfo itself must not be null, and a null
            // list counts as zero entries.
            int size =
                    statusBean.getDeliveryInfo().getList() != null
                            ? statusBean.getDeliveryInfo().getList().size()
                            : 0;
            // Only the top corners are rounded here, unlike the all-corner shape used in the 2/6
            // branch where the status block is hidden.
            viewPager.setBackground(
                    ContextCompat.getDrawable(this, R.drawable.app_shape_top_corner_8_solid_white_stroke_ddd));
            tvLogisticName.setText(statusBean.getExpressCompany());
            tvSerialNum.setText(statusBean.getExpressNo());
            // No timeline entries: the abnormal panel replaces the detail list and carries the
            // address, a no-tracking notice and the phone link.
            if (size <= 0) {
                llLogisticDetail.setVisibility(View.GONE);
                clAbnormal.setVisibility(View.VISIBLE);
                // Province, city, area and street are joined without separators; a null part shows
                // as "null".
                tvAbnormalAddr.setText("[收货地址]"
                        + paymentsDetail.getProvince()
                        + paymentsDetail.getCity()
                        + paymentsDetail.getArea()
                        + paymentsDetail.getAddress());
                tvAbnormalLogistic.setText("订单已发货，暂无物流信息");
                tvContact2.setText(spannableString);
                tvContact2.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialPhone();
                            }
                        });
            } else {
                clAbnormal.setVisibility(View.GONE);
                llLogisticDetail.setVisibility(View.VISIBLE);
                tvLogisticAddr.setText("[收货地址]"
                        + paymentsDetail.getProvince()
                        + paymentsDetail.getCity()
                        + paymentsDetail.getArea()
                        + paymentsDetail.getAddress());
                // One row per entry in list order; the newest-first entry is highlighted and the
                // last hides its bottom part. Example: 3 entries give rows 0 to 2, row 0
                // highlighted, row 2 with no bottom.
                for (int i = 0; i < size; i++) {
                    LogisticStatusBean.StatusList list = statusBean.getDeliveryInfo().getList().get(i);
                    LogisticsStatusItem statusItem = new LogisticsStatusItem(this);
                    statusItem.setStatusText(list.getStatus());
                    statusItem.setTimeText(list.getTime());
                    if (i == 0) {
                        statusItem.highlight();
                    }
                    if (i == size - 1) {
                        statusItem.setShowBottom(false);
                    }
                    llDetailContainer.addView(statusItem);
                }
                tvContact.setText(spannableString);
                tvContact.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialPhone();
                            }
                        });
            }
        } else if (statusBean.getExpressStatus() == 2 || statusBean.getExpressStatus() == 6) {
            clLogisticStatus.setVisibility(View.GONE);
            llLogisticDetail.setVisibility(View.GONE);
            viewPager.setBackground(
                    ContextCompat.getDrawable(this, R.drawable.app_shape_corner_8_solid_white_stroke_ddd));
            clAbnormal.setVisibility(View.VISIBLE);
            tvAbnormalAddr.setText("[收货地址]"
                    + paymentsDetail.getProvince()
                    + paymentsDetail.getCity()
                    + paymentsDetail.getArea()
                    + paymentsDetail.getAddress());
            tvAbnormalLogistic.setText("订单出货中，暂无物流信息");
            tvContact2.setText(spannableString);
            tvContact2.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialPhone();
                        }
                    });
        }
    }

    /**
     * Presenter messages are not shown on this screen.
     */
    @Override
    public void showMessage(@NotNull String message) {
    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String code) {
    }
}
