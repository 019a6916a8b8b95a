package com.norrotia.course.userlogistics;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogisticsListActivityTest {

    @Test
    public void shipmentsAreListedAndAnAddressIsConfirmed() throws Exception {
        StubServer server = PurchaseTestSupport.start("logistics-token");
        LogisticsListActivity activity = Robolectric.buildActivity(LogisticsListActivity.class).setup().get();
        RecyclerView list = PurchaseTestSupport.find(activity, R.id.recyclerView);
        // the seed data: one shipped, one waiting for its address to be confirmed
        PurchaseTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View shipped = PurchaseTestSupport.item(list, 0);
        assertEquals("已发货", ((TextView) shipped.findViewById(R.id.tv_logistics_order_status)).getText().toString());
        View waiting = PurchaseTestSupport.item(list, 1);
        assertEquals("待发货", ((TextView) waiting.findViewById(R.id.tv_logistics_order_status)).getText().toString());
        assertEquals("张三", ((TextView) waiting.findViewById(R.id.tv_address_name)).getText().toString());

        PurchaseTestSupport.click(waiting.findViewById(R.id.tv_address_confirm));
        PurchaseTestSupport.await(() -> !server.received("ukeOrder/address/bundle").isEmpty());
        assertEquals("9002", server.received("ukeOrder/address/bundle").get(0).param("paymentId"));
        assertEquals("1", server.received("ukeOrder/address/bundle").get(0).param("isConfirm"));
    }
}
