/*
 * Passes a usage path and its data map to the download app's proxy collectUsage function.
 */
package com.tordalia.downloadsdk.usage;

import com.tordalia.downloadsdk.DownLoadApp;

import java.util.HashMap;

public class UsageUtils {

    public static void recordUsage(String path, HashMap<String, Object> hashMap) {
        DownLoadApp.instance().getProxyPubFunctions().collectUsage(path, hashMap);
    }
}
