/*
 * Robolectric test that follows the user's bag from its type list to a single item. The only type,
 * 皮肤, opens the content list with goodsType 4, and tapping the item's 使用 button sends useGoodsItem
 * and marks the item as in use. The content activity is built by hand from the recorded intent,
 * because Robolectric does not start activities itself.
 */
package com.norrotia.course.userbag;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserBagTypeActivityTest {

    @Test
    public void theBagListsItsTypesAndAnItemIsPutToUse() throws Exception {
        StubServer server = PurchaseTestSupport.start("bag-token");
        UserBagTypeActivity activity = Robolectric.buildActivity(UserBagTypeActivity.class).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_bag_type);
        PurchaseTestSupport.await(() -> types.getAdapter().getItemCount() == 1);
        View type = PurchaseTestSupport.item(types, 0);
        assertEquals("皮肤", ((TextView) type.findViewById(R.id.tv_title)).getText().toString());

        PurchaseTestSupport.click(type);
        Intent content = PurchaseTestSupport.nextStarted();
        assertEquals(4, content.getIntExtra("goodsType", 0));
        UserBagContentListActivity items = Robolectric.buildActivity(UserBagContentListActivity.class, content).setup().get();
        RecyclerView list = items.findViewById(R.id.rv_bag_type_list);
        PurchaseTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        TextView use = PurchaseTestSupport.item(list, 0).findViewById(R.id.tv_use);
        assertEquals("使用", use.getText().toString());

        PurchaseTestSupport.click(use);
        PurchaseTestSupport.await(() -> !server.received("useGoodsItem").isEmpty());
        // The item object is fetched from the stored bag once and re-read on each poll, so the
        // wait relies on the server changing useStatus on this same object.
        JsonObject item = server.store.get("purchase/bag").getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("itemList").get(0).getAsJsonObject();
        PurchaseTestSupport.await(() -> item.get("useStatus").getAsInt() == 1);
        // The row view is looked up again on each poll, so a rebind of the list that replaces the
        // view is still read correctly.
        PurchaseTestSupport.await(() -> "取消使用".contentEquals(((TextView) PurchaseTestSupport.item(list, 0).findViewById(R.id.tv_use)).getText()));
    }
}
