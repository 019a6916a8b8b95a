/*
 * Covers SMS-code login for a seeded user. The number and the agreement tick lead to the verify
 * screen, and a wrong code shows a toast without logging in. The sent code logs in, opens the main
 * screen and closes the verify screen.
 */
package com.norrotia.course.login;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.smsCode;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * Logging in with an SMS code: the code the server sent is asked for; a wrong one is refused, the
 * right one opens the user's main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginActivityTest {

    @Test
    public void theSentCodeLogsInAndAWrongOneIsRefused() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.seedUser(server, "13800000011", 11, "小明", null);
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_cd_login_mobile)).setText("13800000011");
        click(login.findViewById(R.id.iv_xieyi_agree));
        click(login.findViewById(R.id.tv_cd_login_next));

        Intent verifyIntent = started(CodeVerifyActivity.class);
        // Spaces are stripped since the number may be passed formatted with spaces.
        assertEquals("13800000011", verifyIntent.getStringExtra("phone").replace(" ", ""));
        String code = smsCode(server, "13800000011");
        // The verify screen is built from the intent the login screen started, since Robolectric
        // does not launch it.
        CodeVerifyActivity verify = Robolectric.buildActivity(CodeVerifyActivity.class, verifyIntent).setup().get();
        EditText codeInput = verify.findViewById(R.id.edt_cd_login);

        // Picks whichever of 000000 and 111111 differs from the real code, so this entry is always
        // wrong.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证码错误,请重新获取".equals(LoginTestSupport.toastText()));
        assertFalse(PellemexDaoAppLib.instance().isLogin());

        // No submit tap follows, so setting the text is what sends the code.
        codeInput.setText(code);
        started(MainActivity.class);
        assertTrue(PellemexDaoAppLib.instance().isLogin());
        assertEquals(11L, PellemexDaoAppLib.instance().getUserId());
        assertTrue(verify.isFinishing());
    }
}
