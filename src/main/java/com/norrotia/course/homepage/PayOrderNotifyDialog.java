/*
 * Shows a non-cancelable reminder for an unpaid order, with the first course's title and intro and
 * a live countdown to the order's expiry. showPayOrderNotify shows the dialog and then hands the
 * order to bindOrder, which starts the timer and fills the views; initView fills them again if
 * they did not exist yet. Closing, paying, a back-cancel and the timer running out each post a
 * DismissDialogEvent carrying this class's tag. The countdown is cancelled on any click and when
 * the view is destroyed.
 */
package com.norrotia.course.homepage;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.course.R;
import com.norrotia.course.operationaction.DismissDialogEvent;
import com.norrotia.course.userorder.OrderDetailActivity;
import com.norrotia.course.userorder.bean.OrderListBeanResp;
import com.norrotia.libprotocol.common.AgentConstant;


/**
 * @Description: 限时待支付订单view
 */
public class PayOrderNotifyDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Simple class name used as the identity in every DismissDialogEvent this dialog posts.
     */
    public static final String tag = PayOrderNotifyDialog.class.getSimpleName();

    private TextView tickTimeView;
    private TextView courseNameView;
    private TextView courseMarkView;

    /**
     * Null while no countdown runs: only startCountDown sets it and cancelCountDown resets it.
     */
    private OrderCountdownTimer countDownTimer;

    /**
     * Order kept by bindOrder so initView and the pay button can use it; it stays null if
     * bindOrder received null.
     */
    private OrderListBeanResp.DataBeanX.DataBean orderData;

    @Override
    public void onCancel(DialogInterface dialog) {
        EventBusHelper.postEvent(new DismissDialogEvent(tag));
        super.onCancel(dialog);
    }

    @Override
    protected void initData() {
        // Back and outside taps cannot close the dialog, which leaves the close button, the pay
        // button and the expiring timer as its own ways out.
        setCancelable(false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        courseNameView = view.findViewById(R.id.unpay_course_name);
        courseMarkView = view.findViewById(R.id.unpay_course_mark);
        tickTimeView = view.findViewById(R.id.tick_time);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.go_pay).setOnClickListener(this);
        // Covers the case where bindOrder ran before the view existed and its null checks skipped
        // setting the text.
        if (orderData != null) {
            bindCourse(orderData);
        }
    }

    @Override
    public void onClick(View v) {
        // The timer stops before either branch dismisses, so onFinish cannot run a second dismiss
        // afterwards.
        cancelCountDown();
        switch (v.getId()) {
            case R.id.iv_close:
                AgentConstant.onEventNormal("home_pending_payment_reminder_close");
                dismissAllowingStateLoss();
                break;
            case R.id.go_pay:
                AgentConstant.onEventNormal("home_pending_payment_reminder_open");
                // The route gets the payment id, the sub-payment id and the homepage-notify
                // source; with no order the dialog only closes.
                if (orderData != null) {
                    ARouter.getInstance().build("/order/OrderStatusActivity")
                            .with(OrderDetailActivity.buildArguments(orderData.getPaymentId(), orderData.getSubPaymentId(), OrderDetailActivity.PageSource.HOMEPAGE_ORDER_NOTIFY))
                            .navigation(getActivity());
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelCountDown();
    }

    /**
     * Calling this again does nothing, because the field is nulled after the cancel.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    /**
     * showPayOrderNotify calls this right after show(), so the views may not be found yet. Every
     * view access is null-checked, and when a view is missing the text is set later in initView.
     */
    public void bindOrder(OrderListBeanResp.DataBeanX.DataBean curOrder) {
        if (curOrder != null) {
            orderData = curOrder;
            startCountDown(curOrder.getCurrTime(), curOrder.getExpiredAt(), curOrder.getStatus());
            bindCourse(curOrder);
        }
    }

    /**
     * Only the first entry of the SKU list is shown; a null or empty list, a null first entry or
     * views not yet found leave the text unchanged.
     */
    private void bindCourse(OrderListBeanResp.DataBeanX.DataBean curOrder) {
        if (curOrder.getSkuInfoList() != null && curOrder.getSkuInfoList().size() > 0) {
            OrderListBeanResp.DataBeanX.DataBean.CourseInfo course = curOrder.getSkuInfoList().get(0);
            if (courseMarkView != null && course != null) {
                // The intro template is filled with the course intro and the course count as a
                // string.
                courseMarkView.setText(getContext().getResources().getString(R.string.tv_course_intro, course.getCourseIntro(), String.valueOf(course.getCourseCount())));
            }
            if (courseNameView != null && course != null) {
                courseNameView.setText(course.getCourseTitle());
            }
        }
    }

    private void startCountDown(long curr, long expiry, int status) {
        // The difference goes straight to CountDownTimer, so both times must be milliseconds on
        // the same clock; e.g. curr 1,000,000 and expiry 1,090,000 give a 90,000 ms countdown
        // ticking each second. If the order is already past expiry, or has another status, no
        // timer starts: the time text stays unset and the dialog does not close by itself.
        long util = expiry - curr;
        // only orders with status 0 or 1 count down
        if (util > 0 && (status == 0 || status == 1)) {
            countDownTimer = new OrderCountdownTimer(util, 1000);
            countDownTimer.start();
        }
    }

    /**
     * Shows the dialog in the parent's child fragment manager; when the parent is null, detached
     * or hidden, it posts the dismiss event at once instead of showing anything.
     */
    public static void showPayOrderNotify(Fragment parent, OrderListBeanResp.DataBeanX.DataBean curOrder) {
        if (parent == null || parent.isDetached() || parent.isHidden()) {
            EventBusHelper.postEvent(new DismissDialogEvent(tag));
        } else {
            PayOrderNotifyDialog dialog = new PayOrderNotifyDialog();
            dialog.show(parent.getChildFragmentManager(), "dialog");
            dialog.bindOrder(curOrder);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The close button, the pay button and the timer's finish all close through this override,
        // so each of them posts the event.
        EventBusHelper.postEvent(new DismissDialogEvent(tag));
        super.dismissAllowingStateLoss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_app_homepage_paynotify;
    }

    /**
     * Inner rather than static, so its ticks write to the enclosing dialog's tick view and its
     * finish closes that dialog.
     */
    class OrderCountdownTimer extends CountDownTimer {

        OrderCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick puts the remaining time, formatted as minutes and seconds, into the text
            // template; the null check covers ticks that arrive before initView has run.
            if (tickTimeView != null) {
                tickTimeView.setText(String.format(getContext().getString(R.string.app_homepage_paynotify_time), TimeFormatUtils.formatMinutesSeconds(millisUntilFinished)));
            }
        }

        @Override
        public void onFinish() {
            dismissAllowingStateLoss();
        }
    }
}
