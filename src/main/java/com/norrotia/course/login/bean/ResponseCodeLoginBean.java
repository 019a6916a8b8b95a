/*
 * Response bean for a login call. The base response is typed with DataBean, which holds an access
 * token, a code string and a UsersVoBean user profile. UsersVoBean is a flat, mutable record of
 * profile fields with one getter and one setter per field and no other logic.
 * WxPerfectPhoneResponse and LoginContract's profile update reuse it. codeX is bound by annotation
 * to the key code.
 */
package com.norrotia.course.login.bean;

import com.google.gson.annotations.SerializedName;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * The DataBean type argument fixes the payload type that the base response carries.
 */
public class ResponseCodeLoginBean extends PelleMexBaseResponseBean<ResponseCodeLoginBean.DataBean> {

    /**
     * Static nested, so instances exist independently of any enclosing response object.
     */
    public static class DataBean {
        /**
         * All three fields stay null when the payload omits them, so callers must check before
         * use.
         */
        private String accessToken;
        /**
         * The annotation, not the field name, decides the key. Renaming codeX keeps the binding,
         * while editing the string changes which key Gson reads and writes.
         */
        @SerializedName("code")
        private String codeX;
        /**
         * getUsersVo returns this reference, so changes made through it are seen by every holder
         * of this DataBean.
         */
        private UsersVoBean usersVo;

        public String getAccessToken() {
            return accessToken;
        }

        public String getCodeX() {
            return codeX;
        }

        public UsersVoBean getUsersVo() {
            return usersVo;
        }

        /**
         * Setters accept any value, including null, with no checks.
         */
        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public void setUsersVo(UsersVoBean usersVo) {
            this.usersVo = usersVo;
        }

        /**
         * Flat record of a user's profile. Reference fields stay null and primitive fields stay
         * zero when not set, so a zero id or gradeId can mean either an absent value or a real
         * zero.
         */
        public static class UsersVoBean {
            private long id;
            /**
             * Typed Object, like many fields below. When Gson fills an Object field it picks the
             * runtime type from the JSON value, giving a String, Boolean, Double, list or map, so
             * a JSON 42 arrives as the Double 42.0.
             */
            private Object uid;
            private String nickname;
            /**
             * A String, so leading zeros and a plus sign survive exactly as written.
             */
            private String mobileNo;
            private Object resetPasswordCode;
            private Object registerAddress;
            private Object email;
            private String firstName;
            private Object lastName;
            private Object birthday;
            private String accountNumber;
            private Object openId;
            private Object qq;
            private Object wechat;
            private Object weibo;
            private Object persistCode;
            private Object activationCode;
            private Object activatedAt;
            /**
             * createAt and updatedAt are long, so a value past the int limit of 2147483647, such
             * as 3000000000, fits without overflow.
             */
            private long createAt;
            private long updatedAt;
            private Object lastLogin;
            private Object permissions;
            private Object address;
            private Object province;
            private Object provinceId;
            private Object city;
            private Object cityId;
            private Object district;
            private Object districtId;
            private Object parentId;
            /**
             * avatar, roleName, userType and registIdentity are plain Strings, and no set of
             * allowed values is enforced here.
             */
            private String avatar;
            private String roleName;
            private Object department;
            private Object sex;
            private String userType;
            private String registIdentity;
            private int bu;
            /**
             * grade and gradeId are independent: setting one leaves the other unchanged, so code
             * that changes a grade has to set both to keep them matching.
             */
            private String grade;
            private int gradeId;

            /**
             * Getters return the stored values directly. For Object fields the caller should test
             * the runtime type before casting, because a wrong cast throws ClassCastException.
             */
            public String getAccountNumber() {
                return accountNumber;
            }

            public Object getActivatedAt() {
                return activatedAt;
            }

            public Object getActivationCode() {
                return activationCode;
            }

            public Object getAddress() {
                return address;
            }

            public String getAvatar() {
                return avatar;
            }

            public Object getBirthday() {
                return birthday;
            }

            public int getBu() {
                return bu;
            }

            public Object getCity() {
                return city;
            }

            public Object getCityId() {
                return cityId;
            }

            /**
             * Zero when never set.
             */
            public long getCreateAt() {
                return createAt;
            }

            public Object getDepartment() {
                return department;
            }

            public Object getDistrict() {
                return district;
            }

            public Object getDistrictId() {
                return districtId;
            }

            public Object getEmail() {
                return email;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getGrade() {
                return grade;
            }

            public int getGradeId() {
                return gradeId;
            }

            /**
             * Returns 0 when the id was never set, so a 0 here does not prove a real user.
             */
            public long getId() {
                return id;
            }

            public Object getLastLogin() {
                return lastLogin;
            }

            public Object getLastName() {
                return lastName;
            }

            public String getMobileNo() {
                return mobileNo;
            }

            public String getNickname() {
                return nickname;
            }

            public Object getOpenId() {
                return openId;
            }

            public Object getParentId() {
                return parentId;
            }

            /**
             * The type depends on the stored value: under Gson, a JSON array arrives as a List and
             * a JSON object as a Map.
             */
            public Object getPermissions() {
                return permissions;
            }

            public Object getPersistCode() {
                return persistCode;
            }

            public Object getProvince() {
                return province;
            }

            public Object getProvinceId() {
                return provinceId;
            }

            public Object getQq() {
                return qq;
            }

            public String getRegistIdentity() {
                return registIdentity;
            }

            public Object getRegisterAddress() {
                return registerAddress;
            }

            public Object getResetPasswordCode() {
                return resetPasswordCode;
            }

            public String getRoleName() {
                return roleName;
            }

            public Object getSex() {
                return sex;
            }

            public Object getUid() {
                return uid;
            }

            public long getUpdatedAt() {
                return updatedAt;
            }

            public String getUserType() {
                return userType;
            }

            public Object getWechat() {
                return wechat;
            }

            public Object getWeibo() {
                return weibo;
            }

            /**
             * Setters store the argument as given, with no validation or copying, and reference
             * setters accept null.
             */
            public void setAccountNumber(String accountNumber) {
                this.accountNumber = accountNumber;
            }

            public void setActivatedAt(Object activatedAt) {
                this.activatedAt = activatedAt;
            }

            public void setActivationCode(Object activationCode) {
                this.activationCode = activationCode;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            /**
             * Accepts any object, and later getBirthday callers receive that exact type. Storing a
             * String where readers expect another type fails only at their cast.
             */
            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public void setBu(int bu) {
                this.bu = bu;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public void setCityId(Object cityId) {
                this.cityId = cityId;
            }

            public void setCreateAt(long createAt) {
                this.createAt = createAt;
            }

            public void setDepartment(Object department) {
                this.department = department;
            }

            public void setDistrict(Object district) {
                this.district = district;
            }

            public void setDistrictId(Object districtId) {
                this.districtId = districtId;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            /**
             * Does not touch grade; update both together when changing a user's grade.
             */
            public void setGradeId(int gradeId) {
                this.gradeId = gradeId;
            }

            /**
             * Takes a long, so ids beyond int range are kept whole.
             */
            public void setId(long id) {
                this.id = id;
            }

            public void setLastLogin(Object lastLogin) {
                this.lastLogin = lastLogin;
            }

            public void setLastName(Object lastName) {
                this.lastName = lastName;
            }

            public void setMobileNo(String mobileNo) {
                this.mobileNo = mobileNo;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setOpenId(Object openId) {
                this.openId = openId;
            }

            public void setParentId(Object parentId) {
                this.parentId = parentId;
            }

            public void setPermissions(Object permissions) {
                this.permissions = permissions;
            }

            public void setPersistCode(Object persistCode) {
                this.persistCode = persistCode;
            }

            public void setProvince(Object province) {
                this.province = province;
            }

            public void setProvinceId(Object provinceId) {
                this.provinceId = provinceId;
            }

            public void setQq(Object qq) {
                this.qq = qq;
            }

            public void setRegistIdentity(String registIdentity) {
                this.registIdentity = registIdentity;
            }

            public void setRegisterAddress(Object registerAddress) {
                this.registerAddress = registerAddress;
            }

            public void setResetPasswordCode(Object resetPasswordCode) {
                this.resetPasswordCode = resetPasswordCode;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            /**
             * Takes Object, matching the field, so a value of any type can be stored.
             */
            public void setUid(Object uid) {
                this.uid = uid;
            }

            public void setUpdatedAt(long updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setWechat(Object wechat) {
                this.wechat = wechat;
            }

            public void setWeibo(Object weibo) {
                this.weibo = weibo;
            }
        }
    }
}
