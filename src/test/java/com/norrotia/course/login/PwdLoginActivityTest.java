/*
 * Checks password login. A user is seeded with an encrypted password, and the same form is
 * submitted twice. A wrong password must bring up the refusal toast and leave the app logged out,
 * with the password kept out of the request URL. The right password must start the main screen as
 * user 12 and finish the login screen.
 */
package com.norrotia.course.login;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * Logging in with a password: the server checks it against the user's; a wrong one is refused,
 * the right one opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PwdLoginActivityTest {

    @Test
    public void theUsersPasswordLogsInAndAWrongOneIsRefused() throws Exception {
        StubServer server = LoginTestSupport.server();
        // The password is stored encrypted, so it matches what the app sends after encrypting the
        // typed text.
        LoginTestSupport.seedUser(server, "13800000012", 12, "小刚", CryptoUtils.encrypt("abc12345"));
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_pwd_login_mobile)).setText("13800000012");
        EditText password = login.findViewById(R.id.edt_pwd_login_pwd);
        // The agreement icon is ticked only once, so the second attempt relies on it still being
        // ticked.
        click(login.findViewById(R.id.iv_xieyi_agree));

        password.setText("abc99999");
        click(login.findViewById(R.id.tv_pwd_login_next));
        // The toast is the only sign of refusal. toastText reads the text view of the latest
        // toast, and waitUntil fails after 10 s if it never appears.
        waitUntil(() -> "手机号或密码错误".equals(LoginTestSupport.toastText()));
        assertFalse(PellemexDaoAppLib.instance().isLogin());
        // The password goes in the request's body, not in its URL.
        assertFalse(server.received("/oauth/mobile/v2/login").get(0).query.contains("password"));

        // The same field is reused, so only the password differs between the two attempts.
        password.setText("abc12345");
        click(login.findViewById(R.id.tv_pwd_login_next));
        started(MainActivity.class);
        // The logged-in id must equal the id seeded for this mobile number.
        assertEquals(12L, PellemexDaoAppLib.instance().getUserId());
        assertTrue(login.isFinishing());
    }
}
