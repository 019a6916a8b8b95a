/*
 * Models one subject with a code, a name, two icon URLs, a selected flag and a grade id, and is
 * Parcelable so it can travel between Android components. writeToParcel and the Parcel constructor
 * share a fixed six-value order, and CREATOR ties unparceling to that constructor. Every field has
 * a setter, so instances can also be built and edited in place.
 */
package com.norrotia.course.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>个人科目Bean
 */
public class SubjectBean implements Parcelable {
    /**
     * 科目编号
     */
    private int subjectCode;
    /**
     * 科目名称
     */
    private String subjectName;
    /**
     * 替换小图片的url
     */

    private String smallIcon;
    /**
     * 导入科目的大图片url
     */

    private String bigIcon;

    /**
     * 是否选中引导页选中的效果
     */
    private boolean isSelected = true;

    /**
     * 年级id
     */
    private int gradeId = -1;




    /**
     * Keeps the field defaults: selected is true and gradeId is -1, while the code is 0 and the
     * strings are null.
     */
    public SubjectBean() {
    }

    /**
     * The parameter order is code, grade, name, which differs from the field order, and both icon
     * URLs stay null. Setting selected to true repeats the field default.
     */
    public SubjectBean(int subjectCode,int gradeId, String subjectName) {
        this.subjectCode = subjectCode;
        this.subjectName = subjectName;
        this.gradeId = gradeId;
        this.isSelected = true;
    }


    /**
     * Reads the six values in exactly the order writeToParcel writes them; changing the order on
     * one side only would shift every later field.
     */
    protected SubjectBean(Parcel in) {
        subjectCode = in.readInt();
        subjectName = in.readString();
        smallIcon = in.readString();
        bigIcon = in.readString();
        // The flag is restored from one byte, and any nonzero value means true.
        isSelected = in.readByte() != 0;
        gradeId = in.readInt();
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subjectCode);
        dest.writeString(subjectName);
        dest.writeString(smallIcon);
        dest.writeString(bigIcon);
        // Selected is written as a single byte, 1 or 0.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(gradeId);
    }


    /**
     * Unparceling finds this field by the name CREATOR; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SubjectBean> CREATOR = new Parcelable.Creator<SubjectBean>() {
        // 重写createFromParcel()方法
        @Override
        public SubjectBean createFromParcel(Parcel source) {
            SubjectBean bean = new SubjectBean(source);
            return bean;
        }

        // 重写newArray()方法
        @Override
        public SubjectBean[] newArray(int size) {
            return new SubjectBean[size];
        }

    };



    public String getBigIcon() {
        return bigIcon;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
