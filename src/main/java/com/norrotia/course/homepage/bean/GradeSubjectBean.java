/*
 * Describes a paid-course grade, with its parent grade label, code, name and list of subjects, and
 * can be passed through a Parcel. writeToParcel writes fatherGrade, gradeCode, gradeName and
 * subjects in that order, and the Parcel constructor reads them back in the same order. Subject
 * elements are rebuilt through SubjectBean.CREATOR.
 */
package com.norrotia.course.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 付费课程年级科目信息
 */
public class GradeSubjectBean implements Parcelable {
    private String fatherGrade;
    private int gradeCode;
    private String gradeName;
    private List<SubjectBean> subjects;

    /**
     * Leaves the strings and the list null and the code at 0; callers fill them in through the
     * setters.
     */
    public GradeSubjectBean(){}

    /**
     * Each read must line up with the matching write, or the later values are decoded as the wrong
     * types.
     */
    protected GradeSubjectBean(Parcel in) {
        fatherGrade = in.readString();
        gradeCode = in.readInt();
        gradeName = in.readString();
        // Yields null when a null list was written, and a fresh list otherwise.
        subjects = in.createTypedArrayList(SubjectBean.CREATOR);
    }

    public static final Creator<GradeSubjectBean> CREATOR = new Creator<GradeSubjectBean>() {
        @Override
        public GradeSubjectBean createFromParcel(Parcel in) {
            return new GradeSubjectBean(in);
        }

        @Override
        public GradeSubjectBean[] newArray(int size) {
            return new GradeSubjectBean[size];
        }
    };

    public String getFatherGrade() {
        return fatherGrade;
    }

    public int getGradeCode() {
        return gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<SubjectBean> getSubjects() {
        return subjects;
    }

    public void setFatherGrade(String fatherGrade) {
        this.fatherGrade = fatherGrade;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setSubjects(List<SubjectBean> subjects) {
        this.subjects = subjects;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fatherGrade);
        dest.writeInt(gradeCode);
        dest.writeString(gradeName);
        // Writes a -1 length marker for a null list, so the read side restores null instead of an
        // empty list.
        dest.writeTypedList(subjects);
    }
}
