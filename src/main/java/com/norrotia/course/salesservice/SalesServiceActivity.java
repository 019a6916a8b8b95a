/*
 * Entry page for after-sales actions on a purchased course. initData reads the original payment
 * id, product id, state, version, two row-visibility flags and courseInfo from the Intent.
 * loadData sends them to the presenter, whose showCheckValid and showRefundValid callbacks store a
 * CheckValidBean and a RefundValidBean and enable or grey out the change and refund rows. A row
 * click reads the stored bean: an eligible change opens SelectNewCourseActivity, an eligible
 * refund routes to the refund apply page, and otherwise the bean's reason is toasted. The rules
 * link loads the rules through the presenter and opens SalesServiceRulesActivity. The page
 * registers on EventBus and finishes when a SalesServiceCloseEvent arrives, such as the one
 * RefundDetailActivity posts on back navigation.
 */
package com.norrotia.course.salesservice;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.RelativeLayoutBgColor;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.salesservice.bean.CheckValidBean;
import com.norrotia.course.salesservice.bean.RefundValidBean;
import com.norrotia.course.salesservice.event.SalesServiceCloseEvent;
import com.norrotia.course.usercenter.chat.SobotChatLauncher;
import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class SalesServiceActivity extends BaseProxyMvpActivity<ChangeRefundValidPresenter> implements View.OnClickListener, ChangeRefundValidContract.ChangeRefundValidContractView {
    private Toolbar toolbar;
    private ImageViewBgAlpha ivToolbar;
    private View toolbarLine;

    private TextView tvChangeCourse;
    private TextView tvChangeCourseReason;
    private TextView tvRules;

    private RelativeLayoutBgColor rlChangeCourse;
    private RelativeLayoutBgColor rlRefundCourse;

    private TextView tvRefundCourse;
    private TextView tvRefundCourseReason;

    /**
     * These four identify the original purchase; all of them go to validation, and the payment id
     * and product id are also forwarded to the next pages.
     */
    private String originalPaymentId;
    private String originalProdid;
    private int originProdstate;
    private int originProdVersion;

    /**
     * These flags decide which rows are visible and are also passed to the presenter's validation.
     */
    private boolean showChangeCourse;
    private boolean showRefundCourse;
    private OrderDetailBean.DataBean.CourseInfo courseInfo;

    /**
     * Both stay null until validation answers, and row clicks return early while they are null, so
     * a tap during loading does nothing.
     */
    private CheckValidBean checkValidBean;
    private RefundValidBean refundValidBean;

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_sales_service;
    }

    @Override
    public void initView() {
        initViews();
        initData();
    }

    private void initViews() {
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        // In this file the bare R is com.norrotia.libpro.R, so the course module's resources are
        // written fully qualified.
        ivToolbar = findViewById(R.id.toolbar_menu);
        ivToolbar.setOnClickListener(this);
        toolbarLine = findViewById(com.norrotia.libpro.R.id.toolbar_line);

        tvChangeCourse = findViewById(com.norrotia.course.R.id.tv_change_course);
        tvChangeCourseReason = findViewById(com.norrotia.course.R.id.tv_change_course_tip);
        tvRules = findViewById(com.norrotia.course.R.id.tv_rules);
        tvRules.setOnClickListener(this);

        rlChangeCourse = findViewById(com.norrotia.course.R.id.rl_change_course);
        rlChangeCourse.setOnClickListener(this);

        rlRefundCourse = findViewById(com.norrotia.course.R.id.rl_refund_course);
        tvRefundCourse = findViewById(com.norrotia.course.R.id.tv_refund_course);
        tvRefundCourseReason = findViewById(com.norrotia.course.R.id.tv_refund_course_tip);
        rlRefundCourse.setOnClickListener(this);
    }

    private void initData() {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CourseViewUtils.applyStatusBarPadding(this,toolbar);
        toolbarBack(toolbar, "售后服务", com.norrotia.course.R.drawable.icon_return);
        toolbarLine.setVisibility(View.VISIBLE);
        ivToolbar.setVisibility(View.VISIBLE);
        ivToolbar.setImageResource(com.norrotia.course.R.drawable.icon_kefu);
        // Missing int extras default to 0 and missing booleans to false; state is read under the
        // key "originalProdIdState".
        originalPaymentId = getIntent().getStringExtra("originalPaymentId");
        originalProdid = getIntent().getStringExtra("originalProdId");
        originProdstate = getIntent().getIntExtra("originalProdIdState", 0);
        originProdVersion = getIntent().getIntExtra("originalProdVersion", 0);
        showChangeCourse = getIntent().getBooleanExtra("showChangeCourse", false);
        showRefundCourse = getIntent().getBooleanExtra("showRefundCourse", false);
        courseInfo = getIntent().getParcelableExtra("courseInfo");
        // This overrides the Intent value, so the change row stays hidden and validateCourseChange
        // always receives false for it.
        showChangeCourse = false;

        rlChangeCourse.setVisibility(showChangeCourse ? View.VISIBLE : View.GONE);
        rlRefundCourse.setVisibility(showRefundCourse ? View.VISIBLE : View.GONE);

        tvRules.setText(com.norrotia.course.R.string.activity_sales_service_text_2);
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
        if (presenter == null) {
            return;
        }
        // The dialog is closed by onValidationComplete or showValidationError.
        showLoadingDialog();
        getSubscription().add(presenter.validateCourseChange(this, originalPaymentId, originalProdid, originProdstate, originProdVersion, showChangeCourse, showRefundCourse));
    }

    @Override
    public void showValidationError(String errorMsg) {
        // 校验失败时按不可调课、不可退款展示
        checkValidBean = new CheckValidBean();
        checkValidBean.setExchangeable(false);
        checkValidBean.setReason("未匹配到可以调入的课程");
        // errorMsg itself is not shown; both rows get fixed fallback reasons, and the stored beans
        // make later clicks toast those reasons.
        showExchangeState(checkValidBean);

        refundValidBean = new RefundValidBean();
        refundValidBean.setRefundValid(false);
        refundValidBean.setRemark("当前课程不支持退款");
        showRefundState(refundValidBean);
        dismissLoadingDialog();
    }

    @Override
    public void showChangeRuleError(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public void showCheckValid(CheckValidBean checkValidBean) {
        // A null result becomes a non-exchangeable bean, so the row is greyed out and a click
        // toasts the fallback reason instead of failing.
        if (checkValidBean == null) {
            checkValidBean = new CheckValidBean();
            checkValidBean.setExchangeable(false);
            checkValidBean.setReason("未匹配到可以调入的课程");
        }
        this.checkValidBean = checkValidBean;
        showExchangeState(checkValidBean);
    }
    private void showExchangeState(CheckValidBean checkValidBean){
        // Eligible rows get dark title and reason colours, and ineligible rows get grey for both;
        // the reason text is set in either case.
        if (checkValidBean.isExchangeable()) {
            tvChangeCourse.setTextColor(ContextCompat.getColor(this, com.norrotia.course.R.color.black_333));
            tvChangeCourseReason.setTextColor(ContextCompat.getColor(this, com.norrotia.course.R.color.black_999));
        } else {
            tvChangeCourse.setTextColor(ContextCompat.getColor(this, com.norrotia.course.R.color.app_color_CCCCCC));
            tvChangeCourseReason.setTextColor(ContextCompat.getColor(this, com.norrotia.course.R.color.app_color_CCCCCC));
        }
        tvChangeCourseReason.setText(checkValidBean.getReason());
    }

    @Override
    public void showRefundValid(RefundValidBean refundValidBean) {
        if (refundValidBean == null) {
            refundValidBean = new RefundValidBean();
            refundValidBean.setRefundValid(false);
            refundValidBean.setRemark("当前课程不支持退款");
        }
        this.refundValidBean = refundValidBean;
        showRefundState(refundValidBean);
    }
    private void showRefundState(RefundValidBean refundValidBean){
        if (refundValidBean.isRefundValid()){
            tvRefundCourse.setTextColor(ContextCompat.getColor(this, com.norrotia.course.R.color.black_333));
            tvRefundCourseReason.setTextColor(ContextCompat.getColor(this, com.norrotia.course.R.color.black_999));
        } else {
            tvRefundCourse.setTextColor(ContextCompat.getColor(this, com.norrotia.course.R.color.app_color_CCCCCC));
            tvRefundCourseReason.setTextColor(ContextCompat.getColor(this, com.norrotia.course.R.color.app_color_CCCCCC));
        }
        tvRefundCourseReason.setText(refundValidBean.getRemark());
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeAct(SalesServiceCloseEvent type) {
        finish();
    }

    @Override
    public void onValidationComplete() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_menu) {
            SobotChatLauncher.openChat(this,"dingdan_customer_service");
        } else if (id == com.norrotia.course.R.id.rl_change_course) {
            if (checkValidBean == null) {
                return;
            }
            if (checkValidBean.isExchangeable()) {
                AgentConstant.onEventNormal("dingdan_xiangqing_after_sale_change_class");
                Intent selectNewCourse = new Intent(this, SelectNewCourseActivity.class);
                // The product id and version come from the validation result, not from the
                // Intent's originals; the payment id comes from the Intent.
                selectNewCourse.putExtra("originalProdId", checkValidBean.getCurrentProdId());
                selectNewCourse.putExtra("originalProdVersion", checkValidBean.getCurrentProdVersion());
                selectNewCourse.putExtra("originalPaymentId", originalPaymentId);
                selectNewCourse.putExtra("totalCount", checkValidBean.getTotalNum());
                selectNewCourse.putExtra("remainCount", checkValidBean.getRemainNum());
                startActivity(selectNewCourse);
            } else {
                ToastUtils.showShortToast(checkValidBean.getReason());
            }
        } else if (id == com.norrotia.course.R.id.rl_refund_course) {
            if (refundValidBean == null) {
                return;
            }
            if (refundValidBean.isRefundValid()) {
                AgentConstant.onEventNormal("dingdan_xiangqing_after_sale_refund");
                // realAmount comes from the validation result, while courseInfo (possibly null)
                // and the product id come from this page's Intent.
                ARouter.getInstance().build("/course/salesservice/RefundApplyActivity")
                        .withDouble("realAmount", refundValidBean.getRealAmount())
                        .withParcelable("courseInfo", courseInfo)
                        .withString("originalProdid", originalProdid)
                        .navigation();
            } else {
                ToastUtils.showShortToast(refundValidBean.getRemark());
            }
        } else if (id == com.norrotia.course.R.id.tv_rules) {
            if (presenter == null) {
                return;
            }
            AgentConstant.onEventNormal("dingdan_xiangqing_after_sale_view_rules");
            showLoadingDialog();
            // The result arrives in showChangeCourseRule or showChangeRuleError, and both close
            // the dialog.
            getSubscription().add(presenter.loadChangeCourseRule(this));
        }
    }

    @Override
    public void showChangeCourseRule(final ChangeCourseRule data) {
        // The dialog is dismissed first, so it also closes when the payload is null and nothing
        // opens.
        dismissLoadingDialog();
        if (data == null || data.getExchang() == null) {
            return;
        }

        Intent intent = new Intent(this, SalesServiceRulesActivity.class);
        StringBuilder exchangeRcv = new StringBuilder();
        StringBuilder refundRcv = new StringBuilder();
        // Each rule is followed by a blank line; for example, ["A", "B"] gives "A\n\nB\n\n".
        for (String exchangeRule : data.getExchang()) {
            exchangeRcv.append(exchangeRule).append("\n\n");
        }

        for (String refuseRule : data.getRefundRule()) {
            refundRcv.append(refuseRule).append("\n\n");
        }
        intent.putExtra("exchangeRules", exchangeRcv.toString());
        intent.putExtra("refundRules", refundRcv.toString());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initData, so a destroyed page no
        // longer receives close events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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
}
