/*
 * Seeds a user and a SIM number so the one-tap login can run, then starts the app twice with the
 * same push extra. The first start, logged out, must end on TMallWebViewActivity with the user
 * logged in; the second, still logged in, must open the mall again.
 */
package com.norrotia.course.framework;

import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.startApp;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.usercenter.TMallWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** A push to the mall opened at the app's start: logged out, one-tap login and then the mall; logged in, the mall. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMallPushTest {

    @Test
    public void aMallPushAtStartOpensTheMallAfterLogin() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.seedUser(server, "13800000046", 46, "小丽", null);
        LoginTestSupport.insertSim("13800000046");
        // The extra nests JSON in a string: the outer link_url holds a string that is itself an
        // object with its own link_url.
        Intent push = new Intent().putExtra("push_YK_Message", "{\"link_url\":\"{\\\"link_url\\\":\\\"zmyuke://integralMall\\\"}\"}");

        startApp(push);
        started(TMallWebViewActivity.class);
        assertTrue(PellemexDaoAppLib.instance().isLogin());

        // Second start with the same push, now with the login kept from the first.
        startApp(push);
        started(TMallWebViewActivity.class);
    }
}
