/*
 * Signs in a seeded user, then drives the app through StartApp: HomeWorkReportActivity opens with
 * classId 101, lessonId 7 and backUpdate true, and the run waits, with a limit of 60, until
 * IntegralCenterActivity is on top with its coin count filled in. The test then checks the
 * completeTask request the stub server received and the balance the coin center shows.
 */
package com.norrotia.course.homework.webview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.integralCenter.IntegralCenterActivity;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/** The report opened right after handing in online homework reports the homework task as done, which gives its points. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkReportActivityTest {

    @Test
    public void reportAfterSubmitCompletesTheHomeworkTaskAndGivesItsPoints() throws Exception {
        StubServer server = HomeTestSupport.start(null);
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800005420", 5420, "小明", null));
        // The condition asks for more than one character in the coin view, so a single-character
        // value is not yet taken as the loaded balance.
        Activity center = StartApp.with("classId:i=101,lessonId:i=7,backUpdate:b=true", ">/integralCenter/IntegralCenterActivity")
                .run(".homework.webview.HomeWorkReportActivity", 60, top -> top instanceof IntegralCenterActivity
                        && ((TextView) top.findViewById(R.id.tv_current_rainbowcoin)).getText().length() > 1);

        // Only the first completeTask request is checked; its itemId carries the lessonId extra 7,
        // sent as a string.
        assertEquals("homework_done", server.received("task/completeTask").get(0).param("taskCode"));
        assertEquals("7", server.received("task/completeTask").get(0).param("itemId"));
        // the seed balance and homework_done's 10 points
        assertEquals("1210", ((TextView) center.findViewById(R.id.tv_current_rainbowcoin)).getText().toString());
    }
}
