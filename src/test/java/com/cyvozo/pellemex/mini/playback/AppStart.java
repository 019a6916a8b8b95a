package com.cyvozo.pellemex.mini.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * What the app's start does for the playback, self-check and help screens while the shell's
 * Application is not in this build: routing, the API hosts and a signed-in user.
 */
public final class AppStart {
    private static boolean hostsReady;

    private AppStart() {
    }

    public static void signIn(String token, long userId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        setStatic(CoreApplication.class, "mobile", token);
        setStatic(CoreApplication.class, "token", token);
        setStatic(CoreApplication.class, "userId", userId);
        if (!hostsReady) {
            HashMap<String, String> hosts = new HashMap<>();
            hosts.put("host_url", "https://room.classroom.example/uke-api/");
            hosts.put("mobile_less_url", "https://room.classroom.example/uke-api/");
            hosts.put("report_url", "https://portal.classroom.example/");
            hosts.put(ApiClient.MONITOR_URL_KEY, "https://portal.classroom.example/");
            ApiClient.getInstance().init(app, "release");
            ApiClient.getInstance().initHosts(hosts);
            AgentConstant.init(app);
            hostsReady = true;
        }
    }

    /** Runs the main looper, its clock going on with the real one, until the condition holds (15 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
