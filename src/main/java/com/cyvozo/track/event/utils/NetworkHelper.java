/*
 * Tracks connectivity and a coarse network type for the tracker, and reads the carrier name.
 * Registering the observer stores the application context, reads the state once, then refreshes
 * the static connected flag and type on every connectivity broadcast. The getters rely on sContext
 * to tell whether registration has happened. Any failure to read the state leaves it disconnected
 * with type NONE.
 */
package com.cyvozo.track.event.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cyvozo.track.event.ZMTrackerConfig;

/**
 * Network state for the tracker. Once the observer is registered the state is read on every
 * connectivity broadcast and callers read the cached values; before that each call reads it anew.
 */
public class NetworkHelper {
    /**
     * Null until the observer is registered; the getters use it as their "registered" flag.
     */
    private static Context sContext;
    /**
     * Volatile because the receiver writes these on the main thread while getters may run on other
     * threads.
     */
    private static volatile boolean sIsConnected;
    private static volatile String sNetworkType = "NONE";

    public static void regNetworkConnectionChangeObservable(Context context) {
        sContext = context.getApplicationContext();
        // Reading once before registering means the cached values are valid before the first
        // broadcast arrives.
        updateNetworkState(sContext);
        sContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateNetworkState(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static boolean isNetworkConnected() {
        if (sContext == null) {
            // If the config has no context yet, the null context throws inside updateNetworkState,
            // is caught there, and the result is false with NONE.
            updateNetworkState(ZMTrackerConfig.getInstance().getContext());
        }
        return sIsConnected;
    }

    /**
     * WIFI, 2G, 3G, 4G, 5G, MOBILE for other cellular types, or NONE.
     */
    public static String networkType() {
        if (sContext == null) {
            updateNetworkState(ZMTrackerConfig.getInstance().getContext());
        }
        return sNetworkType;
    }

    public static String getCarrier(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns null when the telephony service is missing or any call on it throws.
            return manager != null ? manager.getNetworkOperatorName() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static void updateNetworkState(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager.getActiveNetworkInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A null active network counts as disconnected, so typeName is only reached with a
        // non-null, connected info.
        sIsConnected = info != null && info.isConnected();
        sNetworkType = sIsConnected ? typeName(info) : "NONE";
    }

    private static String typeName(NetworkInfo info) {
        // Wi-Fi is decided by network type; every other type falls through to the mobile subtype
        // switch, where an unlisted subtype gives MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }
}
