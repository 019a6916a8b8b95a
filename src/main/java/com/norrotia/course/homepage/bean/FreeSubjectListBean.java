/*
 * Holds one free-course subject, with its id, its name and a selected flag, and can be passed
 * through a Parcel. The two public constructors both start the subject as selected, and the
 * no-argument one also sets the id to -1. The Parcel constructor instead takes all three values
 * from the stream. writeToParcel writes the id, the name and the flag in that order.
 */
package com.norrotia.course.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 免费课程科目信息
 */

public class FreeSubjectListBean implements Parcelable {
    /**
     * subjectId : 6
     * subject : 英语
     */

    private int subjectId;
    private String subject;
    private boolean isSelected;

    /**
     * The subject name stays null here, and the id starts at -1 rather than Java's default of 0.
     */
    public FreeSubjectListBean(){
        isSelected = true;
        subjectId = -1;
    }

    public FreeSubjectListBean(int subjectId,String subject){
        this.subjectId = subjectId;
        this.subject = subject;
        this.isSelected = true;
    }

    /**
     * Applies none of the public constructors' defaults; every value comes from the stream, in the
     * same order writeToParcel uses.
     */
    protected FreeSubjectListBean(Parcel in) {
        subjectId = in.readInt();
        subject = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 written by writeToParcel.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<FreeSubjectListBean> CREATOR = new Creator<FreeSubjectListBean>() {
        @Override
        public FreeSubjectListBean createFromParcel(Parcel in) {
            return new FreeSubjectListBean(in);
        }

        @Override
        public FreeSubjectListBean[] newArray(int size) {
            return new FreeSubjectListBean[size];
        }
    };

    public String getSubject() {
        return subject;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subjectId);
        dest.writeString(subject);
        // Stores the flag as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
