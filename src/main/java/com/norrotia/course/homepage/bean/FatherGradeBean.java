/*
 * Holds a list of grade category strings and a map from string keys to GradeBean lists, both
 * exposed through getters with no setters. It is a Parcelable, but the parcel carries only the
 * string list.
 */
package com.norrotia.course.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class FatherGradeBean implements Parcelable{
    private List<String> fatherGrades; //年级分类
    private Map<String, List<GradeBean>> gradeList; //年级详情列表
    /**
     * Reads only fatherGrades, matching writeToParcel, so an instance rebuilt from a parcel has
     * gradeList null.
     */
    protected FatherGradeBean(Parcel in) {
        fatherGrades = in.createStringArrayList();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(fatherGrades);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The framework looks up this field to unparcel instances; it delegates to the protected
     * constructor.
     */
    public static final Creator<FatherGradeBean> CREATOR = new Creator<FatherGradeBean>() {
        @Override
        public FatherGradeBean createFromParcel(Parcel in) {
            return new FatherGradeBean(in);
        }
        @Override
        public FatherGradeBean[] newArray(int size) {
            return new FatherGradeBean[size];
        }
    };
    public List<String> getFatherGrades() {
        return fatherGrades;
    }
    public Map<String, List<GradeBean>> getGradeList() {
        return gradeList;
    }
}
