package com.norrotia.course.userorder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norrotia.course.R;
import com.norrotia.course.payment.CouponChooseDialogFragment;
import com.norrotia.course.payment.PayActivity;
import com.norrotia.course.payment.PurchaseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BuyLessonListActivityTest {

    /** The seed's class 103 has two lessons left to buy: its detail offers them, the list prices them, buying goes to the payment. */
    @Test
    public void theLessonsLeftToBuyOfAClassAreListedAndPaidFor() throws Exception {
        StubServer server = PurchaseTestSupport.start("lessons-token");
        Activity pay = StartApp.with("classId:i=103,prodId=P103,version:i=1", "去补报;购买;去支付")
                .run(".mycourse.CourseDetailActivity", 60, top -> top instanceof PayActivity);
        assertEquals("103", server.received("unPurchasedLessonInfo").get(0).param("classId"));
        assertEquals("98", ((TextView) pay.findViewById(R.id.price)).getText().toString());
        assertEquals("PAY103", server.received("ukePay/aliPayV2").get(0).param("paymentId"));
        assertEquals("PAY103-2", server.received("ukePay/aliPayV2").get(0).param("subPaymentId"));
    }

    /** In the lessons' buy dialog the seeded promo code YH2026SPRING takes 30 off the class's price for them (98). */
    @Test
    public void aPromoCodeLowersTheLessonsPrice() throws Exception {
        PurchaseTestSupport.start("lesson-code-token");
        Activity list = StartApp.with("classId:i=103,prodId=P103,version:i=1", "去补报;购买;@iv_promoCode_status;@coupon_layout;@coupon_editor=YH2026SPRING;@sure")
                .run(".mycourse.CourseDetailActivity", 60, top -> top instanceof BuyLessonListActivity && "68".equals(total(top)));
        assertEquals("68", total(list));
    }

    /** In the lessons' coupon chooser the seed's 满300减50 is out of reach of their price (98): tapping its title shows why. */
    @Test
    public void anUnavailableCouponShowsWhyOnceItsTitleIsTapped() throws Exception {
        PurchaseTestSupport.start("lesson-coupon-token");
        Activity list = StartApp.with("classId:i=103,prodId=P103,version:i=1", "去补报;购买;@discount_coupon_layout;@tv_use_title")
                .run(".mycourse.CourseDetailActivity", 60, top -> "未达到最低价".equals(rule(top)));
        assertEquals("未达到最低价", rule(list));
    }

    /** The unavailable coupon's rule text while it shows, else null. */
    private static String rule(Activity top) {
        for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponChooseDialogFragment && f.getView() != null) {
                TextView rule = f.getView().findViewById(R.id.tv_use_rule);
                return rule != null && rule.getVisibility() == android.view.View.VISIBLE ? rule.getText().toString() : null;
            }
        }
        return null;
    }

    private static String total(Activity top) {
        for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
            if (f instanceof LessonListWithCouponCodeDialog && f.getView() != null) {
                return ((TextView) f.getView().findViewById(R.id.tv_total_price)).getText().toString();
            }
        }
        return null;
    }
}
