/*
 * Robolectric tests of the lesson report screen's share button. The first builds the activity
 * directly and checks the parameters of the share request. The second drives the app from a lesson
 * detail page as a logged-in seeded user and checks the points balance after repeated WeChat
 * shares. That test sets the wechat system property for its run and clears it in finally, so later
 * tests do not see it.
 */
package com.norrotia.course.studyrecord;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.integralCenter.IntegralCenterActivity;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/** Sharing a lesson report asks the server for the share card of that lesson; shared to WeChat, it gives its task's points. */
@RunWith(RobolectricTestRunner.class)
public class H5CourseReportActivityTest {

    @Test
    public void shareAsksForTheLessonsShareCard() throws Exception {
        StubServer server = HomeTestSupport.start("report-token");
        Intent intent = new Intent().putExtra("url", "https://room.course-host.example/hybrid-server/report")
                .putExtra("classId", 101).putExtra("lessonId", 1002).putExtra("classType", 1);
        H5CourseReportActivity activity = Robolectric.buildActivity(H5CourseReportActivity.class, intent).setup().get();

        activity.findViewById(R.id.toolbar_menu).performClick();
        HomeTestSupport.await(() -> !server.received("common/newReport/share").isEmpty());
        // The share request carries its data as one JSON string in the params parameter, so that
        // string is parsed before lessonId and classId are compared with the intent extras.
        JsonObject params = JsonParser.parseString(server.received("common/newReport/share").get(0).param("params")).getAsJsonObject();
        assertEquals(1002, params.get("lessonId").getAsInt());
        assertEquals(101, params.get("classId").getAsInt());
    }

    @Test
    public void aShareToWeChatGivesTheTasksPointsAsOftenAsTheTaskAllowsADay() throws Exception {
        StubServer server = HomeTestSupport.start(null);
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800005410", 5410, "小明", null));
        // One share step taps the toolbar menu, chooses 微信 and expects the reward text. The script
        // below repeats it three times.
        String share = "@toolbar_menu;微信;分享成功，奖励彩虹币 +5;";
        System.setProperty("wechat", "wx5410");
        try {
            // share_course_report: 5 points, 3 times a day; a fourth share gives nothing
            Activity center = StartApp.with("classId:i=101,lessonId:i=1001", "课程报告;" + share + share + share
                    + "@toolbar_menu;微信;>/integralCenter/IntegralCenterActivity").run(".mycourse.LessonDetailActivity", 120,
                    top -> top instanceof IntegralCenterActivity && ((TextView) top.findViewById(R.id.tv_current_rainbowcoin)).getText().length() > 1);
            // 1215 is the seed balance of 1200 plus 3 × 5 points.
            assertEquals("1215", ((TextView) center.findViewById(R.id.tv_current_rainbowcoin)).getText().toString());
        } finally {
            System.clearProperty("wechat");
        }
    }
}
