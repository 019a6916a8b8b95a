package com.norrotia.course.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.testing.BaseTestEnv;
import com.norrotia.course.db.PellemexDaoAppLib;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * What the home part's tests share: the stand-in server with the app's hosts, a signed-in user,
 * ARouter bound to the test's Application, and waiting on the main looper.
 */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    public static StubServer start(String token) throws Exception {
        Application app = BaseTestEnv.init();
        StubServer server = StubServer.start();
        com.norrotia.course.login.LoginTestSupport.consent();
        Field mobile = CoreApplication.class.getDeclaredField("mobile");
        mobile.setAccessible(true);
        mobile.set(null, "13800000000");
        PellemexDaoAppLib.instance().setAccessToken(token);
        ARouter.init(app);
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        return server;
    }

    /** Stores the home part's courses (JSON array) in the stand-in server. */
    public static void courses(StubServer server, String json) {
        server.store.put("home/courses", JsonParser.parseString(json));
    }

    public static void await(BooleanSupplier done) {
        BaseTestEnv.await(done);
    }

    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
