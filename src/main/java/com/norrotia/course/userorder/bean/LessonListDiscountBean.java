/*
 * A Parcelable value object that carries a course order's payment ids, statuses, amounts, product
 * ids and unpaid-lesson details between Android components. Instances come from two places only:
 * the nested Builder, because the no-argument constructor is private, or a Parcel through CREATOR.
 * Once built, only the two sub-payment ids can be changed. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. Nullable boxed fields are framed
 * by a presence byte so that null survives the round trip.
 */
package com.norrotia.course.userorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LessonListDiscountBean implements Parcelable {

    /**
     * Android rebuilds the bean through CREATOR, which hands the Parcel to the protected
     * constructor, so the read order is defined there.
     */
    public static final Creator<LessonListDiscountBean> CREATOR = new Creator<LessonListDiscountBean>() {
        @Override
        public LessonListDiscountBean createFromParcel(Parcel source) {
            return new LessonListDiscountBean(source);
        }

        @Override
        public LessonListDiscountBean[] newArray(int size) {
            // Only allocates the array; every slot stays null until it is filled.
            return new LessonListDiscountBean[size];
        }
    };
    /**
     * 订单id
     */
    private String paymentId;
    /**
     * 一阶段子订单id
     */
    private String firstSubPaymentId;
    /**
     * 二阶段子订单id
     */
    private String secondSubPaymentId;
    /**
     * 订单类型
     */
    private String paymentType;
    /**
     * 订单状态，为空时按Integer.MIN_VALUE返回
     */
    private Integer status;
    /**
     * 2阶段状态，为空时按Integer.MIN_VALUE返回
     */
    private Integer secondStatus;
    /**
     * 商品id,prodCode
     */
    private List<String> prodIdList;
    /**
     * 课程阶段
     */
    private String courseLevel;
    /**
     * 课程阶段id
     */
    private int courseLevelId;
    /**
     * 课程名称
     */
    private String courseTitle;
    /**
     * 支付的金额
     */
    private Double money;
    /**
     * Boxed like money, so an unset value stays null instead of 0.0, and it is parcelled behind
     * the same kind of presence byte.
     */
    private Double lastPay;
    /**
     * 未支付课程的title
     */
    private String unPayLessonTitle;
    /**
     * 未支付课程的versionId
     */
    private List<Integer> versionList;

    public String getCourseLevel() {
        return courseLevel;
    }

    public int getCourseLevelId() {
        return courseLevelId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getFirstSubPaymentId() {
        return firstSubPaymentId;
    }

    public Double getLastPay() {
        return lastPay;
    }

    public Double getMoney() {
        return money;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public List<String> getProdIdList() {
        return prodIdList;
    }

    public Integer getSecondStatus() {
        // A bean built without setSecondStatus returns Integer.MIN_VALUE here, but writeToParcel
        // writes the raw null, so the marker value is never stored.
        return secondStatus == null ? Integer.MIN_VALUE : secondStatus;
    }

    public String getSecondSubPaymentId() {
        return secondSubPaymentId;
    }

    public Integer getStatus() {
        return status == null ? Integer.MIN_VALUE : status;
    }

    public String getUnPayLessonTitle() {
        return unPayLessonTitle;
    }

    public List<Integer> getVersionList() {
        return versionList;
    }

    /**
     * This setter and setSecondSubPaymentId are the only mutators on the bean; every other field
     * is fixed after build or unparcelling.
     */
    public void setFirstSubPaymentId(String firstSubPaymentId) {
        this.firstSubPaymentId = firstSubPaymentId;
    }

    public void setSecondSubPaymentId(String secondSubPaymentId) {
        this.secondSubPaymentId = secondSubPaymentId;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field. A new field has to be
        // added at the same position in both, or every later field is read from the wrong bytes.
        dest.writeString(this.paymentId);
        dest.writeString(this.firstSubPaymentId);
        dest.writeString(this.secondSubPaymentId);
        dest.writeString(this.paymentType);
        // writeInt and writeDouble cannot take null, so each boxed field gets a flag byte first: 0
        // means null, 1 means a value follows. For example, status 3 writes byte 1 then int 3,
        // while a null status writes only byte 0.
        if (this.status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.status);
        }
        if (this.secondStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.secondStatus);
        }
        // A null list is written as a null marker, and createStringArrayList turns it back into
        // null.
        dest.writeStringList(this.prodIdList);
        dest.writeString(this.courseLevel);
        // courseLevelId is a primitive, so it needs no flag; a Builder that never set it yields 0.
        dest.writeInt(this.courseLevelId);
        dest.writeString(this.courseTitle);
        if (this.money == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.money);
        }
        if (this.lastPay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.lastPay);
        }
        dest.writeString(this.unPayLessonTitle);
        // writeList tags each element with its type, which lets readArrayList rebuild the values
        // as Integer objects.
        dest.writeList(this.versionList);
    }

    /**
     * Being private forces outside code to go through Builder.
     */
    private LessonListDiscountBean() {
    }

    /**
     * Reads in the same order as writeToParcel. A flag byte of 0 restores null without consuming a
     * value, and any other byte reads the int or double that follows.
     */
    protected LessonListDiscountBean(Parcel in) {
        this.paymentId = in.readString();
        this.firstSubPaymentId = in.readString();
        this.secondSubPaymentId = in.readString();
        this.paymentType = in.readString();
        if (in.readByte() == 0) {
            this.status = null;
        } else {
            this.status = in.readInt();
        }
        if (in.readByte() == 0) {
            this.secondStatus = null;
        } else {
            this.secondStatus = in.readInt();
        }
        // Comes back as a new ArrayList, whatever List type was written.
        this.prodIdList = in.createStringArrayList();
        this.courseLevel = in.readString();
        this.courseLevelId = in.readInt();
        this.courseTitle = in.readString();
        if (in.readByte() == 0) {
            this.money = null;
        } else {
            this.money = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.lastPay = null;
        } else {
            this.lastPay = in.readDouble();
        }
        this.unPayLessonTitle = in.readString();
        // The class loader is used to resolve element types while reading. The result is always an
        // ArrayList, even if a different List was parcelled.
        this.versionList = in.readArrayList(Integer.class.getClassLoader());
    }

    /**
     * Mirrors the bean's fields. Anything left unset stays null, or 0 for courseLevelId, and is
     * copied unchanged by build.
     */
    public static class Builder {

        /**
         * 订单id
         */
        private String paymentId;
        /**
         * 一阶段子订单id
         */
        private String firstSubPaymentId;
        /**
         * 二阶段子订单id
         */
        private String secondSubPaymentId;
        /**
         * 订单类型
         */
        private String paymentType;
        /**
         * 订单状态
         */
        private Integer status;
        /**
         * 2阶段状态
         */
        private Integer secondStatus;
        /**
         * 商品id,prodCode
         */
        private List<String> prodIdList;
        /**
         * 课程阶段
         */
        private String courseLevel;
        /**
         * 课程阶段id
         */
        private int courseLevelId;
        /**
         * 课程名称
         */
        private String courseTitle;
        /**
         * 支付的金额
         */
        private Double money;
        private Double lastPay;
        /**
         * 未支付课程的title
         */
        private String unPayLessonTitle;
        /**
         * 未支付课程的versionId
         */
        private List<Integer> versionList;

        /**
         * Performs no validation and copies list references rather than the lists, so later
         * changes to a list passed to setProdIdList or setVersionList show up in the bean. Each
         * call creates a new bean, so one Builder can produce several.
         */
        public LessonListDiscountBean build() {
            LessonListDiscountBean bean = new LessonListDiscountBean();
            bean.courseLevel = this.courseLevel;
            bean.courseLevelId = this.courseLevelId;
            bean.courseTitle = this.courseTitle;
            bean.paymentType = this.paymentType;
            bean.paymentId = this.paymentId;
            bean.firstSubPaymentId = this.firstSubPaymentId;
            bean.secondSubPaymentId = this.secondSubPaymentId;
            bean.prodIdList = this.prodIdList;
            bean.versionList = this.versionList;
            bean.status = this.status;
            bean.lastPay = this.lastPay;
            bean.money = this.money;
            bean.secondStatus = this.secondStatus;
            bean.unPayLessonTitle = this.unPayLessonTitle;
            return bean;
        }

        /**
         * Each setter returns this so calls can be chained, for example new
         * Builder().setPaymentId(id).setStatus(1).build().
         */
        public Builder setCourseLevel(String courseLevel) {
            this.courseLevel = courseLevel;
            return this;
        }

        public Builder setCourseLevelId(int courseLevelId) {
            this.courseLevelId = courseLevelId;
            return this;
        }

        public Builder setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
            return this;
        }

        public Builder setFirstSubPaymentId(String firstSubPaymentId) {
            this.firstSubPaymentId = firstSubPaymentId;
            return this;
        }

        public Builder setLastPay(Double lastPay) {
            this.lastPay = lastPay;
            return this;
        }

        public Builder setMoney(Double money) {
            this.money = money;
            return this;
        }

        public Builder setPaymentId(String paymentId) {
            this.paymentId = paymentId;
            return this;
        }

        public Builder setPaymentType(String paymentType) {
            this.paymentType = paymentType;
            return this;
        }

        public Builder setProdIdList(List<String> prodIdList) {
            this.prodIdList = prodIdList;
            return this;
        }

        /**
         * A null passed here is kept as null; getSecondStatus then reports Integer.MIN_VALUE.
         */
        public Builder setSecondStatus(Integer secondStatus) {
            this.secondStatus = secondStatus;
            return this;
        }

        public Builder setSecondSubPaymentId(String secondSubPaymentId) {
            this.secondSubPaymentId = secondSubPaymentId;
            return this;
        }

        /**
         * Same rule as setSecondStatus: null is stored, and getStatus maps it to
         * Integer.MIN_VALUE.
         */
        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public Builder setUnPayLessonTitle(String unPayLessonTitle) {
            this.unPayLessonTitle = unPayLessonTitle;
            return this;
        }

        /**
         * The list is stored by reference, and writeToParcel parcels it later with per-element
         * type tags.
         */
        public Builder setVersionList(List<Integer> versionList) {
            this.versionList = versionList;
            return this;
        }
    }
}
