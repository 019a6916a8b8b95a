/*
 * The first test seeds a free course in the StubServer and opens its intro by product id and
 * version. It checks the texts and the lesson list, then takes the course once. The second test
 * opens the intro through StartApp and checks that six views of the screen do not overlap.
 */
package com.norrotia.course.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.norrotia.course.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.Exchange;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CourseIntroActivityTest {

    @Test
    public void theCourseIsShownAndAFreeOneIsTakenOnce() throws Exception {
        // start signs in with the given token and returns the server; courses then seeds the only
        // course the detail request can return.
        StubServer server = HomeTestSupport.start("intro-token");
        // The course costs 0 and its courseOutline is a JSON string nested in the JSON, holding
        // one lesson, which is why the adapter below has a single item.
        HomeTestSupport.courses(server, "[{\"prodId\":\"free-1\",\"prodVerson\":2,\"courseTitle\":\"免费体验课\","
                + "\"subject\":\"数学\",\"courseIntro\":\"10月开课\",\"courseCount\":4,\"currentPrice\":0,\"teacherName\":\"王老师\","
                + "\"courseOutline\":\"[{\\\"name\\\":\\\"第一讲\\\",\\\"startTime\\\":1700000000000,\\\"endTime\\\":1700003600000}]\"}]");
        Intent intent = new Intent().putExtra("prodId", "free-1").putExtra("version", 2);
        CourseIntroActivity activity = Robolectric.buildActivity(CourseIntroActivity.class, intent).setup().get();

        TextView name = activity.findViewById(R.id.tv_course_name);
        // The details load asynchronously, so the test waits for the title before reading the
        // other views.
        HomeTestSupport.await(() -> "免费体验课".contentEquals(name.getText()));
        List<Exchange> asked = server.received("coursePackage/info/v1.0/detail");
        // The last detail request must carry the version from the intent, the int 2, as the text
        // parameter "2".
        assertEquals("2", asked.get(asked.size() - 1).param("version"));
        // The time line joins courseIntro and courseCount: "10月开课" with 4 gives "10月开课 · 共4讲".
        assertEquals("10月开课 · 共4讲", ((TextView) activity.findViewById(R.id.tv_course_time)).getText().toString());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        View take = activity.findViewById(R.id.tv_buy_free_course);
        assertEquals(View.VISIBLE, take.getVisibility());

        take.performClick();
        // The button hides after the tap; the count that follows shows that the one tap sent
        // exactly one order.
        HomeTestSupport.await(() -> take.getVisibility() == View.GONE);
        assertEquals(1, server.received("ukeOrder/addFreeCourse").size());
        // body() is the raw request body, and it must name the product id.
        assertTrue(server.received("ukeOrder/addFreeCourse").get(0).body().contains("free-1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_purchase_flag).getVisibility());
    }

    /** The title bar, title, price, tab strip and the bottom bar's 加入购物车 and 立即报名 are drawn apart. */
    @Test
    public void theCourseIsDrawnWithItsViewsApart() throws Exception {
        HomeTestSupport.start("apart-token");
        // run opens the given route and returns the top activity once the predicate holds: the
        // purchase button is shown and the course name is not empty.
        Activity intro = StartApp.with("prodId=p1,version:i=1", "")
                .run("/homepage/CourseIntroActivity", 60, top -> top.findViewById(R.id.tv_purchase) != null && top.findViewById(R.id.tv_purchase).isShown()
                        && ((TextView) top.findViewById(R.id.tv_course_name)).length() > 0);
        int[] ids = {R.id.layout_head, R.id.tv_course_name, R.id.tv_course_price, R.id.commonTabLayout, R.id.tv_add_cart, R.id.tv_purchase};
        Rect[] rects = new Rect[ids.length];
        // Each rectangle is compared with every earlier one, so all 15 pairs of the six views are
        // checked.
        for (int i = 0; i < ids.length; i++) {
            rects[i] = new Rect();
            intro.findViewById(ids[i]).getGlobalVisibleRect(rects[i]);
            for (int j = 0; j < i; j++) {
                // The failure message shows both rectangles of the overlapping pair.
                assertFalse(rects[j] + " " + rects[i], Rect.intersects(rects[j], rects[i]));
            }
        }
    }
}
