// Stand-in for the Umeng vendor push channel (oppo): there is no vendor push service to join.
package org.android.agoo.oppo;

public class OppoRegister {
    public static void register(android.content.Context context, String appKey, String appSecret) {
    }
}
