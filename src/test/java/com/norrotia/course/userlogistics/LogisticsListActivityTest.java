/*
 * Checks the shipment list for one user and across two users. The first test reads the seed's two
 * shipments and confirms the waiting one's address, checked in the next request to
 * ukeOrder/address/bundle. The second stores a shipment and an address for user 52 and picks that
 * address through StartApp's step script. The third runs a first user's whole cart, order, address
 * and shipment flow, logs in a second user, and expects that user's pages to show their empty or
 * original states. Requests are counted before each action, so only the ones the action makes are
 * inspected.
 */
package com.norrotia.course.userlogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.payment.PurchaseTestSupport;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogisticsListActivityTest {

    @Test
    public void shipmentsAreListedAndAnAddressIsConfirmed() throws Exception {
        StubServer server = PurchaseTestSupport.start("logistics-token");
        LogisticsListActivity activity = Robolectric.buildActivity(LogisticsListActivity.class).setup().get();
        // PurchaseTestSupport.find looks the list up by id.
        RecyclerView list = PurchaseTestSupport.find(activity, R.id.recyclerView);
        // the seed's shipments: one shipped, one waiting for its address to be confirmed
        PurchaseTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View shipped = PurchaseTestSupport.item(list, 0);
        assertEquals("已发货", ((TextView) shipped.findViewById(R.id.tv_logistics_order_status)).getText().toString());
        View waiting = PurchaseTestSupport.item(list, 1);
        assertEquals("待发货", ((TextView) waiting.findViewById(R.id.tv_logistics_order_status)).getText().toString());
        // The waiting shipment shows its receiver, 张三.
        assertEquals("张三", ((TextView) waiting.findViewById(R.id.tv_address_name)).getText().toString());

        // The count before the click marks where this click's requests begin, so get(sent) below
        // is the first one it caused.
        int sent = server.received("ukeOrder/address/bundle").size();
        PurchaseTestSupport.click(waiting.findViewById(R.id.tv_address_confirm));
        PurchaseTestSupport.await(() -> server.received("ukeOrder/address/bundle").size() > sent);
        // 9002 is the waiting shipment's payment id, and isConfirm 1 marks the address as
        // confirmed.
        assertEquals("9002", server.received("ukeOrder/address/bundle").get(sent).param("paymentId"));
        assertEquals("1", server.received("ukeOrder/address/bundle").get(sent).param("isConfirm"));
    }

    @Test
    public void anAddressPickedForAShipmentShowsOnIt() throws Exception {
        PurchaseTestSupport.start("logistics-token");
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000052", 52, "小董", null));
        // User 52 gets one shipment, 9003, whose address for 张三 is not yet confirmed.
        server.store.put("purchase/logistics/52", JsonParser.parseString("[{\"id\":3,\"paymentId\":\"9003\",\"activeOrderId\":\"A9003\","
                + "\"expressStatus\":1,\"deliveryAddress\":{\"recieverName\":\"张三\",\"recieverTel\":\"13800000000\",\"province\":\"北京市\","
                + "\"city\":\"北京市\",\"district\":\"海淀区\",\"address\":\"中关村大街1号\",\"isConfirm\":0},"
                + "\"goodsList\":[{\"edition\":\"人教版\",\"subject\":\"数学\",\"goodsName\":\"数学讲义\"}]}]"));
        // User 52 has one saved address, id 8 for 李四.
        server.store.put("user/addresses/52", JsonParser.parseString("[{\"id\":8,\"addresseeName\":\"李四\",\"mobileNo\":\"13900000001\","
                + "\"province\":\"广东省\",\"city\":\"深圳市\",\"district\":\"南山区\",\"address\":\"科技园1号\",\"isDefault\":1}]"));
        // 修改 opens the user's addresses; the one picked goes on the shipment
        Activity list = StartApp.with("", ">/userlogistics/LogisticsListActivity;修改;@tv_name").run("/framework/MainActivity", 60,
                top -> top instanceof LogisticsListActivity && shows(top, "科技园1号"));
        assertTrue(shows(list, "李四"));
        java.util.List<stub.Exchange> sent = server.received("ukeOrder/address/bundle");
        // The last bundle request carries 8, the picked address's id, as addressPrimaryId.
        assertEquals("8", sent.get(sent.size() - 1).param("addressPrimaryId"));
    }

    @Test
    public void aSecondUserSeesNoneOfTheFirstUsersOrdersCartShipmentChangesAndAddresses() throws Exception {
        StubServer server = PurchaseTestSupport.start("logistics-token");
        // User 53 is logged in; user 54 is only seeded, and logs in later through the script with
        // an SMS code.
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000053", 53, "小甲", null));
        LoginTestSupport.seedUser(server, "13800000054", 54, "小乙", null);
        // The baseline count lets the check below see only the bundle requests made by this flow.
        int bundles = server.received("ukeOrder/address/bundle").size();
        // the first user puts the course in the cart, orders it, adds an address and picks it for shipment 9002; log-out, the second user's log-in
        StartApp.with("prodId=c1,version:i=2,page_type=添加", "@tv_add_cart;立即报名;提交订单;>/usercenter/UserAddressEditActivity;@et_name=张三;"
                + "@et_phone=13900000000;@rl_address;广东省;深圳市;南山区;@et_address=科技园1号;@toolbar_tv_menu;"
                + ">/userlogistics/LogisticsListActivity;修改;@tv_name;>/framework/MainActivity;我的;设置;"
                + "退出登录;确定;@edt_cd_login_mobile=13800000054;@iv_xieyi_agree;@tv_cd_login_next;@edt_cd_login=$sms:13800000054")
                .run(".homepage.CourseIntroActivity", 90, top -> top instanceof com.norrotia.course.framework.MainActivity);
        // The product of two counts is 1 only when each is 1, so the flow placed exactly one order
        // and inserted exactly one address.
        assertEquals(1, server.received("addUkeOrderV2").size() * server.received("ukeAddress/insert").size());
        assertTrue(server.received("ukeOrder/address/bundle").size() > bundles);
        // Each pair is a route and the text its page must show for the second user: no orders, an
        // empty cart, the shipment's address not changed to the first user's pick, and no saved
        // addresses.
        for (String[] page : new String[][]{{"/checkLogin/OrderListActivity", "暂无数据"}, {"/payment/ShopCartActivity", "购物车空空如也"},
                {"/userlogistics/LogisticsListActivity", "中关村大街1号"}, {"/usercenter/UserAddressActivity", "还未添加收货地址"}}) {
            // The page that run returns is checked again, and a failure message names the route
            // that was tested.
            assertTrue(page[0], shows(StartApp.with("", "").run(page[0], 30, top -> shows(top, page[1])), page[1]));
        }
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view in the window whose text
     * contains the given string, ignoring case.
     */
    private static boolean shows(Activity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
