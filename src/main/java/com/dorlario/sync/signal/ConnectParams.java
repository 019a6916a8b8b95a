/*
 * Holds the settings a connection is opened with (user, device, access token and type, server
 * address and OS name) and lets them cross process or component boundaries as an Android
 * Parcelable. Values are filled through setters, flattened field by field in writeToParcel and
 * rebuilt in the same order by the Parcel constructor, which CREATOR calls.
 */
package com.dorlario.sync.signal;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectParams implements Parcelable {

    /**
     * Starts as "Android" and has no setter, so only the Parcel constructor can replace it, with
     * whatever value was written.
     */
    private String osName = "Android";

    private String userId;

    private String deviceId;

    private String accessToken;

    private String accessType;

    private String url;

    public ConnectParams() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessType() {
        return accessType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOsName() {
        return osName;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ConnectParams{" +
                "osName='" + osName + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", accessType='" + accessType + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.osName);
        dest.writeString(this.userId);
        dest.writeString(this.deviceId);
        dest.writeString(this.accessToken);
        dest.writeString(this.accessType);
        dest.writeString(this.url);
    }

    /**
     * Reads the six strings in exactly the order writeToParcel wrote them.
     */
    public ConnectParams(Parcel in) {
        this.osName = in.readString();
        this.userId = in.readString();
        this.deviceId = in.readString();
        this.accessToken = in.readString();
        this.accessType = in.readString();
        this.url = in.readString();
    }

    public static final Creator<ConnectParams> CREATOR = new Creator<ConnectParams>() {
        @Override
        public ConnectParams createFromParcel(Parcel source) {
            return new ConnectParams(source);
        }

        @Override
        public ConnectParams[] newArray(int size) {
            return new ConnectParams[size];
        }
    };
}
