/*
 * Receiver that, on each broadcast, works out the current network type and passes it to the
 * download manager.
 */
package com.tordalia.downloadsdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordalia.downloadsdk.downloads.DownloadManger;
import com.tordalia.downloadsdk.utils.Utils;
import com.tordalia.downloadsdk.utils.Consts;

/**
 * Description 网络变化广播，移动网络下暂停不允许移动网络下载的任务
 * <br>
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * Consts.NETWORK_WIFI, NETWORK_MOBILE or NETWORK_NONETWORK; Utils.getNetworkType keeps it
     * current.
     */
    public static volatile int networkType = Consts.NETWORK_WIFI;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent itself is not read, so any broadcast delivered here triggers a fresh check of
        // the network.
        DownloadManger.getInstance().notifiNetworkChange(Utils.getNetworkType(context));
    }
}
