package com.norrotia.course.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderActivityTest {

    @Test
    public void aCouponChosenOnItsPageLowersThePriceBackOnTheOrderPageAndGoesWithTheOrder() throws Exception {
        StubServer server = PurchaseTestSupport.start("order-token");
        // 立即报名 on the course page, the coupon row, the one usable coupon (满90减20); back on the order page ¥130 shows, then 提交订单
        Activity pay = StartApp.with("prodId=c1,version:i=2", "立即报名;@discount_coupon_layout;满90减20;¥130;提交订单")
                .run(".homepage.CourseIntroActivity", 60, top -> top instanceof PayActivity);

        assertTrue(server.received("getPricesBeforeOrderV3").stream().anyMatch(e -> "101".equals(e.param("couponTicketId"))));
        assertEquals(130.0, pay.getIntent().getDoubleExtra("price", 0), 0.001);
        assertEquals("101", server.received("addUkeOrderV2").get(0).param("couponTicketId"));
        assertEquals(0, server.store.get("purchase/orders/order-token").getAsJsonArray().get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aSeededPromoCodeLowersThePriceToPayAndAnUnknownOneIsRefused() throws Exception {
        PurchaseTestSupport.start("promo-token");
        // 立即报名, tick 优惠码 and open its dialog: an unknown code, then the seeded one (30 off the 150 course)
        Activity order = StartApp.with("prodId=c1,version:i=2", "立即报名;@iv_promoCode_status;@coupon_layout;"
                + "@coupon_editor=ABCDEFGHIJKL;@sure;@coupon_editor=YH2026SPRING;@sure;¥120")
                .run(".homepage.CourseIntroActivity", 60, top -> top instanceof PlaceOrderActivity);

        assertEquals("优惠码不存在或已失效", PurchaseTestSupport.toast());
        assertTrue(PurchaseTestSupport.shows(order, "-¥30") && PurchaseTestSupport.shows(order, "¥120"));
    }
}
