/*
 * Runs the refund form. open builds RefundApplyActivity with an amount, the original product c1
 * and a course info parsed from JSON. apply waits for the form's seven rows, picks the first
 * reason, taps next and answers two dialogs in turn. With amount 120 the request goes to
 * refundWithMoney and RefundDetailActivity opens with refundId 1. With amount 0 the request goes
 * to refundWithoutMoney instead.
 */
package com.norrotia.course.salesservice;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static com.norrotia.course.payment.PurchaseTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norrotia.course.R;
import com.norrotia.course.userorder.bean.OrderDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Exchange;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RefundApplyActivityTest {

    /**
     * The amount becomes the realAmount extra, and the two tests show it decides which refund
     * endpoint is called.
     */
    private static RefundApplyActivity open(double amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundApplyActivity.class)
                .putExtra("realAmount", amount).putExtra("originalProdid", "c1")
                .putExtra("courseInfo", new Gson().fromJson("{\"productId\":\"c1\",\"courseTitle\":\"秋季数学班\"}",
                        OrderDetailBean.DataBean.CourseInfo.class));
        return Robolectric.buildActivity(RefundApplyActivity.class, intent).setup().get();
    }

    /** Picks the first reason, taps next and answers the two questions with the given buttons. */
    public static void apply(RefundApplyActivity activity, int first, int second) {
        RecyclerView list = activity.findViewById(R.id.rv_refund_apply);
        // heading, 2 group titles, 3 reasons, the free-text row
        await(() -> list.getAdapter().getItemCount() == 7);
        // Position 2 comes after the heading and the first group title; its text is checked on the
        // next line.
        TextView reason = (TextView) SalesTestSupport.item(list, 2, R.id.tv_refund_apply);
        assertEquals("课程内容不合适", reason.getText().toString());
        // Next stays disabled until a reason is chosen.
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        click(reason);
        click(activity.findViewById(R.id.btn_next));
        // The inner call waits for the first dialog and taps first. Its dialog is passed as
        // previous, so the outer call waits for a different dialog before tapping second instead
        // of tapping the first one again.
        SalesTestSupport.answer(activity, SalesTestSupport.answer(activity, null, first), second);
    }

    @Test
    public void aChosenReasonIsSentAndTheDetailOpens() throws Exception {
        StubServer server = SalesTestSupport.start(true);
        RefundApplyActivity activity = open(120);
        // "直接提交" goes on without a typed reason; then "确认退款"
        apply(activity, R.id.tv_cancel, R.id.tv_accomplish);
        // The request is sent asynchronously, so the test waits for it before reading get(0).
        await(() -> !server.received("refundWithMoney").isEmpty());
        Exchange sent = server.received("refundWithMoney").get(0);
        assertEquals("课程内容不合适", sent.param("refundReason"));
        assertEquals("c1", sent.param("prodId"));
        Intent detail = nextStarted();
        assertEquals(RefundDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The refund id comes from the server's answer to refundWithMoney.
        assertEquals(1, detail.getIntExtra("refundId", 0));
    }

    @Test
    public void aFreeCourseIsRefundedWithoutMoney() throws Exception {
        StubServer server = SalesTestSupport.start(true);
        apply(open(0), R.id.tv_cancel, R.id.tv_accomplish);
        await(() -> !server.received("refundWithoutMoney").isEmpty());
        // With amount 0 the paid endpoint must get no request at all.
        assertEquals(0, server.received("refundWithMoney").size());
    }
}
