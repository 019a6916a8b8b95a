package com.norrotia.base.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.utils.SelectedValues;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * The set-up the base part's tests share: the stand-in server and the app's hosts, as the app's
 * start-up passes them to ApiClient.
 */
public final class BaseTestEnv {

    private BaseTestEnv() {
    }

    public static Application init() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // as the app's Application does before any request
        SelectedValues.init(app, "1001", "1004");
        ApiClient.getInstance().init(app, "fat");
        HashMap<String, String> hosts = new HashMap<>();
        hosts.put("host_url", "https://api.course-app.example/uke-api/");
        hosts.put("mobile_less_url", "https://api.course-app.example/uke-api/");
        hosts.put("report_url", "https://portal.course-app.example/");
        hosts.put("url_type_monitor", "https://monitor.course-app.example/");
        ApiClient.getInstance().initHosts(hosts);
        return app;
    }

    /** Runs the main looper until the condition holds (requests answer on io threads). */
    public static void await(BooleanSupplier done) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
