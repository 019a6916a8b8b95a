/*
 * Describes the device and the app as an APM event of track type 13. It covers OS, screen,
 * manufacturer, carrier, microphone and camera status, package, app name, channel, SDK version,
 * memory size and launch time. The no-arg constructor runs the common initialization in
 * ApmCommonInfo, so the shared identifiers, counter and timestamp are filled automatically. Every
 * device-specific field stays null or 0 until a caller sets it. Gson writes these fields under
 * their short keys next to the common ones.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 应用基础信息
 */
public class ApmDeviceInfoEvent extends ApmCommonInfo {
    /**
     * 操作系统平台
     */
    @SerializedName("os")
    private String os;
    /**
     * 操作系统版本
     */
    @SerializedName("osv")
    private String osVersion;
    /**
     * 操作系统语言
     */
    @SerializedName("osl")
    private String osLanguage;
    /**
     * 屏幕宽度
     */
    @SerializedName("sw")
    private int screenWidth;
    /**
     * 屏幕高度
     */
    @SerializedName("sh")
    private int screenHeight;
    /**
     * 设备制造商
     */
    @SerializedName("dmf")
    private String deviceManufacturer;
    /**
     * 运营商
     */
    @SerializedName("cr")
    private String carrier;
    /**
     * mic 状态
     */
    @SerializedName("mis")
    private String micStatus;
    /**
     * 应用包名
     */
    @SerializedName("bid")
    private String bundleID;
    /**
     * 应用名称
     */
    @SerializedName("an")
    private String appName;
    /**
     * SDK版本号
     */
    @SerializedName("sv")
    private String sdkVersion;
    /**
     * 渠道ID
     */
    @SerializedName("ci")
    private String channelId;
    /**
     * 摄像头状态
     */
    @SerializedName("cam")
    private String cameraStatus;
    /**
     * 内存大小
     */
    @SerializedName("ms")
    private int memorySize;
    /**
     * 启动时间
     */
    @SerializedName("lt")
    private int launchTime;

    /**
     * Going through super(13) means even this no-arg constructor reads the tracker configuration
     * and advances the shared event counter for every instance.
     */
    public ApmDeviceInfoEvent() {
        super(13);
    }

    public String getAppName() {
        return appName;
    }

    public String getBundleID() {
        return bundleID;
    }

    public String getCameraStatus() {
        return cameraStatus;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    /**
     * launchTime and memorySize are primitives, so an unset value serializes as 0 and cannot be
     * told apart from a measured 0.
     */
    public int getLaunchTime() {
        return launchTime;
    }

    public int getMemorySize() {
        return memorySize;
    }

    public String getMicStatus() {
        return micStatus;
    }

    public String getOs() {
        return os;
    }

    public String getOsLanguage() {
        return osLanguage;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Each setter only stores its argument; none validates input or touches the fields inherited
     * from ApmCommonInfo.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public void setCameraStatus(String cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setLaunchTime(int launchTime) {
        this.launchTime = launchTime;
    }

    public void setMemorySize(int memorySize) {
        this.memorySize = memorySize;
    }

    /**
     * micStatus and cameraStatus are free-form strings; nothing here restricts them to a fixed set
     * of values.
     */
    public void setMicStatus(String micStatus) {
        this.micStatus = micStatus;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Lists only the fields declared in this class; inherited common fields such as appId, counter
     * and timeStamp do not appear in this string.
     */
    @Override
    public String toString() {
        return "ApmDeviceInfoEvent{" +
                "os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osLanguage='" + osLanguage + '\'' +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", carrier='" + carrier + '\'' +
                ", micStatus='" + micStatus + '\'' +
                ", bundleID='" + bundleID + '\'' +
                ", appName='" + appName + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", channelId='" + channelId + '\'' +
                ", cameraStatus='" + cameraStatus + '\'' +
                ", memorySize=" + memorySize +
                ", launchTime=" + launchTime +
                '}';
    }
}
