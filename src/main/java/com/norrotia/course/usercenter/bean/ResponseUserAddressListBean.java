/*
 * Carries a paged list of address records as the payload of the shared generic response base.
 * DataBean holds the page number, page size, an optional total and the list itself, and each
 * ListBean is one record. ListBean implements Android's Parcelable so a record can cross component
 * boundaries. writeToParcel flattens its fields in a fixed order, the protected Parcel constructor
 * reads them back in that same order, and CREATOR is the entry point the platform uses to rebuild
 * records and arrays of them.
 */
package com.norrotia.course.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * 查询收货地址列表响应结构
 *
 */
public class ResponseUserAddressListBean extends PelleMexBaseResponseBean<ResponseUserAddressListBean.DataBean> {

    public static class DataBean {

        /**
         * The list reference is stored as given, without a copy. It can be null or empty, and
         * getList returns whichever was set.
         */
        private List<ListBean> list;
        private int pageNo;
        private int pageSize;
        /**
         * Unlike pageNo and pageSize, total is a boxed Integer and can be null. Assigning a null
         * getTotal() to an int throws NullPointerException.
         */
        private Integer total;

        public List<ListBean> getList() {
            return list;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public Integer getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * Same fields as the insert response's record, plus Parcelable support so an instance can
         * be flattened into a Parcel and rebuilt.
         */
        public static class ListBean implements Parcelable {

            private String address;
            private String addresseeName;
            private String city;
            private int disabled;
            private String district;
            private int id;
            private int isDefault;
            private int isSalesDefault;
            private String mobileNo;
            private String province;
            private int userId;

            public String getAddress() {
                return address;
            }

            public String getAddresseeName() {
                return addresseeName;
            }

            public String getCity() {
                return city;
            }

            public int getDisabled() {
                return disabled;
            }

            public String getDistrict() {
                return district;
            }

            public int getId() {
                return id;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public int getIsSalesDefault() {
                return isSalesDefault;
            }

            public String getMobileNo() {
                return mobileNo;
            }

            public String getProvince() {
                return province;
            }

            public int getUserId() {
                return userId;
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

            public void setDisabled(int disabled) {
                this.disabled = disabled;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public void setIsSalesDefault(int isSalesDefault) {
                this.isSalesDefault = isSalesDefault;
            }

            public void setMobileNo(String mobileNo) {
                this.mobileNo = mobileNo;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }


            /**
             * This no-argument constructor leaves every field at its Java default: strings are
             * null and ints are 0.
             */
            public ListBean() {
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no special objects such as file descriptors, which
                // matches, since only strings and ints are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the contract. The Parcel constructor must read the same
                // types in the same sequence, so adding, removing or reordering a field needs the
                // same change in both places, or values shift into the wrong fields.
                dest.writeString(this.address);
                dest.writeString(this.addresseeName);
                dest.writeString(this.city);
                dest.writeInt(this.disabled);
                dest.writeString(this.district);
                dest.writeInt(this.id);
                dest.writeInt(this.isDefault);
                dest.writeInt(this.isSalesDefault);
                dest.writeString(this.mobileNo);
                dest.writeString(this.province);
                dest.writeInt(this.userId);
            }

            protected ListBean(Parcel in) {
                // Each read mirrors writeToParcel one for one: string, string, string, int,
                // string, int, int, int, string, string, int. A null string written earlier comes
                // back as null.
                this.address = in.readString();
                this.addresseeName = in.readString();
                this.city = in.readString();
                this.disabled = in.readInt();
                this.district = in.readString();
                this.id = in.readInt();
                this.isDefault = in.readInt();
                this.isSalesDefault = in.readInt();
                this.mobileNo = in.readString();
                this.province = in.readString();
                this.userId = in.readInt();
            }

            /**
             * The platform finds this field by the exact name CREATOR, so it must stay public,
             * static and final under that name, or unparcelling fails.
             */
            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // The returned array has the requested length with every slot null, and the
                    // caller fills it.
                    return new ListBean[size];
                }
            };

        }
    }
}
