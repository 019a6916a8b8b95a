/*
 * Holds a free-appointment record: a nested login user object, a referrer id, a selection id, and
 * a flat set of user and student profile fields. Every field is read through a getter, and no
 * constructor or setter is declared, so each field keeps its Java default (null, 0 or false)
 * unless something outside these methods assigns it. Only getNewUserInZm does more than return its
 * field.
 */
package com.norrotia.course.homepage.bean;

import com.norrotia.course.login.bean.ResponseCodeLoginBean;

/**
 * @description 免费预约
 */

public class FreeAppointmentBean {

    /**
     * usersVo : 用户信息
     * referrerUserId : 6
     * selId : 9
     */

    private ResponseCodeLoginBean.DataBean.UsersVoBean usersVo;
    /**
     * A primitive int, so an absent value reads as 0 rather than null.
     */
    private int referrerUserId;
    /**
     * A boxed Long that may be null, so callers must check it before unboxing.
     */
    private Long selId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Typed as Object, so callers must check the runtime type before using the value.
     */
    public Object getBirthday() {
        return birthday;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public int getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public Boolean getNewUserInZm() {
        // Turns a null field into false so the result can be unboxed without a null check; only a
        // stored true yields true.
        return isNewUserInZm == null ? false : isNewUserInZm;
    }

    public Object getParentUserId() {
        return parentUserId;
    }

    public int getRecycled() {
        return recycled;
    }

    public int getReferrerUserId() {
        return referrerUserId;
    }

    public Long getSelId() {
        return selId;
    }

    public Object getSex() {
        return sex;
    }

    public String getStuArea() {
        return stuArea;
    }

    public String getStuCity() {
        return stuCity;
    }

    public String getStuCreatedAt() {
        return stuCreatedAt;
    }

    public String getStuGrade() {
        return stuGrade;
    }

    public String getStuGradeCode() {
        return stuGradeCode;
    }

    public String getStuProv() {
        return stuProv;
    }

    public String getStuSchool() {
        return stuSchool;
    }

    public Long getUserId() {
        return userId;
    }

    private String accessToken;
    private Object birthday;
    private Long createdAt;
    private int grade;
    private int id;
    private String mobile;
    private String name;
    /**
     * A boxed Boolean that may be null; read it through getNewUserInZm, which maps null to false.
     */
    private Boolean isNewUserInZm;
    private Object parentUserId;
    private int recycled;
    private String avatar;
    private Object sex;
    private String stuArea;
    private String stuCity;
    private String stuCreatedAt;
    private String stuGrade;
    private String stuGradeCode;
    private String stuProv;
    private String stuSchool;
    private Long userId;

    /**
     * The getter is named getUserVo while the field is usersVo; both refer to the same nested
     * login user object.
     */
    public ResponseCodeLoginBean.DataBean.UsersVoBean getUserVo() {
        return usersVo;
    }

    public Object getWeakSubjects() {
        return weakSubjects;
    }

    private Object weakSubjects;

}
