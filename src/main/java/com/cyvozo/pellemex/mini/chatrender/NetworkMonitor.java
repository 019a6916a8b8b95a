/*
 * Turns system connectivity changes into four listener calls: connected, disconnected, Wi-Fi and
 * cellular. Before Lollipop it registers a broadcast receiver for CONNECTIVITY_ACTION; from
 * Lollipop on it registers itself as a NetworkCallback. Both paths use the static isWifiConnected
 * and isMobileConnected checks, with ActivityTracker's context, to decide whether a non-Wi-Fi
 * change counts as cellular or a lost network as a full disconnect. unregister undoes whichever
 * registration the SDK level chose and drops the listener.
 */
package com.cyvozo.pellemex.mini.chatrender;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.norrotia.base.utils.ActivityTracker;

@SuppressLint("NewApi")
public class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {//有效
                    if (listener != null) {
                        listener.onConnected();
                    }
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {//wifi
                        if (listener != null) {
                            listener.onWifi();
                        }
                    } else {//蜂窝网络
                        // A non-Wi-Fi active network is reported as cellular only while Wi-Fi is
                        // not also connected.
                        if (listener != null && !isWifiConnected(ActivityTracker.getContext())) {
                            listener.onCellular();
                        }
                    }
                } else {//无效
                    if (listener != null) {
                        listener.onDisconnected();
                    }
                }
            }
        }
    };
    private NetworkListener listener;

    public NetworkMonitor(NetworkListener listener, Context context) {
        // With a null context or listener nothing is registered and listener stays null, so no
        // event reaches anyone.
        if (context == null)
            return;
        if (listener == null)
            return;

        this.listener = listener;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, intentFilter);
        } else {
            // The request comes from an empty builder; without a Handler, the system delivers
            // these callbacks on its connectivity thread, not the main thread, so listener code
            // must move any UI work itself.
            NetworkRequest request = new NetworkRequest.Builder().build();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.registerNetworkCallback(request, this);
            }
        }
    }

    /**
     * 移动蜂窝网络连接
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no connectivity service or no mobile network entry;
        // otherwise returns that entry's connected state.
        if (manager == null)
            return false;

        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            return info.isConnected();
        }
        return false;
    }

    /**
     * wifi网络是否连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;

        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            return info.isConnected();
        }
        return false;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // Losing one network counts as a disconnect only when neither Wi-Fi nor mobile is still
        // connected; Wi-Fi dropping while mobile data stays up gives no call.
        if (!isWifiConnected(ActivityTracker.getContext()) && !isMobileConnected(ActivityTracker.getContext())) {//无网络
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Wi-Fi wins when both transports are listed; any other transport, such as Ethernet,
        // counts as cellular unless Wi-Fi is connected.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            if (listener != null) {
                listener.onWifi();
            }
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            if (listener != null) {
                listener.onCellular();
            }
        } else {
            if (listener != null && !isWifiConnected(ActivityTracker.getContext())) {
                listener.onCellular();
            }
        }
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    public void unregister(Context context) {
        if (context == null)
            return;

        // Takes the same SDK branch as the constructor, so the matching registration is removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The callback is removed only while a listener is set, so a second call, after
            // listener was cleared, skips it.
            if (listener != null && connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(this);
            }
        }

        // After this, the instance calls no listener even if the system still delivers an event.
        listener = null;
        connectivityReceiver = null;
    }

    /**
     * Calls may repeat or pair up: one change can give onConnected followed by onWifi.
     */
    public interface NetworkListener {
        void onConnected();

        void onDisconnected();

        void onCellular();

        void onWifi();
    }
}
