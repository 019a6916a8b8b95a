/*
 * Checks the combination-offer course list: one course is preselected, choosing the other group's
 * course updates the total, and confirming passes both courses to the order page. The stub server
 * holds combination 9 and the two courses' prices. The activity is built with a bundle naming that
 * combination, and the total text is polled after each step. The order page is not built; only its
 * launch intent is inspected.
 */
package com.norrotia.course.usercoupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.payment.PlaceOrderActivity;
import com.norrotia.course.payment.PurchaseTestSupport;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CombineCourseListActivityTest {

    /**
     * Combination 9 gives 30 off; course c1 (150) is in group 0 and already selected, while group
     * 1 (英语) offers c2 (100) unselected.
     */
    private static final String COMBINATION = "{\"activity\":{\"id\":9,\"benefitMoney\":30,\"benefitPercent\":0,"
            + "\"discountType\":2,\"info\":\"每组选一门课\",\"name\":\"组合优惠\",\"orderAmountThreshold\":0,\"type\":1},"
            + "\"courses\":[{\"prodId\":\"c1\",\"prodVerson\":2,\"courseTitle\":\"秋季数学班\",\"subject\":\"数学\",\"courseLevel\":\"提高\",\"currentPrice\":150,\"groupNo\":0,\"isSelected\":true}],"
            + "\"groupCourses\":[{\"groupNo\":1,\"groupName\":\"英语\",\"courses\":[{\"prodId\":\"c2\",\"prodVerson\":1,"
            + "\"courseTitle\":\"秋季英语班\",\"subject\":\"英语\",\"courseLevel\":\"基础\",\"currentPrice\":100,\"groupNo\":1,\"isSelected\":false}]}]}";

    @Test
    public void choosingACourseOfEachGroupGivesTheCombinedPrice() throws Exception {
        StubServer server = PurchaseTestSupport.start("combine-token");
        // The catalogue lists both course ids with their versions and current prices.
        server.store.put("home/courses", JsonParser.parseString("[{\"prodId\":\"c1\",\"prodVerson\":2,\"currentPrice\":150},"
                + "{\"prodId\":\"c2\",\"prodVerson\":1,\"currentPrice\":100}]"));
        // The key ends in 9, matching the activityId put in the bundle below.
        server.store.put("purchase/combinations/9", JsonParser.parseString(COMBINATION));
        Bundle bundle = new Bundle();
        bundle.putLong("activityId", 9L);
        // An empty prodList means no course is passed in from the caller.
        bundle.putParcelableArrayList("prodList", new ArrayList<>());
        Intent intent = new Intent().putExtra("bundle", bundle)
                .putExtra(CombineCourseListActivity.SOURCE_PAGE_KEY, CombineCourseListActivity.SourcePage.COURSE_INTRO);
        CombineCourseListActivity activity = Robolectric.buildActivity(CombineCourseListActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_money);
        // Only c1 is selected at first, so the total starts at 150.
        PurchaseTestSupport.await(() -> "150".contentEquals(total.getText()));

        RecyclerView group = PurchaseTestSupport.find(activity, R.id.recycler);
        // The first row of the group list is c2; tapping its selector adds it.
        PurchaseTestSupport.click(PurchaseTestSupport.item(group, 0).findViewById(R.id.iv_select));
        // With both courses chosen the total is 150 + 100 − 30 = 220.
        PurchaseTestSupport.await(() -> "220".contentEquals(total.getText()));
        // Exactly one calcCoursesAmount request has reached the server by this point.
        assertEquals(1, server.received("calcCoursesAmount").size());

        PurchaseTestSupport.click(activity.findViewById(R.id.btn_cmd));
        Intent order = PurchaseTestSupport.nextStarted();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        // data_list holds 2 entries, one per chosen course.
        assertEquals(2, order.getBundleExtra("bundle").getParcelableArrayList("data_list").size());
    }
}
