/*
 * Carries one address record as the payload of the shared generic response base, with DataBean as
 * the type argument. DataBean holds the owner's id, the record id, the location parts, a recipient
 * name, a contact phone and three int flags. No logic runs here: each getter returns one field and
 * each setter stores its argument unchanged, so whatever fills the object decides every value,
 * including nulls.
 */
package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 添加收货地址响应结构
 *
 */
public class ResponseUserAddressInsertBean extends PelleMexBaseResponseBean<ResponseUserAddressInsertBean.DataBean> {

    /**
     * Same fields as ResponseUserAddressListBean.DataBean.ListBean, but it does not implement
     * Parcelable, so an instance cannot be written into a Parcel.
     */
    public static class DataBean {

        private String address;
        private String addresseeName;
        private String city;
        /**
         * The flags are stored as int rather than boolean. Unassigned, they read 0, and no range
         * check is made, so any int given to a setter is kept as is.
         */
        private int disabled;
        private String district;
        private int id;
        private int isDefault;
        private int isSalesDefault;
        /**
         * The phone number is a String, so leading zeros and any formatting are kept exactly as
         * supplied.
         */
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
    }
}
