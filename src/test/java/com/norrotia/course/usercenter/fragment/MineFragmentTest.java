/*
 * Checks the mine tab of a logged-in user: it shows that user's name and its settings button
 * starts SettingActivity. The fragment is added to a bare FragmentActivity, so it is tested
 * without the app's main screen.
 */
package com.norrotia.course.usercenter.fragment;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.started;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.usercenter.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The mine tab shows the logged-in user and opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsTheUserAndOpensSettings() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000031", 31, "小明", null));
        // A plain FragmentActivity is enough as a host, since only a container for the fragment is
        // needed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment at once, so getView() is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        TextView name = mine.getView().findViewById(R.id.tv_username);
        // The expected name is read back from the local DAO rather than written as a literal, so
        // the tab must show what was stored for the login.
        assertEquals(PellemexDaoAppLib.instance().getUserName(), name.getText().toString());
        click(mine.getView().findViewById(R.id.btn_setting));
        // LoginTestSupport.started checks that the click launched SettingActivity.
        started(SettingActivity.class);
    }
}
