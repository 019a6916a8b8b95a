/*
 * Logs a seeded user in with an encrypted stored password, then drives ChangePwdActivity twice. A
 * wrong old password must bring up the 原密码错误 toast, and the word password must not appear in the
 * check request's query. The right old password must start SetPwdActivity. The new password typed
 * there must end up encrypted in the server's user record and lead to MainActivity. The intent
 * that opened the set screen must also carry oldPwd.
 */
package com.norrotia.course.password;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.course.R;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * Changing the password of a logged-in user: the old one is checked first (a wrong one is
 * refused), then the new one is set and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    @Test
    public void theOldPasswordIsCheckedThenTheNewOneIsSet() throws Exception {
        StubServer server = LoginTestSupport.server();
        // The seeded password is stored as CryptoUtils.encrypt of the plain text, the same form
        // the final check expects for the new one.
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000015", 15, "小军", CryptoUtils.encrypt("old12345")));
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        EditText oldPassword = change.findViewById(R.id.et_pwd);

        oldPassword.setText("bad12345");
        click(change.findViewById(R.id.btn_login));
        waitUntil(() -> "原密码错误".equals(LoginTestSupport.toastText()));
        // Only the first authPass request, the one with the wrong password, is inspected.
        assertFalse(server.received("/oauth/mobile/v2/authPass").get(0).query.contains("password"));

        oldPassword.setText("old12345");
        click(change.findViewById(R.id.btn_login));
        // started returns the intent that launched SetPwdActivity, and the screen is built from it
        // so it gets the same extras, oldPwd among them.
        Intent setIntent = started(SetPwdActivity.class);
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, setIntent).setup().get();
        ((EditText) set.findViewById(R.id.et_pwd)).setText("new12345");
        click(set.findViewById(R.id.btn_login));

        started(MainActivity.class);
        assertEquals(CryptoUtils.encrypt("new12345"),
                server.store.get("login/users/13800000015").getAsJsonObject().get("password").getAsString());
        assertTrue(setIntent.hasExtra("oldPwd"));
    }
}
