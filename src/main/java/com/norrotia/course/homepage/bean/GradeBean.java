/*
 * Holds a grade code and grade name, with setters, and can be passed through a Parcel as an int
 * followed by a string. EMPTY is a single shared instance built by the private constructor, with
 * code 0 and a null name. Because the setters stay public, calling them on EMPTY changes it for
 * every holder of that reference.
 */
package com.norrotia.course.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GradeBean implements Parcelable {

    /**
     * Built once at class load with gradeCode 0 and gradeName null.
     */
    public static final GradeBean EMPTY = new GradeBean();

    private int gradeCode;
    private String gradeName;

    /**
     * Private, so outside code must use the two-argument constructor and cannot create other empty
     * instances.
     */
    private GradeBean(){

    }

    public int getGradeCode() {
        return gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public static final Creator<GradeBean> CREATOR = new Creator<GradeBean>() {
        @Override
        public GradeBean createFromParcel(Parcel in) {
            return new GradeBean(in);
        }

        @Override
        public GradeBean[] newArray(int size) {
            return new GradeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: the code first, then the name.
        dest.writeInt(gradeCode);
        dest.writeString(gradeName);
    }

    protected GradeBean(Parcel in) {
        gradeCode = in.readInt();
        // Reads in the same order that writeToParcel writes.
        gradeName = in.readString();
    }

    public GradeBean(int gradeCode, String gradeName) {
        this.gradeCode = gradeCode;
        this.gradeName = gradeName;
    }
}
