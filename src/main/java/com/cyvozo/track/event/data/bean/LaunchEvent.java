/*
 * Adds launch-environment fields to the common event: operating system, OS version and language,
 * screen size, manufacturer, model and network type, which Gson writes under short keys. The
 * constructor fills none of them, so each stays null or 0 until its setter runs. osVersion and
 * deviceModel go out under osv and dm, which are separate from the inherited sysv and mdl keys
 * that the base constructor fills from Build.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 存放LaunchEvent的公共字段定义
 */

public class LaunchEvent extends BaseCommonEvent {
    //	操作系统
    @SerializedName("os")
    private String os;
    //	系统版本
    @SerializedName("osv")
    private String osVersion;
    //操作系统语言
    @SerializedName("osl")
    private String osLanguage;
    //	屏幕宽度
    @SerializedName("sw")
    private int screenWidth;
    //	屏幕高度
    @SerializedName("sh")
    private int screenHeight;
    //	设备厂商
    @SerializedName("dmf")
    private String deviceManufacturer;
    //	设备型号
    @SerializedName("dm")
    private String deviceModel;
    //	网络类型
    @SerializedName("nt")
    private String networkType;

    /**
     * Only forwards the track type, so the launch-specific fields start out empty.
     */
    public LaunchEvent(int tt) {
        super(tt);
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getNetworkType() {
        return networkType;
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

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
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

    /**
     * Screen sizes are ints and read 0 when they have never been set.
     */
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Prints only the launch-specific fields and leaves out all inherited ones.
     */
    @Override
    public String toString() {
        return "LaunchEvent{" +
                "os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osLanguage='" + osLanguage + '\'' +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", networkType='" + networkType + '\'' +
                '}';
    }
}
