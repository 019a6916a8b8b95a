/*
 * The first test seeds a promotion and opens CoursePromoteActivity for term 3. It follows the list
 * button into CoursePromoteListActivity and pulls the list down to refresh it. The second test
 * takes the same path for term 2 with no courses seeded and expects the empty-list text. Requests
 * read back from the StubServer show which term id each one carried.
 */
package com.norrotia.course.homepage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.Exchange;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoursePromoteActivityTest {

    @Test
    public void theTermsPromotionIsTitledAndLeadsToItsCourseListWhichRefreshes() throws Exception {
        StubServer server = HomeTestSupport.start("promote-token");
        // The promotion's title is checked twice: in the toolbar and in the title extra of the
        // list intent.
        server.store.put("home/promote", JsonParser.parseString("{\"title\":\"秋季课程抢先报\",\"image\":\"https://img.example/autumn.png\"}"));
        CoursePromoteActivity activity = Robolectric.buildActivity(CoursePromoteActivity.class,
                new Intent().putExtra("termId", "3")).setup().get();

        TextView title = activity.findViewById(R.id.toolbar_title);
        HomeTestSupport.await(() -> "秋季课程抢先报".contentEquals(title.getText()));
        // The term id arrives as an intent string and is sent as the same text in the request.
        assertEquals("3", server.received("coursePackage/info/getExpressCourses").get(0).param("termId"));

        activity.findViewById(R.id.iv_go_list).performClick();
        // The button starts the list activity instead of showing it in place, so the started
        // intent is captured and then used to build that activity by hand.
        Intent list = HomeTestSupport.nextStarted();
        assertEquals(CoursePromoteListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("秋季课程抢先报", list.getStringExtra("title"));

        // The list shows the term's course, and a pull down asks for it again.
        HomeTestSupport.courses(server, "[{\"prodId\":\"p3\",\"prodVerson\":1,\"courseTitle\":\"秋季数学培优\",\"courseTypeId\":1,"
                + "\"startTime\":1767225600000,\"currentPrice\":99,\"courseIntro\":\"培优\",\"courseCount\":12,\"teacherId\":201,\"teacherName\":\"王老师\",\"termId\":3}]");
        CoursePromoteListActivity promoted = Robolectric.buildActivity(CoursePromoteListActivity.class, list).setup().get();
        RecyclerView courses = promoted.findViewById(R.id.recyclerView);
        // One child view means the single seeded course was bound.
        HomeTestSupport.await(() -> courses.getChildCount() == 1);
        assertEquals("3", server.received("coursePackage/info/v1.0/list").get(0).param("termId"));
        long now = SystemClock.uptimeMillis();
        // Each step is {action, y} at x 100 with the same timestamps: down at y 20, move and up at
        // y 300, a 280-pixel downward drag on the refresh layout.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], 100, step[1], 0);
            promoted.findViewById(R.id.refreshLayout).dispatchTouchEvent(event);
            // obtain takes events from a pool and recycle returns them.
            event.recycle();
        }
        // The refresh must send a second list request and still show the one course.
        HomeTestSupport.await(() -> server.received("coursePackage/info/v1.0/list").size() == 2 && courses.getChildCount() == 1);
    }

    @Test
    public void aTermWithoutCoursesListsNone() throws Exception {
        StubServer server = HomeTestSupport.start("promote-token");
        ArrayList<View> empty = new ArrayList<>();
        // findViewsWithText adds matches to empty, and the wait ends only when the top activity is
        // the list activity and a match exists.
        Activity list = StartApp.with("termId=2", "@iv_go_list").run(".homepage.CoursePromoteActivity", 30, top -> {
            top.getWindow().getDecorView().findViewsWithText(empty, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
            return top instanceof CoursePromoteListActivity && !empty.isEmpty();
        });
        List<Exchange> asked = server.received("coursePackage/info/v1.0/list");
        // Only the last list request is checked, so requests made earlier on the way do not
        // matter.
        assertEquals("2", asked.get(asked.size() - 1).param("termId"));
        // With no courses seeded, the adapter holds zero items.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
