package com.norrotia.course.integralCenter.model;

/**
 * Error data of a failed pay password check: the error code and the attempts left.
 */
public class PayErrorBean extends CodePayBean {

    private int num;

    public int getNum() {
        return num;
    }
}
