/*
 * Pings the host of a given URI through SystemUtil.pingAvgRtt and keeps the result.
 */
package com.cyvozo.track.event.apm.performance;

import com.cyvozo.track.event.utils.SystemUtil;

import java.net.URI;

/**
 * 功能描述: 网络延迟采样
 */
public class NetworkInfo {

    private int mLatestRtt;

    int getLatestRtt() {
        return mLatestRtt;
    }

    int samplingNetwork(String uri){
        try {
            // Any failure, such as a malformed URI, is swallowed and leaves the previous value,
            // which starts at 0.
            mLatestRtt = SystemUtil.pingAvgRtt(URI.create(uri).getHost());
        }catch (Throwable ignored){
        }
        return mLatestRtt;
    }
}
