/*
 * Resolves the package name, build type, debug flag and server URLs (room, live socket, portal,
 * hybrid work-order page, courseware player) from three fixed tables of constants: the nested
 * test, UAT and release configs. Each getter is a string switch that maps an environment name to
 * one table, with a fixed value or usually the release table as the fallback for unmatched names.
 * The runtime selection starts as "release", so the get*Url methods return release values until
 * setEnvironment is called.
 */
package app.env;

import static com.norrotia.base.constants.EnvConfig.currentEnv;

/**
 * Two separate switches: the base EnvConfig.currentEnv picks the build values (package, build type,
 * getBuild* URLs), while environment, changed at runtime through setEnvironment, picks the get*Url
 * values.
 */
public class EnvConfig {
    /**
     * Shared static state read by every get*Url method and by isReleaseEnv; one value serves all
     * callers in the process.
     */
    private static String environment = "release";

    /**
     * 包名
     */
    public static String getPackageName() {
        // Any currentEnv other than "uat" and "release" falls to the test table, but all three
        // tables hold the same APPLICATION_ID, so the result does not vary with currentEnv.
        switch (currentEnv) {
            case "uat":
                return UatConfig.APPLICATION_ID;
            case "release":
                return ReleaseConfig.APPLICATION_ID;
            default:
                return TestConfig.APPLICATION_ID;
        }
    }

    public static String getBuildType() {
        // Only "uat" yields "uat"; "release" and every unknown value yield "release".
        switch (currentEnv) {
            case "uat":
                return "uat";
            case "release":
                return "release";
            default:
                return "release";
        }
    }

    public static String getEnvironment() {
        return environment;
    }

    public static String getHybridUrl() {
        // "yktest" picks the test table and "uat" the UAT one, while any other value, such as the
        // initial "release", picks release; for example after setEnvironment("debug") the field
        // holds "yktest" and this returns the test hybrid page.
        switch (environment) {
            case "yktest":
                return TestConfig.HYBRID_URL;
            case "uat":
                return UatConfig.HYBRID_URL;
            default:
                return ReleaseConfig.HYBRID_URL;
        }
    }

    public static String getLiveSocketUrl() {
        // Same environment-to-table mapping as getHybridUrl.
        switch (environment) {
            case "yktest":
                return TestConfig.LIVE_URL;
            case "uat":
                return UatConfig.LIVE_URL;
            default:
                return ReleaseConfig.LIVE_URL;
        }
    }

    public static String getRoomUrl() {
        // Same mapping again; the room URLs end with a slash, unlike the live socket URLs.
        switch (environment) {
            case "yktest":
                return TestConfig.ROOM_URL;
            case "uat":
                return UatConfig.ROOM_URL;
            default:
                return ReleaseConfig.ROOM_URL;
        }
    }

    public static String getPortalUrl() {
        switch (environment) {
            case "yktest":
                return TestConfig.PORTAL_URL;
            case "uat":
                return UatConfig.PORTAL_URL;
            default:
                return ReleaseConfig.PORTAL_URL;
        }
    }


    public static String getZmlUrl() {
        switch (environment) {
            case "yktest":
                return TestConfig.ZML_URL;
            case "uat":
                return UatConfig.ZML_URL;
            default:
                return ReleaseConfig.ZML_URL;
        }
    }

    public static String getBuildZmlUrl() {
        // Build-time lookup where only "uat" picks the UAT table; the test table is never chosen,
        // so any other currentEnv gets the release courseware page.
        switch (currentEnv) {
            case "uat":
                return UatConfig.ZML_URL;
            default:
                return ReleaseConfig.ZML_URL;
        }
    }

    /**
     * The work order chat page of the current environment (the hybrid page).
     */
    public static String getWorkOrderUrl() {
        return getHybridUrl();
    }

    public static String getTestWorkOrderUrl() {
        // Fixed to the test hybrid page whatever environment or currentEnv holds, unlike
        // getWorkOrderUrl, which follows the runtime environment.
        return TestConfig.HYBRID_URL;
    }

    public static String getBuildHybridUrl() {
        switch (currentEnv) {
            case "uat":
                return UatConfig.HYBRID_URL;
            default:
                return ReleaseConfig.HYBRID_URL;
        }
    }

    public static String getBuildLiveUrl() {
        // Unlike the other getBuild* methods, an unmatched currentEnv falls back to the literal
        // host below rather than to the release table.
        switch (currentEnv) {
            case "uat":
                return UatConfig.LIVE_URL;
            case "release":
                return ReleaseConfig.LIVE_URL;
            default:
                // room host without trailing slash
                return "https://room.classroom.example";
        }
    }


    public static String getBuildPortalUrl() {
        switch (currentEnv) {
            case "uat":
                return UatConfig.PORTAL_URL;
            default:
                return ReleaseConfig.PORTAL_URL;
        }
    }

    public static boolean isDebugBuild() {
        // Unknown currentEnv values report false, so the test table's DEBUG value of true is never
        // read here.
        switch (currentEnv) {
            case "uat":
                return UatConfig.DEBUG;
            case "release":
                return ReleaseConfig.DEBUG;
            default:
                return false;
        }
    }

    public static boolean isReleaseEnv() {
        // Checks the runtime field only, with the constant first so a null environment gives
        // false; this is also true at startup before setEnvironment runs.
        return "release".equals(environment);
    }

    /**
     * "debug" 对应测试环境 yktest
     */
    public static void setEnvironment(String env) {
        // Any other value is stored without checks, so an unknown name makes the get*Url methods
        // return release values, while null makes their string switches throw
        // NullPointerException.
        environment = "debug".equals(env) ? "yktest" : env;
    }

    /**
     * Test table, reached by environment "yktest", by an unmatched currentEnv in getPackageName,
     * and always by getTestWorkOrderUrl.
     */
    public static class TestConfig {
        public static final String APPLICATION_ID = "com.example.classroom.mini";
        public static final String ENVIRONMENT = "yktest";
        public static final String ROOM_URL = "https://room-test.classroom.example/";
        public static final String LIVE_URL = "wss://live-test.classroom.example";
        public static final String PORTAL_URL = "https://portal-test.classroom.example/";
        public static final String HYBRID_URL = "https://hybrid-test.classroom.example/workOrderChat.html";
        public static final String ZML_URL = "https://courseware-test.classroom.example/player/m.html";
        public static final boolean DEBUG = true;

    }

    /**
     * UAT table, chosen by "uat" in both the runtime and the build switches.
     */
    public static class UatConfig {
        public static final String APPLICATION_ID = "com.example.classroom.mini";
        public static final String ENVIRONMENT = "uat";
        public static final String ROOM_URL = "https://room.uat.classroom.example/";
        public static final String LIVE_URL = "wss://live.uat.classroom.example";
        public static final String PORTAL_URL = "https://portal.uat.classroom.example/";
        public static final String HYBRID_URL = "https://hybrid.uat.classroom.example/workOrderChat.html";
        public static final String ZML_URL = "https://courseware.uat.classroom.example/player/m.html";
        public static final boolean DEBUG = false;
    }

    /**
     * Release table; it is also what the get*Url methods and getBuildZmlUrl, getBuildHybridUrl and
     * getBuildPortalUrl return for any unmatched name.
     */
    public static class ReleaseConfig {
        public static final String APPLICATION_ID = "com.example.classroom.mini";
        public static final String ENVIRONMENT = "release";
        public static final String ROOM_URL = "https://room.classroom.example/";
        public static final String LIVE_URL = "https://live.classroom.example";
        public static final String PORTAL_URL = "https://portal.classroom.example/";
        public static final String HYBRID_URL = "https://hybrid.classroom.example/workOrderChat.html";
        public static final String ZML_URL = "https://courseware.classroom.example/player/m.html";
        public static final boolean DEBUG = false;
    }
}
