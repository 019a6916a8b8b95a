/*
 * Holds one address-list entry (recipient name, mobile number, province, city, district, address
 * and an id) and makes it Parcelable so it can be passed between Android components. writeToParcel
 * and the Parcel constructor handle the seven fields in the same fixed order, because a Parcel is
 * read back by position rather than by name. CREATOR is the hook the framework calls to rebuild
 * single instances and arrays.
 */
package com.norrotia.course.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类的介绍: 地址列表的bean文件
 **/
public class AddressModuleBean  implements Parcelable {
    private String address;
    private String addresseeName;
    private String city;
    private String district;
    /**
     * Boxed Integer, so the id can be null; that is why it travels with writeValue/readValue,
     * since writeInt would need an unboxed value and throw on null.
     */
    private Integer id;
    private String mobileNo;
    private String province;

    public String getAddress() {
        return address;
    }

    public String getAddresseeName() {
        return addresseeName;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public Integer getId() {
        return id;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getProvince() {
        return province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddresseeName(String addresseeName) {
        this.addresseeName = addresseeName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special content flag is reported.
        return 0;
    }


    public AddressModuleBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: address, addresseeName, city, district, id, mobileNo,
        // province. The constructor below reads in exactly this sequence, and reordering only one
        // side shifts every later value into the wrong field.
        dest.writeString(address);
        dest.writeString(addresseeName);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeValue(id);
        dest.writeString(mobileNo);
        dest.writeString(province);
    }

    protected AddressModuleBean(Parcel in) {
        address = in.readString();
        addresseeName = in.readString();
        city = in.readString();
        district = in.readString();
        // readValue returns a tagged Object, a null or a boxed Integer, so the cast restores what
        // writeValue stored; the class loader resolves the stored type.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        mobileNo = in.readString();
        province = in.readString();
    }

    public static final Creator<AddressModuleBean> CREATOR = new Creator<AddressModuleBean>() {
        @Override
        public AddressModuleBean createFromParcel(Parcel source) {
            return new AddressModuleBean(source);
        }

        @Override
        public AddressModuleBean[] newArray(int size) {
            return new AddressModuleBean[size];
        }
    };
}
