package com.norrotia.course.usercenter;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Log out from the settings: after the confirmation the user is logged out and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logOutClearsTheUser() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000034", 34, "小李", null));
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(page.findViewById(R.id.btn_login));

        DialogFragment[] confirm = new DialogFragment[1];
        waitUntil(() -> {
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && fragment.getView() != null) {
                    confirm[0] = (DialogFragment) fragment;
                }
            }
            return confirm[0] != null;
        });
        click(confirm[0].getView().findViewById(com.norrotia.ubase.R.id.tv_accomplish));

        waitUntil(page::isFinishing);
        assertFalse(PellemexDaoAppLib.instance().isLogin());
        assertFalse(server.received("/oauth/mobile/v1/accountSettings").isEmpty());
    }
}
