/*
 * Default download settings: mobile-data permission, low-storage threshold, retry count, connect
 * timeout, default group name and maximum group size. Each setter returns this, so a configuration
 * can be written as one chained expression.
 */
package com.tordalia.downloadsdk.downloads;

public class DownLoadGlobalConfig {

    private boolean defEnableForMobileData = true;
    private int defLowStorage = 2;
    private int defRetryTimes = 3;
    private int defConnectTimeout = 10;
    /**
     * Read and written through getDefGroup and setDefGroup; no accessor uses the field's own name.
     */
    private String defTag = "default";
    private int defMaxGroupSize = 100;

    public int getDefConnectTimeout() {
        return defConnectTimeout;
    }

    public String getDefGroup() {
        return defTag;
    }

    public int getDefLowStorage() {
        return defLowStorage;
    }

    public int getDefMaxGroupSize() {
        return defMaxGroupSize;
    }

    public int getDefRetryTimes() {
        return defRetryTimes;
    }

    public boolean isDefEnableForMobileData() {
        return defEnableForMobileData;
    }

    /**
     * Stores the value as given, with no range check, and returns this for chaining.
     */
    public DownLoadGlobalConfig setDefConnectTimeout(int defConnectTimeout) {
        this.defConnectTimeout = defConnectTimeout;
        return this;
    }

    public DownLoadGlobalConfig setDefEnableForMobileData(boolean defEnableForMobileData) {
        this.defEnableForMobileData = defEnableForMobileData;
        return this;
    }

    public DownLoadGlobalConfig setDefGroup(String defTag) {
        this.defTag = defTag;
        return this;
    }

    public DownLoadGlobalConfig setDefLowStorage(int defLowStorage) {
        this.defLowStorage = defLowStorage;
        return this;
    }

    public DownLoadGlobalConfig setDefMaxGroupSize(int defMaxGroupSize) {
        this.defMaxGroupSize = defMaxGroupSize;
        return this;
    }

    public DownLoadGlobalConfig setDefRetryTimes(int defRetryTimes) {
        this.defRetryTimes = defRetryTimes;
        return this;
    }
}
