/*
 * Lets the user pick refund reasons for a purchased course and submit a refund request. On start
 * the presenter loads the reasons into refundItems, and tapping a type-3 item toggles it and
 * updates selectedCount, which enables the next button. Next asks for confirmation first: a prompt
 * appears when no reason text was entered, and a direct-refund dialog replaces the usual one when
 * realAmount is zero. After that, commitRefund joins the selected items and submits them, and
 * success opens the refund detail page. The activity registers on EventBus in initData,
 * unregisters in onDestroy, and finishes when a CloseAfterSaleEvent arrives.
 */
package com.norrotia.course.salesservice;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.ButtonBgAlpha;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.salesservice.adapter.RefundApplyAdapter;
import com.norrotia.course.salesservice.bean.RefundApplyBean;
import com.norrotia.course.salesservice.bean.RefundCommitBean;
import com.norrotia.course.salesservice.config.CloseAfterSaleEvent;
import com.norrotia.course.usercenter.chat.SobotChatLauncher;
import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Route path by which ARouter opens this screen; callers supply realAmount, courseInfo and the
 * product id under "originalProdid".
 */
@Route(path = "/course/salesservice/RefundApplyActivity")
public class RefundApplyActivity extends BaseProxyMvpActivity<RefundPresenter> implements RefundContract.RefundContractView, View.OnClickListener {
    private Toolbar toolbar;
    private ImageViewBgAlpha menuImageView;
    private View toolbarLine;
    private RecyclerView refundRecyclerView;
    private ButtonBgAlpha nextButton;
    private LoadingLayout loadingLayout;

    private RefundApplyAdapter refundApplyAdapter;
    /**
     * Number of reason items now selected, raised or lowered on each toggle; the next button is
     * enabled only while it is above zero.
     */
    private int selectedCount;
    /**
     * Shared with refundApplyAdapter by reference, so showRefundReasons refills it in place
     * instead of replacing it.
     */
    private ArrayList<RefundApplyBean> refundItems = new ArrayList<>();

    /**
     * Paid amount; exactly zero selects the direct-refund dialog and passes directRefund true.
     */
    @Autowired
    double realAmount;

    @Autowired
    String originalProdId;

    @Autowired
    OrderDetailBean.DataBean.CourseInfo courseInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_apply;
    }

    @Override
    public void initView() {
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        menuImageView = findViewById(com.norrotia.libpro.R.id.toolbar_menu);
        toolbarLine = findViewById(com.norrotia.libpro.R.id.toolbar_line);
        refundRecyclerView = findViewById(R.id.rv_refund_apply);
        nextButton = findViewById(R.id.btn_next);
        loadingLayout = findViewById(R.id.loading_layout);
        // initData needs every view above to be found first.
        initData();
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // The loading state is shown only when a request is actually sent.
        if (presenter != null) {
            // loading
            loadingLayout.setStatus(0);
            getSubscription().add(presenter.loadRefundReasons());
        }
    }

    @Override
    public void showReasonsError(String error) {
        // Posted to the UI thread so the view update runs there, whichever thread delivers the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // error
                loadingLayout.setStatus(-1);
            }
        });
    }

    @Override
    public void showRefundReasons(final ArrayList<RefundApplyBean> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // success
                loadingLayout.setStatus(2);
                refundItems.clear();
                refundItems.addAll(data);
                refundApplyAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initData() {
        // The guard keeps a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        toolbarBack(toolbar, getString(R.string.activity_refund_apply), R.drawable.icon_return);
        toolbarLine.setVisibility(View.VISIBLE);
        menuImageView.setVisibility(View.VISIBLE);
        menuImageView.setImageResource(R.drawable.icon_kefu);
        nextButton.setOnClickListener(this);
        menuImageView.setOnClickListener(this);
        // Injection fills realAmount, originalProdId and courseInfo from the intent;
        // showRefundReasonDialog, commitRefund and showCommitSuccess read them later.
        ARouter.getInstance().inject(this);
        // Only an error view is configured here, and a retry from it re-runs initListeners.
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder()
                .errorViewId(R.layout.lay_loading_network_fail_normal)
                .builder());
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {
            @Override
            public void onReload() {
                initListeners();
            }
        });
        refundApplyAdapter = new RefundApplyAdapter(refundItems);
        refundApplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                RefundApplyBean item = (RefundApplyBean) refundApplyAdapter.getItem(position);
                if (item == null) return;
                // Only type-3 items react to taps on tv_refund_apply; other item types ignore the
                // click.
                if (id == R.id.tv_refund_apply && item.getType() == 3) {
                    item.setSelected(!item.isSelected());
                    adapter.notifyItemChanged(position);
                    // The counter follows the new state: selecting two items and then deselecting
                    // one leaves selectedCount at 1, so next stays enabled.
                    if (item.isSelected()) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }
                    updateNextButton();
                }
            }
        });
        refundRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refundRecyclerView.setAdapter(refundApplyAdapter);
    }

    private void updateNextButton() {
        // When nothing is selected the button is disabled and dimmed to 30% opacity.
        nextButton.setEnabled(selectedCount > 0);
        nextButton.setAlpha(selectedCount > 0 ? 1 : 0.3f);
    }

    /**
     * commit refund
     *
     * @param directRefund true when the paid amount is zero
     */
    private void commitRefund(boolean directRefund, String reason) {
        if (presenter != null) {
            showLoadingDialog();
            // Selected contents are joined in list order with full-width commas, so selecting A
            // and C gives "A，C"; with nothing selected the string is empty.
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < refundItems.size(); k++) {
                if (refundItems.get(k).isSelected()) {
                    if (sb.length() != 0) {
                        sb.append("，");
                    }
                    sb.append(refundItems.get(k).getContent());
                }
            }
            // Sends the joined selections, the entered reason (null when the user skipped it), the
            // product id and the direct-refund flag; the loading dialog shown above is dismissed
            // in showCommitSuccess or showCommitError.
            getSubscription().add(presenter.submitRefund(this, sb.toString(), reason, originalProdId, directRefund));
        }
    }

    /**
     * reason is the text the user entered, or null when they chose to continue without one.
     */
    private void showRefundReasonDialog(final String reason) {
        // Exact comparison with zero, so any positive amount such as 0.01 takes the regular
        // confirmation dialog.
        if (realAmount == 0.00) {
            new AlertFragmentDialog.Builder(this)
                    .setContent(getString(R.string.activity_refund_apply_text_1))
                    .setContentBold(true)
                    .setContentColor(R.color.black_333)
                    .setWithLineSpace(true)
                    .setTextSpan(true)
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getString(R.string.activity_refund_apply_text_5))
                    .setRightBtnText(getString(R.string.activity_refund_apply_text_6))
                    .setRightColor(R.color.color_EF4C4F)
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            commitRefund(true, reason);
                        }
                    }).build();
        } else {
            new AlertFragmentDialog.Builder(this)
                    .setTitle(getString(R.string.activity_refund_apply_text_7))
                    .setTitleBold(true)
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setContent(getString(R.string.activity_refund_apply_text_8))
                    .setContentColor(R.color.black_666)
                    .setLeftBtnText(getString(R.string.activity_refund_apply_text_5))
                    .setRightBtnText(getString(R.string.activity_refund_apply_text_9))
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            commitRefund(false, reason);
                        }
                    })
                    .setRightColor(R.color.color_EF4C4F).build();
        }
    }

    private void confirmRefund() {
        // Entered text goes straight to confirmation; otherwise a prompt appears whose left button
        // continues with a null reason and whose right button has no callback here.
        if (refundApplyAdapter != null && !TextUtils.isEmpty(refundApplyAdapter.getReason())) {
            showRefundReasonDialog(refundApplyAdapter.getReason());
        } else {
            new AlertFragmentDialog.Builder(this).setContent(getString(R.string.activity_refund_apply_text_2))
                    .setContentBold(true)
                    .setContentColor(R.color.black_333)
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getString(R.string.activity_refund_apply_text_3))
                    .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                        @Override
                        public void dialogLeftBtnClick() {
                            showRefundReasonDialog(null);
                        }
                    })
                    .setRightBtnText(getString(R.string.activity_refund_apply_text_4))
                    .setRightColor(R.color.color_EF4C4F).build();
        }
    }

    @Override
    public void showCommitError(String error) {
        ToastUtils.showShortToast(error);
        // The loading dialog is dismissed on both the error path and the success path.
        dismissLoadingDialog();
    }

    @Override
    public void showCommitSuccess(RefundCommitBean data, String reason) {
        // The toast and the navigation need both a response and courseInfo; if either is null,
        // only the loading dialog is dismissed.
        if (data != null && courseInfo != null) {
            // The entered reason is attached to the analytics event, and it may be null.
            HashMap map = new HashMap<>();
            map.put("reason", reason);
            AgentConstant.onEventNormal("dingdan_xiangqing_after_sale_refund_submit", map);
            ToastUtils.showShortToastRes(R.string.activity_refund_apply_text_10);
            // The detail page receives the same courseInfo together with the refund id returned by
            // the server.
            ARouter.getInstance().build("/course/salesservice/RefundDetailActivity")
                    .withParcelable("courseInfo", courseInfo)
                    .withInt("refundId", data.getApplyRefundId())
                    .navigation();
        }
        dismissLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeAct(CloseAfterSaleEvent closeAfterSaleEvent) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            confirmRefund();
        } else if (id == com.norrotia.libpro.R.id.toolbar_menu) {
            SobotChatLauncher.openChat(this, "dingdan_customer_service");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so the bus keeps no reference to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever this screen is paused.
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Left empty: progress and errors here go through loadingLayout, the loading dialog and toasts
     * instead.
     */
    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String errorKind, @NotNull String errorMessage) {

    }

    @Override
    public void stopLoading() {

    }
}
