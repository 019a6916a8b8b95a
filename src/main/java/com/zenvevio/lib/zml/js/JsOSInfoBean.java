/*
 * Describes the device and operating system (name, version, language, screen size, manufacturer
 * and model) as a Parcelable bean. writeToParcel and readFromParcel share one fixed order of five
 * strings and two ints, and the protected Parcel constructor used by CREATOR delegates to
 * readFromParcel. toString renders the same data as a JSON-shaped string and also logs it.
 */
package com.zenvevio.lib.zml.js;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Locale;

public class JsOSInfoBean implements Parcelable {
    /**
     * 操作系统名称
     */
    private String os;
    /**
     * 操作系统版本
     */
    private String osVersion;
    /**
     * 操作系统语言
     */
    private String osLanguage;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 设备制造商
     */
    private String deviceManufacturer;
    /**
     * 设备机型
     */
    private String deviceModel;

    public JsOSInfoBean() {
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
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

    /**
     * The order must mirror writeToParcel: os, osVersion, osLanguage as strings, then screenWidth
     * and screenHeight as ints, then manufacturer and model; mixing a readInt with a readString
     * would misalign every later field.
     */
    public void readFromParcel(Parcel source) {
        os = source.readString();
        osVersion = source.readString();
        osLanguage = source.readString();
        screenWidth = source.readInt();
        screenHeight = source.readInt();
        deviceManufacturer = source.readString();
        deviceModel = source.readString();
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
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

    @Override
    public String toString() {
        // The two screen sizes use %d without quotes, so they come out as JSON numbers, e.g.
        // "screenWidth":1080, while every other field is quoted and a null field appears as
        // "null".
        String strFormat = "{\"os\":\"%s\",\"osVersion\":\"%s\",\"osLanguage\":\"%s\",\"screenWidth\":%d,\"screenHeight\":%d,\"deviceManufacturer\":\"%s\",\"deviceModel\":\"%s\"}";
        // Locale.US keeps %d as plain ASCII digits whatever the device locale is, so the output
        // stays parseable as numbers.
        String jsonStr = String.format(Locale.US, strFormat, os, osVersion, osLanguage, screenWidth, screenHeight, deviceManufacturer, deviceModel);
        // Each call to toString also writes the string to the error log under tag "TAG", so
        // building this string has a logging side effect.
        Log.e("TAG", jsonStr);
        return jsonStr;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.os);
        dest.writeString(this.osVersion);
        dest.writeString(this.osLanguage);
        dest.writeInt(this.screenWidth);
        dest.writeInt(this.screenHeight);
        dest.writeString(this.deviceManufacturer);
        dest.writeString(this.deviceModel);
    }

    /**
     * Reached only through CREATOR.createFromParcel, which rebuilds the bean from the fields
     * written by writeToParcel.
     */
    protected JsOSInfoBean(Parcel in) {
       readFromParcel(in);
    }

    public static final Creator<JsOSInfoBean> CREATOR = new Creator<JsOSInfoBean>() {
        @Override
        public JsOSInfoBean createFromParcel(Parcel source) {
            return new JsOSInfoBean(source);
        }

        @Override
        public JsOSInfoBean[] newArray(int size) {
            return new JsOSInfoBean[size];
        }
    };
}
