package com.norrotia.course.usercenter.bean;

import java.io.Serializable;

/**
 * A grade, subject or textbook edition to choose when redeeming an exchange code: its code and its name.
 */
public class UserCenterGradeBean implements Serializable {

    private int code;
    private String value;

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
