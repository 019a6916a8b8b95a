/*
 * Hook receiving an action name and a map of values; DownLoadApp holds one.
 */
package com.tordalia.downloadsdk.callbacks;

import java.util.HashMap;

public interface ProxyPubFunctions {

    /**
     * 记录sdk暴露给app使用的哪些功能
     */

    void collectUsage(String action, HashMap<String, Object> maps);
}
