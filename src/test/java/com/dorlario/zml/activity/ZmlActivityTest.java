/*
 * Opens the ZML player screen against the stub server. It waits for the player view to be added,
 * then plays the player page's part by posting BridgeEvents addressed to that player's biz and
 * sole ids. The first test checks the load URL's query and the page counter as the page reports
 * its pages and the user pages forward. The second test cycles the courseware through the mock
 * course list and checks where it ends up.
 */
package com.dorlario.zml.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.event.bridge.BridgeEvent;
import com.dorlario.zml.R;
import com.dorlario.zml.mock.MockUtils;
import com.dorlario.zml.zmlkit.ZmlWebView;
import com.dorlario.zml.zmlkit.core.ZmlProps;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZmlActivityTest {

    @BeforeClass
    public static void server() {
        // The stub server is started once for the whole class, before any activity sends requests.
        StubServer.start();
    }

    @Test
    public void loadsThePlayerWithTheDemoPropsAndPagesThroughTheCourseware() throws Exception {
        LoginTestSupport.loggedIn("13800000053", 53);
        // The activity needs no intent extras. It loads its demo props by itself.
        ZmlActivity activity = Robolectric.buildActivity(ZmlActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.fl_zml_container);
        // The player is added to the container asynchronously.
        LoginTestSupport.waitUntil(() -> container.getChildCount() > 0);
        ZmlWebView player = (ZmlWebView) container.getChildAt(0);

        String url = shadowOf((android.webkit.WebView) player.getChildAt(0)).getLastLoadedUrl();
        // Only a prefix is compared because the session id at the end differs from run to run.
        // userId=53 matches the user logged in above.
        assertTrue(url, url.startsWith("http://player-test.tutorhub.example?appId=1001&userId=53&lessonUid=lesson-demo-1&sessionId="));

        // The player page answers through its JS bridge: it is ready, then reports 5 pages.
        bridge(player, "{\"action\":\"ready\",\"data\":{\"msg\":\"iframeReady\"}}");
        bridge(player, "{\"action\":\"allReady\"}");
        bridge(player, "{\"action\":\"returnPageNumber\",\"data\":5}");
        TextView pages = activity.findViewById(R.id.tv_pageCount);
        // The counter shows "current/total" once the count of 5 arrives.
        LoginTestSupport.waitUntil(() -> "1/5".equals(pages.getText().toString()));

        activity.findViewById(R.id.btn_page_down).performClick();
        // Paging down updates the counter at once, with no wait, from 1/5 to 2/5.
        assertEquals("2/5", pages.getText().toString());
    }

    @Test
    public void changingTheCoursewareTwiceThroughTheMockCoursesComesBackToTheFirst() throws Exception {
        LoginTestSupport.loggedIn("13800000053", 53);
        // Resets the mock courseware state so the count of changes starts from the first course.
        MockUtils.reset();
        ZmlActivity activity = Robolectric.buildActivity(ZmlActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.fl_zml_container);
        LoginTestSupport.waitUntil(() -> container.getChildCount() > 0);
        ZmlWebView player = (ZmlWebView) container.getChildAt(0);

        // three mock courses: the sixth change comes back to the first
        for (int i = 0; i < 6; i++) {
            // With three courses, six changes are two full turns, 6 mod 3 = 0, so the player ends
            // on ware-1 again.
            activity.findViewById(R.id.btn_change_courseware).performClick();
        }
        assertEquals("https://courseware.tutorhub.example/zml/ware-1/course.json",
                ((ZmlProps) player.getParams()).zmlCourseware);
    }

    private static void bridge(ZmlWebView player, String data) {
        // The player picks up only events whose biz and sole ids match its own, so both ids are
        // taken from the player itself.
        DorlarioEventBus.post(new BridgeEvent().setBridgeData(data)
                .setBizId(player.getBizId()).setSoleId(player.getSoleId()).setAction("getActionData"));
    }
}
