/*
 * Describes a response whose payload is a list of coupon entries, each held in the nested Data
 * class. Data carries a coupon's amounts, type codes, names and time strings. It can be written to
 * an Android Parcel and rebuilt from one, so entries can be passed between components. Its fields
 * have only getters, so in the shown code they are filled only by reading a Parcel.
 */
package com.norrotia.course.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * The generic argument fixes the base response's payload type to a list of Data entries.
 */
public class NewUserCouponsBean extends PelleMexBaseResponseBean<List<NewUserCouponsBean.Data>> {

    public static class Data implements Parcelable {

        private double benefitMoney;
        private double benefitPercent;
        private int benefitType;
        private int couponId;
        private String couponName;
        private int couponType;
        private String couponTypeName;
        private String drawTime;
        /**
         * expireSoon is a separate flag; this class never derives it from expireTime.
         */
        private boolean expireSoon;
        private String expireTime;
        private String gradeState;
        private int id;
        private double minPrice;
        private String subjectState;
        private String termState;
        private String userId;

        public double getBenefitMoney() {
            return benefitMoney;
        }

        public double getBenefitPercent() {
            return benefitPercent;
        }

        public int getBenefitType() {
            return benefitType;
        }

        public int getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public String getDrawTime() {
            return drawTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getGradeState() {
            return gradeState;
        }

        public int getId() {
            return id;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public String getSubjectState() {
            return subjectState;
        }

        public String getTermState() {
            return termState;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isExpireSoon() {
            return expireSoon;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This field order is the wire format: the Parcel constructor reads the same sixteen
            // values in exactly this order. Adding, removing or moving a field here must be
            // mirrored there, or every later value is read into the wrong field.
            dest.writeDouble(this.benefitMoney);
            dest.writeDouble(this.benefitPercent);
            dest.writeInt(this.benefitType);
            dest.writeInt(this.couponId);
            dest.writeString(this.couponName);
            dest.writeInt(this.couponType);
            dest.writeString(this.couponTypeName);
            dest.writeString(this.drawTime);
            // The flag goes out as one byte, 1 for true and 0 for false, which the constructor
            // turns back with a nonzero test.
            dest.writeByte(this.expireSoon ? (byte) 1 : (byte) 0);
            dest.writeString(this.expireTime);
            dest.writeString(this.gradeState);
            dest.writeInt(this.id);
            dest.writeDouble(this.minPrice);
            dest.writeString(this.subjectState);
            dest.writeString(this.termState);
            dest.writeString(this.userId);
        }

        /**
         * Leaves numbers at zero, the flag false and every string null.
         */
        public Data() {
        }

        /**
         * Rebuilds an entry by reading values in the order writeToParcel wrote them; outside the
         * class hierarchy it is reached through CREATOR.
         */
        protected Data(Parcel in) {
            this.benefitMoney = in.readDouble();
            this.benefitPercent = in.readDouble();
            this.benefitType = in.readInt();
            this.couponId = in.readInt();
            this.couponName = in.readString();
            this.couponType = in.readInt();
            this.couponTypeName = in.readString();
            this.drawTime = in.readString();
            // Any nonzero byte counts as true, so a written 1 comes back true and 0 comes back
            // false.
            this.expireSoon = in.readByte() != 0;
            this.expireTime = in.readString();
            this.gradeState = in.readString();
            this.id = in.readInt();
            this.minPrice = in.readDouble();
            this.subjectState = in.readString();
            this.termState = in.readString();
            this.userId = in.readString();
        }

        /**
         * Android looks up this static field by the name CREATOR when unparceling Data.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * the requested size with every slot null.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
