/*
 * Holds one shopping-cart course's display and price data and moves it between Android components
 * as a Parcelable. Instances come from either the Builder, which copies every field in one step,
 * or the Parcel constructor called by CREATOR, which reads the fields back in exactly the order
 * writeToParcel wrote them. Each numeric and boolean field is a boxed type that may be null, and
 * the parcel format writes a flag byte before each one so null survives the round trip. Some
 * fields have no setter on the bean itself and can only be given through the Builder or a parcel.
 */
package com.norrotia.course.payment.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCartCourseBean implements Parcelable {
    /**
     * The Android framework looks up this static CREATOR field to rebuild instances;
     * createFromParcel hands the parcel to the protected constructor, and newArray allocates an
     * array whose slots are all null.
     */
    public static final Creator<ShopCartCourseBean> CREATOR = new Creator<ShopCartCourseBean>() {
        @Override
        public ShopCartCourseBean createFromParcel(Parcel in) {
            return new ShopCartCourseBean(in);
        }

        @Override
        public ShopCartCourseBean[] newArray(int size) {
            return new ShopCartCourseBean[size];
        }
    };

    /**
     * Boxed types let an unset value stay null instead of falling back to zero or false, which is
     * why the parcel code writes a presence flag for each of them.
     */
    private String courseIntro;
    private String courseLevel;
    private Integer courseLevelId;
    private String courseTitle;
    private Double currentPrice;
    private Double entryPrice;
    private Double originalPrice;
    private String prodId;
    private Integer prodVersion;
    private String teacherName;
    private String tutorName;
    private Double summerDiscountAmount;
    private Double threeDiscountAmount;
    private Boolean matchSummerContinuousCourse;

    public String getCourseIntro() {
        return courseIntro;
    }

    public String getCourseLevel() {
        return courseLevel;
    }

    public Integer getCourseLevelId() {
        return courseLevelId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    /**
     * Unlike the discount getters, this returns null when the price is unset, so unboxing the
     * result into a double throws NullPointerException.
     */
    public Double getCurrentPrice() {
        return currentPrice;
    }

    public Double getEntryPrice() {
        return entryPrice;
    }

    /**
     * Null reads as false here, so this getter never returns null even though the field, and the
     * parceled byte, keep the null.
     */
    public Boolean getMatchSummerContinuousCourse() {
        return matchSummerContinuousCourse == null ? false : matchSummerContinuousCourse;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public String getProdId() {
        return prodId;
    }

    public Integer getProdVersion() {
        return prodVersion;
    }

    /**
     * Null becomes 0.0, so a caller can add this value into a total without a null check; the
     * field itself and the parceled value stay null.
     */
    public Double getSummerDiscountAmount() {
        return summerDiscountAmount == null ? 0.0 : summerDiscountAmount;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * Same null-to-0.0 rule as getSummerDiscountAmount, applied to the three-course discount.
     */
    public Double getThreeDiscountAmount() {
        return threeDiscountAmount == null ? 0.0 : threeDiscountAmount;
    }

    public String getTutorName() {
        return tutorName;
    }

    public void setCourseIntro(String courseIntro) {
        this.courseIntro = courseIntro;
    }

    public void setCourseLevel(String courseLevel) {
        this.courseLevel = courseLevel;
    }

    public void setCourseLevelId(Integer courseLevelId) {
        this.courseLevelId = courseLevelId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCurrentPrice(Double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setEntryPrice(Double entryPrice) {
        this.entryPrice = entryPrice;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdVersion(Integer prodVersion) {
        this.prodVersion = prodVersion;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseIntro);
        dest.writeString(courseLevel);
        // For a courseLevelId of 7 this writes byte 1 and then int 7; for null it writes only byte
        // 0, so the reader must check the flag before it reads any int.
        if (this.courseLevelId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.courseLevelId);
        }
        dest.writeString(courseTitle);
        if (this.originalPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.originalPrice);
        }
        if (this.currentPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.currentPrice);
        }
        if (this.entryPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.entryPrice);
        }
        dest.writeString(prodId);
        if (this.prodVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.prodVersion);
        }
        dest.writeString(teacherName);
        dest.writeString(tutorName);
        if (this.summerDiscountAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.summerDiscountAmount);
        }
        if (this.threeDiscountAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.threeDiscountAmount);
        }
        // Three-state encoding: 0 for null, 1 for true, 2 for false, so the reader can tell null
        // apart from false; for example Boolean.FALSE is written as 2.
        dest.writeByte((byte) (this.matchSummerContinuousCourse == null ? 0
                : this.matchSummerContinuousCourse ? 1 : 2));
    }

    /**
     * Copies each Builder field into the bean; the builder can be changed or reused afterwards
     * without touching this instance, since String, Integer, Double and Boolean values are
     * immutable.
     */
    private ShopCartCourseBean(Builder builder) {
        this.courseIntro = builder.courseIntro;
        this.courseLevel = builder.courseLevel;
        this.courseLevelId = builder.courseLevelId;
        this.courseTitle = builder.courseTitle;
        this.currentPrice = builder.currentPrice;
        this.prodId = builder.prodId;
        this.entryPrice = builder.entryPrice;
        this.teacherName = builder.teacherName;
        this.tutorName = builder.tutorName;
        this.prodVersion = builder.prodVersion;
        this.originalPrice = builder.originalPrice;
        this.summerDiscountAmount = builder.summerDiscountAmount;
        this.threeDiscountAmount = builder.threeDiscountAmount;
        this.matchSummerContinuousCourse = builder.matchSummerContinuousCourse;
    }

    /**
     * Reads the fields in the same sequence writeToParcel writes them; changing the order or the
     * flag scheme on one side only breaks every parcel written by the other.
     */
    protected ShopCartCourseBean(Parcel in) {
        this.courseIntro = in.readString();
        this.courseLevel = in.readString();
        // A zero flag means nothing follows for this field, so no int is consumed and the next
        // read starts on the course title.
        if (in.readByte() == 0) {
            this.courseLevelId = null;
        } else {
            this.courseLevelId = in.readInt();
        }
        this.courseTitle = in.readString();
        if (in.readByte() == 0) {
            this.originalPrice = null;
        } else {
            this.originalPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.currentPrice = null;
        } else {
            this.currentPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.entryPrice = null;
        } else {
            this.entryPrice = in.readDouble();
        }
        this.prodId = in.readString();
        if (in.readByte() == 0) {
            this.prodVersion = null;
        } else {
            this.prodVersion = in.readInt();
        }
        this.teacherName = in.readString();
        this.tutorName = in.readString();
        if (in.readByte() == 0) {
            summerDiscountAmount = null;
        } else {
            summerDiscountAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            threeDiscountAmount = null;
        } else {
            threeDiscountAmount = in.readDouble();
        }
        // Byte 0 gives null, and any other byte gives true only when it equals 1, so the 2 written
        // for false decodes as false.
        byte tmpMatchSummerContinuousCourse = in.readByte();
        matchSummerContinuousCourse = tmpMatchSummerContinuousCourse == 0 ? null :
                tmpMatchSummerContinuousCourse == 1;
    }

    /**
     * Collects values through chained setters, each returning this builder; any setter left
     * uncalled leaves that field null in the built bean.
     */
    public static class Builder {
        private String courseIntro;
        private String courseLevel;
        private Integer courseLevelId;
        private String courseTitle;
        private Double currentPrice;
        private Double entryPrice;
        private Boolean matchSummerContinuousCourse;
        private Double originalPrice;
        private String prodId;
        private Integer prodVersion;
        private Double summerDiscountAmount;
        private String teacherName;
        private Double threeDiscountAmount;
        private String tutorName;

        public Builder setCourseIntro(String courseIntro) {
            this.courseIntro = courseIntro;
            return this;
        }

        public Builder setCourseLevel(String courseLevel) {
            this.courseLevel = courseLevel;
            return this;
        }

        public Builder setCourseLevelId(Integer courseLevelId) {
            this.courseLevelId = courseLevelId;
            return this;
        }

        public Builder setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
            return this;
        }

        public Builder setCurrentPrice(Double currentPrice) {
            this.currentPrice = currentPrice;
            return this;
        }

        public Builder setEntryPrice(Double entryPrice) {
            this.entryPrice = entryPrice;
            return this;
        }

        public Builder setMatchSummerContinuousCourse(Boolean matchSummerContinuousCourse) {
            this.matchSummerContinuousCourse = matchSummerContinuousCourse;
            return this;
        }

        public Builder setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder setProdId(String prodId) {
            this.prodId = prodId;
            return this;
        }

        public Builder setProdVersion(Integer prodVersion) {
            this.prodVersion = prodVersion;
            return this;
        }

        public Builder setSummerDiscountAmount(Double summerDiscountAmount) {
            this.summerDiscountAmount = summerDiscountAmount;
            return this;
        }

        public Builder setTeacherName(String teacherName) {
            this.teacherName = teacherName;
            return this;
        }

        public Builder setThreeDiscountAmount(Double threeDiscountAmount) {
            this.threeDiscountAmount = threeDiscountAmount;
            return this;
        }

        public Builder setTutorName(String tutorName) {
            this.tutorName = tutorName;
            return this;
        }

        /**
         * Each call makes a new bean from the builder's current values, so one builder can produce
         * several beans that differ only in the fields changed between calls.
         */
        public ShopCartCourseBean build() {
            return new ShopCartCourseBean(this);
        }
    }
}
