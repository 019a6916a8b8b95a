package com.norrotia.course.usercenter.bean;

/**
 * Number of parcels whose delivery address the user has not confirmed yet.
 */
public class ResponseExpressInfo {

    private int number;

    public int getNumber() {
        return number;
    }
}
