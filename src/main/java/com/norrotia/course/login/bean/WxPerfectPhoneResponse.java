/*
 * Plain payload bean, not wrapped in the base response. It holds a nickname, mobile, head image
 * URL, union and open ids, access token, code, a new nickname, and the same UsersVoBean profile
 * type that the login response uses.
 */
package com.norrotia.course.login.bean;

import com.google.gson.annotations.SerializedName;

public class WxPerfectPhoneResponse {

    private String nickname;
    private String mobile;
    private String headImgUrl;
    private String unionId;
    private String openId;
    private String accessToken;
    /**
     * Shares UsersVoBean with ResponseCodeLoginBean, so any field change there also changes what
     * this bean reads.
     */
    private ResponseCodeLoginBean.DataBean.UsersVoBean usersVo;
    /**
     * Gson reads and writes this field under the JSON key code.
     */
    @SerializedName("code")
    private String codeX;
    private String newNickname;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCodeX() {
        return codeX;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewNickname() {
        return newNickname;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Declared to return Object even though the field and setter use String, so callers must cast
     * before using it as a string.
     */
    public Object getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public ResponseCodeLoginBean.DataBean.UsersVoBean getUsersVo() {
        return usersVo;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCodeX(String codeX) {
        this.codeX = codeX;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewNickname(String newNickname) {
        this.newNickname = newNickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUsersVo(ResponseCodeLoginBean.DataBean.UsersVoBean usersVo) {
        this.usersVo = usersVo;
    }
}
