package vendor.sdk.app.support;

/**
 * Stand-in for a vendor start-up SDK that cannot be had: it only keeps the configuration string.
 */
public class StartupConfig {

    private static String config;

    public static void init(String value) {
        config = value;
    }
}
