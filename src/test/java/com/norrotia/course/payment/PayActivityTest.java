/*
 * Drives the pay page under Robolectric against the test server. An intent with the payment ids,
 * price 130 and the full-payment flag opens PayActivity, and the seeded unpaid order P1 answers
 * its status check. Two pay options are tried in turn. The WeChat row only raises a toast and
 * sends nothing. The Alipay row posts ukePay/aliPay, queries the order once and starts
 * PayResultActivity with result false, which is then built from that same intent so its texts can
 * be checked.
 */
package com.norrotia.course.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.norrotia.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void anUnpaidAnswerLeavesTheOrderUnpaidAndTheResultSaysSo() throws Exception {
        // The token names the order list's store key below, so both must be the same string for
        // the page to find the order.
        StubServer server = PurchaseTestSupport.start("pay-token");
        JsonArray orders = new JsonArray();
        // the order's time ran out, so an unpaid answer opens the result page (not paid)
        orders.add(PurchaseTestSupport.unpaidOrder("P1", 130, 1700000000000L));
        server.store.put("purchase/orders/pay-token", orders);
        Intent intent = new Intent().putExtra("payment_id", "P1").putExtra("sub_payment_id", "SP1")
                .putExtra("price", 130.0).putExtra("full_payment", true).putExtra("source", 1);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The price extra 130.0 is shown as "130", without a decimal part.
        assertEquals("130", ((android.widget.TextView) activity.findViewById(R.id.price)).getText().toString());

        // WeChat cannot pay here: no WeChat app is installed
        PurchaseTestSupport.click(activity.findViewById(R.id.rl_wx));
        PurchaseTestSupport.click(activity.findViewById(R.id.sure));
        assertEquals("未安装微信", PurchaseTestSupport.toast());
        // The WeChat attempt must reach no server endpoint, so the get(0) read further down can
        // only be the Alipay request.
        assertTrue(server.received("ukePay/aliPay").isEmpty());

        // Alipay: the stand-in SDK answers "6001" (not paid)
        PurchaseTestSupport.click(activity.findViewById(R.id.rl_ali));
        PurchaseTestSupport.click(activity.findViewById(R.id.sure));
        Intent result = PurchaseTestSupport.nextStarted();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("result", true));
        assertEquals("2001", server.received("ukePay/aliPay").get(0).param("tradeType"));
        assertEquals(1, server.received("queryDetailOfMulti").size());
        // This is the same JsonObject held in the server's store, so status 0 here means the
        // server never marked the order paid.
        assertEquals(0, orders.get(0).getAsJsonObject().get("status").getAsInt());

        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertTrue(PurchaseTestSupport.shows(page, "支付未完成"));
        assertTrue(PurchaseTestSupport.shows(page, "订单尚未支付"));
    }
}
