/*
 * Listens for connectivity changes from onCreate until onDestroy. Each change is turned into a
 * number and sent again as an app-local broadcast.
 */
package com.norrotia.base.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.norrotia.base.utils.NetworkUtils;

/**
 * While started, re-broadcasts every connectivity change as ACTION with the Integer extra
 * "networkStatus": 2 WiFi, 1 mobile, 0 none (players pause on mobile data).
 */
public class NetworkStateService extends Service {

    public static final String ACTION = "com.text.android.network.state";
    public static final String EXTRA_STATUS = "networkStatus";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // WiFi is checked first, so a device that reports both WiFi and mobile counts as 2.
            int status = NetworkUtils.isWifi(context) ? 2 : NetworkUtils.isMobile(context) ? 1 : 0;
            // setPackage delivers the broadcast only to receivers inside this app.
            Intent state = new Intent(ACTION).setPackage(context.getPackageName());
            state.putExtra(EXTRA_STATUS, Integer.valueOf(status));
            context.sendBroadcast(state);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // This registration is paired with the unregister in onDestroy, so the receiver lives only
        // as long as the service.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound. It only works when started.
        return null;
    }
}
