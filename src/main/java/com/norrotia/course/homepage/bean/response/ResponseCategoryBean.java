/*
 * Binds the generic base response bean to DataBean, which carries subjects, a grade tree and
 * dynamic grade-subject categories, and which can be passed through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the three fields in the same order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.norrotia.course.homepage.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.homepage.bean.FatherGradeBean;
import com.norrotia.course.homepage.bean.GradeSubjectBean;
import com.norrotia.course.homepage.bean.SubjectBean;

import java.util.List;

public class ResponseCategoryBean extends PelleMexBaseResponseBean<ResponseCategoryBean.DataBean> {
    public static class DataBean implements Parcelable{
        /**
         * Shared placeholder with all three fields null; no setter exists here, so it stays empty.
         */
        public static final DataBean EMPTY = new DataBean();

        /**
         * Private, so other classes cannot call new DataBean() directly.
         */
        private DataBean(){}

        private List<SubjectBean> subjects;
        private FatherGradeBean grades;
        // 动态类目
        private List<GradeSubjectBean> gradeSubject;

        public List<GradeSubjectBean> getGradeSubject() {
            return gradeSubject;
        }

        public FatherGradeBean getGrades() {
            return grades;
        }

        public List<SubjectBean> getSubjects() {
            return subjects;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order subjects, grades, gradeSubject must match the reads in
            // DataBean(Parcel); swapping any two would misread the stream.
            dest.writeTypedList(this.subjects);
            dest.writeParcelable(this.grades, flags);
            dest.writeTypedList(this.gradeSubject);
        }

        protected DataBean(Parcel in) {
            this.subjects = in.createTypedArrayList(SubjectBean.CREATOR);
            // Passes FatherGradeBean's class loader so that the nested Parcelable can be resolved
            // when it is unparcelled.
            this.grades = in.readParcelable(FatherGradeBean.class.getClassLoader());
            this.gradeSubject = in.createTypedArrayList(GradeSubjectBean.CREATOR);
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
