package com.norrotia.course.framework;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.push.webview.PushWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** An opened push (the extra the push manager hands to the main screen) opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPushTest {

    @Test
    public void anOpenedPushOpensItsPage() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000042", 42, "小明", null));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("push_YK_Message",
                "{\"link_url\":\"{\\\"link_url\\\":\\\"https://push.learnapp.example/a\\\",\\\"messageId\\\":\\\"7\\\"}\"}");
        Robolectric.buildActivity(MainActivity.class, push).setup();

        assertTrue(LoginTestSupport.started(PushWebViewActivity.class).getStringExtra("url")
                .startsWith("https://push.learnapp.example/a"));
        LoginTestSupport.waitUntil(() -> !server.received("changeViewStatusById").isEmpty());
    }
}
