/*
 * Seeds one refund application (id 1, a reason and a creation time) and opens SalesServiceActivity
 * before RefundDetailActivity for refundId 1. Once the three progress steps are listed, it checks
 * the status, the latest step's detail and the reason, and expects the reason-detail view to be
 * gone. Tapping the toolbar's back button must then finish the after-sales page opened first.
 */
package com.norrotia.course.salesservice;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RefundDetailActivityTest {

    @Test
    public void theProgressShowsAndLeavingClosesTheAfterSalesPage() throws Exception {
        StubServer server = SalesTestSupport.start(true);
        server.store.put("sales/refunds", JsonParser.parseString("[{\"applyRefundId\":1,\"prodId\":\"c1\","
                + "\"refundReason\":\"不想学了\",\"createdAt\":1700000000000}]"));
        // Opened first so that the last assertion can check that leaving the detail finishes this
        // page.
        SalesServiceActivity salesService = SalesServiceActivityTest.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class).putExtra("refundId", 1);
        RefundDetailActivity activity = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        RecyclerView steps = activity.findViewById(R.id.rv_refund_process);
        // The step list fills from the server's answer, so its count of three is awaited before
        // any text is read.
        await(() -> steps.getAdapter().getItemCount() == 3);
        assertEquals("退款中", ((TextView) activity.findViewById(R.id.tv_refund_status)).getText().toString());
        // the latest finished step's detail
        assertEquals("预计1-3个工作日完成审核", ((TextView) activity.findViewById(R.id.tv_refund_status_reason)).getText().toString());
        assertEquals("不想学了", ((TextView) activity.findViewById(R.id.tv_refund_reason)).getText().toString());
        // The seeded refund carries a refundReason and nothing else about the reason, and the
        // detail view is expected hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_refund_reason_detail).getVisibility());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's back button has no id to look up, so every ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                PurchaseTestSupport.click(toolbar.getChildAt(i)); // back
            }
        }
        // isFinishing on the earlier page shows that leaving the detail also closed it.
        assertTrue(salesService.isFinishing());
    }
}
