/*
 * Tests the coin record list and its detail screen against the stub server. The first test seeds
 * one income record, checks the row's signed amount and status text, then clicks it and builds
 * ActivitiesDetailActivity from the intent the click started. The second builds the detail screen
 * straight from an item that has only an order id, and waits for the order's name and cost to
 * arrive from the server.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.integralCenter.model.ActivityBean;
import com.norrotia.course.payment.PurchaseTestSupport;

import com.norrotia.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ActivitiesRecordActivityTest {

    @Test
    public void anIncomeRecordIsListedAndItsDetailOpens() throws Exception {
        StubServer server = IntegralTestSupport.start("records-token");
        // freezePoints equals points here, and the row's status text is checked against the frozen
        // label below.
        server.store.put("integral/income/1", JsonParser.parseString(
                "[{\"id\":1,\"points\":30,\"freezePoints\":30,\"description\":\"完成作业\",\"transTime\":\"1700000000000\"}]"));
        ActivitiesRecordActivity records = Robolectric.buildActivity(ActivitiesRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The list fills only after the records arrive, so the test polls until the adapter holds
        // the single seeded record.
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = PurchaseTestSupport.item(list, 0);
        assertEquals("+30", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("冻结中", ((TextView) row.findViewById(R.id.auditStatus)).getText().toString());

        click(row);
        // nextStarted returns the intent the click started; passing it to buildActivity carries
        // the record's extras into the detail screen.
        Intent open = PurchaseTestSupport.nextStarted();
        ActivitiesDetailActivity detail = Robolectric.buildActivity(ActivitiesDetailActivity.class, open).setup().get();
        assertEquals("完成作业", ((TextView) detail.findViewById(R.id.activity_name)).getText().toString());
        // The seeded record has a transTime, and the detail must show its time row.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.time_layout).getVisibility());
    }

    @Test
    public void aRecordWithAnOrderShowsTheExchangeFromTheServer() throws Exception {
        StubServer server = IntegralTestSupport.start("records-token-2");
        server.store.put("integral/orders/1", JsonParser.parseString(
                "[{\"id\":3,\"commodityName\":\"满100减10优惠券\",\"pointsConsumption\":500}]"));
        // Only orderId is set, so the name and amount shown must come from the server's order 3,
        // not from the intent.
        ActivityBean.Item item = new ActivityBean.Item();
        item.setOrderId("3");
        ActivitiesDetailActivity detail = Robolectric.buildActivity(ActivitiesDetailActivity.class,
                new Intent().putExtra("data", item)).setup().get();
        TextView amount = detail.findViewById(R.id.amount);
        // pointsConsumption 500 shows as -500; waiting on it means the order detail has loaded
        // before the name is read.
        await(() -> "-500".contentEquals(amount.getText()));
        assertEquals("满100减10优惠券", ((TextView) detail.findViewById(R.id.activity_name)).getText().toString());
        // The detail request sends the item's order id, the string 3.
        assertEquals("3", server.received("/bc-mt/points/queryCommodityOrderDetail").get(0).param("orderId"));
    }
}
