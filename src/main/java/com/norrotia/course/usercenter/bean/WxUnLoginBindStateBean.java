/*
 * Holds an access token, openId, unionId, a code and a user record whose type comes from the login
 * response bean, with a getter and setter for each.
 */
package com.norrotia.course.usercenter.bean;

import com.google.gson.annotations.SerializedName;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;

public class WxUnLoginBindStateBean {

  private String accessToken;
  private String openId;
  private String unionId;
  /**
   * The annotation maps the JSON key code to codeX in both directions, so renaming the Java field
   * does not change the key on the wire.
   */
  @SerializedName("code")
  private String codeX;
  private ResponseCodeLoginBean.DataBean.UsersVoBean usersVo;

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public String getCodeX() {
    return codeX;
  }

  public void setCodeX(String codeX) {
    this.codeX = codeX;
  }

  public String getOpenId() {
    return openId;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public String getUnionId() {
    return unionId;
  }

  public void setUnionId(String unionId) {
    this.unionId = unionId;
  }

  public ResponseCodeLoginBean.DataBean.UsersVoBean getUsersVo() {
    return usersVo;
  }

  public void setUsersVo(ResponseCodeLoginBean.DataBean.UsersVoBean usersVo) {
    this.usersVo = usersVo;
  }

}
