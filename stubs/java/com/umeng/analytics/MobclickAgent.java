// Stand-in for Umeng analytics: the signed-in user of the statistics, kept in memory.
package com.umeng.analytics;

public class MobclickAgent {
    private static String userId;

    public static void onProfileSignIn(String id) {
        userId = id;
    }

    public static void onProfileSignOff() {
        userId = null;
    }
}
