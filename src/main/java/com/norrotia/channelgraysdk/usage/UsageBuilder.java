/*
 * Gathers key-value pairs through chained record calls into a public map, then collect passes the
 * path and map to a recording utility.
 */
package com.norrotia.channelgraysdk.usage;

import java.util.HashMap;

/**
 * 使用次数收集
 */
public class UsageBuilder {

    public String path;
    public HashMap<String,Object> hashMap = new HashMap<>();

    public  UsageBuilder(String usagePath){
        path = usagePath;
    }

    public void collect(){

        com.tordalia.downloadsdk.usage.UsageUtils.recordUsage(path, hashMap);
    }

    public UsageBuilder record(String key, Object value) {
        hashMap.put(key,value);
        return this;
    }
}
