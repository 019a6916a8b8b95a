// Stand-in for the Umeng vendor push channel (huawei): there is no vendor push service to join.
package org.android.agoo.huawei;

public class HuaWeiRegister {
    public static void register(android.app.Application application) {
    }
}
