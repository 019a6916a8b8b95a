package com.norrotia.course.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/**
 * Logging in with WeChat: a new account binds a phone with its texted code and lands on the main
 * screen as that phone's user; next time the same account logs that user in straight away.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void aNewWeChatAccountBindsAPhoneThenLogsInStraightAway() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.seedUser(server, "13800005011", 5011, "小明", null);
        System.setProperty("wechat", "wx5011");
        try {
            StartApp.with("", "@iv_xieyi_agree;@iv_weixin_login;@edt_bind_phone_mobile=13800005011;@tv_bind_phone_send_code;"
                    + "@edt_bind_phone_code=$sms:13800005011;@iv_xieyi_agree;@tv_bind_phone_next").run(".login.CodeLoginActivity", 60, top -> top instanceof MainActivity);
            assertEquals(5011L, PellemexDaoAppLib.instance().getUserId());

            PellemexDaoAppLib.instance().setAccessToken(null);
            Activity top = StartApp.with("", "@iv_xieyi_agree;@iv_weixin_login").run(".login.PwdLoginActivity", 30, screen -> screen instanceof MainActivity);
            assertTrue(top instanceof MainActivity);
            assertEquals(5011L, PellemexDaoAppLib.instance().getUserId());
        } finally {
            System.clearProperty("wechat");
        }
    }
}
