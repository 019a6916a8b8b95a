/*
 * Read-only holder of one grade string, which stays null until assigned.
 */
package com.norrotia.course.usercenter.bean;

public class UserInfoBeanForZm {

    private String stuGrade;

    public String getStuGrade() {
        return stuGrade;
    }
}
