/*
 * Holds one tutor's QR code, name and avatar strings with plain getters and setters. It is
 * Serializable, matching MyCourseBean, which keeps a list of these next to its own single set of
 * tutor fields.
 */
package com.norrotia.course.mycourse.bean;

import java.io.Serializable;

public class TutorInfo implements Serializable {
    private String tutorQrCode;
    //辅导老师名称
    private String tutorName;
    // 辅导老师头像
    private String tutorAvatar;

    public String getTutorAvatar() {
        return tutorAvatar;
    }

    public String getTutorName() {
        return tutorName;
    }

    public String getTutorQrCode() {
        return tutorQrCode;
    }

    public void setTutorAvatar(String tutorAvatar) {
        this.tutorAvatar = tutorAvatar;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    public void setTutorQrCode(String tutorQrCode) {
        this.tutorQrCode = tutorQrCode;
    }
}
