/*
 * Holds environment settings: parameter key names, three environment labels, and the mutable
 * currentEnv, which starts with the same value as envFat. isDebugMode is hard-wired to return
 * false.
 */
package com.norrotia.base.constants;

public class EnvConfig {

    public static boolean isDebugMode() {
        return false;
    }

    public static final String sourceKey = "source";
    public static final String sourceTypeKey = "userSourceType";
    public static final String sourceLoginRegisterTypeKey = "source_login_register_type";
    public static final String activitySiteKey = "activity_site";

    public static final String envFat = "fat";
    public static final String envUat = "uat";
    public static final String envRelease = "release";

    public static String currentEnv = "fat";
}
