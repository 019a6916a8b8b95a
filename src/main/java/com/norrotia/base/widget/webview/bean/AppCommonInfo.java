/*
 * Mutable holder of an app's version name, version code, channel code, channel key and app id, all
 * kept as strings. The constructor sets all five, and each has a plain getter and setter.
 */
package com.norrotia.base.widget.webview.bean;

public class AppCommonInfo {
    private String versionName;
    private String versionCode;
    private String channelCode;
    private String channelKey;
    private String appId;

    public AppCommonInfo(String versionName, String versionCode, String channelCode, String channelKey, String appId) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.channelCode = channelCode;
        this.channelKey = channelKey;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Concatenates each value as-is inside single quotes, e.g. appId "7" appears as appId='7'
        // and a null as 'null'.
        return "AppCommonInfo{" +
                "versionName='" + versionName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", channelKey='" + channelKey + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}
