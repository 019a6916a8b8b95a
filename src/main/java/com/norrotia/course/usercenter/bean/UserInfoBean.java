/*
 * Mutable holder of an account's token, ids, names, avatar and grade, with public fields and no
 * accessors. The constructor calls reset, so a new object and a reset one hold the same values:
 * empty strings, and -1 for every id.
 */
package com.norrotia.course.usercenter.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    public String accessToken;
    public String mobileNo;
    public long userId;
    public long oldUserId;
    public String userType;
    public String roleName;
    public String nickName;
    public String userName;
    public String accountNumber;
    public String avatar;
    public String grade;
    public int gradeId;

    public UserInfoBean() {
        reset();
    }

    public void reset() {
        accessToken = "";
        mobileNo = "";
        userId = -1;
        oldUserId = -1;
        userType = "";
        roleName = "";
        nickName = "";
        userName = "";
        accountNumber = "";
        avatar = "";
        grade = "";
        gradeId = -1;
    }
}
