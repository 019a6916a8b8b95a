/*
 * Holds one activity record (ids, texts, type codes, threshold and benefit amounts) plus a
 * selection flag, and lets Android copy it through a Parcel. writeToParcel and the Parcel
 * constructor must walk the fields in the same order: id, name, info, type, discountType,
 * orderAmountThreshold, benefitMoney, benefitPercent, then isSelected. Each boxed number is
 * preceded by a marker byte, 0 for null or 1 followed by the value, so nulls survive the round
 * trip.
 */
package com.norrotia.course.payment.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityInfo implements Parcelable {
    private Long id;
    private String name;
    private String info;
    private Integer type;
    private Integer discountType;
    private Double orderAmountThreshold;
    private Double benefitMoney;
    private Double benefitPercent;
    private boolean isSelected;


    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A 0 marker restores
     * null without reading a value, and any other marker is followed by the value. Adding,
     * removing or reordering a field on only one side shifts every later read.
     */
    protected ActivityInfo(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        name = in.readString();
        info = in.readString();
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        if (in.readByte() == 0) {
            discountType = null;
        } else {
            discountType = in.readInt();
        }
        if (in.readByte() == 0) {
            orderAmountThreshold = null;
        } else {
            orderAmountThreshold = in.readDouble();
        }
        if (in.readByte() == 0) {
            benefitMoney = null;
        } else {
            benefitMoney = in.readDouble();
        }
        if (in.readByte() == 0) {
            benefitPercent = null;
        } else {
            benefitPercent = in.readDouble();
        }
        isSelected = in.readByte() != 0;
    }

    /**
     * Lets Parcel and Bundle rebuild instances: createFromParcel delegates to the protected
     * constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
        @Override
        public ActivityInfo createFromParcel(Parcel in) {
            return new ActivityInfo(in);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            return new ActivityInfo[size];
        }
    };

    public Double getBenefitMoney() {
        return benefitMoney;
    }

    public Double getBenefitPercent() {
        return benefitPercent;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public Long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public Double getOrderAmountThreshold() {
        return orderAmountThreshold;
    }

    public Integer getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only setter in the class, so selection is the one field callers change after construction;
     * it is carried through the parcel as well.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(name);
        dest.writeString(info);
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        if (discountType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(discountType);
        }
        if (orderAmountThreshold == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(orderAmountThreshold);
        }
        if (benefitMoney == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(benefitMoney);
        }
        if (benefitPercent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(benefitPercent);
        }
        // Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
