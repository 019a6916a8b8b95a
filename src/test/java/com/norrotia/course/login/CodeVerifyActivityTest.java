package com.norrotia.course.login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/**
 * The SMS code's log-in as README's start command runs it; after it the courseware player is
 * fetched for the user and cached.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeVerifyActivityTest {

    @Test
    public void afterTheLogInTheCoursewarePlayerIsCached() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.seedUser(server, "13800000063", 63, "小明", null);
        LoginTestSupport.playerCachedAfter(server, 63, StartApp.with("phone=13800000063,time:l=1000",
                ">/login/CodeVerifyActivity;重新获取验证码;@edt_cd_login=$sms:13800000063"));
    }
}
