/*
 * Opens ExchangeCouponActivity for commodity 1 with coins seeded through
 * IntegralTestSupport.coins. With 1200 coins the button offers the exchange; a click sends
 * purchaseCommodity, finishes the screen, opens ExchangeCouponSuccessActivity, and lowers the
 * stored total by the coupon's cost. With 100 coins the button shows a different label and a click
 * sends no purchase.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.norrotia.course.R;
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
public class ExchangeCouponActivityTest {

    @Test
    public void aCouponIsExchangedForCoinsAndTheSuccessPageOpens() throws Exception {
        StubServer server = IntegralTestSupport.start("coupon-token");
        // Arguments are total, withdrawable, transformable and frozen coins; 1200 total is enough
        // for the 500-coin coupon.
        IntegralTestSupport.coins(server, 1200, 1000, 200, 0);
        ExchangeCouponActivity activity = Robolectric.buildActivity(ExchangeCouponActivity.class,
                new Intent().putExtra("commodityId", "1")).setup().get();
        TextView exchange = activity.findViewById(R.id.tv_exchange);
        // Waiting on the button label means the screen's data has arrived before the condition and
        // cost are read.
        await(() -> "去兑换".contentEquals(exchange.getText()));
        assertEquals("满100可用", ((TextView) activity.findViewById(R.id.tv_condition)).getText().toString());
        assertEquals("500", ((TextView) activity.findViewById(R.id.tv_rain_coin_cnt)).getText().toString());

        click(exchange);
        await(activity::isFinishing);
        assertEquals("1", server.received("/bc-mt/points/purchaseCommodity").get(0).param("commodityId"));
        assertEquals(ExchangeCouponSuccessActivity.class.getName(),
                PurchaseTestSupport.nextStarted().getComponent().getClassName());
        // 1200 - 500 = 700: the stub server takes the coupon's cost off totalPointsCount on
        // purchase.
        assertEquals(700, server.store.get(IntegralTestSupport.COINS).getAsJsonObject().get("totalPointsCount").getAsInt());
    }

    @Test
    public void tooFewCoinsOffersToEarnMoreInsteadOfExchanging() throws Exception {
        StubServer server = IntegralTestSupport.start("coupon-token-2");
        // 100 total coins is below the coupon's 500, so the button offers to earn more instead.
        IntegralTestSupport.coins(server, 100, 100, 0, 0);
        ExchangeCouponActivity activity = Robolectric.buildActivity(ExchangeCouponActivity.class,
                new Intent().putExtra("commodityId", "1")).setup().get();
        TextView exchange = activity.findViewById(R.id.tv_exchange);
        await(() -> "彩虹币不足，去赚彩虹币".contentEquals(exchange.getText()));
        // Counting before and after the click isolates what the click itself sends; the count must
        // not change.
        int purchases = server.received("/bc-mt/points/purchaseCommodity").size();
        click(exchange);
        assertEquals(purchases, server.received("/bc-mt/points/purchaseCommodity").size());
    }
}
