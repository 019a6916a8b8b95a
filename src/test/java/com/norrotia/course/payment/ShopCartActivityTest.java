/*
 * Opens the shopping cart on a store holding one checked entry (cart id 7, course c1) and follows
 * two flows. The purchase button starts PlaceOrderActivity with the course in the data_list of a
 * "bundle" extra. Edit mode's select-all and delete then empty the cart on the server.
 */
package com.norrotia.course.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    @Test
    public void theCartListsItsCourseOrdersItAndRemovesIt() throws Exception {
        StubServer server = PurchaseTestSupport.start("cart-token");
        // The key ends with the token given to start, which is how the page's requests find this
        // cart.
        server.store.put("purchase/cart/cart-token", JsonParser.parseString("[{\"shopCartId\":7,\"prodId\":\"c1\",\"prodVerson\":2,\"checked\":true}]"));
        ShopCartActivity activity = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_price);
        // 150 is the currentPrice of the catalogue course seeded by start, and the wait covers the
        // asynchronous load of the cart.
        PurchaseTestSupport.await(() -> "合计：¥150".contentEquals(total.getText()));
        RecyclerView list = activity.findViewById(R.id.rv_shop_cart);
        assertTrue(list.getAdapter().getItemCount() >= 1);

        PurchaseTestSupport.click(activity.findViewById(R.id.tv_purchase));
        Intent order = PurchaseTestSupport.nextStarted();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        ArrayList<PlaceCourseOrderBeanReq> courses = order.getBundleExtra("bundle").getParcelableArrayList("data_list");
        assertEquals("c1", courses.get(0).getProdId());

        // edit mode: select everything and delete it
        PurchaseTestSupport.click(activity.findViewById(R.id.toolbar_tv_menu));
        PurchaseTestSupport.click(activity.findViewById(R.id.layout_select_all2));
        PurchaseTestSupport.click(activity.findViewById(R.id.tv_delete));
        PurchaseTestSupport.await(() -> server.store.get("purchase/cart/cart-token").getAsJsonArray().size() == 0);
        // The delete request's body carries the removed ids as a shopCartId array, and its first
        // element is the seeded id 7.
        assertEquals("7", server.received("ukeShoppingCart/delete").get(0).json().get("shopCartId").getAsJsonArray().get(0).getAsString());
    }
}
