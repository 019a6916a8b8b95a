/*
 * Robolectric tests of the order list against a stub server. Each test stores one unpaid order in
 * the server's store under a key that ends in the same token the session was started with, builds
 * the list activity and polls until the adapter has items. The tests then check three things: a
 * tap opens the detail with the payment id; a page fragment whose view is detached and reattached
 * fetches its orders again; and a refresh result code coming back from the detail leads to another
 * queryList request.
 */
package com.norrotia.course.userorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Test
    public void anOrderIsListedAndItsDetailShowsItUnpaid() throws Exception {
        // The token passed here also ends the store key on the next lines; if the two differ, the
        // list finds no orders.
        StubServer server = PurchaseTestSupport.start("orders-token");
        JsonArray orders = new JsonArray();
        // The last argument is ten minutes (600 000 ms) past the current time.
        orders.add(PurchaseTestSupport.unpaidOrder("P5", 130, System.currentTimeMillis() + 600_000L));
        server.store.put("purchase/orders/orders-token", orders);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = PurchaseTestSupport.find(activity, R.id.order_recycler_view);
        // The first load is asynchronous: the adapter can be null or empty until the server's
        // reply is bound.
        PurchaseTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        TextView number = PurchaseTestSupport.item(list, 0).findViewById(R.id.tv_order);
        assertEquals("订单号：P5", number.getText().toString());

        PurchaseTestSupport.click(PurchaseTestSupport.item(list, 0));
        Intent detail = PurchaseTestSupport.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page gets the order's id through the PAYMENT_ID extra.
        assertEquals("P5", detail.getStringExtra(OrderDetailActivity.PAYMENT_ID));
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TextView status = page.findViewById(R.id.tv_order_status);
        PurchaseTestSupport.await(() -> "待支付".contentEquals(status.getText()));
        // This confirms that the detail page loaded its data through queryDetailOfMulti with the
        // id taken from the Intent.
        assertEquals("P5", server.received("queryDetailOfMulti").get(0).param("paymentId"));
    }

    @Test
    public void aPageWhoseViewIsRemadeLoadsItsOrdersAgain() throws Exception {
        StubServer server = PurchaseTestSupport.start("orders-token");
        JsonArray orders = new JsonArray();
        orders.add(PurchaseTestSupport.unpaidOrder("P6", 130, System.currentTimeMillis() + 600_000L));
        server.store.put("purchase/orders/orders-token", orders);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = PurchaseTestSupport.find(activity, R.id.order_recycler_view);
        PurchaseTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // As a FragmentPagerAdapter does with a page it scrolls far from: the view goes, the fragment stays.
        FragmentManager fm = activity.getSupportFragmentManager();
        // The first fragment in the manager is taken as the page that holds the list found above.
        Fragment page = fm.getFragments().get(0);
        // commitNow runs each transaction at once, so the view is torn down and rebuilt before the
        // next lookup.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        // The lookup goes through the reattached fragment's new view; the old list reference would
        // still point at the destroyed view.
        RecyclerView again = page.getView().findViewById(R.id.order_recycler_view);
        PurchaseTestSupport.await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 0);
    }

    /** The detail starts in the list's task (with a new-task flag Android cancels the result at once); its refresh code reloads the list. */
    @Test
    public void aDetailEndingWithTheRefreshCodeReloadsTheList() throws Exception {
        StubServer server = PurchaseTestSupport.start("orders-refresh-token");
        JsonArray orders = new JsonArray();
        orders.add(PurchaseTestSupport.unpaidOrder("P7", 130, System.currentTimeMillis() + 600_000L));
        server.store.put("purchase/orders/orders-refresh-token", orders);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = PurchaseTestSupport.find(activity, R.id.order_recycler_view);
        PurchaseTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The request count is taken before the tap, so the wait at the end only passes on a
        // request sent after the result arrives.
        int asked = server.received("ukeOrder/queryList").size();

        PurchaseTestSupport.click(PurchaseTestSupport.item(list, 0));
        Intent detail = PurchaseTestSupport.nextStarted();
        // The flag bit must be clear, so that the detail belongs to the list's task and a result
        // can reach it.
        assertEquals(0, detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The result is delivered to the list as if the detail had finished with the refresh code
        // and no data.
        shadowOf(activity).receiveResult(detail, OrderFragment.RESULT_CODE_REFRESH, null);
        PurchaseTestSupport.await(() -> server.received("ukeOrder/queryList").size() > asked);
    }
}
