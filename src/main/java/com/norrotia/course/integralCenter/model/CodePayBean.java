/*
 * Holds a single code string with plain accessors.
 */
package com.norrotia.course.integralCenter.model;

public class CodePayBean {

    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
