/*
 * Checks the address pages against addresses held on the stub server. The first test stores one
 * address under the logged-in user's id and waits for the list to draw it. The second drives the
 * edit page through StartApp, picking a province, city and district in turn, and reads the joined
 * address back. Each test seeds and logs in its own user first.
 */
package com.norrotia.course.usercenter;

import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/** The address list shows the addresses stored on the server; a new address takes a city's own districts. */
@RunWith(RobolectricTestRunner.class)
public class UserAddressActivityTest {

    @Test
    public void listsTheStoredAddresses() throws Exception {
        StubServer server = LoginTestSupport.server();
        // User 33 is logged in, so the list is read from the store key ending in 33.
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000033", 33, "小刚", null));
        // The object carries the fields a stored address has: id, receiver name and phone,
        // province, city, district and street address.
        JsonObject address = new JsonObject();
        address.addProperty("id", 7);
        address.addProperty("addresseeName", "张三");
        address.addProperty("mobileNo", "13900000000");
        address.addProperty("province", "广东省");
        address.addProperty("city", "深圳市");
        address.addProperty("district", "南山区");
        address.addProperty("address", "科技园1号");
        JsonArray list = new JsonArray();
        list.add(address);
        // A one-element array, so the list should end with exactly one row.
        server.store.put("user/addresses/33", list);

        UserAddressActivity page = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
        RecyclerView addresses = page.findViewById(R.id.recycle_address);
        // The list fills asynchronously; waiting for a child count of 1 avoids reading the row
        // before it is bound.
        waitUntil(() -> addresses.getChildCount() == 1);
        TextView name = addresses.getChildAt(0).findViewById(R.id.tv_name);
        // startsWith allows the name view to hold more text after the receiver's name.
        assertTrue(name.getText().toString().startsWith("张三"));
    }

    @Test
    public void aCityOffersItsOwnDistricts() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000034", 34, "小强", null));
        // page_type=添加 opens the editor in add mode; the script taps rl_address, then 广东省, 广州市 and
        // 天河区, which works only if the district list offered is Guangzhou's own.
        Activity page = StartApp.with("page_type=添加", "@rl_address;广东省;广州市;天河区").run("/usercenter/UserAddressEditActivity", 30,
                top -> ((TextView) top.findViewById(R.id.tv_address)).getText().length() > 0);
        // Non-breaking spaces are turned into plain ones and the ends trimmed, so the three picked
        // names compare as one space-separated string.
        assertEquals("广东省 广州市 天河区", ((TextView) page.findViewById(R.id.tv_address)).getText().toString().replace('\u00a0', ' ').trim());
    }
}
