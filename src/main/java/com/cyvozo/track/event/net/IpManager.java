/*
 * Asks the tracking server for the client's IP address as the server sees it and returns the
 * trimmed response text. The call blocks, so it must run off the main thread.
 */
package com.cyvozo.track.event.net;

import androidx.annotation.WorkerThread;

import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.utils.NetworkHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IpManager {

    /**
     * get local ip of client from server
     */
    @WorkerThread
    public static String getIp() {
        String result = null;
        try {
            if (NetworkHelper.isNetworkConnected()) {
                // add ip request url.
                String ipUrl = ZMTrackerConfig.getInstance().serverUrl() + "getClientAddress";
                OkHttpClient okHttpClient = ZMTrackerConfig.getInstance().getOkHttpClient();
                Request request = new Request.Builder().url(ipUrl).build();
                // execute request
                Response response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful() && response.body() != null) {
                    result = response.body().string().trim();
                }
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when offline, when the response is unsuccessful or has no body, or when any
        // exception is thrown.
        return result;
    }
}
