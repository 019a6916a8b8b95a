/*
 * Checks that a phone code binds a WeChat openId to the existing user of that phone and logs that
 * user in. The openId is put in shared preferences first. Then a code is sent to the phone, the
 * agreement box is ticked and the next step runs.
 */
package com.norrotia.course.login;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.smsCode;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * Binding a phone to a WeChat account that has none: with the code sent to the phone, the
 * account is bound to that user and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void theSentCodeBindsTheWeChatAccountToThePhonesUser() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.seedUser(server, "13800000016", 16, "小强", null);
        SharedPrefsUtils.applyString(RuntimeEnvironment.getApplication(), "openId", "wx-open-16");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edt_bind_phone_mobile)).setText("13800000016");
        click(bind.findViewById(R.id.tv_bind_phone_send_code));
        // The code is stored only once the send request completes, so this wait comes before it is
        // read back.
        waitUntil(() -> server.store.get("login/sms/13800000016").isJsonObject());

        ((EditText) bind.findViewById(R.id.edt_bind_phone_code)).setText(smsCode(server, "13800000016"));
        click(bind.findViewById(R.id.iv_xieyi_agree));
        click(bind.findViewById(R.id.tv_bind_phone_next));

        started(MainActivity.class);
        // The user record on the server gains an openId, and the local session holds user 16.
        assertTrue(server.store.get("login/users/13800000016").getAsJsonObject().has("openId"));
        assertEquals(16L, PellemexDaoAppLib.instance().getUserId());
    }
}
