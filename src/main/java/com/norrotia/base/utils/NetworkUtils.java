/*
 * Reports whether the device is online and over which kind of link, using the active network's
 * NetworkInfo. Every query goes through activeInfo, so a null context or any lookup error reads as
 * offline. The many methods with the same result are aliases of isNetworkConnected, isWifi and
 * isMobile. formatSpeed is a separate helper for showing transfer rates.
 */
package com.norrotia.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Connectivity state of the device.
 */
public class NetworkUtils {

    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_5G = "5G";
    public static final String NETWORK_NONE = "NONE";
    public static final String NETWORK_UNKNOWN = "UNKNOWN";

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // The system service is looked up from the application context, whatever kind of
            // context is passed.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileConnected(Context context) {
        return isMobile(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobile(context);
    }

    /**
     * One of the NETWORK_* names.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Checks run in order: not connected gives NONE, Wi-Fi gives WIFI, and any other
        // non-mobile type gives UNKNOWN. Only mobile links reach the subtype switch.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_UNKNOWN;
            // The listed subtypes map to 2G, LTE maps to 4G and NR maps to 5G. Every other known
            // mobile subtype, for example HSPA or UMTS, is reported as 3G.
            default:
                return NETWORK_3G;
        }
    }

    /**
     * Bytes per second as "12.3KB/s" or "1.2MB/s".
     */
    public static String formatSpeed(double bytesPerSecond) {
        // The MB threshold is 1048576 bytes, and anything below it, even under 1 KB, is shown in
        // KB: 512 gives "0.5KB/s" and 1572864 gives "1.5MB/s". Locale.US keeps the decimal point a
        // dot.
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / 1024 / 1024);
        }
        return String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024);
    }
}
