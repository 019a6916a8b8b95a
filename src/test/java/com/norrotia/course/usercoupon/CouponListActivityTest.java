/*
 * Checks the coupon list and the two pages it opens. The list's adapter wraps the coupons in a
 * header row and a footer row, so coupon rows start at position 1 and the footer is last. Tapping
 * a coupon's use link starts the course list for that coupon, and the footer starts the
 * expired-coupon list. Each started intent is taken from PurchaseTestSupport.nextStarted and built
 * into its activity to check the loaded rows.
 */
package com.norrotia.course.usercoupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    @Test
    public void couponsTheExpiredOnesAndTheCoursesOfACoupon() throws Exception {
        StubServer server = PurchaseTestSupport.start("coupon-token");
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // header, the two usable seed coupons, footer
        PurchaseTestSupport.await(() -> list.getAdapter().getItemCount() == 4);
        // Position 1 is the first coupon after the header row.
        TextView name = PurchaseTestSupport.item(list, 1).findViewById(R.id.tv_coupon_name);
        assertEquals("满90减20", name.getText().toString());
        // The test waits until the page has reported the view status to
        // myCoupon/refreshViewStatus.
        PurchaseTestSupport.await(() -> !server.received("myCoupon/refreshViewStatus").isEmpty());

        // "去使用" opens the courses of that coupon
        PurchaseTestSupport.click(PurchaseTestSupport.item(list, 1).findViewById(R.id.ll_use_coupon));
        Intent courses = PurchaseTestSupport.nextStarted();
        // The default of 0 makes a missing couponId fail the check; the first seed coupon's id is
        // 1.
        assertEquals(1, courses.getIntExtra("couponId", 0));
        CouponCourseListActivity coursePage = Robolectric.buildActivity(CouponCourseListActivity.class, courses).setup().get();
        RecyclerView courseList = coursePage.findViewById(R.id.rv_list);
        PurchaseTestSupport.await(() -> courseList.getAdapter().getItemCount() == 1);
        TextView price = PurchaseTestSupport.item(courseList, 0).findViewById(R.id.tv_course_price);
        // The single course for that coupon is priced 150.
        assertEquals("150", price.getText().toString());

        // the footer opens the expired coupons
        PurchaseTestSupport.click(PurchaseTestSupport.item(list, 3).findViewById(R.id.tv_coupon_timeout));
        // The intent that the footer started is built into the expired-coupon page.
        Intent expired = PurchaseTestSupport.nextStarted();
        CouponTimeOutListActivity expiredPage = Robolectric.buildActivity(CouponTimeOutListActivity.class, expired).setup().get();
        RecyclerView expiredList = expiredPage.findViewById(R.id.rv_list);
        // The expired list holds one coupon.
        PurchaseTestSupport.await(() -> expiredList.getAdapter().getItemCount() == 1);
        View row = PurchaseTestSupport.item(expiredList, 0);
        assertEquals("满50减10", ((TextView) row.findViewById(R.id.tv_coupon_name)).getText().toString());
        // An expired coupon's action text reads 已失效.
        assertEquals("已失效", ((TextView) row.findViewById(R.id.tv_submit)).getText().toString());
    }

    @Test
    public void aCouponForAllSubjectsAndGradesIsListed() throws Exception {
        // A separate token gives this test its own coupon store key.
        StubServer server = PurchaseTestSupport.start("all-grades-token");
        // a coupon that names no subject or grade: the fields are left out
        server.store.put("purchase/coupons/all-grades-token", JsonParser.parseString("[{\"id\":104,\"couponId\":4,"
                + "\"couponName\":\"满100减15\",\"benefitType\":2,\"benefitMoney\":15,\"minPrice\":100,\"drawTime\":\"2026-01-01\","
                + "\"expireTime\":\"2027-12-31\",\"expireSoon\":false,\"couponType\":1,\"termState\":\"\",\"extendRule\":false,"
                + "\"useCondition\":\"全部课程可用\",\"state\":0}]"));
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Header, the one stored coupon and footer make 3 rows, so the stored list takes the place
        // of the two seed coupons for this token.
        PurchaseTestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        TextView name = PurchaseTestSupport.item(list, 1).findViewById(R.id.tv_coupon_name);
        // The coupon still lists at position 1 although its JSON has no subject or grade fields.
        assertEquals("满100减15", name.getText().toString());
    }
}
