/*
 * Opens the after-sales page for payment P1 and course c1 with the refund row shown, on a server
 * set up with or without a paid order. With one, the tip shows the full-refund rule and the row
 * starts RefundApplyActivity with amount 120 and c1. Without one, the tip and a toast both say no
 * refund is possible and no activity starts. The rules link passes the exchange and refund rule
 * texts to SalesServiceRulesActivity.
 */
package com.norrotia.course.salesservice;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static com.norrotia.course.payment.PurchaseTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SalesServiceActivityTest {

    /**
     * Package-private so RefundDetailActivityTest can put this page under the detail page.
     */
    static SalesServiceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesServiceActivity.class)
                .putExtra("originalPaymentId", "P1").putExtra("originalProdId", "c1").putExtra("showRefundCourse", true);
        return Robolectric.buildActivity(SalesServiceActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidCourseOpensTheRefundFormWithItsAmount() throws Exception {
        SalesTestSupport.start(true);
        SalesServiceActivity activity = open();
        TextView tip = activity.findViewById(R.id.tv_refund_course_tip);
        // The tip is set once the order answer arrives, so it is awaited rather than read at once.
        await(() -> "开课前可全额退款".contentEquals(tip.getText()));
        click(activity.findViewById(R.id.rl_refund_course));
        Intent next = nextStarted();
        assertEquals(RefundApplyActivity.class.getName(), next.getComponent().getClassName());
        // 120 is the money of the order P1 that SalesTestSupport seeds with status 2 when paid is
        // true.
        assertEquals(120.0, next.getDoubleExtra("realAmount", 0), 0);
        assertEquals("c1", next.getStringExtra("originalProdid"));
    }

    @Test
    public void aCourseWithoutPaidOrderOnlyTellsWhy() throws Exception {
        SalesTestSupport.start(false);
        SalesServiceActivity activity = open();
        TextView tip = activity.findViewById(R.id.tv_refund_course_tip);
        await(() -> "当前课程不支持退款".contentEquals(tip.getText()));
        click(activity.findViewById(R.id.rl_refund_course));
        assertEquals("当前课程不支持退款", PurchaseTestSupport.toast());
        // The toast has already been checked at this point, so a null here means the tap started
        // nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theRulesPageShowsTheRefundRules() throws Exception {
        SalesTestSupport.start(true);
        SalesServiceActivity activity = open();
        click(activity.findViewById(R.id.tv_rules));
        Intent rules = nextStarted();
        // Each rule text ends with two newlines, and the exchange rules travel as their own extra.
        assertEquals("每门课程最多可换课3次\n\n", rules.getStringExtra("exchangeRules"));
        // The rules page is built from the started intent, so it sees exactly the extras the link
        // passed.
        SalesServiceRulesActivity page = Robolectric.buildActivity(SalesServiceRulesActivity.class, rules).setup().get();
        assertEquals("开课前可全额退款\n\n", ((TextView) page.findViewById(R.id.tv_rules)).getText().toString());
    }
}
