// Stand-in for the Umeng vendor push channel (xiaomi): there is no vendor push service to join.
package org.android.agoo.xiaomi;

public class MiPushRegistar {
    public static void register(android.content.Context context, String appId, String appKey) {
    }
}
