/*
 * A Robolectric test drives a paid order's detail page through after-sales and back. The service
 * button on the first row opens the after-sales page with the refund-course option, and a refund
 * is applied there. Once the after-sales pages are closed by an event, the reloaded row hides the
 * service button, shows refund progress and links to the refund's detail. Each launched page is
 * read back as an Intent from nextStarted, in launch order, and the next page is built from that
 * Intent by hand.
 */
package com.norrotia.course.userorder;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static com.norrotia.course.payment.PurchaseTestSupport.item;
import static com.norrotia.course.payment.PurchaseTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;
import com.norrotia.course.salesservice.RefundApplyActivity;
import com.norrotia.course.salesservice.RefundApplyActivityTest;
import com.norrotia.course.salesservice.RefundDetailActivity;
import com.norrotia.course.salesservice.SalesServiceActivity;
import com.norrotia.course.salesservice.SalesTestSupport;
import com.norrotia.course.salesservice.event.SalesServiceCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Test
    public void aPaidOrderOffersAfterSalesAndThenShowsTheRefundAppliedThere() throws Exception {
        // The sales stub has to be running before setup, because the first row is read right after
        // setup without any wait.
        SalesTestSupport.start(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtras(OrderDetailActivity.buildArguments("P1", "SP1", OrderDetailActivity.PageSource.ORDER_LIST));
        // setup() takes the activity through create, start and resume, so the list is laid out
        // when it is read on the next lines.
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        RecyclerView list = PurchaseTestSupport.find(activity, R.id.recyclerView);
        View service = item(list, 0).findViewById(R.id.order_service_tv);
        assertEquals(View.VISIBLE, service.getVisibility());
        click(service);
        // Only the Intent is checked here; the after-sales page is then built from this same
        // Intent, so the extras asserted below are the ones it actually receives.
        Intent sales = nextStarted();
        assertEquals(SalesServiceActivity.class.getName(), sales.getComponent().getClassName());
        assertTrue(sales.getBooleanExtra("showRefundCourse", false));

        // The after-sales page is built from the Intent that the detail page started, so it gets
        // exactly the extras checked above.
        SalesServiceActivity salesPage = Robolectric.buildActivity(SalesServiceActivity.class, sales).setup().get();
        TextView tip = salesPage.findViewById(R.id.tv_refund_course_tip);
        // The tip text arrives asynchronously, so it is polled rather than read at once.
        await(() -> "开课前可全额退款".contentEquals(tip.getText()));
        click(salesPage.findViewById(R.id.rl_refund_course));
        // The refund page is the next one started after the refund-course row is tapped; apply
        // fills it in using the cancel and accomplish view ids.
        RefundApplyActivityTest.apply(Robolectric.buildActivity(RefundApplyActivity.class, nextStarted()).setup().get(),
                R.id.tv_cancel, R.id.tv_accomplish);
        assertEquals(RefundDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // leaving the refund's detail closes the after-sales pages, and the order is loaded again
        EventBus.getDefault().post(new SalesServiceCloseEvent());
        // The reload is asynchronous, and the refund-course block becoming visible is the sign it
        // has landed, so the assertions after this read the new row.
        await(() -> item(list, 0).findViewById(R.id.ll_order_refund_course).getVisibility() == View.VISIBLE);
        // The row is looked up again instead of reusing an earlier view, because rebinding can
        // replace the item's views.
        View row = item(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.order_service_tv).getVisibility());
        assertEquals("退款中", ((TextView) row.findViewById(R.id.tv_order_progress_status)).getText().toString());
        click(row.findViewById(R.id.ll_order_refund_course));
        Intent detail = nextStarted();
        assertEquals(RefundDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A default of 0 means a missing refundId extra fails this check instead of slipping
        // through.
        assertEquals(1, detail.getIntExtra("refundId", 0));
    }
}
