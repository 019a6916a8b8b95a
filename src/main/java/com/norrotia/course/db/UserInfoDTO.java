/*
 * Plain mutable holder for one user's profile and account fields, filled either all at once
 * through the full constructor or field by field through setters. It holds no logic beyond storing
 * and returning values: nothing is validated, parsed or kept in sync between fields. It does not
 * override equals, hashCode or toString, so two instances with identical fields still compare
 * unequal. The getters and setters are sorted alphabetically, not in field order.
 */
package com.norrotia.course.db;

public class UserInfoDTO {

    /**
     * A primitive, so an instance made with the no-arg constructor reads 0 here until setId is
     * called.
     */
    private long id;

    /**
     * Held as given and returned as is by getAccessToken; nothing in this class clears it.
     */
    private String accessToken;

    /**
     * Kept apart from id and parentId; nothing here links the three values.
     */
    private long uid;

    private long parentId;

    private String avatar;

    private String nickname;

    private String firstName;

    private String lastName;

    private String sex;

    /**
     * Stored as text and never parsed, so any format the source supplies passes through unchanged.
     */
    private String birthday;

    private String mobileNo;

    private String email;

    private String qq;

    private String wechat;

    private String openId;

    private String weibo;

    private String registIdentity;

    private String address;

    /**
     * The text fields province, city and district are independent of provinceId, cityId and
     * districtId below; setting one does not update its partner.
     */
    private String province;

    private String city;

    private String district;

    private String activationCode;

    /**
     * activatedAt, lastLogin and updatedAt are strings, while createAt is a long, so the time
     * values come in two different kinds.
     */
    private String activatedAt;

    private String lastLogin;

    private String persistCode;

    private String resetPasswordCode;

    /**
     * A single string; nothing here splits it into separate entries.
     */
    private String permissions;

    private String department;

    private String updatedAt;

    private long createAt;

    private int bu;

    private String userType;

    private String roleName;

    /**
     * gradeId and grade are separate fields with no check that they agree.
     */
    private int gradeId;

    private String grade;

    private String registerAddress;

    private long provinceId;

    private long cityId;

    private long districtId;

    private String accountNumber;

    private String userName;

    /**
     * The 41 parameters follow field declaration order exactly. Many neighbouring parameters are
     * Strings, so swapping two of them, such as city and district, still compiles and silently
     * stores values in the wrong fields; keep this order in step with any added or removed field.
     */
    public UserInfoDTO(long id, String accessToken, long uid, long parentId,
            String avatar, String nickname, String firstName, String lastName,
            String sex, String birthday, String mobileNo, String email, String qq,
            String wechat, String openId, String weibo, String registIdentity,
            String address, String province, String city, String district,
            String activationCode, String activatedAt, String lastLogin,
            String persistCode, String resetPasswordCode, String permissions,
            String department, String updatedAt, long createAt, int bu,
            String userType, String roleName, int gradeId, String grade,
            String registerAddress, long provinceId, long cityId, long districtId,
            String accountNumber, String userName) {
        this.id = id;
        this.accessToken = accessToken;
        this.uid = uid;
        this.parentId = parentId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.firstName = firstName;
        this.lastName = lastName;
        this.sex = sex;
        this.birthday = birthday;
        this.mobileNo = mobileNo;
        this.email = email;
        this.qq = qq;
        this.wechat = wechat;
        this.openId = openId;
        this.weibo = weibo;
        this.registIdentity = registIdentity;
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.activationCode = activationCode;
        this.activatedAt = activatedAt;
        this.lastLogin = lastLogin;
        this.persistCode = persistCode;
        this.resetPasswordCode = resetPasswordCode;
        this.permissions = permissions;
        this.department = department;
        this.updatedAt = updatedAt;
        this.createAt = createAt;
        this.bu = bu;
        this.userType = userType;
        this.roleName = roleName;
        this.gradeId = gradeId;
        this.grade = grade;
        this.registerAddress = registerAddress;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
        this.accountNumber = accountNumber;
        this.userName = userName;
    }

    /**
     * Leaves every String field null and every number 0, so callers must fill the fields through
     * setters.
     */
    public UserInfoDTO() {
    }


    /**
     * Each getter returns the stored reference directly, which is null for any String that was
     * never set.
     */
    public String getAccessToken() {
        return this.accessToken;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getActivatedAt() {
        return this.activatedAt;
    }

    public String getActivationCode() {
        return this.activationCode;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public int getBu() {
        return this.bu;
    }

    public String getCity() {
        return this.city;
    }

    public long getCityId() {
        return this.cityId;
    }

    /**
     * Unlike the other time fields, this one comes back as a long.
     */
    public long getCreateAt() {
        return this.createAt;
    }

    public String getDepartment() {
        return this.department;
    }

    public String getDistrict() {
        return this.district;
    }

    public long getDistrictId() {
        return this.districtId;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getGrade() {
        return this.grade;
    }

    public int getGradeId() {
        return this.gradeId;
    }

    /**
     * Returns 0 for an instance that was never given an id.
     */
    public long getId() {
        return this.id;
    }

    public String getLastLogin() {
        return this.lastLogin;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getMobileNo() {
        return this.mobileNo;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getOpenId() {
        return this.openId;
    }

    public long getParentId() {
        return this.parentId;
    }

    /**
     * Returns the raw stored string with no parsing.
     */
    public String getPermissions() {
        return this.permissions;
    }

    public String getPersistCode() {
        return this.persistCode;
    }

    public String getProvince() {
        return this.province;
    }

    public long getProvinceId() {
        return this.provinceId;
    }

    public String getQq() {
        return this.qq;
    }

    public String getRegistIdentity() {
        return this.registIdentity;
    }

    public String getRegisterAddress() {
        return this.registerAddress;
    }

    public String getResetPasswordCode() {
        return this.resetPasswordCode;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getSex() {
        return this.sex;
    }

    /**
     * Returns uid, which is separate from getId.
     */
    public long getUid() {
        return this.uid;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserType() {
        return this.userType;
    }

    public String getWechat() {
        return this.wechat;
    }

    public String getWeibo() {
        return this.weibo;
    }

    /**
     * Each setter stores the argument as given: null is accepted, and nothing is trimmed, checked
     * or copied.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setActivatedAt(String activatedAt) {
        this.activatedAt = activatedAt;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBu(int bu) {
        this.bu = bu;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    /**
     * A long, unlike the String setters used for the other time fields.
     */
    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Overwrites id with no check for duplicates across instances.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setPersistCode(String persistCode) {
        this.persistCode = persistCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Changes only the numeric id; the province text is left as it was.
     */
    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRegistIdentity(String registIdentity) {
        this.registIdentity = registIdentity;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public void setResetPasswordCode(String resetPasswordCode) {
        this.resetPasswordCode = resetPasswordCode;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Sets uid alone; id and parentId are not touched.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * The last setter; like the rest, it only replaces the stored value.
     */
    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }
}
