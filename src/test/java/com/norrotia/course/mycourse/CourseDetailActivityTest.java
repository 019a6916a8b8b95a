/*
 * Exercises the course detail screen for class 101 in four ways. One is a plain Robolectric build
 * whose lessons list is laid out by hand so a row can be clicked. The other three are runs through
 * StartApp, which takes the intent extras as a descriptor string, a semicolon-separated list of
 * steps, the activity to start, a number and a condition on the top activity. Each test starts the
 * server with its own token. The paid-class test also fills the server's store with an order and
 * empty refund and change lists before starting.
 */
package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.payment.PurchaseTestSupport;
import com.norrotia.course.salesservice.SelectNewCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import harness.StartApp;
import stub.StubServer;

/** Course detail lists the class's lessons; a lesson opens its detail with its own data; a paid class offers downloads and 换课. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @Test
    public void lessonOfTheCourseOpensItsDetail() throws Exception {
        StubServer server = HomeTestSupport.start("detail-token");
        Intent intent = new Intent().putExtra("classId", 101).putExtra("prodId", "P101").putExtra("version", 1);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // Waiting for the class info request makes sure the screen has begun loading before the
        // list is read.
        HomeTestSupport.await(() -> !server.received("ukeClass/selectClassInfo").isEmpty());

        // the upcoming tab: the lesson running now and next week's
        RecyclerView lessons = detail.findViewById(R.id.recyclerView);
        HomeTestSupport.await(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt(0)
        // would return null; laying it out to 1080 by 2000 creates the rows.
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 2000);
        lessons.getChildAt(0).findViewById(R.id.layout_default).performClick();
        Intent next = HomeTestSupport.nextStarted();
        // The first row is the lesson running now, so its click carries lessonId 1003, and the
        // lesson screen built from that intent must show 第3讲 方程.
        assertEquals(1003, next.getIntExtra("lessonId", -1));

        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class, next).setup().get();
        TextView title = lesson.findViewById(R.id.tv_title);
        HomeTestSupport.await(() -> "第3讲 方程".contentEquals(title.getText()));
    }

    /** The header shows the class card with its title and its three entries once the collapsing area has settled. */
    @Test
    public void theHeaderShowsTheClassCardAndItsEntries() throws Exception {
        HomeTestSupport.start("header-token");
        // The :i suffix gives an int extra, matching the int classId the plain build puts in its
        // intent; with an empty step list and a condition that never holds, the header is read
        // only after the run returns.
        Activity detail = StartApp.with("classId:i=101,prodId=P101,version:i=1", "").run(".mycourse.CourseDetailActivity", 8, top -> false);
        assertEquals("初二数学暑期班", ((TextView) detail.findViewById(R.id.tv_course_name)).getText().toString());
        assertTrue(detail.findViewById(R.id.cl_course).getHeight() > 0);
        // getGlobalVisibleRect returns true only when some part of the view is on screen, so the
        // performance-curve entry must not be collapsed out of view.
        assertTrue(detail.findViewById(R.id.tv_performance_curve).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aPaidClassShowsTheDownloadAndItsMenuChangesTheCourse() throws Exception {
        StubServer server = HomeTestSupport.start("change-token");
        // the test's own payment: the class's order (PAY101 of P101) is paid
        JsonObject order = PurchaseTestSupport.unpaidOrder("PAY101", 120, 0);
        // The order is built unpaid and then given product P101 and status 2; it is stored under a
        // key ending with the same token passed to start.
        order.addProperty("productId", "P101");
        order.addProperty("status", 2);
        JsonArray orders = new JsonArray();
        orders.add(order);
        server.store.put("purchase/orders/change-token", orders);
        server.store.put("sales/refunds", new JsonArray());
        server.store.put("sales/changes", new JsonArray());
        Activity detail = StartApp.with("classId:i=101,prodId=P101,version:i=1", "已上课;@toolbar_menu")
                .run(".mycourse.CourseDetailActivity", 30, top -> top.findViewById(R.id.iv_download).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_download).getVisibility());

        // 换课 in the menu, then 去换课 in the dialog of the stand-in's check
        View change = null;
        // Every window the shadow window manager holds is searched except the activity's own decor
        // view; once a 换课 view is found, later windows no longer replace it.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(detail.getWindowManager())).getViews()) {
            change = window == detail.getWindow().getDecorView() || change != null ? change : window.findViewById(R.id.tv_change_course);
        }
        change.performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        // The one-element array lets the lambda both store the found dialog and test it; its view
        // must exist too before its button can be clicked.
        HomeTestSupport.await(() -> (dialog[0] = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("ChangeCourseDialog")) != null && dialog[0].getView() != null);
        dialog[0].getView().findViewById(R.id.tv_change_course).performClick();
        Intent next = HomeTestSupport.nextStarted();
        assertEquals(SelectNewCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P101", next.getStringExtra("originalProdId"));
    }

    /** A class with a taken after-class test (101) opens its score curve at the stand-in's address. */
    @Test
    public void theScoreCurveOfAClassWithATakenTestOpens() throws Exception {
        HomeTestSupport.start("curve-token");
        Activity web = StartApp.with("classId:i=101,prodId=P101,version:i=1", "@tv_performance_curve")
                .run(".mycourse.CourseDetailActivity", 30, top -> top instanceof CourseDetailWebActivity);
        assertEquals("考试成绩曲线", web.getIntent().getStringExtra("title"));
        // The curve url ends with classId=101, the class id given in the extras.
        assertEquals("https://room.course-host.example/hybrid-server/examCurve?classId=101", web.getIntent().getStringExtra("url"));
    }
}
