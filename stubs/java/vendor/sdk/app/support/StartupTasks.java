package vendor.sdk.app.support;

/**
 * Stand-in for a vendor start-up SDK that cannot be had: it has no start-up tasks to run.
 */
public class StartupTasks {

    public static void start() {
    }
}
