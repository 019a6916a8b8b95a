/*
 * Converts the network state reported by com.norrotia.base.utils.NetworkUtils into this HTTP
 * layer's own number codes and passes the connection check straight through.
 */
package com.norrotia.base.http.ukhttp.net.utils;

import android.content.Context;

/**
 * Network state for the HTTP layer; getNetworkType gives a number (5 = WIFI).
 */
public class NetworkUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_UNKNOWN = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_WIFI = 5;
    /**
     * 5G was given 6, after WIFI, so the codes stop following generation order above 4.
     */
    public static final int TYPE_5G = 6;

    public static boolean isNetworkConnected(Context context) {
        return com.norrotia.base.utils.NetworkUtils.isNetworkConnected(context);
    }

    public static int getNetworkType(Context context) {
        // Each constant of the base class is translated case by case and never passed through. A
        // value that matches none of them becomes TYPE_UNKNOWN (1).
        switch (com.norrotia.base.utils.NetworkUtils.getNetworkType(context)) {
            case com.norrotia.base.utils.NetworkUtils.NETWORK_WIFI:
                return TYPE_WIFI;
            case com.norrotia.base.utils.NetworkUtils.NETWORK_2G:
                return TYPE_2G;
            case com.norrotia.base.utils.NetworkUtils.NETWORK_3G:
                return TYPE_3G;
            case com.norrotia.base.utils.NetworkUtils.NETWORK_4G:
                return TYPE_4G;
            case com.norrotia.base.utils.NetworkUtils.NETWORK_5G:
                return TYPE_5G;
            case com.norrotia.base.utils.NetworkUtils.NETWORK_NONE:
                return TYPE_NONE;
            default:
                return TYPE_UNKNOWN;
        }
    }
}
