package com.norrotia.course.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.course.R;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.usercenter.event.AddressEditState;
import com.norrotia.course.usercoupon.OrderCouponActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderActivityTest {

    @Test
    public void aChosenCouponLowersThePriceAndGoesWithTheOrder() throws Exception {
        StubServer server = PurchaseTestSupport.start("order-token");
        ArrayList<PlaceCourseOrderBeanReq> courses = new ArrayList<>();
        courses.add(new PlaceCourseOrderBeanReq(2, "c1", 0L, 0));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data_list", courses);
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_price);
        PurchaseTestSupport.await(() -> "¥150".contentEquals(total.getText()));

        // the coupon row opens the order coupons; the one usable coupon (满90减20) is picked
        PurchaseTestSupport.click(activity.findViewById(R.id.discount_coupon_layout));
        Intent couponPage = PurchaseTestSupport.nextStarted();
        assertEquals(OrderCouponActivity.class.getName(), couponPage.getComponent().getClassName());
        OrderCouponActivity coupons = Robolectric.buildActivity(OrderCouponActivity.class, couponPage).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rv_list);
        PurchaseTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        PurchaseTestSupport.click(PurchaseTestSupport.item(list, 0));

        PurchaseTestSupport.await(() -> "¥130".contentEquals(total.getText()));
        assertTrue(server.received("getPricesBeforeOrderV3").stream().anyMatch(e -> "101".equals(e.param("couponTicketId"))));

        // the address part reports a usable address; the order is placed with the coupon
        EventBusHelper.postEvent(new AddressEditState(true, false, null));
        PurchaseTestSupport.await(() -> activity.findViewById(R.id.tv_purchase).isEnabled());
        PurchaseTestSupport.click(activity.findViewById(R.id.tv_purchase));
        Intent pay = PurchaseTestSupport.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(130.0, pay.getDoubleExtra("price", 0), 0.001);
        assertEquals("101", server.received("addUkeOrderV2").get(0).param("couponTicketId"));
        assertEquals(0, server.store.get("purchase/orders").getAsJsonArray().get(0).getAsJsonObject().get("status").getAsInt());
    }
}
