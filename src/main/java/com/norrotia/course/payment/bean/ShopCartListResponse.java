/*
 * Describes a shop-cart list response as a list of DataBean entries carried by the
 * PelleMexBaseResponseBean generic base, and lets each entry be passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor form a matched pair. They walk the
 * same fields in the same order, so adding, removing or reordering a field on one side without the
 * other shifts every later read. Nullable boxed numbers and the Boolean carry a leading marker
 * byte. Strings go straight through writeString and readString, which accept and return null.
 */
package com.norrotia.course.payment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * Binds the base response's generic data parameter to a list of DataBean, one element per entry in
 * the response.
 */
public class ShopCartListResponse extends PelleMexBaseResponseBean<List<ShopCartListResponse.DataBean>> {

    /**
     * The only declared constructor takes a Parcel, so the code shown creates instances only
     * through CREATOR. Every field has a getter, and isSelected is the only field with a setter.
     */
    public static class DataBean implements Parcelable {

        private String applyEndTime;
        private Integer courseCount;
        private String courseIntro;
        private String courseLevel;
        private Integer courseLevelId;
        private String courseTitle;
        private Double currentPrice;
        private Double entryPrice;
        private Double originalPrice;
        private String prodId;
        private Integer prodVerson;
        private Integer shopCartId;
        private Integer status;
        private String teacherAvatar;
        private String teacherName;
        private String term;
        private Integer termId;
        private String tutorAvatar;
        private String tutorName;
        /**
         * Primitive, so it defaults to false and needs no null marker. It is still written to the
         * parcel, so a selection made through setSelected survives the trip between components.
         */
        private boolean isSelected;
        /**
         * Three-valued: null, true or false. writeToParcel packs it into one byte so that null
         * stays distinct from false after a round trip.
         */
        private Boolean matchSummerContinuousCourse;
        private Double summerDiscountAmount;
        private Double threeDiscountAmount;

        public String getApplyEndTime() {
            return applyEndTime;
        }

        public Integer getCourseCount() {
            return courseCount;
        }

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

        public Double getCurrentPrice() {
            return currentPrice;
        }

        public Double getEntryPrice() {
            return entryPrice;
        }

        public Boolean getMatchSummerContinuousCourse() {
            return matchSummerContinuousCourse;
        }

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public String getProdId() {
            return prodId;
        }

        public Integer getProdVerson() {
            return prodVerson;
        }

        public Integer getShopCartId() {
            return shopCartId;
        }

        public Integer getStatus() {
            return status;
        }

        public Double getSummerDiscountAmount() {
            return summerDiscountAmount;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTerm() {
            return term;
        }

        public Integer getTermId() {
            return termId;
        }

        public Double getThreeDiscountAmount() {
            return threeDiscountAmount;
        }

        public String getTutorAvatar() {
            return tutorAvatar;
        }

        public String getTutorName() {
            return tutorName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of writes here must equal the order of reads in DataBean(Parcel). Strings
            // need no marker because writeString accepts null.
            dest.writeString(this.applyEndTime);
            // Nullable Integer scheme: a 0 byte alone means null, otherwise a 1 byte is followed
            // by the int. For example, courseCount 3 writes byte 1 then int 3, while null writes
            // only byte 0, so the reader must test the byte before reading any number.
            if (this.courseCount == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.courseCount);
            }
            dest.writeString(this.courseIntro);
            dest.writeString(this.courseLevel);
            if (this.courseLevelId == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.courseLevelId);
            }
            dest.writeString(this.courseTitle);
            // Doubles use the same marker scheme with writeDouble, so a price of 0.0 stays
            // distinct from a missing price.
            if (this.currentPrice == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.currentPrice);
            }
            if (this.entryPrice == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.entryPrice);
            }
            if (this.originalPrice == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.originalPrice);
            }
            dest.writeString(this.prodId);
            if (this.prodVerson == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.prodVerson);
            }
            if (this.shopCartId == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.shopCartId);
            }
            if (this.status == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.status);
            }
            dest.writeString(this.teacherAvatar);
            dest.writeString(this.teacherName);
            dest.writeString(this.term);
            if (this.termId == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.termId);
            }
            dest.writeString(this.tutorAvatar);
            dest.writeString(this.tutorName);
            // isSelected is written directly as 1 or 0, with no separate marker.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            // The two discount amounts come after isSelected and before the Boolean, which is not
            // their declaration order. The constructor reads them at exactly this position.
            if (this.summerDiscountAmount == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.summerDiscountAmount);
            }
            if (this.threeDiscountAmount == null)
                dest.writeByte((byte) 0);
            else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.threeDiscountAmount);
            }
            // 0 = null, 1 = true, 2 = false
            dest.writeByte((byte) (this.matchSummerContinuousCourse == null ? 0
                    : this.matchSummerContinuousCourse ? 1 : 2));
        }

        protected DataBean(Parcel in) {
            this.applyEndTime = in.readString();
            // Reads the marker first; an int follows only when the marker is nonzero, mirroring
            // the write side.
            if (in.readByte() == 0) {
                this.courseCount = null;
            } else {
                this.courseCount = in.readInt();
            }
            this.courseIntro = in.readString();
            this.courseLevel = in.readString();
            if (in.readByte() == 0) {
                this.courseLevelId = null;
            } else {
                this.courseLevelId = in.readInt();
            }
            this.courseTitle = in.readString();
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
            if (in.readByte() == 0) {
                this.originalPrice = null;
            } else {
                this.originalPrice = in.readDouble();
            }
            this.prodId = in.readString();
            if (in.readByte() == 0) {
                this.prodVerson = null;
            } else {
                this.prodVerson = in.readInt();
            }
            if (in.readByte() == 0) {
                this.shopCartId = null;
            } else {
                this.shopCartId = in.readInt();
            }
            if (in.readByte() == 0) {
                this.status = null;
            } else {
                this.status = in.readInt();
            }
            this.teacherAvatar = in.readString();
            this.teacherName = in.readString();
            this.term = in.readString();
            if (in.readByte() == 0) {
                this.termId = null;
            } else {
                this.termId = in.readInt();
            }
            this.tutorAvatar = in.readString();
            this.tutorName = in.readString();
            // Any nonzero byte reads back as true.
            this.isSelected = in.readByte() != 0;
            if (in.readByte() == 0) {
                this.summerDiscountAmount = null;
            } else {
                this.summerDiscountAmount = in.readDouble();
            }
            if (in.readByte() == 0) {
                this.threeDiscountAmount = null;
            } else {
                this.threeDiscountAmount = in.readDouble();
            }
            // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value (2 as
            // written) gives false.
            byte tmpMatchSummerContinuousCourse = in.readByte();
            this.matchSummerContinuousCourse = tmpMatchSummerContinuousCourse == 0 ? null
                    : tmpMatchSummerContinuousCourse == 1;
        }

        /**
         * Android looks up this public static field by name to rebuild DataBean instances from a
         * Parcel. createFromParcel delegates to the constructor above, and newArray only allocates
         * an array of nulls.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns the same CREATOR instance for callers that reach it through a getter.
         */
        public static Parcelable.Creator<DataBean> getCREATOR() {
            return CREATOR;
        }
    }

}
