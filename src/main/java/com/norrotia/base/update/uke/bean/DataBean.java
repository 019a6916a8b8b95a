/*
 * Parcelable holder for update details: channel, name, version strings, intro, a forced flag kept
 * as text, a URL, a pid and an int reminder count. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, nine values, eight strings then one int. Adding or moving a
 * field means changing both together, or every later value is read into the wrong field.
 */
package com.norrotia.base.update.uke.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DataBean implements Parcelable {
    private String cltChannel;
    private String cltName;
    private String cltVersion;
    private String intro;
    /**
     * Kept as a String, so callers compare its text rather than a boolean.
     */
    private String isForced;
    private String lastVersion;
    private String pid;
    private String url;
    /**
     * Defaults to 0 when never set and is written with writeInt, not as a string.
     */
    private int reminderNum;

    /**
     * Leaves every string null and reminderNum 0 until the setters fill them.
     */
    public DataBean() {
    }

    public String getCltChannel() {
        return cltChannel;
    }

    public void setCltChannel(String cltChannel) {
        this.cltChannel = cltChannel;
    }

    public String getCltName() {
        return cltName;
    }

    public void setCltName(String cltName) {
        this.cltName = cltName;
    }

    public String getCltVersion() {
        return cltVersion;
    }

    public void setCltVersion(String cltVersion) {
        this.cltVersion = cltVersion;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIsForced() {
        return isForced;
    }

    public void setIsForced(String isForced) {
        this.isForced = isForced;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReminderNum() {
        return reminderNum;
    }

    public void setReminderNum(int reminderNum) {
        this.reminderNum = reminderNum;
    }

    @Override
    public String toString() {
        return "DataBean{" +
                "cltChannel='" + cltChannel + '\'' +
                ", cltName='" + cltName + '\'' +
                ", cltVersion='" + cltVersion + '\'' +
                ", intro='" + intro + '\'' +
                ", isForced='" + isForced + '\'' +
                ", lastVersion='" + lastVersion + '\'' +
                ", pid='" + pid + '\'' +
                ", url='" + url + '\'' +
                ", reminderNum=" + reminderNum +
                '}';
    }

    /**
     * Static CREATOR field that Parcelable needs in order to rebuild instances; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel in) {
            return new DataBean(in);
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the wire format that the Parcel constructor below reads back.
        dest.writeString(cltChannel);
        dest.writeString(cltName);
        dest.writeString(cltVersion);
        dest.writeString(intro);
        dest.writeString(isForced);
        dest.writeString(lastVersion);
        dest.writeString(pid);
        dest.writeString(url);
        dest.writeInt(reminderNum);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; readString gives back null for fields that
     * were null.
     */
    protected DataBean(Parcel in) {
        cltChannel = in.readString();
        cltName = in.readString();
        cltVersion = in.readString();
        intro = in.readString();
        isForced = in.readString();
        lastVersion = in.readString();
        pid = in.readString();
        url = in.readString();
        reminderNum = in.readInt();
    }

}
