/*
 * Logs a seeded user in, builds MainActivity with a push_YK_Message extra that nests its link as a
 * JSON string, and checks the PushWebViewActivity it starts. A push with a messageId must lead to
 * a changeViewStatusById request, and a push with check_login false must pass its url on exactly
 * as given.
 */
package com.norrotia.course.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.push.webview.PushWebViewActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** An opened push (the extra the push manager hands to the main screen) opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPushTest {

    /** ARouter keeps the application of the class's first test: each test's routes start screens of its own. */
    @Before
    public void routeInThisTestsApp() throws Exception {
        // The field is found by name with getDeclaredField and made accessible, since it is not
        // reached through a public API here.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The target is null because the field is static.
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void anOpenedPushOpensItsPage() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000042", 42, "小明", null));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("push_YK_Message",
                "{\"link_url\":\"{\\\"link_url\\\":\\\"https://push.learnapp.example/a\\\",\\\"messageId\\\":\\\"7\\\"}\"}");
        Robolectric.buildActivity(MainActivity.class, push).setup();

        // startsWith is used because the opened url may carry more after the given link.
        assertTrue(LoginTestSupport.started(PushWebViewActivity.class).getStringExtra("url")
                .startsWith("https://push.learnapp.example/a"));
        // The push's messageId "7" must lead to a changeViewStatusById request, which waitUntil
        // polls the stub's log for.
        LoginTestSupport.waitUntil(() -> !server.received("changeViewStatusById").isEmpty());
    }

    @Test
    public void aPushPageThatNeedsNoLoginGetsNoToken() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000042", 42, "小明", null));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("push_YK_Message",
                "{\"link_url\":\"{\\\"link_url\\\":\\\"https://push.learnapp.example/b?from=push\\\",\\\"check_login\\\":false}\"}");
        Robolectric.buildActivity(MainActivity.class, push).setup();

        // When check_login is false the url must match exactly, with nothing appended, not even
        // the logged-in user's token.
        assertEquals("https://push.learnapp.example/b?from=push",
                LoginTestSupport.started(PushWebViewActivity.class).getStringExtra("url"));
    }
}
