/*
 * Holds five app identity strings (user, device, session, app id and app version) so they can be
 * passed between Android components as a Parcel and shown as a JSON-shaped string. writeToParcel
 * and readFromParcel use one fixed field order, and the Parcel constructor that CREATOR calls
 * simply delegates to readFromParcel.
 */
package com.zenvevio.lib.zml.js;

import android.os.Parcel;
import android.os.Parcelable;

public class JsAppInfoBean implements Parcelable {

    /**
     * 用户Id
     */
    private String userId;
    /**
     * 设备Id
     */
    private String deviceId;
    private String sessionId;
    private String appId;
    private String appVersion;

    public JsAppInfoBean() {
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (userId, deviceId,
     * sessionId, appId, appVersion); if one side is reordered, values land in the wrong fields.
     */
    public void readFromParcel(Parcel in) {
        userId = in.readString();
        deviceId = in.readString();
        sessionId = in.readString();
        appId = in.readString();
        appVersion = in.readString();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Each value is inserted as it is through %s, so a null field prints as the text null
        // inside quotes, e.g. "appId":"null".
        String strFormat = "{\"appId\":\"%s\",\"appVersion\":\"%s\",\"deviceId\":\"%s\",\"sessionId\":\"%s\", \"userId\":\"%s\"}";
        String jsonStr = String.format(strFormat, appId, appVersion, deviceId, sessionId, userId);
        return jsonStr;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.deviceId);
        dest.writeString(this.sessionId);
        dest.writeString(this.appId);
        dest.writeString(this.appVersion);
    }

    protected JsAppInfoBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android uses this creator to rebuild beans from a Parcel; newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<JsAppInfoBean> CREATOR = new Creator<JsAppInfoBean>() {
        @Override
        public JsAppInfoBean createFromParcel(Parcel source) {
            return new JsAppInfoBean(source);
        }

        @Override
        public JsAppInfoBean[] newArray(int size) {
            return new JsAppInfoBean[size];
        }
    };
}
