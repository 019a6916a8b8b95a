// Stand-in for the Umeng vendor push channel (vivo): there is no vendor push service to join.
package org.android.agoo.vivo;

public class VivoRegister {
    public static void register(android.content.Context context) {
    }
}
