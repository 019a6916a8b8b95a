package com.norrotia.course.usercenter;

import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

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

import stub.StubServer;

/** The address list shows the addresses stored on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserAddressActivityTest {

    @Test
    public void listsTheStoredAddresses() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000033", 33, "小刚", null));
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
        server.store.put("user/addresses", list);

        UserAddressActivity page = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
        RecyclerView addresses = page.findViewById(R.id.recycle_address);
        waitUntil(() -> addresses.getChildCount() == 1);
        TextView name = addresses.getChildAt(0).findViewById(R.id.tv_name);
        assertTrue(name.getText().toString().startsWith("张三"));
    }
}
