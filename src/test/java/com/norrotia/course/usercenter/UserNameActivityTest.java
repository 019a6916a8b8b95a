/*
 * Checks that saving a name on the name page sends it to the server, stores it locally and closes
 * the page. The user is seeded with 旧名, the field is filled with 小红 and the save button clicked.
 * After the page finishes, both the recorded request and the local DAO must hold the new name.
 */
package com.norrotia.course.usercenter;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** A new name is sent to the server, kept locally and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class UserNameActivityTest {

    @Test
    public void savesTheNewName() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000032", 32, "旧名", null));
        UserNameActivity page = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_name)).setText("小红");
        click(page.findViewById(R.id.btn_save));

        // The wait on isFinishing makes sure the save round trip has completed before either store
        // is read.
        waitUntil(page::isFinishing);
        // The first request received on the updateUserGrade path must carry the new name in its
        // nickname parameter.
        assertEquals("小红", server.received("/oauth/mobile/v2/updateUserGrade").get(0).param("nickname"));
        assertEquals("小红", PellemexDaoAppLib.instance().getUserName());
    }
}
