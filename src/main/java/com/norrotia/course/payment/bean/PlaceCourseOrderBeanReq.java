/*
 * Carries a version, product id, activity id and group number, and can travel through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * version, prodId, activityId, groupNo. Each boxed number is preceded by a presence byte of 0 or
 * 1, so null survives the round trip.
 */
package com.norrotia.course.payment.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceCourseOrderBeanReq implements Parcelable {

    private Integer version;
    private String prodId;
    private Long activityId;
    private Integer groupNo;
    public PlaceCourseOrderBeanReq(Integer version, String prodId, Long activityId, Integer groupNo) {
        this.version = version;
        this.prodId = prodId;
        this.activityId = activityId;
        this.groupNo = groupNo;
    }



    public Long getActivityId() {
        return activityId;
    }

    public Integer getGroupNo() {
        return groupNo;
    }

    public String getProdId() {
        return prodId;
    }

    public Integer getVersion() {
        return version;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setGroupNo(Integer groupNo) {
        this.groupNo = groupNo;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, version 3, prodId null, activityId null and groupNo 7 write byte 1, int 3,
        // a null string, byte 0, byte 1 and int 7.
        if (this.version == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.version);
        }
        dest.writeString(this.prodId);
        if (this.activityId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(this.activityId);
        }
        if (this.groupNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.groupNo);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes, so reordering either side shifts every
     * later read.
     */
    protected PlaceCourseOrderBeanReq(Parcel in) {
        if (in.readByte() == 0) {
            this.version = null;
        } else {
            this.version = in.readInt();
        }
        // readString returns null when null was written.
        this.prodId = in.readString();
        if (in.readByte() == 0) {
            this.activityId = null;
        } else {
            this.activityId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.groupNo = null;
        } else {
            this.groupNo = in.readInt();
        }
    }

    /**
     * The platform uses CREATOR to rebuild instances through the protected Parcel constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PlaceCourseOrderBeanReq> CREATOR = new Creator<PlaceCourseOrderBeanReq>() {
        @Override
        public PlaceCourseOrderBeanReq createFromParcel(Parcel source) {
            return new PlaceCourseOrderBeanReq(source);
        }

        @Override
        public PlaceCourseOrderBeanReq[] newArray(int size) {
            return new PlaceCourseOrderBeanReq[size];
        }
    };
}
