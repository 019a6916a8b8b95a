/*
 * End-to-end test of a WeChat account bound and then unbound in settings for user 5021. The wechat
 * system property fixes the WeChat identity that both the binding and the logins use, and it is
 * cleared in finally. The access token is cleared between steps so that the code login screen
 * starts logged out. While the account is bound, a WeChat login must reach the main screen as user
 * 5021; once it is unbound, it must reach the phone binding screen.
 */
package com.norrotia.course.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.login.BindPhoneActivity;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;

/**
 * Binding WeChat in the account settings: the account shows as bound, and it logs the user in next time;
 * after 解绑 the same account is asked for a phone again.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWxAccountActivityTest {

    @Test
    public void aBoundWeChatAccountLogsItsUserInUntilItIsUnbound() throws Exception {
        LoginTestSupport.loggedIn("13800005021", 5021);
        System.setProperty("wechat", "wx5021");
        try {
            Activity bind = StartApp.with("", "立即绑定").run("/usercenter/BindWxAccountActivity", 30,
                    top -> top.findViewById(R.id.ll_content) != null && top.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            assertEquals("微信用户", ((TextView) bind.findViewById(R.id.tv_weixin_account)).getText().toString());

            PellemexDaoAppLib.instance().setAccessToken(null);
            Activity top = StartApp.with("", "@iv_xieyi_agree;@iv_weixin_login").run(".login.CodeLoginActivity", 30, screen -> screen instanceof MainActivity);
            assertTrue(top instanceof MainActivity);
            assertEquals(5021L, PellemexDaoAppLib.instance().getUserId());

            // The unbinding is confirmed by the no-account layout becoming visible, before the
            // second WeChat login is tried.
            StartApp.with("", "解除绑定;解绑").run("/usercenter/BindWxAccountActivity", 30,
                    screen -> screen.findViewById(R.id.ll_no_account) != null && screen.findViewById(R.id.ll_no_account).getVisibility() == View.VISIBLE);
            PellemexDaoAppLib.instance().setAccessToken(null);
            top = StartApp.with("", "@iv_xieyi_agree;@iv_weixin_login").run(".login.CodeLoginActivity", 30, screen -> screen instanceof BindPhoneActivity);
            assertTrue(top instanceof BindPhoneActivity);
        } finally {
            System.clearProperty("wechat");
        }
    }
}
