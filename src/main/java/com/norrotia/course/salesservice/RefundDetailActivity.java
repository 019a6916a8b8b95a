/*
 * Shows the progress of one refund. initData injects the routed refundId and courseInfo, fills the
 * course card from courseInfo, and wires a progress list that shares mDataSource with its adapter.
 * loadRefundDetail asks the presenter for the progress, and the answer arrives in
 * showRefundProgress or showProgressError. Those callbacks check whether the LoadingLayout status
 * is still 0: if so, they end the full-page load state; otherwise they end the loading dialog used
 * after returning from a web page. isRefreshData connects a click on a row's confirm-amount button
 * to a single reload in onResume. Leaving through the toolbar back button posts
 * SalesServiceCloseEvent.
 */
package com.norrotia.course.salesservice;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.push.webview.PushWebViewActivity;
import com.norrotia.course.salesservice.adapter.RefundDetailProcessAdapter;
import com.norrotia.course.salesservice.bean.RefundDetailProcessBean;
import com.norrotia.course.salesservice.event.SalesServiceCloseEvent;
import com.norrotia.course.usercenter.chat.SobotChatLauncher;
import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

@Route(path = "/course/salesservice/RefundDetailActivity")
public class RefundDetailActivity extends BaseProxyMvpActivity<RefundDetailPresenter> implements RefundDetailContract.RefundDetailContractView, View.OnClickListener {
    private Toolbar toolbar;
    private ImageViewBgAlpha ivToolbar;
    private View toolbarLine;

    private TextView tvRefundStatus;

    private TextView tvRefundStatusReason;
    private TextViewBgAlpha tvCancelRefund;

    private RecyclerView rvRefundProcess;
    private CourseInfoView civCourseInfo;

    private TextView tvRefundReasonTip;
    private TextView tvRefundReason;

    private TextView tvRefundReasonDetailTip;
    private TextView tvRefundReasonDetail;

    private LoadingLayout loadingLayout;


    /**
     * This is the same list instance given to the adapter, so showRefundProgress refills it in
     * place and then notifies the adapter instead of replacing it.
     */
    private ArrayList<RefundDetailProcessBean.ProgressBean> mDataSource = new ArrayList<>();
    private RefundDetailProcessAdapter adapter;
    /**
     * Set when a confirm-amount web page is opened; onResume consumes it once, so returning from
     * that page reloads the progress with a dialog rather than the full-page loading state.
     */
    private boolean isRefreshData = false;

    /**
     * Sent to presenter.loadRefundProgress; it stays 0 when the Intent has no "refundId" extra.
     */
    @Autowired
    int refundId;

    /**
     * May be null, and in that case initData hides the course card and reads no course fields.
     */
    @Autowired
    OrderDetailBean.DataBean.CourseInfo courseInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_detail;
    }

    @Override
    public void initView() {
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        ivToolbar = findViewById(com.norrotia.libpro.R.id.toolbar_menu);
        toolbarLine = findViewById(com.norrotia.libpro.R.id.toolbar_line);
        tvRefundStatus = findViewById(R.id.tv_refund_status);
        tvRefundStatusReason = findViewById(R.id.tv_refund_status_reason);
        tvCancelRefund = findViewById(R.id.tv_refund_cancel);
        rvRefundProcess = findViewById(R.id.rv_refund_process);
        civCourseInfo = findViewById(R.id.civ_course_info);
        tvRefundReasonTip = findViewById(R.id.tv_refund_reason_tip);
        tvRefundReason = findViewById(R.id.tv_refund_reason);
        tvRefundReasonDetailTip = findViewById(R.id.tv_refund_reason_detail_tip);
        tvRefundReasonDetail = findViewById(R.id.tv_refund_reason_detail);
        loadingLayout = findViewById(R.id.loading_layout);
        // initData uses the views found above, so it must run after them.
        initData();
    }

    private void initData() {
        toolbarBack(toolbar, "退款详情", R.drawable.icon_return);
        // Injection has to happen before the courseInfo check below, otherwise the card would
        // always be hidden; refundId is also read by every later load.
        ARouter.getInstance().inject(this);
        toolbarLine.setVisibility(View.VISIBLE);
        ivToolbar.setVisibility(View.VISIBLE);
        ivToolbar.setImageResource(R.drawable.icon_kefu);
        ivToolbar.setOnClickListener(this);
        tvCancelRefund.setOnClickListener(this);
        // The error layout set here is the one shown for status -1, and its reload calls loadData,
        // which restarts the full-page load path.
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder().errorViewId(R.layout.lay_loading_network_fail_normal).builder());
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {
            @Override
            public void onReload() {
                loadData();
            }
        });

        tvCancelRefund.setVisibility(View.GONE);
        if (courseInfo != null) {
            CourseInfoConfig config = new CourseInfoConfig()
                    .setCourseName(courseInfo.getCourseTitle())
                    .setClassType(courseInfo.getClassType())
                    .setSubjectName(courseInfo.getSubject())
                    .setCourseTime(courseInfo.getCourseIntro())
                    .setTeacherName(courseInfo.getTeacherName())
                    .setTutorName(courseInfo.getTutorName())
                    .setTeacherAvatar(courseInfo.getTeacherAvatar())
                    .setTutorAvatar(courseInfo.getTutorAvatar())
                    .setCourseLevel(courseInfo.getCourseLevel())
                    .setEdition(courseInfo.getEdition())
                    .setCourseMark(courseInfo.getCourseMark())
                    .setGrindingScenario(courseInfo.getGrindingScenario())
                    .setBought(false);

            civCourseInfo.setConfig(config);
            civCourseInfo.setVisibility(View.VISIBLE);
        } else {
            civCourseInfo.setVisibility(View.GONE);
        }

        adapter = new RefundDetailProcessAdapter(mDataSource);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= mDataSource.size()) {// 过滤空白部分的点击
                    return;
                }

                // A null entry in the progress list is ignored rather than dereferenced.
                RefundDetailProcessBean.ProgressBean progressBean = mDataSource.get(position);
                if (progressBean == null) {
                    return;
                }
                // Only the confirm-amount child opens a page, and only when the row has a jump
                // URL; an empty URL does nothing and leaves isRefreshData false.
                if (view.getId() == R.id.tv_refund_confirm_amount) {
                    String jumpUilStr = progressBean.getJumpUrl();
                    if (!TextUtils.isEmpty(jumpUilStr)) {
                        AgentConstant.onEventNormal("dingdan_xiangqing_refund_details_confirm_amount");
                        // Set before navigating so that the onResume on return triggers the
                        // reload.
                        isRefreshData = true;
                        Bundle bundle4Url = PushWebViewActivity.buildStartBundle("",jumpUilStr);
                        ARouter.getInstance().build("/push/webview/PushWebViewActivity").with(bundle4Url).navigation();
                    }
                }
            }
        });
        rvRefundProcess.setLayoutManager(new LinearLayoutManager(this));
        rvRefundProcess.setAdapter(adapter);
        rvRefundProcess.setNestedScrollingEnabled(false);
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
        // The first load uses the full-page path, which puts the LoadingLayout into status 0.
        loadRefundDetail(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.norrotia.libpro.R.id.toolbar_menu) {
            SobotChatLauncher.openChat(this,"dingdan_customer_service");
        }
    }

    @Override
    protected void navigationOnClickListener() {
        // SalesServiceActivity subscribes to this event and finishes, so going back from here also
        // closes the after-sales page behind it.
        EventBus.getDefault().post(new SalesServiceCloseEvent());
        super.navigationOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one trip to the web page gives exactly one
        // reload.
        if (isRefreshData) {
            isRefreshData = false;
            loadRefundDetail(true);
        }
    }

    private void loadRefundDetail(boolean isFromWebPage) {
        // With no presenter, nothing happens and no loading indicator is shown.
        if (presenter == null) {
            return;
        }

        // The status or dialog chosen here is what the callbacks later read to decide how to end
        // the load.
        if (isFromWebPage) {
            showLoadingDialog();
        } else {
            loadingLayout.setStatus(0);
        }
        // The returned subscription is kept in the activity's subscription container.
        getSubscription().add(presenter.loadRefundProgress(refundId));
    }

    @Override
    public void showRefundProgress(final RefundDetailProcessBean bean, final boolean isRefundSuccess, final String refundStatus) {
        // Wrapped in runOnUiThread because it touches views and the presenter may call it from
        // another thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status 0 means the full-page path is still pending, so it is ended by setting
                // status 2; any other status means the dialog path is active, and the dialog is
                // dismissed. After a reload from the error view, loadData has set status 0 again.
                if (loadingLayout.getStatus() == 0) {
                    loadingLayout.setStatus(2);
                } else {
                    dismissLoadingDialog();
                }

                mDataSource.clear();
                // addAll needs a non-null progress list from the bean.
                mDataSource.addAll(bean.getProgress());
                adapter.notifyDataSetChanged();
                rvRefundProcess.setVisibility(View.VISIBLE);
                tvRefundStatus.setText(isRefundSuccess ? "退款成功" : "退款中");
                if (TextUtils.isEmpty(refundStatus)) {
                    tvRefundStatusReason.setText("");
                } else {
                    // A "#"-separated status with exactly three parts is formatted. For example,
                    // "a#b#c" fills the string resource with a, "￥b" and c. "a#b", or "a#b#"
                    // (split drops the trailing empty part), has two parts and is shown raw.
                    if (refundStatus.contains("#")) {
                        String[] processStatus = refundStatus.split("#");
                        if (processStatus.length == 3) {
                            // Html.fromHtml lets the string resource carry markup around the three
                            // values.
                            tvRefundStatusReason.setText(Html.fromHtml(getString(R.string.activity_refund_detail_text_4, processStatus[0], "￥" + processStatus[1], processStatus[2])));
                        } else {
                            tvRefundStatusReason.setText(refundStatus);
                        }
                    } else {
                        tvRefundStatusReason.setText(refundStatus);
                    }
                }

                // The reason text and its label are shown or hidden together.
                if (!TextUtils.isEmpty(bean.getRefundReason())) {
                    tvRefundReason.setVisibility(View.VISIBLE);
                    tvRefundReasonTip.setVisibility(View.VISIBLE);
                    tvRefundReason.setText(bean.getRefundReason());
                } else {
                    tvRefundReason.setVisibility(View.GONE);
                    tvRefundReasonTip.setVisibility(View.GONE);
                }

                // The remark and its label follow the same rule as the reason: both are hidden
                // when the remark is empty.
                if (TextUtils.isEmpty(bean.getRefundReMark())) {
                    tvRefundReasonDetailTip.setVisibility(View.GONE);
                    tvRefundReasonDetail.setVisibility(View.GONE);
                } else {
                    tvRefundReasonDetailTip.setVisibility(View.VISIBLE);
                    tvRefundReasonDetail.setVisibility(View.VISIBLE);
                    tvRefundReasonDetail.setText(bean.getRefundReMark());
                }
            }
        });
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showMessage(@NotNull final String msg) {

    }

    @Override
    public void showErrorMessage(@NotNull String code, @NotNull String msg) {

    }

    @Override
    public void showProgressError(final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In the full-page path, status -1 shows the error view with its reload. Otherwise
                // the existing list stays, a toast shows the message, and the dialog is closed.
                if (loadingLayout.getStatus() == 0) {
                    loadingLayout.setStatus(-1);
                } else {
                    ToastUtils.showShortToast(errorMsg);
                    dismissLoadingDialog();
                }
            }
        });
    }
}
