/*
 * Checks password retrieval for a seeded user. A code is requested and read back from the server's
 * store, and a new password is typed. The form is submitted first with a code that cannot match,
 * which must show a failure toast and keep the screen open. It is then submitted with the real
 * code, which must close the screen and store the encrypted new password on the server.
 */
package com.norrotia.course.login;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.smsCode;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * Retrieving the password: the server sends a code; with a wrong code nothing changes, with the
 * sent one the new password is set.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePwdActivityTest {

    @Test
    public void theSentCodeSetsTheNewPassword() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.seedUser(server, "13800000013", 13, "小华", CryptoUtils.encrypt("old12345"));
        // The phone number comes in through the intent extra, as it would from the login screen.
        Intent intent = new Intent().putExtra("phone", "13800000013");
        RetrievePwdActivity retrieve = Robolectric.buildActivity(RetrievePwdActivity.class, intent).setup().get();
        click(retrieve.findViewById(R.id.tv_find_pwd_send_code));
        // The code exists only once the send request has been handled, so waiting for the stored
        // entry orders the reads that follow.
        waitUntil(() -> server.store.get("login/sms/13800000013").isJsonObject());
        String code = smsCode(server, "13800000013");
        EditText codeInput = retrieve.findViewById(R.id.edt_find_pwd_code);
        ((EditText) retrieve.findViewById(R.id.edt_find_pwd_pwd)).setText("new12345");

        // The code is chosen to differ from the sent one. If the sent code is 000000, 111111 is
        // typed; otherwise 000000 is typed.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        click(retrieve.findViewById(R.id.tv_find_pwd_next));
        waitUntil(() -> "请求失败".equals(LoginTestSupport.toastText()));
        // A failed check must leave the screen open so the user can retry.
        assertFalse(retrieve.isFinishing());

        codeInput.setText(code);
        click(retrieve.findViewById(R.id.tv_find_pwd_next));
        waitUntil(retrieve::isFinishing);
        // The server stores the password encrypted, so the expected value is encrypted the same
        // way.
        assertEquals(CryptoUtils.encrypt("new12345"),
                server.store.get("login/users/13800000013").getAsJsonObject().get("password").getAsString());
    }
}
