package vendor.sdk.app.support;

import android.app.Application;

/**
 * Stand-in for a vendor start-up SDK that cannot be had: it only keeps the application it is
 * attached to.
 */
public class AppAttacher {

    private static Application application;

    public static void attach(Application app) {
        application = app;
    }
}
