package com.norrotia.course.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;

/**
 * Binding WeChat in the account settings: the account shows as bound, and it logs the user in next time.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWxAccountActivityTest {

    @Test
    public void aBoundWeChatAccountLogsItsUserIn() throws Exception {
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
        } finally {
            System.clearProperty("wechat");
        }
    }
}
