package com.pellemex.exercises;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.application.CoreApplication;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * What the exercises tests share: the stand-in server, a signed-in user, ARouter bound to the
 * test's Application, and waiting for the app's network answers on the main looper.
 */
public final class ExercisesTestSupport {
    private ExercisesTestSupport() {
    }

    /** Starts the stand-in server (once) and signs a user in with the given access token. */
    public static StubServer start(String token) throws Exception {
        StubServer server = StubServer.start();
        setStatic(CoreApplication.class, "mobile", token);
        setStatic(CoreApplication.class, "token", token);
        Application app = RuntimeEnvironment.getApplication();
        // A user who accepted the privacy agreement: only then do screens take ARouter's extras.
        app.getSharedPreferences("app_preference", 0).edit().putBoolean("privacy_agreement_ok", true).commit();
        if (!initialized) {
            ARouter.init(app);
            Field hostRetrofit = com.norrotia.base.http.client.ApiClient.class.getDeclaredField("hostRetrofit");
            hostRetrofit.setAccessible(true);
            if (hostRetrofit.get(null) == null) {
                // When the app's start (the shell's Application) has not run, do what it does for
                // these screens: the API hosts and the event fields.
                java.util.HashMap<String, String> hosts = new java.util.HashMap<>();
                hosts.put("host_url", "https://room.classroom.example/uke-api/");
                hosts.put("mobile_less_url", "https://room.classroom.example/uke-api/");
                hosts.put("report_url", "https://portal.classroom.example/");
                hosts.put(com.norrotia.base.http.client.ApiClient.MONITOR_URL_KEY, "https://portal.classroom.example/");
                com.norrotia.base.http.client.ApiClient.getInstance().init(app, "release");
                com.norrotia.base.http.client.ApiClient.getInstance().initHosts(hosts);
                com.norrotia.libprotocol.common.AgentConstant.init(app);
            }
            initialized = true;
        }
        // ARouter keeps the Application it was first given; each test has its own.
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        return server;
    }

    private static boolean initialized;

    /** Runs the main looper until condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** The next activity that the app started, waiting for it. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Whether a TextView under root shows exactly text. */
    public static boolean shows(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
