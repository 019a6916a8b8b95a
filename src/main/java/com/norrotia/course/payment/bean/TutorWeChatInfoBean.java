/*
 * Serializable holder for four strings filled from JSON through Gson. The SerializedName
 * annotations map the plain JSON keys onto the m-prefixed fields, so a field can be renamed
 * without touching the JSON, but editing an annotation value changes which key is read.
 * PaymentInfoDataSourceImpl.loadTutorWeChatInfo hands a list of these to its view.
 */
package com.norrotia.course.payment.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TutorWeChatInfoBean implements Serializable {

    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("courseTitle")
    private String mCourseTitle;
    @SerializedName("qrCode")
    private String mQrCode;
    @SerializedName("wechat")
    private String mWechat;

    public String getAvatar() {
        return mAvatar;
    }

    public String getCourseTitle() {
        return mCourseTitle;
    }

    public String getQrCode() {
        return mQrCode;
    }

    public String getWechat() {
        return mWechat;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setCourseTitle(String courseTitle) {
        mCourseTitle = courseTitle;
    }

    public void setQrCode(String qrCode) {
        mQrCode = qrCode;
    }

    public void setWechat(String wechat) {
        mWechat = wechat;
    }
}
