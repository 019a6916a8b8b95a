// Stand-in for the carrier one-tap login SDK (not served by the registry): only the members the app calls.
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class CtAuth {
    /**
     * Application context the report queue flushes with; null until the SDK is set up.
     */
    public static Context mContext;
}
