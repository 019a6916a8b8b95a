/*
 * Gathers key-value pairs for one usage path through chained record calls, then hands the whole
 * map to UsageUtils on collect.
 */
package com.tordalia.downloadsdk.usage;

import java.util.HashMap;

public class UsageBuilder {

    private HashMap<String, Object> hashMap = new HashMap<>();
    private String path;

    public UsageBuilder(String path) {
        this.path = path;
    }

    public void collect() {
        UsageUtils.recordUsage(path, hashMap);
    }

    public UsageBuilder record(String key, Object obj){
        hashMap.put(key, obj);
        return this;
    }

}
