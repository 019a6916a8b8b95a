/*
 * Forwards a usage path and its parameter map to the proxy functions of the DownLoadApp singleton.
 */
package com.norrotia.channelgraysdk.usage;

import com.tordalia.downloadsdk.DownLoadApp;

import java.util.HashMap;

public class UsageUtils {

    public static void recordUsage(String path, HashMap<String, Object> params) {
        DownLoadApp.instance().getProxyPubFunctions().collectUsage(path, params);
    }
}
