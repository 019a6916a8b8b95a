/*
 * Holds a lesson item's name and content strings and makes them Parcelable, so Android can pass
 * the object between components. writeToParcel and the Parcel constructor must handle the two
 * strings in the same order.
 */
package com.norrotia.course.mycourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonZmlBean implements Parcelable {
    
    private String zmlName;
    private String zmlContent;

    /**
     * Leaves both strings null; the class has no setters, so only the Parcel constructor fills
     * them.
     */
    public LessonZmlBean() {
    }

    public String getZmlContent() {
        return zmlContent;
    }

    public String getZmlName() {
        return zmlName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name before the content. The Parcel constructor reads them back in that same
        // order, so swapping either side would mix the two fields.
        dest.writeString(this.zmlName);
        dest.writeString(this.zmlContent);
    }

    protected LessonZmlBean(Parcel in) {
        this.zmlName = in.readString();
        this.zmlContent = in.readString();
    }

    public static final Creator<LessonZmlBean> CREATOR = new Creator<LessonZmlBean>() {
        @Override
        public LessonZmlBean createFromParcel(Parcel source) {
            return new LessonZmlBean(source);
        }

        @Override
        public LessonZmlBean[] newArray(int size) {
            return new LessonZmlBean[size];
        }
    };
}
