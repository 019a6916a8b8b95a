/*
 * Tests of the settings and about pages. One logs out from a directly built SettingActivity and
 * checks the account settings request and the cleared login. Another drives the app from its start
 * through a logout and a second user's SMS login. The last seeds a 0.9 release on the server and
 * checks the about page's version line. version() and name() return "" or null when their view is
 * absent, so they can be used as wait conditions on any activity.
 */
package com.norrotia.course.usercenter;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/**
 * Log out from the settings: after the confirmation the user is logged out and the page closes; from the
 * app's start, the log-in opens and another user who logs in lands on the main screen. The about page
 * offers no older release as new.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logOutClearsTheUser() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000034", 34, "小李", null));
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(page.findViewById(R.id.btn_login));

        // A one-element array carries the dialog out of the lambda, and the loop keeps the last
        // DialogFragment whose view exists.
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

        // Waiting on isFinishing confirms that the page closes after the confirmation, before the
        // login state is checked.
        waitUntil(page::isFinishing);
        assertFalse(PellemexDaoAppLib.instance().isLogin());
        assertFalse(server.received("/oauth/mobile/v1/accountSettings").isEmpty());
    }

    @Test
    public void afterLogOutTheLogInOpensAndTheNextUserLandsOnTheMainScreen() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000035", 35, "小李", null));
        // The second user is only seeded, not logged in, so it is the script's code login that
        // makes 小周 the current user.
        LoginTestSupport.seedUser(server, "13800000036", 36, "小周", null);
        Activity main = StartApp.with("", "我的;设置;退出登录;确定;@edt_cd_login_mobile=13800000036;@iv_xieyi_agree;"
                + "@tv_cd_login_next;@edt_cd_login=$sms:13800000036").run("", 60, top -> top instanceof MainActivity && "小周".equals(name(top)));
        assertEquals("小周", name(main));
    }

    @Test
    public void aboutDoesNotOfferAnOlderVersionAsNew() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000037", 37, "小李", null));
        // the app is 1.0; the server's release is 0.9, whose tip is put off first
        server.store.put("sdk/gray", JsonParser.parseString("{\"channelCode\":1,\"productId\":\"p1\",\"targetClientVersionId\":\"0.9\","
                + "\"deployment\":{\"clientVersionId\":\"0.9\",\"forced\":false,\"packetUrl\":\"https://files.example/sdk-files/none.apk\"}}"));
        try {
            // The about page must then name 0.9 as the latest version rather than offer it as an
            // update.
            Activity about = StartApp.with("", "以后再说;>.usercenter.SettingActivity;关于我们").run("", 60,
                    top -> top instanceof AboutZMActivity && version(top).contains("0.9"));
            assertEquals("当前为最新版本V0.9", version(about));
        } finally {
            // The entry is reset even when the assertion fails.
            server.store.put("sdk/gray", JsonNull.INSTANCE);
        }
    }

    private static String version(Activity top) {
        TextView version = top == null ? null : top.findViewById(R.id.tv_version);
        // An absent view gives "" here, unlike in name(), so contains() in the predicate never
        // runs on null.
        return version == null ? "" : version.getText().toString();
    }

    /** The user's name on the mine tab. */
    private static String name(Activity top) {
        TextView name = top == null ? null : top.findViewById(R.id.tv_username);
        return name == null ? null : name.getText().toString();
    }
}
