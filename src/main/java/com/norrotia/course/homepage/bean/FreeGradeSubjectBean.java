/*
 * Carries one grade, with its id and name, together with that grade's list of subjects, and can be
 * passed between Android components as a Parcelable. writeToParcel writes the id, name and subject
 * list in that order, and the Parcel constructor reads them back in the same order. The list
 * elements go through FreeSubjectListBean's own parceling.
 */
package com.norrotia.course.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 免费课程年级科目信息
 */
public class FreeGradeSubjectBean implements Parcelable {

    /**
     * gradeId : 11
     * grade : 三年级
     * subjectList : [{"subjectId":6,"subject":"英语"},{"subjectId":1,"subject":"语文"},{"subjectId":9,"subject":"思维数学"},{"subjectId":11,"subject":"编程"},{"subjectId":12,"subject":"创意机器人"},{"subjectId":10,"subject":"人工智能"}]
     */

    private int gradeId;
    private String grade;
    private List<FreeSubjectListBean> subjectList;

    /**
     * The reads must follow the exact order of writeToParcel; reordering either side shifts every
     * later value.
     */
    protected FreeGradeSubjectBean(Parcel in) {
        gradeId = in.readInt();
        grade = in.readString();
        // Rebuilds each element with FreeSubjectListBean.CREATOR; if a null list was written, this
        // returns null rather than an empty list.
        subjectList = in.createTypedArrayList(FreeSubjectListBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<FreeGradeSubjectBean> CREATOR = new Creator<FreeGradeSubjectBean>() {
        @Override
        public FreeGradeSubjectBean createFromParcel(Parcel in) {
            return new FreeGradeSubjectBean(in);
        }

        @Override
        public FreeGradeSubjectBean[] newArray(int size) {
            return new FreeGradeSubjectBean[size];
        }
    };

    public String getGrade() {
        return grade;
    }

    public int getGradeId() {
        return gradeId;
    }

    public List<FreeSubjectListBean> getSubjectList() {
        return subjectList;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setSubjectList(List<FreeSubjectListBean> subjectList) {
        this.subjectList = subjectList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gradeId);
        dest.writeString(grade);
        // A null list is written as a length marker of -1, which is what lets the read side
        // restore it as null.
        dest.writeTypedList(subjectList);
    }
}
