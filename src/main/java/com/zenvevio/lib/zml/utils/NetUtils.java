/*
 * Classifies the active network as a text label. fetchNetType maps connection state, transport and
 * mobile subtype to WIFI, 2G, 3G, 4G, 5G, NONE or UNKNOWN. addCommonUA and getNetworkTypeName
 * reshape that label into a user-agent suffix and a NETWORK_-prefixed name. Lookup failures are
 * treated as no network.
 */
package com.zenvevio.lib.zml.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型，供 UA 与 js 的 getNetType 使用
 */
public class NetUtils {

    /**
     * 追加到 UA 末尾的公共标识，如 " Android Zenvevio NetType/WIFI"
     */
    public static String addCommonUA(Context context) {
        return " Android Zenvevio NetType/" + fetchNetType(context);
    }

    /**
     * WIFI、2G、3G、4G、5G、NONE 或 UNKNOWN
     */
    public static String fetchNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A null info covers a missing service, a thrown lookup and no active network; all of them
        // report NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // A connected transport that is neither Wi-Fi nor mobile, such as Ethernet, gives UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Every mobile subtype not listed above, including unknown ones and types such as UMTS
            // or HSPA, is reported as 3G.
            default:
                return "3G";
        }
    }

    /**
     * NETWORK_WIFI、NETWORK_2G ... NETWORK_NO 或 NETWORK_UNKNOWN
     */
    public static String getNetworkTypeName(Context context) {
        String type = fetchNetType(context);
        // For example, "NONE" becomes "NETWORK_NO" and "WIFI" becomes "NETWORK_WIFI".
        return "NONE".equals(type) ? "NETWORK_NO" : "NETWORK_" + type;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null service gives null, which callers treat as no network.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
