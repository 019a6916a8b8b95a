/*
 * Checks that the marketing course record screen lists the user's records. Two records are placed
 * in the server's store, and the list must show both after a single request.
 */
package com.norrotia.course.marketingcourse;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MarketingCourseRecordActivityTest {

    @Test
    public void theUsersMarketingCourseRecordsAreListed() throws Exception {
        StubServer server = HomeTestSupport.start("records-token");
        // The two records differ only in title, product and class, so exactly two rows are
        // expected.
        server.store.put("home/records", JsonParser.parseString("["
                + "{\"courseTitle\":\"暑期数学营\",\"prodId\":\"s1\",\"classId\":\"12\",\"prodVersion\":\"1\",\"currentPrice\":\"9.9\",\"dealTime\":1700000000000},"
                + "{\"courseTitle\":\"暑期英语营\",\"prodId\":\"s2\",\"classId\":\"13\",\"prodVersion\":\"1\",\"currentPrice\":\"9.9\",\"dealTime\":1700000000000}]"));
        MarketingCourseRecordActivity activity = Robolectric.buildActivity(MarketingCourseRecordActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_marketing_course_record);
        // The list fills asynchronously, so the test waits for the adapter to hold both items.
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Exactly one request shows the records are fetched once when the screen opens.
        assertEquals(1, server.received("ad/sellModule/myRecords").size());
    }
}
