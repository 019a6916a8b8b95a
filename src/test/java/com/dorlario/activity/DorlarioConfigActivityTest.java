package com.dorlario.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dorlario.engine.R;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.sync.activity.SyncActivity;
import com.dorlario.whiteboard.activity.WhiteBoardActivity;
import com.dorlario.zml.activity.ZmlActivity;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;

/**
 * The middleware's config screens on the app's own env, a user logged in: the engine is set up for
 * that user, the env shows the user, and the Zml courseware, sync and whiteboard screens open.
 */
@RunWith(RobolectricTestRunner.class)
public class DorlarioConfigActivityTest {
    private static final String CONFIG = DorlarioConfigActivity.class.getName();

    @Test
    public void showsTheLoggedInUserAndOpensTheZmlSyncAndWhiteboardScreens() throws Exception {
        LoginTestSupport.loggedIn("13800000048", 48);
        LoginTestSupport.waitUntil(DorlarioProvider::isInit);

        Activity config = StartApp.with("", "").run(CONFIG, 10, top -> true);
        String info = ((TextView) config.findViewById(R.id.tv_info)).getText().toString();
        assertTrue(info, info.contains("[UserID] : 48"));
        assertTrue(StartApp.with("", "Zml;@btn_open_zml_courseware").run(CONFIG, 30, top -> top instanceof ZmlActivity) instanceof ZmlActivity);
        assertTrue(StartApp.with("", "同步").run(CONFIG, 30, top -> top instanceof SyncActivity) instanceof SyncActivity);
        assertTrue(StartApp.with("", "白板").run(CONFIG, 30, top -> top instanceof WhiteBoardActivity) instanceof WhiteBoardActivity);
    }
}
