/*
 * End-to-end test that starts on the account binding page as a logged-in seeded user. Tapping 立即绑定
 * must lead to the pay password screen marked as a first set, after an SMS record of type 1 has
 * been stored for the user's number.
 */
package com.norrotia.course.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.norrotia.course.integralCenter.SetPayPasswordActivity;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/** 立即绑定 passes the captcha that the stand-in issued, a code is sent, and the pay password is set first. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountActivityTest {

    @Test
    public void bindingPassesTheCaptchaThenSetsThePayPasswordFirst() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000036", 36, "小王", null));
        Activity set = StartApp.with("", "立即绑定")
                .run("/usercenter/BindAccountActivity", 30, top -> top instanceof SetPayPasswordActivity);

        assertEquals("firstSet", set.getIntent().getStringExtra("first"));
        // The SMS record is keyed by the seeded mobile number.
        assertEquals("1", server.store.get("login/sms/13800000036").getAsJsonObject().get("type").getAsString());
    }
}
