/*
 * Carries a product id and version between Android components through Parcelable. writeToParcel
 * writes the String first and then the int, and the Parcel constructor reads them back in that
 * same order. Both sides must stay in step.
 */
package com.norrotia.course.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BriefCourseInfo implements Parcelable {
    private String prodId;
    private int prodVersion;

    public BriefCourseInfo(String prodId, int prodVersion) {
        this.prodId = prodId;
        this.prodVersion = prodVersion;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdVersion() {
        return prodVersion;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdVersion(int prodVersion) {
        this.prodVersion = prodVersion;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order. Any new field has
        // to be added at the same position on both sides.
        dest.writeString(this.prodId);
        dest.writeInt(this.prodVersion);
    }

    protected BriefCourseInfo(Parcel in) {
        this.prodId = in.readString();
        this.prodVersion = in.readInt();
    }

    /**
     * Android looks up a public static field with exactly this name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<BriefCourseInfo> CREATOR = new Parcelable.Creator<BriefCourseInfo>() {
        @Override
        public BriefCourseInfo createFromParcel(Parcel source) {
            return new BriefCourseInfo(source);
        }

        @Override
        public BriefCourseInfo[] newArray(int size) {
            return new BriefCourseInfo[size];
        }
    };
}
