/*
 * Models one uploaded item: its upload and correction URLs, status, titleNum, timestamps and
 * sequence. It implements Parcelable so Android can pass it between components in a Parcel.
 * writeToParcel and the Parcel constructor must stay in step: both handle the same ten fields in
 * the same order. Each boxed number is written as a presence byte, 0 for null or 1 followed by the
 * value, and each string is written directly. The one-argument constructor leaves every field but
 * titleNum null, while the five-argument constructor also sets status to 0.
 */
package com.norrotia.course.mycourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UkeHworkUploadUrl implements Parcelable {
    private Integer id;
    private Integer hworkUploadId;
    private String uploadUrl;
    private String correctUrl;
    private Integer status;
    private Integer titleNum;
    private Long correctTime;
    private Long createdTime;
    private Long updateTime;
    private Integer sequence;

    /**
     * Only titleNum is set; status stays null here, but getStatus still reports 0.
     */
    public UkeHworkUploadUrl(Integer titleNum) {
        this.titleNum = titleNum;
    }

    /**
     * Returns the same shared CREATOR instance that the Android framework uses to rebuild objects
     * from a Parcel.
     */
    public static Creator<UkeHworkUploadUrl> getCREATOR() {
        return CREATOR;
    }

    public Long getCorrectTime() {
        return correctTime;
    }

    public String getCorrectUrl() {
        return correctUrl;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public Integer getHworkUploadId() {
        return hworkUploadId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getSequence() {
        return sequence;
    }

    public Integer getStatus() {
        // Null maps to 0, so for new UkeHworkUploadUrl(3) this returns 0 even though the field
        // itself is null.
        return status == null ? 0:status;
    }

    public Integer getTitleNum() {
        return titleNum;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * The primitive parameters are autoboxed, so updateTime, sequence, hworkUploadId and titleNum
     * are never null after this constructor, while id, correctUrl, correctTime and createdTime are
     * left null.
     */
    public UkeHworkUploadUrl(String uploadUrl, long updateTime, int sequence, int hworkUploadId, int titleNum) {
        this.uploadUrl = uploadUrl;
        this.updateTime = updateTime;
        this.sequence = sequence;
        this.hworkUploadId = hworkUploadId;
        this.titleNum = titleNum;
        status = 0;
    }
    /**
     * Reads must mirror writeToParcel exactly. If status was written as the single byte 0, no int
     * follows, so the next byte is titleNum's flag; reading an int there would shift every later
     * field.
     */
    protected UkeHworkUploadUrl(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            hworkUploadId = null;
        } else {
            hworkUploadId = in.readInt();
        }
        // The strings carry no flag byte because Parcel.writeString and readString already
        // round-trip null.
        uploadUrl = in.readString();
        correctUrl = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            titleNum = null;
        } else {
            titleNum = in.readInt();
        }
        if (in.readByte() == 0) {
            correctTime = null;
        } else {
            correctTime = in.readLong();
        }
        if (in.readByte() == 0) {
            createdTime = null;
        } else {
            createdTime = in.readLong();
        }
        if (in.readByte() == 0) {
            updateTime = null;
        } else {
            updateTime = in.readLong();
        }
        if (in.readByte() == 0) {
            sequence = null;
        } else {
            sequence = in.readInt();
        }
    }

    /**
     * Android looks up this public static field named CREATOR to unmarshal instances; newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<UkeHworkUploadUrl> CREATOR = new Creator<UkeHworkUploadUrl>() {
        @Override
        public UkeHworkUploadUrl createFromParcel(Parcel in) {
            return new UkeHworkUploadUrl(in);
        }

        @Override
        public UkeHworkUploadUrl[] newArray(int size) {
            return new UkeHworkUploadUrl[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed number gets a flag byte first, either 0 alone for null or 1 followed by the
        // value, so null survives the round trip.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (hworkUploadId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(hworkUploadId);
        }
        // Written without a flag, in the same position the constructor reads them back.
        dest.writeString(uploadUrl);
        dest.writeString(correctUrl);
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        if (titleNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(titleNum);
        }
        if (correctTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(correctTime);
        }
        if (createdTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createdTime);
        }
        if (updateTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updateTime);
        }
        if (sequence == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sequence);
        }
    }
}
