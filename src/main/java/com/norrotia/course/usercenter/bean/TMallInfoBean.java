/*
 * Holds a url and a sign string, which Gson maps from the JSON keys url and sign. The class is
 * Serializable for Java object serialization.
 */
package com.norrotia.course.usercenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TMallInfoBean implements Serializable {

  @SerializedName("url")
  private String url;
  @SerializedName("sign")
  private String sign;

  public String getSign() {
    return sign;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
